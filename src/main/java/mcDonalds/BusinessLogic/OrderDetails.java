/*
 * Plain record of one placed order: dates, branch details, status id, name and message, delivery
 * time and the ordered MobileItem array. It has no behavior, and the no-argument constructor
 * leaves every field at its default.
 */
package mcDonalds.BusinessLogic;

public class OrderDetails{

	
	public int id;
	public String orderGeneralNote;
	public String orderCreationDate;
	public String orderBranchTrackingDate;
	public double memberBranchPrice;
	public int timeLimit;
	public String branchName;
	public int branchOrderId;
	public int orderBranchNumber;
	public MobileItem[] mobileItems;
	public String orderDate;
	public int customerAddressId;
	public  int orderBranchStatusId;
	public String oBranchHstatusName;
	public int deliverIn;
	public String branchMenuLogo;
	public int orderMemberId;
	public String orderBranchStatus;
	public String orderBranchStatusUiMessage;

	public OrderDetails(){}
}
