/*
 * Plain order record whose constructor sets branch to a new empty ResturantBranch, so it starts
 * non-null.
 */
package mcDonalds.BusinessLogic;

public class Order {
	public String orderCreationDate;
	public MobileItem[] orderItems;
	public String itemsString;
    public ResturantBranch branch;
	public Order(){
        branch = new ResturantBranch();

	    }
}
