/*
 * Checks the stock list and the purchase screen reached from the 我的 tab against the stub server's
 * products. pick drives the device picker dialog, and confirm submits the purchase and accepts the
 * confirmation. times counts how often a product appears in the text from AppRun.describe, which
 * proves a refresh replaces rows rather than appending them. The buying tests trace prices, totals
 * and refusal toasts.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.velrolor.manager.activity.ProductBuyActivity;
import com.velrolor.manager.activity.RepositoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends AppTest {

	/**
	 * The toast expected for a count that is zero, negative or not a number.
	 */
	private static final String BAD_COUNT = "购买数量只能是非负整数";

	private static int times(String text, String part) {
		// Splitting with limit -1 keeps trailing empty pieces, so the count is the number of
		// pieces minus one: "a|b|" split on "|" gives three pieces and two matches. Pattern.quote
		// makes part literal.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/** Opens the device picker, turns it to the item and confirms. */
	private static void pick(ProductBuyActivity buy, int item) throws Exception {
		click(buy, R.id.dev_tip_textView);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		NumberPicker wheel = wheels(picker).get(0);
		// The wheel lists the three products in this order, so item 0 is OBD-100 and item 2 is M3.
		assertEquals("[车载诊断盒 OBD-100, 行车记录仪 DVR-2, 智能后视镜 M3]",
				java.util.Arrays.toString(wheel.getDisplayedValues()));
		wheel.setValue(item);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs posted work so the screen shows the picked device before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void storeListsTheStockAndRefreshes() throws Exception {
		Activity store = openFromMeTab(signIn(), R.id.me_repertory_layout);
		assertTrue(store instanceof RepositoryActivity);
		String shown = AppRun.describe(store);
		assertTrue(shown, shown.contains("车载诊断盒 OBD-100 | 每件1200.0元 | 送券 | 10件 | 300.0"));
		assertTrue(shown, shown.contains("行车记录仪 DVR-2 | 每件800.0元 | 不送券 | 5件"));
		pull(store.findViewById(R.id.repository_product_list));
		shown = AppRun.describe(store);
		assertEquals(shown, 1, times(shown, "车载诊断盒 OBD-100"));
		assertEquals(shown, 1, times(shown, "行车记录仪 DVR-2"));
	}

	@Test
	public void buyingDevicesGrowsTheStock() throws Exception {
		Activity store = openFromMeTab(signIn(), R.id.me_repertory_layout);
		ProductBuyActivity buy = (ProductBuyActivity) open(store, R.id.shopping_bus_btn);
		pick(buy, 0);
		((EditText) buy.findViewById(R.id.count)).setText("2");
		// 1200.0 per unit times 2 is 2400.0.
		assertEquals("2400.0", text(buy, R.id.priceTotals));
		pick(buy, 2);
		assertEquals("智能后视镜 M3", text(buy, R.id.dev_textView));
		assertEquals("1500.0", text(buy, R.id.price));
		assertEquals("200.0", text(buy, R.id.couponFee));
		assertEquals("D03", text(buy, R.id.code));
		// Picking another device clears the count.
		assertEquals("", text(buy, R.id.count));
		((EditText) buy.findViewById(R.id.count)).setText("3");
		// 1500.0 × 3 = 4500.0, and the 200.0 coupon per unit × 3 = 600.0.
		assertEquals("4500.0", text(buy, R.id.priceTotals));
		assertEquals("600.0", text(buy, R.id.givenTotals));
		buy.findViewById(R.id.buy_submit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.positive_btn).performClick();
		AppRun.settle();
		assertTrue(buy.isFinishing());
		pull(store.findViewById(R.id.repository_product_list));
		String shown = AppRun.describe(store);
		assertTrue(shown, shown.contains("智能后视镜 M3 | 每件1500.0元 | 送券 | 3件 | 200.0"));
		assertTrue(shown, shown.contains("车载诊断盒 OBD-100 | 每件1200.0元 | 送券 | 10件"));
	}

	@Test
	public void badCountsAndMissingFieldsAreRefused() throws Exception {
		Activity store = openFromMeTab(signIn(), R.id.me_repertory_layout);
		ProductBuyActivity buy = (ProductBuyActivity) open(store, R.id.shopping_bus_btn);
		Dialog before = ShadowDialog.getLatestDialog();
		int toasts = ShadowToast.shownToastCount();
		buy.findViewById(R.id.buy_submit).performClick();
		// Submitting with neither a device nor a count toasts once.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		((EditText) buy.findViewById(R.id.count)).setText("2");
		buy.findViewById(R.id.buy_submit).performClick();
		// Two more toasts are shown between the checks, and no dialog opens because no device is
		// picked.
		assertEquals(toasts + 3, ShadowToast.shownToastCount());
		assertTrue(before == ShadowDialog.getLatestDialog());
		pick(buy, 1);
		for (String bad : new String[] {"0", "-2", "x"}) {
			ShadowToast.reset();
			((EditText) buy.findViewById(R.id.count)).setText(bad);
			// Each bad value toasts as soon as it is typed, before any submit.
			assertEquals(bad, BAD_COUNT, ShadowToast.getTextOfLatestToast());
		}
		// a count of 0 is refused before the confirmation
		Dialog picker = ShadowDialog.getLatestDialog();
		((EditText) buy.findViewById(R.id.count)).setText("0");
		ShadowToast.reset();
		buy.findViewById(R.id.buy_submit).performClick();
		assertEquals(BAD_COUNT, ShadowToast.getTextOfLatestToast());
		// The latest dialog is still the picker, so no confirmation opened.
		assertTrue(picker == ShadowDialog.getLatestDialog());
		// a purchase the server refuses leaves the screen open, and one it cannot reach also toasts
		((EditText) buy.findViewById(R.id.count)).setText("2");
		expireSessions();
		// Expired sessions make the server refuse the purchase, and the screen stays open.
		confirm(buy);
		assertFalse(buy.isFinishing());
		AppRun.stopServer();
		toasts = ShadowToast.shownToastCount();
		// With the server stopped the request cannot connect, so one toast follows and the screen
		// stays open.
		confirm(buy);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertFalse(buy.isFinishing());
	}

	private static void confirm(ProductBuyActivity buy) throws Exception {
		buy.findViewById(R.id.buy_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
		AppRun.settle();
	}
}
