package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.activity.ProductBuyActivity;
import com.velrolor.manager.activity.RepositoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends AppTest {

	private static final String BAD_COUNT = "购买数量只能是非负整数";

	/** Signs in, opens the me tab and taps the row, returning the screen it opens. */
	static Activity openFromMeTab(int row) throws Exception {
		MainActivity main = signIn();
		main.findViewById(R.id.me_layout).performClick();
		AppRun.settle();
		main.findViewById(row).performClick();
		return AppRun.follow(main);
	}

	/** Pulls the list down and lets it go, as a finger does. */
	private static void pull(View list) throws Exception {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int y = 50; y <= 500; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500, 0));
		AppRun.settle();
	}

	private static int times(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens the device picker, turns it to the item and confirms. */
	private static void pick(ProductBuyActivity buy, int item) throws Exception {
		buy.findViewById(R.id.dev_tip_textView).performClick();
		AppRun.settle();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
		assertEquals("[车载诊断盒 OBD-100, 行车记录仪 DVR-2, 智能后视镜 M3]",
				java.util.Arrays.toString(wheel.getDisplayedValues()));
		wheel.setValue(item);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void storeListsTheStockAndRefreshes() throws Exception {
		Activity store = openFromMeTab(R.id.me_repertory_layout);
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
		Activity store = openFromMeTab(R.id.me_repertory_layout);
		store.findViewById(R.id.shopping_bus_btn).performClick();
		ProductBuyActivity buy = (ProductBuyActivity) AppRun.follow(store);
		pick(buy, 0);
		((EditText) buy.findViewById(R.id.count)).setText("2");
		assertEquals("2400.0", text(buy, R.id.priceTotals));
		pick(buy, 2);
		assertEquals("智能后视镜 M3", text(buy, R.id.dev_textView));
		assertEquals("1500.0", text(buy, R.id.price));
		assertEquals("200.0", text(buy, R.id.couponFee));
		assertEquals("D03", text(buy, R.id.code));
		assertEquals("", text(buy, R.id.count));
		((EditText) buy.findViewById(R.id.count)).setText("3");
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
		Activity store = openFromMeTab(R.id.me_repertory_layout);
		store.findViewById(R.id.shopping_bus_btn).performClick();
		ProductBuyActivity buy = (ProductBuyActivity) AppRun.follow(store);
		Dialog before = ShadowDialog.getLatestDialog();
		int toasts = ShadowToast.shownToastCount();
		buy.findViewById(R.id.buy_submit).performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		((EditText) buy.findViewById(R.id.count)).setText("2");
		buy.findViewById(R.id.buy_submit).performClick();
		assertEquals(toasts + 3, ShadowToast.shownToastCount());
		assertTrue(before == ShadowDialog.getLatestDialog());
		pick(buy, 1);
		for (String bad : new String[] {"0", "-2", "x"}) {
			ShadowToast.reset();
			((EditText) buy.findViewById(R.id.count)).setText(bad);
			assertEquals(bad, BAD_COUNT, ShadowToast.getTextOfLatestToast());
		}
		// a count the server refuses leaves the screen open
		((EditText) buy.findViewById(R.id.count)).setText("0");
		buy.findViewById(R.id.buy_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
		AppRun.settle();
		assertFalse(buy.isFinishing());
	}
}
