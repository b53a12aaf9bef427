/*
 * Opens each entry of the service tab's menu from the main screen and checks its list: finished
 * and unfinished orders with their summary and paging, and the fault and maintenance service lists
 * that flag cars with a matching push. Orders and pushes are made with the MainScreenTest and
 * PushTest helpers, and list item positions run one ahead of row indexes because position 0 is not
 * a row.
 */
package com.velrolor.manager;

import static com.velrolor.manager.MainScreenTest.VIN;
import static com.velrolor.manager.PushTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.velrolor.manager.activity.CustomerDetailActivity;
import com.velrolor.manager.activity.OrderActivity;
import com.velrolor.manager.activity.ServiceInfoActivity;
import com.velrolor.manager.entity.OrderInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The service tab's menu: finished / unfinished orders, fault / maintenance service lists. */
public class OrderListTest extends AppTest {

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	@Test
	public void finishedOrdersShowTheirSummaryAndOpenTheOrder() throws Exception {
		Activity orders = open(signIn(), R.id.ywcgd_layout);
		assertTrue(orders instanceof OrderActivity);
		ListView list = list(orders, R.id.home_customer_service_info_list);
		// The master account sees all nine finished seed orders on one page, with an empty name
		// field and a total of 9.
		assertEquals(9, rows(list));
		assertEquals("", text(orders, R.id.textView_auth));
		assertEquals("9", text(orders, R.id.textView_total));
		assertEquals(View.GONE, footer(list).getVisibility());
		OrderInfo first = (OrderInfo) list.getItemAtPosition(1);
		assertEquals("浙E97531", first.getPlateNbr());
		// Create time comes back as month and day only, so the expected value is today in MMdd
		// form.
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MMdd")), first.getCreateTime());
		assertEquals("280.0", first.getWorkStatus());

		MainScreenTest.assertRowOpensOrder(orders, list, 0, VIN + 5, "WO0005");
	}

	@Test
	public void unfinishedOrdersPageTenAtATimeUntilTheTotal() throws Exception {
		Activity main = signIn();
		// Seven added orders bring the unfinished total to 11, one above the page of 10, so load
		// more fetches the last row, order WO0006.
		MainScreenTest.addOrders(VIN + 6, 7);
		Activity orders = open(main, R.id.wwcgd_layout);
		ListView list = list(orders, R.id.home_customer_service_info_list);
		assertEquals(10, rows(list));
		assertEquals("11", text(orders, R.id.textView_total));
		assertEquals(View.VISIBLE, footer(list).getVisibility());
		loadMore(list);
		assertEquals(11, rows(list));
		assertEquals(View.GONE, footer(list).getVisibility());
		assertEquals("WO0006", ((OrderInfo) list.getItemAtPosition(11)).getWorkSeq());
	}

	@Test
	public void staffSeesTheirNameInTheSummary() throws Exception {
		Activity orders = open(signIn(STAFF, STAFF_PASSWORD), R.id.wwcgd_layout);
		// A staff account's summary carries the staff member's name and a total of 4.
		assertEquals("李娜", text(orders, R.id.textView_auth));
		assertEquals("4", text(orders, R.id.textView_total));
	}

	@Test
	public void faultListMarksCarsWithUnreadPushesAndOpensTheCustomer() throws Exception {
		Activity main = signIn();
		push("fault", "A1001", VIN + 2);
		Activity faults = open(main, R.id.gz_layout);
		assertTrue(faults instanceof ServiceInfoActivity);
		assertEquals("故障服务", text(faults, R.id.common_title_text));
		assertEquals("全店", text(faults, R.id.textView_auth));
		assertEquals("共4项", text(faults, R.id.textView_total));
		ListView list = list(faults, R.id.home_service_info_list);
		assertEquals(4, rows(list));
		assertEquals(View.GONE, footer(list).getVisibility());
		// Only the row of the pushed car shows the new flag; its index is kept so that row can be
		// tapped afterwards.
		int pushed = -1;
		for (int i = 0; i < 4; i++) {
			boolean mine = ((OrderInfo) list.getItemAtPosition(i + 1)).getVin().equals(VIN + 2);
			pushed = mine ? i : pushed;
			assertEquals(mine ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.new_flag).getVisibility());
		}

		clickRow(list, pushed);
		Activity detail = AppRun.follow(faults);
		assertTrue(detail instanceof CustomerDetailActivity);
		// Tapping the flagged row opens the customer detail for the pushed car's VIN.
		assertEquals(VIN + 2, detail.getIntent().getStringExtra("vin"));
	}

	@Test
	public void maintenanceListMarksOnlyItsOwnPushes() throws Exception {
		Activity main = signIn();
		push("maintain", "A1001", VIN + 5);
		push("fault", "A1001", VIN + 1);
		Activity due = open(main, R.id.by_layout);
		assertEquals("保养服务", text(due, R.id.common_title_text));
		assertEquals("共4项", text(due, R.id.textView_total));
		ListView list = list(due, R.id.home_service_info_list);
		// The fault push for VIN + 1 must flag no row here; only the maintenance push for VIN + 5
		// does.
		for (int i = 0; i < rows(list); i++) {
			boolean mine = ((OrderInfo) list.getItemAtPosition(i + 1)).getVin().equals(VIN + 5);
			assertEquals(mine ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.new_flag).getVisibility());
		}
		// a refused page toasts and stays to load: load more asks for it again
		expireSessions();
		ListView refused = list(open(main, R.id.by_layout), R.id.home_service_info_list);
		assertEquals(LOAD_FAILED, ShadowToast.getTextOfLatestToast());
		assertTrue(rows(refused) == 0 && moreShown(refused));
		// Signing in again lets the same load more request succeed with all 4 rows.
		signIn();
		loadMore(refused);
		assertEquals(4, rows(refused));
	}
}
