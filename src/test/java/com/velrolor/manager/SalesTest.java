/*
 * Drives the day, month and year sales screens against the running stub server and checks what
 * their lists, totals and date pickers show. Each test signs in and opens one screen from the
 * account page. Some tests first rewrite the server's seed orders with salesOn, then pick a date
 * so the screen reloads from that data. The list helpers read only the rows between a header and a
 * footer, so a list position is one more than its row index. refusedLoadMore and the end of the
 * year test expire sessions to check that a refused load toasts without changing the rows, then
 * sign in again.
 */
package com.velrolor.manager;

import static com.velrolor.manager.AccountTest.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.velrolor.manager.activity.CustomerServiceActivity;
import com.velrolor.manager.activity.DayDetailActivity;
import com.velrolor.manager.activity.MonthDetailActivity;
import com.velrolor.manager.activity.YearDetailActivity;
import com.velrolor.manager.entity.WorkItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

public class SalesTest extends AppTest {

	private static Activity open(int layout) throws Exception {
		return open(AccountTest.account(signIn()), layout);
	}

	private static ListView list(Activity a) {
		return a.findViewById(R.id.me_account_day_sale_list);
	}

	/** The rows' maps (the list has a header and a footer). */
	private static List<Map<?, ?>> rows(Activity a) {
		List<Map<?, ?>> rows = new ArrayList<>();
		// Position 0 is the header and the last position is the footer, so a list whose count is
		// 12 yields positions 1 to 10, which is ten rows.
		for (int i = 1; i < list(a).getCount() - 1; i++) rows.add((Map<?, ?>) list(a).getItemAtPosition(i));
		return rows;
	}

	/** The shown texts of row i: first, fee, third. */
	private static String row(Activity a, int i) {
		View v = row(list(a), i);
		return text(v, R.id.carNo) + "|" + text(v, R.id.sales) + "|" + text(v, R.id.staff);
	}

	private static boolean moreShown(Activity a) {
		return moreShown(list(a));
	}

	private static void loadMore(Activity a) throws Exception {
		loadMore(list(a));
	}

	/** Loads more while the server refuses the app, which toasts and adds no row, then signs in again. */
	private static void refusedLoadMore(Activity a) throws Exception {
		int before = rows(a).size();
		expireSessions();
		loadMore(a);
		assertEquals(LOAD_FAILED, ShadowToast.getTextOfLatestToast());
		assertEquals(before, rows(a).size());
		signIn();
	}

	/** Opens the screen's picker, sets its wheels (year, month, day as far as it has them), OK. */
	private static void pick(Activity a, int... values) throws Exception {
		a.findViewById(R.id.date_selector_view).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		List<NumberPicker> wheels = wheels(dialog);
		// Fails when the screen's picker has a different number of wheels than values given, so a
		// day picker takes three values, a month picker two and a year picker one.
		assertEquals(values.length, wheels.size());
		for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the reload started by OK finish before the caller reads the list.
		AppRun.settle();
	}

	/** Makes every seed order a finished sale (status 3) on day(i), in the running server's data. */
	private static void salesOn(IntFunction<LocalDate> day) throws Exception {
		List<?> orders = serverData("orders");
		for (int i = 0; i < orders.size(); i++) {
			// The order's index decides its day, so a function such as i < 12 ? today : before
			// splits the seed orders between two dates.
			setField(orders.get(i), "status", 3);
			setField(orders.get(i), "finished", day.apply(i));
		}
	}

	private static String format(LocalDate d, String pattern) {
		return DateTimeFormatter.ofPattern(pattern).format(d);
	}

	@Test
	public void daySalesShowTodayAndARowOpensItsWorkOrder() throws Exception {
		Activity day = open(R.id.day_sale_layout);
		assertTrue(day instanceof DayDetailActivity);
		assertEquals(format(LocalDate.now(), "yyyy-MM-dd"), text(day, R.id.date_selector));
		assertEquals("共2单", text(day, R.id.textView_total));
		assertEquals("630.0", text(day, R.id.daily_sales_amount));
		assertEquals(2, rows(day).size());
		assertEquals("浙E97531|280元|张伟", row(day, 0));
		assertEquals("粤D13579|350元|李娜", row(day, 1));
		assertTrue(!moreShown(day));

		// Position 2 is the second row past the header, so this opens the 粤D13579 order.
		list(day).performItemClick(null, 2, 0);
		Activity work = AppRun.follow(day);
		assertTrue(work instanceof CustomerServiceActivity);
		WorkItem item = (WorkItem) work.getIntent().getSerializableExtra("workItem");
		assertEquals("WO0004", item.getWorkSeq());
		assertEquals("LSVAU2180N2000004", item.getVin());
		assertEquals("粤D13579", text(work, R.id.plate_nbr));
	}

	@Test
	public void daySalesLoadMoreWhilePagesRemainAndThePickerReloadsFromPageOne() throws Exception {
		Activity day = open(R.id.day_sale_layout);
		LocalDate today = LocalDate.now(), before = today.minusDays(3);
		// The first twelve orders fall on today and the thirteenth falls on the earlier day, which
		// is why that day later shows one row, WO0013.
		salesOn(i -> i < 12 ? today : before);
		pick(day, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
		// The first page holds ten of the twelve rows; the refused load keeps ten and the next
		// load brings the last two.
		assertEquals(10, rows(day).size());
		assertEquals("共12单", text(day, R.id.textView_total));
		assertTrue(moreShown(day));
		refusedLoadMore(day);
		loadMore(day);
		assertEquals(12, rows(day).size());
		assertTrue(!moreShown(day));

		pick(day, before.getYear(), before.getMonthValue(), before.getDayOfMonth());
		assertEquals(format(before, "yyyy-MM-dd"), text(day, R.id.date_selector));
		assertEquals(1, rows(day).size());
		assertEquals("WO0013", rows(day).get(0).get("workSeq"));
		assertEquals("共1单", text(day, R.id.textView_total));

		// Picking today again starts over at the first page of ten rows rather than keeping the
		// twelve loaded before.
		pick(day, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
		assertEquals(10, rows(day).size());
		assertTrue(moreShown(day));
	}

	@Test
	public void monthSalesShowThisMonthByDayAndARowOpensThatDay() throws Exception {
		Activity month = open(R.id.month_sale_layout);
		assertTrue(month instanceof MonthDetailActivity);
		LocalDate t = LocalDate.now();
		assertEquals(format(t, "yyyy-MM"), text(month, R.id.date_selector));
		// The month's total is counted from the seed data with the same month filter, so the check
		// holds on any run date.
		assertEquals("" + seed(d -> d.getYear() == t.getYear() && d.getMonth() == t.getMonth(), true), text(month, R.id.textView_total));
		List<Map<?, ?>> rows = rows(month);
		Map<?, ?> last = rows.get(rows.size() - 1);
		assertEquals(format(t, "MMdd"), last.get("day"));
		// The last row is today, whose two seed orders sum to 280 + 350 = 630.
		assertEquals(format(t, "MMdd") + "|630元|共2单", row(month, rows.size() - 1));

		list(month).performItemClick(null, rows.size(), 0);
		Activity day = AppRun.follow(month);
		assertTrue(day instanceof DayDetailActivity);
		assertEquals(format(t, "yyyy-MM-dd"), text(day, R.id.date_selector));
		assertEquals(2, rows(day).size());
	}

	@Test
	public void monthPickerReloadsAndTheAppPagesTheDays() throws Exception {
		Activity month = open(R.id.month_sale_layout);
		// Order i lands on March i + 1, so the thirteen orders give thirteen days with one order
		// each.
		salesOn(i -> LocalDate.of(2020, 3, i + 1));
		pick(month, 2020, 3);
		assertEquals("2020-03", text(month, R.id.date_selector));
		assertEquals("13", text(month, R.id.textView_total));
		// Ten days come on the first page; after the refused load the next load brings days 11 to
		// 13, so row 12 is 0313.
		assertEquals(10, rows(month).size());
		assertTrue(moreShown(month));
		refusedLoadMore(month);
		loadMore(month);
		assertEquals(13, rows(month).size());
		assertEquals("0313", rows(month).get(12).get("day"));
		assertTrue(!moreShown(month));

		// Position 13 is row 12 past the header, the thirteenth day, which holds one order.
		list(month).performItemClick(null, 13, 0);
		Activity day = AppRun.follow(month);
		assertEquals("2020-03-13", text(day, R.id.date_selector));
		assertEquals(1, rows(day).size());

		pick(month, 2020, 4);
		assertEquals("2020-04", text(month, R.id.date_selector));
		// April has no orders, so the list is empty and the total reads 0.
		assertEquals(0, rows(month).size());
		assertEquals("0", text(month, R.id.textView_total));
	}

	@Test
	public void yearSalesShowThisYearByMonthThePickerReloadsAndARowOpensThatMonth() throws Exception {
		Activity year = open(R.id.year_sale_layout);
		assertTrue(year instanceof YearDetailActivity);
		LocalDate t = LocalDate.now();
		assertEquals("" + t.getYear(), text(year, R.id.date_selector));
		// As in the month test, the year's total comes from the seed data so it matches any
		// current year.
		assertEquals("共" + seed(d -> d.getYear() == t.getYear(), true) + "单", text(year, R.id.textView_total));
		List<Map<?, ?>> rows = rows(year);
		assertEquals(format(t, "yyyyMM"), rows.get(rows.size() - 1).get("month"));
		assertTrue(!moreShown(year));

		// i % 12 puts orders 0 and 12 in January and one order in each other month, giving twelve
		// rows and thirteen orders.
		salesOn(i -> LocalDate.of(2020, 1 + i % 12, 1));
		pick(year, 2020);
		assertEquals("2020", text(year, R.id.date_selector));
		assertEquals(12, rows(year).size());
		assertEquals("共13单", text(year, R.id.textView_total));
		assertEquals("202001|980元|共2单", row(year, 0));
		assertTrue(!moreShown(year));

		// Position 2 is the second row, February, which holds one order.
		list(year).performItemClick(null, 2, 0);
		Activity month = AppRun.follow(year);
		assertTrue(month instanceof MonthDetailActivity);
		assertEquals("2020-02", text(month, R.id.date_selector));
		assertEquals(1, rows(month).size());
		// a refused year toasts, and a pull loads it again
		expireSessions();
		pick(year, 2020);
		assertEquals(LOAD_FAILED, ShadowToast.getTextOfLatestToast());
		// The refused reload leaves the list empty, and the pull after signing in fills it again
		// with all twelve months.
		assertTrue(rows(year).isEmpty());
		signIn();
		pull(list(year));
		assertEquals(12, rows(year).size());
	}
}
