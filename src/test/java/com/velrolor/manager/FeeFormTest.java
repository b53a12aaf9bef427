/*
 * Checks the fee form of work order WO0002: the cash field shows the total fee minus the coupon
 * part, floored at zero with an error on the coupon field when the coupon is above the total, and
 * a field holding 0 clears on focus and refills when focus leaves.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

/** The fees form (CouponFeeFragment) of an order at work, status 2. */
public class FeeFormTest extends AppTest {

	@Test
	public void cashFollowsTheTypedFeesAndACouponPartAboveTheTotalIsFlagged() throws Exception {
		signIn();
		Activity screen = WorkOrderTest.open("LSVAU2180N2000002", "WO0002");
		EditText total = screen.findViewById(R.id.totalFee), coupon = screen.findViewById(R.id.couponPayFee);
		TextView cash = screen.findViewById(R.id.cash);
		total.setText("300");
		coupon.setText("120");
		assertEquals("180", cash.getText().toString());
		assertNull(coupon.getError());
		// 400 is above the total of 300, so cash shows 0 rather than -100.
		coupon.setText("400");
		assertEquals("0", cash.getText().toString());
		assertEquals(screen.getString(R.string.customer_service_error_3), String.valueOf(coupon.getError()));
	}

	@Test
	public void aZeroFieldEmptiesOnFocusAndComesBackAsZero() throws Exception {
		signIn();
		Activity screen = WorkOrderTest.open("LSVAU2180N2000002", "WO0002");
		EditText total = screen.findViewById(R.id.totalFee), coupon = screen.findViewById(R.id.couponPayFee);
		total.requestFocus();
		assertEquals("", total.getText().toString());
		coupon.requestFocus();
		assertEquals("0", total.getText().toString());
		assertEquals("", coupon.getText().toString());
		// The leading zero is dropped once focus moves on, so 050 becomes 50.
		coupon.setText("050");
		total.requestFocus();
		assertEquals("50", coupon.getText().toString());
	}
}
