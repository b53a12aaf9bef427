/*
 * Drives the main screen under Robolectric after signing in, checking the tabs, the service dot
 * and unread counts raised by pushes, the home list with its paging and refresh, the service tab's
 * week list and its failure toasts, the menu animation and what a staff account sees. Seed data
 * comes from the test server, and addOrders posts more orders before a list is opened or
 * refreshed, so counts such as 14 are the seed plus the added orders.
 */
package com.velrolor.manager;

import static com.velrolor.manager.PushTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.velrolor.manager.activity.ActivateActivity;
import com.velrolor.manager.activity.CustomerDetailActivity;
import com.velrolor.manager.activity.CustomerServiceActivity;
import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.entity.CustomerServiceInfo;
import com.velrolor.manager.entity.WorkItem;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.UrlConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** The main screen's tabs, the home tab and the service tab. */
public class MainScreenTest extends AppTest {

	/**
	 * Car number prefix; tests append one digit, so VIN + 5 is the seeded car ending in 5 and VIN
	 * + 6 the car that added orders go to.
	 */
	static final String VIN = "LSVAU2180N200000";

	/** Opens and cancels n work orders on the car today, over the signed-in session. */
	static void addOrders(String vin, int n) throws Exception {
		// One form is reused and only optype is rewritten each round, so the vin stays fixed; the
		// 2n posts alternate optype 1 and 3, e.g. n = 2 sends 1, 3, 1, 3, and any reply other than
		// 200 fails the test.
		Map<String, String> form = new HashMap<String, String>();
		form.put("vin", vin);
		for (int i = 0; i < 2 * n; i++) {
			form.put("optype", i % 2 == 0 ? "1" : "3");
			assertEquals(200, HttpClientUtil.getClient().post(UrlConfig.SERVICE_WORK_SUBMIT, form).getStatus());
		}
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/** Taps the row and checks that it opens the order on CustomerServiceActivity. */
	static void assertRowOpensOrder(Activity screen, ListView list, int i, String vin, String workSeq) {
		clickRow(list, i);
		// Robolectric's getNextStartedActivity takes the next recorded start intent off its queue.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CustomerServiceActivity.class.getName(), next.getComponent().getClassName());
		// The order reaches CustomerServiceActivity as the Serializable extra workItem and is
		// checked by car and order number.
		WorkItem item = (WorkItem) next.getSerializableExtra("workItem");
		assertEquals(vin, item.getVin());
		assertEquals(workSeq, item.getWorkSeq());
	}

	private static int icon(Activity a, int id) {
		// getCreatedFromResId gives the resource id the drawable came from, so tab icons compare
		// directly with R.drawable constants.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabsAddEachFragmentOnceThenShowItWithTitleAndIcon() throws Exception {
		MainActivity main = signIn();
		ViewGroup content = (ViewGroup) main.findViewById(R.id.main_content);
		// The service fragment's view is captured first so that the later assertSame proves going
		// back to the tab reuses it instead of adding a new one.
		View service = content.getChildAt(0);
		assertEquals("服务", text(main, R.id.common_title_text));
		assertEquals(R.drawable.service_press, icon(main, R.id.service_image));
		// The right-hand title image is INVISIBLE here, not GONE, and becomes visible with the
		// activate icon only on the customer tab.
		assertEquals(View.INVISIBLE, shown(main, R.id.common_right_image));

		click(main, R.id.home_layout);
		assertEquals("代理商管家", text(main, R.id.common_title_text));
		assertEquals(R.drawable.home_press, icon(main, R.id.home_image));
		assertEquals(R.drawable.service_normal, icon(main, R.id.service_image));
		assertEquals(View.GONE, service.getVisibility());

		click(main, R.id.customer_layout);
		assertEquals("客户", text(main, R.id.common_title_text));
		assertEquals(R.drawable.customer_press, icon(main, R.id.customer_image));
		assertEquals(View.VISIBLE, shown(main, R.id.common_right_image));
		assertEquals(R.drawable.activate, icon(main, R.id.common_right_image));
		main.findViewById(R.id.common_right_image).performClick();
		assertEquals(ActivateActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.me_layout);
		assertEquals("我的", text(main, R.id.common_title_text));
		assertEquals(R.drawable.me_press, icon(main, R.id.me_image));
		assertEquals(View.INVISIBLE, shown(main, R.id.common_right_image));

		// After all four tabs have been visited, switching back and forth must leave exactly four
		// fragment views, of which only the service view at index 0 is visible.
		click(main, R.id.service_layout);
		click(main, R.id.home_layout);
		click(main, R.id.service_layout);
		assertEquals(4, content.getChildCount());
		assertSame(service, content.getChildAt(0));
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, content.getChildAt(i).getVisibility());
		}
	}

	@Test
	public void serviceDotAndUnreadCountsFollowTheAgentsPushes() throws Exception {
		MainActivity main = signIn();
		assertEquals(View.GONE, shown(main, R.id.service_dott_tip));
		assertEquals(View.GONE, shown(main, R.id.gzxxd_textview));
		push("fault", "A9999", VIN + 1);
		assertEquals(View.GONE, shown(main, R.id.service_dott_tip));
		// The same fault pushed twice for one car counts once, so the fault count is 1.
		push("fault", "A1001", VIN + 1);
		push("fault", "A1001", VIN + 1);
		assertEquals(View.VISIBLE, shown(main, R.id.service_dott_tip));
		assertEquals("1", text(main, R.id.gzxxd_textview));
		assertEquals(View.GONE, shown(main, R.id.byxx_textview));
		// A maintenance alert raises the maintenance count to 1, and a fault on a second car
		// raises the fault count to 2.
		push("maintain", "A1001", VIN + 5);
		push("fault", "A1001", VIN + 2);
		assertEquals("2", text(main, R.id.gzxxd_textview));
		assertEquals("1", text(main, R.id.byxx_textview));
	}

	@Test
	public void homeShowsTodaysSalesAndOrdersWithTheirCountAndOpensTheOrder() throws Exception {
		MainActivity main = signIn();
		click(main, R.id.home_layout);
		// These amounts and the eight rows come from the server's seed data for the signed-in
		// account.
		assertEquals("630", text(main, R.id.home_amount_of_sales_today));
		assertEquals("530", text(main, R.id.home_already_sold_coupon));
		assertEquals("2000", text(main, R.id.home_available_coupon));
		ListView list = (ListView) main.findViewById(R.id.home_customer_service_info_list);
		// today's five orders, then the three cars that await one (粤D13579, 浙E97531, 苏F86420)
		assertEquals(8, rows(list));
		assertEquals(View.VISIBLE, shown(main, R.id.customer_service_num_textview));
		assertEquals("8", text(main, R.id.customer_service_num_textview));
		assertEquals(View.GONE, footer(list).getVisibility());

		assertRowOpensOrder(main, list, 0, VIN + 5, "WO0005");
	}

	@Test
	public void homeLoadsMoreUntilTheTotalAndPullToRefreshStartsOver() throws Exception {
		MainActivity main = signIn();
		// Six added orders give 8 + 6 = 14 rows, more than the first page of 10, so the footer
		// shows until load more fetches the other 4; a pull then starts over at 10.
		addOrders(VIN + 6, 6);
		click(main, R.id.home_layout);
		ListView list = (ListView) main.findViewById(R.id.home_customer_service_info_list);
		assertEquals(10, rows(list));
		assertEquals("10", text(main, R.id.customer_service_num_textview));
		assertEquals(View.VISIBLE, footer(list).getVisibility());

		loadMore(list);
		assertEquals(14, rows(list));
		assertEquals("14", text(main, R.id.customer_service_num_textview));
		assertEquals(View.GONE, footer(list).getVisibility());

		pull(list);
		assertEquals(10, rows(list));
		assertEquals("10", text(main, R.id.customer_service_num_textview));
		// With the server stopped, a refresh shows the error toast and leaves the 10 loaded rows
		// in place.
		AppRun.stopServer();
		pull(list);
		assertEquals("获取数据出错", ShadowToast.getTextOfLatestToast());
		assertEquals(10, rows(list));
	}

	/** The seed's orders made since this week's Monday (daysAgo 0 ×5, 1, 2, 5, 12). */
	private static int weekOrders() {
		// with(DayOfWeek.MONDAY) moves to the Monday of the current ISO week: today on a Monday,
		// six days back on a Sunday.
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		int week = 0;
		for (int daysAgo : new int[] {0, 0, 0, 0, 0, 1, 2, 5, 12}) {
			// A seed order counts when its date is not before Monday: on a Wednesday the five from
			// today plus those 1 and 2 days ago give 7, and on a Monday only 5.
			week += LocalDate.now().minusDays(daysAgo).isBefore(monday) ? 0 : 1;
		}
		return week;
	}

	@Test
	public void serviceTabListsTheWeekWithMarksAndOpensTheCustomerByVin() throws Exception {
		MainActivity main = signIn();
		ListView list = (ListView) main.findViewById(R.id.service_customer_service_info_list);
		assertEquals(weekOrders(), rows(list));
		// 京A12345: faults and due maintenance; 沪C24680: faults only; 浙E97531: maintenance only
		Map<String, String> marks = new HashMap<String, String>();
		for (int i = 0; i < rows(list); i++) {
			View row = row(list, i);
			// Adapter positions run one ahead of row indexes, so row i is read at position i + 1;
			// each plate maps to its fault and maintenance mark visibilities.
			marks.put(((CustomerServiceInfo) list.getItemAtPosition(i + 1)).getPlateNbr(),
					row.findViewById(R.id.is_fault).getVisibility() + "," + row.findViewById(R.id.is_maintenance).getVisibility());
		}
		assertEquals(View.VISIBLE + "," + View.VISIBLE, marks.get("京A12345"));
		assertEquals(View.VISIBLE + "," + View.INVISIBLE, marks.get("沪C24680"));
		assertEquals(View.INVISIBLE + "," + View.VISIBLE, marks.get("浙E97531"));

		// Tapping the first row, car VIN + 5, opens the customer detail for that VIN, showing the
		// seeded customer's name.
		clickRow(list, 0);
		Activity detail = AppRun.follow(main);
		assertTrue(detail instanceof CustomerDetailActivity);
		assertEquals(VIN + 5, detail.getIntent().getStringExtra("vin"));
		assertTrue(AppRun.describe(detail).contains("孙丽"));
	}

	@Test
	public void serviceTabLoadsMoreUntilTheTotal() throws Exception {
		MainActivity main = signIn();
		// The tab loaded when sign-in opened the main screen, before these orders existed, so a
		// pull fetches them; sixteen of them take the week list past its first page of 20.
		addOrders(VIN + 6, 16);
		ListView list = (ListView) main.findViewById(R.id.service_customer_service_info_list);
		pull(list);
		assertEquals(20, rows(list));
		assertEquals(View.VISIBLE, footer(list).getVisibility());
		loadMore(list);
		assertEquals(weekOrders() + 16, rows(list));
		assertEquals(View.GONE, footer(list).getVisibility());
	}

	@Test
	public void refreshWithoutServerOrNetworkToastsAndKeepsTheRows() throws Exception {
		MainActivity main = signIn();
		ListView list = (ListView) main.findViewById(R.id.service_customer_service_info_list);
		int before = rows(list);
		// Each failure, a stopped server and then no active network, has its own toast and must
		// keep the rows loaded before it.
		AppRun.stopServer();
		pull(list);
		assertEquals("获取数据出错", ShadowToast.getTextOfLatestToast());
		assertEquals(before, rows(list));
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(list);
		assertEquals("请检查你的网络链接", ShadowToast.getTextOfLatestToast());
		assertEquals(before, rows(list));
	}

	@Test
	public void serviceMenuHidesAndShowsWithItsAnimation() throws Exception {
		MainActivity main = signIn();
		// Hiding slides the menu out with a TranslateAnimation and swaps the hide button for the
		// show button; the title then toggles the menu on each tap.
		main.findViewById(R.id.hideBtnImages).performClick();
		assertEquals(View.GONE, shown(main, R.id.menu_linearlayout));
		assertEquals(View.VISIBLE, shown(main, R.id.showBtnImages));
		assertEquals(View.GONE, shown(main, R.id.hideBtnImages));
		assertTrue(main.findViewById(R.id.menu_linearlayout).getAnimation() instanceof TranslateAnimation);
		main.findViewById(R.id.couster_info_title).performClick();
		assertEquals(View.VISIBLE, shown(main, R.id.menu_linearlayout));
		assertEquals(View.VISIBLE, shown(main, R.id.hideBtnImages));
		main.findViewById(R.id.couster_info_title).performClick();
		assertEquals(View.GONE, shown(main, R.id.menu_linearlayout));
	}

	@Test
	public void staffWithoutTheServiceFunctionSeesNoServiceParts() throws Exception {
		// A staff account without the service function still reaches MainActivity, but the fault,
		// maintenance and customer-info parts and the service list stay GONE while the two order
		// entries remain.
		Activity main = signIn(STAFF, STAFF_PASSWORD);
		assertTrue(main instanceof MainActivity);
		for (int id : new int[] {R.id.gz_layout, R.id.by_layout, R.id.couster_info_title, R.id.service_customer_service_info_list}) {
			assertEquals(View.GONE, shown(main, id));
		}
		assertEquals(View.VISIBLE, shown(main, R.id.ywcgd_layout));
		assertEquals(View.VISIBLE, shown(main, R.id.wwcgd_layout));
	}
}
