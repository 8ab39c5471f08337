/*
 * Holds the shopping basket: a Vector of MobileItem entries plus running totals of item count and
 * amount. addMobileItems and RemoveMobileItems match entries by is_id and change quantity and
 * amount by one per call. They keep foodbasket_totalItems and foodbasket_totalAmount in step,
 * passing the amount through Utilities.RoundDecimals after each change. Items are stored by
 * reference, so the MobileItem passed in on first add becomes the basket entry, and later changes
 * to it show in the basket.
 */
package mcDonalds.BusinessLogic;

import java.util.Vector;

public class FoodBasketItem {
	// food basket items which have properties such as foodbasket_orderDate, foodbasket_totalAmount, & foodbasket_totalItems
	// comments and ordered items that will be wrapped into an array of items
	public String foodbasket_orderDate; 
	public double foodbasket_totalAmount;
	public int foodbasket_totalItems;
	public String foodbasket_comment;
    public Boolean orderInProgress=false;
	
    public Category [] categoryGroups;
    
	// mobile actual order items -- data structure responsible for storing the basket items
	public Vector<MobileItem> mobileItems = new Vector<MobileItem>(); 
	public double grandTotal;
	public FoodBasketItem(){}
	/**
	 * Example: adding an item priced 2.5 twice gives one entry with quantity 2,
	 * foodbasket_totalItems 2 and foodbasket_totalAmount 5.0 after rounding.
	 */
	public void addMobileItems(MobileItem mi){
		Boolean itemExists = false;
		for(int i=0;i < this.mobileItems.size();i++){
			MobileItem item = this.mobileItems.get(i);
			if(item.is_id== mi.is_id){
				itemExists = true;
				item.quantity+=1;
				item.amount+=1;
				this.mobileItems.set(i, item);
				foodbasket_totalItems+=1;
				double t  = foodbasket_totalAmount+item.item_price;
				Double val = Utilities.RoundDecimals(t);
				foodbasket_totalAmount = val;
				break;
			}
		}
		if (!(itemExists)){
			mi.quantity = 1;
			this.mobileItems.add(mi);
			foodbasket_totalItems+=1;
			double t  = foodbasket_totalAmount+mi.item_price;
			Double val = Utilities.RoundDecimals(t);
			foodbasket_totalAmount = val;
		}
	}
	public void RemoveMobileItems(MobileItem mi){
		// If no entry has mi's is_id, the loop ends without changes, so the count and amount
		// totals stay as they are.
		for(int i=0;i < this.mobileItems.size();i++){
			MobileItem item = this.mobileItems.get(i);
			if(item.is_id== mi.is_id){
				item.quantity-=1;
				item.amount-=1;
				this.mobileItems.set(i, item);
				foodbasket_totalItems-=1;
				// removing completely from the basket if it became zero
				if(item.quantity==0){
					this.mobileItems.remove(i);
				}
				double t  = foodbasket_totalAmount-mi.item_price;
	    		Double val = Utilities.RoundDecimals(t);
				foodbasket_totalAmount =val;
				break;
			}
		}
		
	}
	public void AddMobileItemComment(int itemId, String comment){
		for(int i=0;i < this.mobileItems.size();i++){
			MobileItem item = this.mobileItems.get(i);
			if(item.is_id== itemId){
				item.comment= comment;
				this.mobileItems.set(i, item);
				break;
			}
		}
	}
	public MobileItem GetOrderItem(int itemID){
		for(int i=0;i < this.mobileItems.size();i++){
			MobileItem item = this.mobileItems.get(i);
			if(item.is_id== itemID){
				return item;
			}
		}
		return null;
	}
	
	public Vector<MobileItem> getAddedMobileItems(){
		return mobileItems;		
	}
}
