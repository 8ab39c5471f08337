/*
 * Checks the ServicesStaticData helpers that turn the current basket or order into request
 * strings, that match an address area to a branch area, and that fill a basket from an item array.
 * Each test sets the static fields it reads, so the tests share that state and must set it before
 * use.
 */
package mcDonalds.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import mcDonalds.BusinessLogic.Address;
import mcDonalds.BusinessLogic.Area;
import mcDonalds.BusinessLogic.FoodBasketItem;
import mcDonalds.BusinessLogic.MobileItem;
import mcDonalds.BusinessLogic.OrderDetails;

import org.junit.Test;

public class ServicesStaticDataTest {

	static MobileItem item(int isId, double price, int amount, String comment) {
		MobileItem item = new MobileItem();
		item.is_id = isId;
		item.item_price = price;
		item.amount = amount;
		item.quantity = amount;
		item.comment = comment;
		item.branchId = 501;
		return item;
	}

	@Test
	public void orderItemStringsListIdPriceQuantityAndComment() {
		ServicesStaticData.CurrentOrder = new FoodBasketItem();
		ServicesStaticData.CurrentOrder.mobileItems.add(item(1001, 35.0, 2, "no onions"));
		ServicesStaticData.CurrentOrder.mobileItems.add(item(1002, 12.5, 1, ""));
		// Each item becomes id, price, quantity as a double and comment, ended by a semicolon. An
		// empty comment is sent as one space.
		assertEquals("1001,35.0,2.0,no onions;1002,12.5,1.0, ;", ServicesStaticData.CreateOrderItemsString().toString());

		ServicesStaticData.currentOrderDetails = new OrderDetails();
		ServicesStaticData.currentOrderDetails.orderMemberId = 3;
		ServicesStaticData.currentOrderDetails.mobileItems = new MobileItem[] { item(1001, 35.0, 2, null) };
		// The favorite string gives branch, order member id, item id and amount for each item.
		assertEquals("501,3,1001,2;", ServicesStaticData.CreateFavOrderItemsString().toString());
	}

	@Test
	public void anAddressIsCoveredOnlyByAnAreaOfTheBranch() {
		Area heliopolis = new Area();
		heliopolis.sso_Id = 1011;
		ServicesStaticData.BranchesAreas = new Area[] { heliopolis };
		ServicesStaticData.UserAddresses = new Address[] { new Address() };
		assertEquals(heliopolis, ServicesStaticData.UserAddressIsCovered("1011"));
		assertNull(ServicesStaticData.UserAddressIsCovered("1014"));
	}

	@Test
	public void addOrderToBasketStopsAtTheFirstEmptySlot() {
		// The null at index 2 ends the copy, so item 3 is left out. That leaves 2 + 1 = 3 items
		// and a total of 10.1 × 2 + 0.25 = 20.45.
		ServicesStaticData.AddOrderToBasket(new MobileItem[] { item(1, 10.1, 2, null), item(2, 0.25, 1, null), null, item(3, 99, 1, null) });
		assertEquals(2, ServicesStaticData.CurrentOrder.mobileItems.size());
		assertEquals(3, ServicesStaticData.CurrentOrder.foodbasket_totalItems);
		assertEquals(20.45, ServicesStaticData.CurrentOrder.foodbasket_totalAmount, 0);
	}
}
