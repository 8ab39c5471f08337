/*
 * Plain result of a user-creation call: a status string and the new user id.
 */
package mcDonalds.BusinessLogic;

public class CreateUserResult {
	public String status;
	public String userId;
}
