/*
 * Plain record of a linked external account with its tokens, profile details and source id;
 * toString returns AccountUsername, so printing it shows that name.
 */
package mcDonalds.BusinessLogic;

public class Integrated {
	public int sourceId;
	public String Email;
    public String LastName;
    public String FirstName;
    public String Mobile;
    public String Token;
    public String TokenSecret;
    public String AccountName;
    public String AccountUsername;
    public String Avatar;
    public String UserId;
    public String AccountId;
    public String AccountURL;
    public String toString(){
        return AccountUsername;
    }
}
