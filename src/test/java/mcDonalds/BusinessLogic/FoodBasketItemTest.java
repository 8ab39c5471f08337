/*
 * Checks that FoodBasketItem merges items with the same is_id into one entry, keeps its item count
 * and total in step with adds and removes, and sets a comment only on the matching item.
 */
package mcDonalds.BusinessLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FoodBasketItemTest {

	static MobileItem item(int id, double price) {
		MobileItem item = new MobileItem();
		item.is_id = id;
		item.item_price = price;
		return item;
	}

	@Test
	public void addingAndRemovingKeepsCountsAndRoundedTotal() {
		FoodBasketItem basket = new FoodBasketItem();
		MobileItem burger = item(1, 10.1);
		basket.addMobileItems(burger);
		basket.addMobileItems(item(1, 10.1));
		basket.addMobileItems(item(2, 0.2));
		assertEquals(2, basket.mobileItems.size());
		assertEquals(2, basket.GetOrderItem(1).quantity, 0);
		assertEquals(3, basket.foodbasket_totalItems);
		// Two of id 1 at 10.1 and one of id 2 at 0.2 give three items and a total of 20.4. With a
		// delta of 0, the total must match exactly.
		assertEquals(20.4, basket.foodbasket_totalAmount, 0);

		basket.RemoveMobileItems(burger);
		basket.RemoveMobileItems(burger);
		assertNull(basket.GetOrderItem(1));
		assertEquals(1, basket.foodbasket_totalItems);
		assertEquals(0.2, basket.foodbasket_totalAmount, 0);
	}

	@Test
	public void commentGoesToTheMatchingItemOnly() {
		FoodBasketItem basket = new FoodBasketItem();
		basket.addMobileItems(item(1, 5));
		basket.addMobileItems(item(2, 6));
		basket.AddMobileItemComment(2, "no onions");
		assertNull(basket.GetOrderItem(1).comment);
		assertEquals("no onions", basket.GetOrderItem(2).comment);
	}
}
