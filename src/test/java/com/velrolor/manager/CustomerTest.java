/*
 * Robolectric tests of the customer part of the app, run against AppTest's server replacement.
 * They cover the paged customer list, a customer's detail with its call and gift actions, the two
 * fault lists with their detail screen, and the maintenance screen's animated bars. The helpers
 * build on AppTest: customers opens the tab, rowText flattens a row's texts, and detail opens a
 * row. activate and addFaults add to the server's data directly so the paging rules can be tested.
 * Lists load ten rows a page, and the footer's load-more shows only after a full page.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolor.manager.activity.CarMaintenanceInfoActivity;
import com.velrolor.manager.activity.CustomerDetailActivity;
import com.velrolor.manager.activity.FaultDetailActivity;
import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.UrlConfig;
import com.velrolor.manager.widget.list.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerTest extends AppTest {

	/**
	 * VIN of the seed's first car, whose faults addFaults extends.
	 */
	static final String CAR1 = "LSVAU2180N2000001";

	/** Windows start in touch mode, as on a phone a person touches; ListView then selects no row. */
	@Before
	public void touchMode() {
		inTouchMode();
	}

	/**
	 * Shared with ActivateTest, whose setup calls it too.
	 */
	static void inTouchMode() {
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
	}

	/** The customers tab of a signed-in MainActivity, its list loaded. */
	static XListView customers(MainActivity main) throws Exception {
		// Clicking the tab loads the first page before the list is read.
		click(main, R.id.customer_layout);
		return main.findViewById(R.id.customer_info_list);
	}

	/** The texts of the list's row at position (the header is position 0), as the adapter draws it. */
	static String rowText(XListView list, int position) {
		// Builds "text|text|" from the ids the row has, in a fixed order; ids a row lacks are
		// skipped, so a customer row yields three fields and a fault row fewer.
		StringBuilder s = new StringBuilder();
		// The position counts the header, so 1 is the first customer.
		View v = list.getAdapter().getView(position, null, list);
		for (int id : new int[] {R.id.left_top_text_view, R.id.right_top_text_view, R.id.bottom_text_view,
				R.id.car_fault_code, R.id.car_fault_date}) {
			if (v.findViewById(id) != null) {
				s.append(text(v, id)).append('|');
			}
		}
		return s.toString();
	}

	static Activity detail(MainActivity main, int position) throws Exception {
		XListView list = customers(main);
		// The list's item-click handler gets the position with no view; position 0 would be the
		// header.
		list.performItemClick(null, position, position);
		// follow returns the activity the click started.
		return AppRun.follow(main);
	}

	static void activate(String vin) throws Exception {
		// Posts the same form the activation screen sends, straight through the app's HTTP client,
		// so the server gains a customer without going through the UI.
		Map<String, String> form = new HashMap<>();
		form.put("vin", vin);
		form.put("phone", "13700000000");
		// The plate is the VIN from index 10 on, e.g. "2000007" for LSVAU2180N2000007, which is
		// seven characters.
		form.put("plateNbr", vin.substring(10));
		form.put("brand", "B01");
		form.put("model", "M0101");
		HttpClientUtil.getClient().post(UrlConfig.SAVE_ACTIVE, form);
	}

	/** Gives the car more faults of the type on the running server; the seed has at most two a car. */
	@SuppressWarnings("unchecked")
	static void addFaults(String vin, String type, int n) throws Exception {
		// Finds the server's customer with this VIN; the last match wins, and car stays null if
		// there is none.
		Object car = null;
		for (Object c : AppTest.<List<Object>>serverData("customers")) {
			car = vin.equals(field(c, "vin")) ? c : car;
		}
		List<Object> faults = (List<Object>) field(car, "faults");
		// The server's fault class is loaded by name, because the test reaches the server only
		// through reflection.
		Class<?> type0 = Class.forName("agentserver.Data$Fault");
		for (int i = 0; i < n; i++) {
			// Codes count up from X10, so three faults get X10, X11 and X12.
			Object f = new com.google.gson.Gson().fromJson("{type:'" + type + "',faultCode:'X" + (10 + i)
					+ "',faultLevel:'1',faultName:'n',mileage:'1',description:'d'}", type0);
			// The time is set after parsing; each fault is a day older than the one before,
			// starting 20 days ago.
			setField(f, "time", LocalDateTime.now().minusDays(20 + i));
			faults.add(f);
		}
	}

	static List<String> rowTexts(XListView list) {
		List<String> texts = new ArrayList<>();
		// Index 1 is the first row, because the header is at 0.
		for (int i = 1; i <= rows(list); i++) {
			texts.add(rowText(list, i));
		}
		return texts;
	}

	// ---- 1 customer list

	@Test
	public void customerListShowsTheCustomersAndARowOpensItsDetail() throws Exception {
		MainActivity main = signIn();
		XListView list = customers(main);
		// Six seed customers, fewer than a page, so there is no load-more footer.
		assertEquals(6, rows(list));
		assertEquals("京A12345|2020-05-12|大众 帕萨特|", rowText(list, 1));
		assertFalse(moreShown(list));
		// Opens the third customer row.
		Activity detail = detail(main, 3);
		assertTrue(detail instanceof CustomerDetailActivity);
		assertEquals("沪C24680", text(detail, R.id.common_title_text));
	}

	@Test
	public void customerListLoadsMoreWhileFullPagesComeAndRefreshesFromPageOne() throws Exception {
		MainActivity main = signIn();
		// Four activations bring the list to ten customers, a full page.
		for (int i = 7; i <= 10; i++) {
			activate(String.format("LSVAU2180N2%06d", i));
		}
		XListView list = customers(main);
		assertEquals(10, rows(list));
		// A full page shows the load-more footer even though no more rows exist.
		assertTrue(moreShown(list));
		// The next page is empty: the rows stay at ten, the footer hides, and the list toasts that
		// there is nothing more.
		loadMore(list);
		assertEquals(10, rows(list));
		assertFalse(moreShown(list));
		assertEquals(main.getString(R.string.xlistview_empty), ShadowToast.getTextOfLatestToast());

		// An eleventh customer appears only after a refresh. The refresh reloads page one, giving
		// ten rows again with the seed's first still on top, and load more then brings the new one
		// as row 11.
		activate("LSVAU2180N2000011");
		pull(list);
		assertEquals(10, rows(list));
		assertEquals("京A12345|2020-05-12|大众 帕萨特|", rowText(list, 1));
		assertTrue(moreShown(list));
		loadMore(list);
		assertEquals(11, rows(list));
		assertTrue(rowText(list, 11).startsWith("2000011|"));
		assertFalse(moreShown(list));
	}

	// ---- 2 customer detail

	@Test
	public void detailShowsTheRowTheFaultCountsAndOffersACall() throws Exception {
		Activity detail = detail(signIn(), 3);
		// describe gives the screen's text, which is checked for the plate, model, phone, name and
		// two dates of customer 3.
		String shown = AppRun.describe(detail);
		for (String s : new String[] {"沪C24680", "迈腾", "13900000003", "陈静", "2021-04-01", "2021-03-15"}) {
			assertTrue(shown, shown.contains(s));
		}
		// Customer 3 has no faults of type 201 and two of type 202.
		assertEquals("共0条", text(detail, R.id.fault_201_total));
		assertEquals("共2条", text(detail, R.id.fault_202_total));

		// Tapping the customer block asks before calling; OK then starts an ACTION_CALL intent for
		// the shown number.
		detail.findViewById(R.id.customer_info_layout).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(AppRun.describe(detail).contains("是否拨打电话：13900000003"));
		call.findViewById(R.id.positive_btn).performClick();
		assertFalse(call.isShowing());
		assertEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction());
	}

	@Test
	public void giftChecksTheAmountAndSpendsTheCouponMoney() throws Exception {
		MainActivity main = signIn();
		click(main, R.id.home_layout);
		// The home tab shows the coupon money available to give, 2000 in the seed.
		assertEquals("2000", text(main, R.id.home_available_coupon));
		Activity detail = detail(main, 1);
		detail.findViewById(R.id.given_button).performClick();
		Dialog gift = ShadowDialog.getLatestDialog();
		EditText amount = gift.findViewById(R.id.given_num);
		// Each bad amount gets its toast and keeps the dialog open; "abc" gives an empty toast,
		// and 2001 exceeds the 2000 limit.
		String[][] cases = {{"", "赠送金额不能为空"}, {"0", "赠送金额必须大于0"}, {"-5", "赠送金额必须大于0"},
				{"abc", ""}, {"2001", "赠送金额超过可赠送额度2000.0"}};
		for (String[] c : cases) {
			amount.setText(c[0]);
			gift.findViewById(R.id.positive_btn).performClick();
			AppRun.settle();
			// c[0] labels the assertion, so a failure shows which amount broke.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
			assertTrue(gift.isShowing());
		}
		amount.setText("300");
		gift.findViewById(R.id.positive_btn).performClick();
		AppRun.settle();
		assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
		assertFalse(gift.isShowing());

		click(main, R.id.home_layout);
		// After giving 300, the home figure reloads as 2000 - 300 = 1700.
		assertEquals("1700", text(main, R.id.home_available_coupon));
	}

	// ---- 3 fault lists

	@Test
	public void faultListsShowTheCarsFaultsAndALevelZeroFaultInRed() throws Exception {
		MainActivity main = signIn();
		// The second customer's car has one 201 fault, code P0171.
		Activity detail = detail(main, 2);
		Activity list201 = open(detail, R.id.fault_201_layout);
		assertEquals("京B67890", text(list201, R.id.car_control_fault_license_number));
		XListView faults = list201.findViewById(R.id.car_fault_201_list);
		assertEquals(1, rows(faults));
		faults.performItemClick(null, 1, 1);
		Activity fault = AppRun.follow(list201);
		assertTrue(fault instanceof FaultDetailActivity);
		assertEquals("P0171", text(fault, R.id.car_fault_detail_code));
		// Its code is drawn in red, and the high-level icon is visible.
		assertEquals(fault.getResources().getColor(R.color.red),
				((TextView) fault.findViewById(R.id.car_fault_detail_code)).getCurrentTextColor());
		assertEquals(View.VISIBLE, fault.findViewById(R.id.car_fault_detail_high_level).getVisibility());
		// the level-0 row, reused for a fault of another level, loses the red and the icon
		addFaults("LSVAU2180N2000002", "201", 1);
		// Pulling reloads the list so that it includes the fault just added.
		pull(faults);
		// A fresh view for row 1 draws the seed fault's code in red.
		View row = faults.getAdapter().getView(1, null, faults);
		assertEquals(fault.getResources().getColor(R.color.red), ((TextView) row.findViewById(R.id.car_fault_code)).getCurrentTextColor());
		// The same view is passed back as convertView for row 2, the added fault X10.
		row = faults.getAdapter().getView(2, row, faults);
		assertEquals("X10|", rowText(faults, 2));
		// The reused row's code colour matches its name colour, so the red has been reset.
		assertEquals(((TextView) row.findViewById(R.id.car_fault_name)).getCurrentTextColor(),
				((TextView) row.findViewById(R.id.car_fault_code)).getCurrentTextColor());
		assertEquals(View.GONE, row.findViewById(R.id.car_fault_high_level).getVisibility());

		Activity list202 = open(detail(main, 3), R.id.fault_202_layout);
		XListView faults202 = list202.findViewById(R.id.car_fault_202_list);
		assertEquals(2, rows(faults202));
		assertTrue(rowText(faults202, 1).startsWith("B1342|"));
	}

	@Test
	public void faultListsLoadMoreWhileFullPagesComeAndRefreshToTheFirstPage() throws Exception {
		// Car 1 gets eleven more faults of each type; with its seed fault, that makes twelve per
		// list, more than one page.
		addFaults(CAR1, "201", 11);
		addFaults(CAR1, "202", 11);
		Activity detail = detail(signIn(), 1);
		int[][] screens = {{R.id.fault_201_layout, R.id.car_fault_201_list}, {R.id.fault_202_layout, R.id.car_fault_202_list}};
		for (int[] s : screens) {
			XListView list = open(detail, s[0]).findViewById(s[1]);
			// The first page has ten rows and shows the footer.
			assertEquals(10, rows(list));
			assertTrue(moreShown(list));
			loadMore(list);
			List<String> all = rowTexts(list);
			assertEquals(12, all.size());
			// X20, the last fault added, dated 30 days ago, is the twelfth row.
			assertTrue(all.get(11).startsWith("X20|"));
			assertFalse(moreShown(list));
			// A refresh drops back to page one, and loading more again rebuilds the same twelve
			// rows in the same order.
			pull(list);
			assertEquals(10, rows(list));
			assertTrue(moreShown(list));
			loadMore(list);
			assertEquals(all, rowTexts(list));
			assertFalse(moreShown(list));
		}
	}

	// ---- 4 maintenance

	@Test
	public void maintenanceShowsEachItemOnItsBarAndFillsItStepByStep() throws Exception {
		// Car 1's detail; its maintenance block starts CarMaintenanceInfoActivity, which is built
		// here from the intent it sent.
		Activity detail = detail(signIn(), 1);
		detail.findViewById(R.id.maintenance_info_layout).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(CarMaintenanceInfoActivity.class, next).setup().get();
		ProgressBar bar5 = screen.findViewById(R.id.maintenance_5);
		Set<Integer> steps = new LinkedHashSet<>();
		long end = System.currentTimeMillis() + 10000;
		// Steps the main looper for up to ten seconds, until bar 5 nears 95, and records each
		// progress value seen.
		while (bar5.getProgress() < 95 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			steps.add(bar5.getProgress());
			Thread.sleep(2);
		}
		AppRun.settle();
		// More than five distinct values shows that the bar filled in steps rather than all at
		// once.
		assertTrue(steps.toString(), steps.size() > 5);

		int[] bars = {R.id.maintenance_1, R.id.maintenance_2, R.id.maintenance_3, R.id.maintenance_4, R.id.maintenance_5};
		int[] percents = {R.id.percent_1, R.id.percent_2, R.id.percent_3, R.id.percent_4, R.id.percent_5};
		int[] remains = {R.id.remain1, R.id.remain2, R.id.remain3, R.id.remain4, R.id.remain5};
		// seed of car 1, item -> degree/remain: 1 95/0, 2 60/2, 3 30/4, 4 45/3, 5 20/5; item -> bar 1-5 2-1 3-4 4-2 5-3
		int[] degree = {60, 45, 20, 30, 95};
		// Bar i shows degree[i] percent and remain[i] times, e.g. bar 1 holds item 2 at 60% with 2
		// left.
		int[] remain = {2, 3, 5, 4, 0};
		// The colours track the degree: 95 blue, 60 green, 45 and 30 orange, 20 red.
		int[] colour = {R.color.green, R.color.orange, R.color.red, R.color.orange, R.color.blue};
		for (int i = 0; i < 5; i++) {
			assertEquals(degree[i], ((ProgressBar) screen.findViewById(bars[i])).getProgress());
			assertEquals(degree[i] + "%", text(screen, percents[i]));
			assertEquals(screen.getResources().getColor(colour[i]), ((TextView) screen.findViewById(percents[i])).getCurrentTextColor());
			assertEquals(remain[i] + "次", text(screen, remains[i]));
		}
	}
}
