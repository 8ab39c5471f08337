/*
 * Plain login result holding status values, e-mail, token and user id as strings.
 */
package mcDonalds.BusinessLogic;

public class LoginResponse {
    public String LoginStatus;
    public String EMail;
    public String Token;
    public String ssoUserID;
    public String LoginStatusString;
}
