/*
 * Checks the basket's grand total and the order status text against values set straight into the
 * shared ServicesStaticData and OrderStatus fields. Each test starts the app afresh through
 * App.start.
 */
package mcDonalds.UI;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import mcDonalds.Backend.ServicesStaticData;
import mcDonalds.BusinessLogic.MobileItem;
import mcDonalds.host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the order screens rest on: the basket's grand total, the status texts and their 12-hour times. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	@Test
	public void grandTotalAddsTaxOnTheItemsAndDeliveryOnceAndIsZeroWhenEmpty() throws Exception {
		App.start();
		// With taxes 10 and delivery 5, an empty basket still totals 0, so delivery is added only
		// once there are items.
		ServicesStaticData.selectedBranchData.taxes = 10;
		ServicesStaticData.selectedBranchData.delivery = 5;
		OrderBasket basket = new OrderBasket();
		assertEquals(0, basket.CalculateGrandTotal(), 0);

		MobileItem fries = new MobileItem();
		fries.is_id = 2005;
		fries.item_price = 20.15;
		ServicesStaticData.CurrentOrder.addMobileItems(fries);
		// The same MobileItem added twice counts twice: 2 x 20.15 = 40.30, plus 10 percent tax
		// (4.03) gives 44.33, plus one delivery of 5 gives 49.33. The zero delta asks for that
		// exact double.
		ServicesStaticData.CurrentOrder.addMobileItems(fries);
		assertEquals(49.33, basket.CalculateGrandTotal(), 0);
	}

	@Test
	public void statusTextsShowTheirTimesOnATwelveHourClock() throws Exception {
		App.start();
		OrderJobsTest.signIn("sam@example.com");
		OrderStatus status = OrderJobsTest.placeOrder();
		App.settle();
		TextView text = status.findViewById(R.id.txtOrderStatus);
		String placed = status.getString(R.string.orderStatusMsg) + "\n" + status.getString(R.string.orderPlaced) + " ";

		// Each pair is a stored time and the time the text shows. Hour 0 becomes 12, 12 stays 12
		// and 15 becomes 3. Minutes keep two digits, while seconds lose their leading zero.
		String[][] placedTimes = { { "00:05:09", "12:05:9" }, { "12:30:00", "12:30:0" }, { "15:07:03", "3:07:3" } };
		for (String[] time : placedTimes) {
			status.orderDetails.orderDate = "2026-01-02T" + time[0];
			status.ProcessOrderDetails();
			assertEquals(placed + time[1], text.getText().toString());
		}

		status.orderDetails.orderBranchStatus = "Routed";
		status.orderDetails.orderBranchStatusId = 2;
		// Status id 2 switches to the routed line, timed by the tracking date (13:05:07 shown as
		// 1:05:7), followed by the delivery line.
		status.orderDetails.orderBranchTrackingDate = "2026-01-02 13:05:07";
		status.ProcessOrderDetails();
		assertEquals(status.getString(R.string.orderRouted) + " 1:05:7\n" + status.getString(R.string.orderDeliveryStatus) + "\n",
				text.getText().toString());

		status.orderDetails.orderBranchStatus = "Canceled";
		status.orderDetails.orderBranchStatusId = 4;
		// Status id 4 replaces the whole text with the canceled string, with no time.
		status.ProcessOrderDetails();
		assertEquals(status.getString(R.string.orderCanceled), text.getText().toString());
	}
}
