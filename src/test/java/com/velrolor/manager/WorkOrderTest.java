/*
 * Drives CustomerServiceActivity under Robolectric against the local server. open and openFromHome
 * start the screen with a serialized WorkItem, and AppRun waits for its loads to finish. Clicks on
 * the work_btn_N buttons move the order by step N. The assertions then read the status line, the
 * fee fields and the intents the screen starts. The server's data is shared across the calls of a
 * test and changed by each step, so a cancel on one screen makes a later step on another screen
 * fail. Every test signs in first, because the server refuses calls that have no session.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velrolor.manager.activity.CarMaintenanceInfoActivity;
import com.velrolor.manager.activity.CustomerDetailActivity;
import com.velrolor.manager.activity.CustomerServiceActivity;
import com.velrolor.manager.activity.Fault201Activity;
import com.velrolor.manager.activity.Fault202Activity;
import com.velrolor.manager.entity.CustomerServiceInfo;
import com.velrolor.manager.entity.WorkItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A work order moves through its steps on CustomerServiceActivity. */
public class WorkOrderTest extends AppTest {

	/** Opens the screen with the "workItem" extra, as the home, order and car lists do. */
	static CustomerServiceActivity open(String vin, String workSeq) throws Exception {
		// Only vin and workSeq decide what the server returns: a non-empty workSeq is looked up
		// first, and an empty one makes the server fall back to the car's open order, if any.
		WorkItem item = new WorkItem();
		item.setVin(vin);
		item.setPlateNbr("P");
		item.setWorkSeq(workSeq);
		Bundle bundle = new Bundle();
		bundle.putSerializable("workItem", item);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceActivity.class).putExtras(bundle);
		// setup() runs create, start and resume, so the screen's loads begin here; settle then
		// waits for their AsyncTasks and main-thread results before the caller reads any view.
		CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
		AppRun.settle();
		return screen;
	}

	/**
	 * True only when the id exists in the current layout and the view and all its parents are
	 * visible, so a button of a fragment that is not attached counts as not shown.
	 */
	static boolean shown(Activity screen, int id) {
		View view = screen.findViewById(id);
		return view != null && view.isShown();
	}

	/**
	 * Empty strings are set as they are, so the validation test can leave a field blank.
	 */
	static void fees(Activity screen, String total, String coupon, String content) {
		((EditText) screen.findViewById(R.id.totalFee)).setText(total);
		((EditText) screen.findViewById(R.id.couponPayFee)).setText(coupon);
		((EditText) screen.findViewById(R.id.serviceContent)).setText(content);
	}

	/** Taps the home list's row of the car and order (empty: a car that awaits one) and returns the screen it opens. */
	static Activity openFromHome(Activity main, String vin, String workSeq) throws Exception {
		// Switches to the home tab first, so the list holds the day's service rows, including cars
		// with no open order, whose workSeq is empty.
		click(main, R.id.home_layout);
		ListView list = main.findViewById(R.id.home_customer_service_info_list);
		// Clicks every row whose vin and workSeq both match; rows of any other type fail the
		// instanceof check and are skipped. If nothing matches, no activity is started and follow
		// returns main itself, so the caller's instanceof assertion fails.
		for (int i = 0; i < list.getCount(); i++) {
			Object row = list.getItemAtPosition(i);
			if (row instanceof CustomerServiceInfo && vin.equals(((CustomerServiceInfo) row).getVin())
					&& workSeq.equals(((CustomerServiceInfo) row).getWorkSeq())) {
				list.performItemClick(null, i, 0);
			}
		}
		return AppRun.follow(main);
	}

	@Test
	public void aRowOfTheHomeListOpensItsOrderWithFeesAndSteps() throws Exception {
		Activity screen = openFromHome(signIn(), "LSVAU2180N2000003", "WO0003");
		assertTrue(screen instanceof CustomerServiceActivity);
		assertEquals("沪C24680", text(screen, R.id.plate_nbr));
		assertEquals("张伟", text(screen, R.id.textView_workstaff));
		// The status line is the order's creation time (yyyy-MM-dd HH:mm:ss), two spaces, then the
		// status name; the regex avoids pinning the clock.
		assertTrue(text(screen, R.id.textView_status).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d  待付款"));
		assertEquals("500", text(screen, R.id.totalFee));
		assertEquals("200", text(screen, R.id.couponPayFee));
		// cash shows the server's balanceFee, totalFee minus couponPayFee: 500 − 200 = 300.
		assertEquals("300", text(screen, R.id.cash));
		assertEquals("更换机油和机滤", text(screen, R.id.serviceContent));
		// Status 4 offers step 8 only when the agent's gift amount covers the coupon fee, so both
		// buttons showing means the seed's amount is at least 200.
		assertTrue(shown(screen, R.id.work_btn_7) && shown(screen, R.id.work_btn_8));
	}

	@Test
	public void aCarAwaitingAnOrderOnTheHomeListGetsOneOpened() throws Exception {
		// An empty workSeq matches the day-list row that the server adds for a car with a fault or
		// due maintenance and no open order.
		Activity screen = openFromHome(signIn(), "LSVAU2180N2000006", "");
		assertTrue(screen instanceof CustomerServiceActivity);
		// Step 1 makes the server append a new order with status 1, so the test reads back the
		// last order in the server's list.
		click(screen, R.id.work_btn_1);
		List<Object> orders = serverData("orders");
		Object added = orders.get(orders.size() - 1);
		assertEquals("LSVAU2180N2000006", field(added, "vin"));
		assertEquals(1, field(added, "status"));
		assertTrue(text(screen, R.id.textView_status).endsWith("  已开单"));
	}

	@Test
	public void eachStatusShowsItsFragment() throws Exception {
		signIn();
		Activity opened = open("LSVAU2180N2000001", "WO0001");
		assertTrue(text(opened, R.id.textView_status).endsWith("  已开单"));
		// Status 1 offers only steps 2 and 3; the fee fields belong to later statuses.
		assertTrue(shown(opened, R.id.work_btn_2) && shown(opened, R.id.work_btn_3) && !shown(opened, R.id.totalFee));
		Activity working = open("LSVAU2180N2000002", "WO0002");
		assertTrue(shown(working, R.id.work_btn_4) && shown(working, R.id.totalFee));
		for (String seq : new String[] {"WO0004", "WO0005"}) {
			// Fees show but the whole button row is hidden, which matches the empty step list the
			// server gives finished orders.
			Activity done = open("LSVAU2180N2000004", seq);
			assertTrue(shown(done, R.id.totalFee) && !shown(done, R.id.customer_service_btn_layout));
		}
		// Opened under a different vin than in the loop above: the server looks the order up by
		// workSeq first and ignores the vin, so the same order loads.
		assertEquals("280", text(open("LSVAU2180N2000005", "WO0005"), R.id.totalFee));
		Activity cancelled = open("LSVAU2180N2000005", "WO0006");
		assertEquals("李娜", text(cancelled, R.id.textView_workstaff));
		assertTrue(text(cancelled, R.id.textView_status).endsWith("  已取消") && !shown(cancelled, R.id.totalFee));
		// With no workSeq and no open order the server reports status 0, and a known car gets step
		// 1 and the customer block.
		Activity none = open("LSVAU2180N2000006", "");
		assertTrue(shown(none, R.id.customer_info_layout) && shown(none, R.id.work_btn_1));
		// a refused load shows its toast and no step
		expireSessions();
		// The count is taken just before the load, so toasts from earlier loads do not affect the
		// check.
		int toasts = ShadowToast.shownToastCount();
		Activity refused = open("LSVAU2180N2000001", "WO0001");
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		// A refused load must leave the screen empty rather than show a step.
		assertTrue(!shown(refused, R.id.work_btn_2) && !shown(refused, R.id.customer_info_layout));
	}

	@Test
	public void stepsTakeACarFromNoOrderToCouponPayment() throws Exception {
		signIn();
		CustomerServiceActivity screen = open("LSVAU2180N2000006", "");
		// Steps run in the order 1, 2, 4, 8; the server refuses any step that is not in the list
		// for the order's current status.
		click(screen, R.id.work_btn_1);
		// The number comes from the server's counter formatted as WO plus four digits, so this
		// value depends on the seed's last sequence.
		assertEquals("WO0014", screen.getWorkItem().getWorkSeq());
		assertTrue(text(screen, R.id.textView_status).endsWith("  已开单"));
		click(screen, R.id.work_btn_2);
		assertTrue(text(screen, R.id.textView_status).endsWith("  施工中"));
		fees(screen, "300", "100", "洗车");
		// Total 300 with coupon 100: a non-zero coupon makes the order wait for payment (status 4)
		// instead of finishing, and cash shows 300 − 100 = 200.
		click(screen, R.id.work_btn_4);
		assertTrue(text(screen, R.id.textView_status).endsWith("  待付款"));
		assertEquals("200", text(screen, R.id.cash));
		assertEquals("洗车", text(screen, R.id.serviceContent));
		// Step 8 finishes the order with coupon money and takes its 100 off the agent's gift
		// amount on the server.
		click(screen, R.id.work_btn_8);
		assertTrue(text(screen, R.id.textView_status).endsWith("  已完成(现金券支付)"));
	}

	@Test
	public void feeChecksMarkTheirFieldAndSendNothing() throws Exception {
		signIn();
		Activity screen = open("LSVAU2180N2000002", "WO0002");
		EditText total = screen.findViewById(R.id.totalFee), coupon = screen.findViewById(R.id.couponPayFee);
		// Three bad inputs, each meant to be caught on the screen before sending: an empty total,
		// an empty coupon, then a coupon of 400 over a total of 300.
		fees(screen, "", "0", "");
		click(screen, R.id.work_btn_4);
		assertEquals(screen.getString(R.string.customer_service_error_1), String.valueOf(total.getError()));
		total.setError(null);
		fees(screen, "300", "", "");
		click(screen, R.id.work_btn_4);
		assertEquals(screen.getString(R.string.customer_service_error_2), String.valueOf(coupon.getError()));
		// Total 300 is valid, so the screen must not mark it again.
		assertNull(total.getError());
		fees(screen, "300", "400", "");
		coupon.setError(null);
		click(screen, R.id.work_btn_4);
		assertEquals(screen.getString(R.string.customer_service_error_3), String.valueOf(coupon.getError()));
		// none went out: the server would have refused each with a toast
		assertEquals(0, ShadowToast.shownToastCount());
		// Reopening still shows status 2 (施工中), so no step 4 reached the server.
		assertTrue(text(open("LSVAU2180N2000002", "WO0002"), R.id.textView_status).endsWith("  施工中"));
	}

	@Test
	public void shortCouponMoneyLeavesOnlyCashPayment() throws Exception {
		signIn();
		Activity screen = open("LSVAU2180N2000002", "WO0002");
		// A coupon of 2500 exceeds the agent's gift amount, so for the resulting status 4 the
		// server offers only step 7, and the screen toasts about the short coupon money.
		fees(screen, "3000", "2500", "");
		click(screen, R.id.work_btn_4);
		assertTrue(text(screen, R.id.textView_status).endsWith("  待付款"));
		assertTrue(shown(screen, R.id.work_btn_7) && !shown(screen, R.id.work_btn_8));
		assertEquals("现金券额度不足", ShadowToast.getTextOfLatestToast());
		// Step 7 pays in cash and finishes the order as status 3 without touching the gift amount.
		click(screen, R.id.work_btn_7);
		assertTrue(text(screen, R.id.textView_status).endsWith("  已完成"));
	}

	@Test
	public void cancelEndsTheOrderAndAStepItNoLongerAllowsShowsTheRefusal() throws Exception {
		signIn();
		// Both screens load the same order in status 1; the first cancels it, so the second
		// screen's step list is out of date.
		Activity first = open("LSVAU2180N2000001", "WO0001"), second = open("LSVAU2180N2000001", "WO0001");
		click(first, R.id.work_btn_3);
		assertTrue(text(first, R.id.textView_status).endsWith("  已取消"));
		// The server rechecks the step against the order's current status (−1 offers none) and
		// answers 404 with its message, which the screen toasts while the status line keeps its
		// old text.
		click(second, R.id.work_btn_2);
		assertEquals("当前状态不允许此操作", ShadowToast.getTextOfLatestToast());
		assertTrue(text(second, R.id.textView_status).endsWith("  已开单"));
	}

	/** Taps the customer row, confirms the call and returns the call intent. */
	static Intent call(Activity screen) throws Exception {
		click(screen, R.id.customer_info_layout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("是否拨打电话：13900000004", text(dialog, R.id.content));
		// The call starts only after positive_btn, so the next started intent is the ACTION_CALL
		// one.
		dialog.findViewById(R.id.positive_btn).performClick();
		assertTrue(!dialog.isShowing());
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void customerViewShowsTheCarsCustomerAndOpensCallsAndLists() throws Exception {
		signIn();
		// With no workSeq the screen shows the customer block, filled from the server's customer
		// record for this vin.
		Activity screen = open("LSVAU2180N2000004", "");
		assertEquals("13900000004", text(screen, R.id.phone_textview));
		assertEquals("赵磊", text(screen, R.id.username_textview));
		assertEquals("2019-02-14", text(screen, R.id.user_regdate_textview));
		assertEquals("2018-07-21", text(screen, R.id.car_regdate_textview));
		// The counts come from the server's per-type fault tally for the vin: one of type 201 and
		// none of type 202.
		assertEquals("共1条", text(screen, R.id.fault_201_total));
		assertEquals("共0条", text(screen, R.id.fault_202_total));
		Intent dial = call(screen);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900000004", dial.getDataString());
		// Each row starts a list screen: the 201 list gets brand and plate as extras, while the
		// 202 list and the maintenance screen get the vin.
		click(screen, R.id.fault_201_layout);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Fault201Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("B03", next.getStringExtra("carBrand"));
		assertEquals("粤D13579", next.getStringExtra("plateNbr"));
		click(screen, R.id.fault_202_layout);
		next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Fault202Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("LSVAU2180N2000004", next.getStringExtra("vin"));
		click(screen, R.id.maintenance_info_layout);
		next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CarMaintenanceInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("LSVAU2180N2000004", next.getStringExtra("vin"));
	}

	@Test
	public void plateNumberOpensTheCustomerDetailWhoseRowCalls() throws Exception {
		signIn();
		Activity screen = open("LSVAU2180N2000004", "WO0004");
		// The plate tap is expected to start CustomerDetailActivity, whose title shows the plate.
		Activity detail = open(screen, R.id.plate_nbr);
		assertTrue(detail instanceof CustomerDetailActivity);
		assertEquals("粤D13579", text(detail, R.id.common_title_text));
		assertEquals("赵磊", text(detail, R.id.username_textview));
		assertEquals("tel:13900000004", call(detail).getDataString());
	}
}
