package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.velrolor.manager.activity.ActivateActivity;
import com.velrolor.manager.activity.CustomerDetailActivity;
import com.velrolor.manager.activity.CustomerServiceActivity;
import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.entity.CustomerServiceInfo;
import com.velrolor.manager.entity.WorkItem;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.UrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** The main screen's tabs, the home tab and the service tab. */
public class MainScreenTest extends AppTest {

	static final String VIN = "LSVAU2180N200000";

	/** Sends a pass-through push through the app's receiver, as the push SDK does. */
	static void push(String type, String agentId, String vin) throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_MESSAGE, "{\"messageType\":\"" + type
						+ "\",\"agentId\":\"" + agentId + "\",\"vin\":\"" + vin + "\"}"));
		AppRun.settle();
	}

	/** Opens and cancels n work orders on the car today, over the signed-in session. */
	static void addOrders(String vin, int n) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("vin", vin);
		for (int i = 0; i < 2 * n; i++) {
			form.put("optype", i % 2 == 0 ? "1" : "3");
			assertEquals(200, HttpClientUtil.getClient().post(UrlConfig.SERVICE_WORK_SUBMIT, form).getStatus());
		}
	}

	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	static void clickRow(ListView list, int i) {
		list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), 0);
	}

	static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_content);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/** Pulls the list's header down far and lets go, which refreshes it. */
	static void pull(ListView list) throws Exception {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1000, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
		AppRun.settle();
	}

	private static int icon(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void tab(MainActivity main, int layout) throws Exception {
		main.findViewById(layout).performClick();
		AppRun.settle();
	}

	@Test
	public void tabsAddEachFragmentOnceThenShowItWithTitleAndIcon() throws Exception {
		MainActivity main = signIn();
		ViewGroup content = (ViewGroup) main.findViewById(R.id.main_content);
		View service = content.getChildAt(0);
		assertEquals("服务", text(main, R.id.common_title_text));
		assertEquals(R.drawable.service_press, icon(main, R.id.service_image));
		assertEquals(View.INVISIBLE, shown(main, R.id.common_right_image));

		tab(main, R.id.home_layout);
		assertEquals("代理商管家", text(main, R.id.common_title_text));
		assertEquals(R.drawable.home_press, icon(main, R.id.home_image));
		assertEquals(R.drawable.service_normal, icon(main, R.id.service_image));
		assertEquals(View.GONE, service.getVisibility());

		tab(main, R.id.customer_layout);
		assertEquals("客户", text(main, R.id.common_title_text));
		assertEquals(R.drawable.customer_press, icon(main, R.id.customer_image));
		assertEquals(View.VISIBLE, shown(main, R.id.common_right_image));
		assertEquals(R.drawable.activate, icon(main, R.id.common_right_image));
		main.findViewById(R.id.common_right_image).performClick();
		assertEquals(ActivateActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		tab(main, R.id.me_layout);
		assertEquals("我的", text(main, R.id.common_title_text));
		assertEquals(R.drawable.me_press, icon(main, R.id.me_image));
		assertEquals(View.INVISIBLE, shown(main, R.id.common_right_image));

		tab(main, R.id.service_layout);
		tab(main, R.id.home_layout);
		tab(main, R.id.service_layout);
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
		push("fault", "A1001", VIN + 1);
		push("fault", "A1001", VIN + 1);
		assertEquals(View.VISIBLE, shown(main, R.id.service_dott_tip));
		assertEquals("1", text(main, R.id.gzxxd_textview));
		assertEquals(View.GONE, shown(main, R.id.byxx_textview));
		push("maintain", "A1001", VIN + 5);
		push("fault", "A1001", VIN + 2);
		assertEquals("2", text(main, R.id.gzxxd_textview));
		assertEquals("1", text(main, R.id.byxx_textview));
	}

	@Test
	public void homeShowsTodaysSalesAndOrdersWithTheirCountAndOpensTheOrder() throws Exception {
		MainActivity main = signIn();
		tab(main, R.id.home_layout);
		assertEquals("630", text(main, R.id.home_amount_of_sales_today));
		assertEquals("530", text(main, R.id.home_already_sold_coupon));
		assertEquals("2000", text(main, R.id.home_available_coupon));
		ListView list = (ListView) main.findViewById(R.id.home_customer_service_info_list);
		assertEquals(5, rows(list));
		assertEquals(View.VISIBLE, shown(main, R.id.customer_service_num_textview));
		assertEquals("5", text(main, R.id.customer_service_num_textview));
		assertEquals(View.GONE, footer(list).getVisibility());

		clickRow(list, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CustomerServiceActivity.class.getName(), next.getComponent().getClassName());
		WorkItem item = (WorkItem) next.getSerializableExtra("workItem");
		assertEquals(VIN + 5, item.getVin());
		assertEquals("WO0005", item.getWorkSeq());
	}

	@Test
	public void homeLoadsMoreUntilTheTotalAndPullToRefreshStartsOver() throws Exception {
		MainActivity main = signIn();
		addOrders(VIN + 6, 6);
		tab(main, R.id.home_layout);
		ListView list = (ListView) main.findViewById(R.id.home_customer_service_info_list);
		assertEquals(10, rows(list));
		assertEquals("10", text(main, R.id.customer_service_num_textview));
		assertEquals(View.VISIBLE, footer(list).getVisibility());

		footer(list).performClick();
		AppRun.settle();
		assertEquals(11, rows(list));
		assertEquals("11", text(main, R.id.customer_service_num_textview));
		assertEquals(View.GONE, footer(list).getVisibility());

		pull(list);
		assertEquals(10, rows(list));
		assertEquals("10", text(main, R.id.customer_service_num_textview));
	}

	/** The seed's orders made since this week's Monday (daysAgo 0 ×5, 1, 2, 5, 12). */
	private static int weekOrders() {
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		int week = 0;
		for (int daysAgo : new int[] {0, 0, 0, 0, 0, 1, 2, 5, 12}) {
			week += LocalDate.now().minusDays(daysAgo).isBefore(monday) ? 0 : 1;
		}
		return week;
	}

	@Test
	public void serviceTabListsTheWeekWithMarksAndOpensTheCustomerByVin() throws Exception {
		MainActivity main = signIn();
		ListView list = (ListView) main.findViewById(R.id.service_customer_service_info_list);
		assertEquals(weekOrders(), rows(list));
		// 京A12345: faults and due maintenance; 粤D13579: faults only; 浙E97531: maintenance only
		Map<String, String> marks = new HashMap<String, String>();
		for (int i = 0; i < rows(list); i++) {
			View row = row(list, i);
			marks.put(((CustomerServiceInfo) list.getItemAtPosition(i + 1)).getPlateNbr(),
					row.findViewById(R.id.is_fault).getVisibility() + "," + row.findViewById(R.id.is_maintenance).getVisibility());
		}
		assertEquals(View.VISIBLE + "," + View.VISIBLE, marks.get("京A12345"));
		assertEquals(View.VISIBLE + "," + View.INVISIBLE, marks.get("粤D13579"));
		assertEquals(View.INVISIBLE + "," + View.VISIBLE, marks.get("浙E97531"));

		clickRow(list, 0);
		Activity detail = AppRun.follow(main);
		assertTrue(detail instanceof CustomerDetailActivity);
		assertEquals(VIN + 5, detail.getIntent().getStringExtra("vin"));
		assertTrue(AppRun.describe(detail).contains("孙丽"));
	}

	@Test
	public void serviceTabLoadsMoreUntilTheTotal() throws Exception {
		MainActivity main = signIn();
		addOrders(VIN + 6, 16);
		ListView list = (ListView) main.findViewById(R.id.service_customer_service_info_list);
		pull(list);
		assertEquals(20, rows(list));
		assertEquals(View.VISIBLE, footer(list).getVisibility());
		footer(list).performClick();
		AppRun.settle();
		assertEquals(weekOrders() + 16, rows(list));
		assertEquals(View.GONE, footer(list).getVisibility());
	}

	@Test
	public void refreshWithoutNetworkToastsAndKeepsTheRows() throws Exception {
		MainActivity main = signIn();
		ListView list = (ListView) main.findViewById(R.id.service_customer_service_info_list);
		int before = rows(list);
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(list);
		assertEquals("请检查你的网络链接", ShadowToast.getTextOfLatestToast());
		assertEquals(before, rows(list));
	}

	@Test
	public void serviceMenuHidesAndShowsWithItsAnimation() throws Exception {
		MainActivity main = signIn();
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
		Activity main = signIn(STAFF, STAFF_PASSWORD);
		assertTrue(main instanceof MainActivity);
		for (int id : new int[] {R.id.gz_layout, R.id.by_layout, R.id.couster_info_title, R.id.service_customer_service_info_list}) {
			assertEquals(View.GONE, shown(main, id));
		}
		assertEquals(View.VISIBLE, shown(main, R.id.ywcgd_layout));
		assertEquals(View.VISIBLE, shown(main, R.id.wwcgd_layout));
	}
}
