/*
 * Robolectric tests of the account screen reached from the Me tab, run against the server
 * replacement that AppTest sets up. They check the day, month and year sales figures against the
 * seed's finished orders, and check that staff accounts lose the buy-back and unsold lines. They
 * also check how the withdrawal dialog validates amounts, submits one, disables its button and
 * reloads the figures. The seed helper recomputes the expected sums from SALES, so the month and
 * year figures stay right whatever today's date is.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.velrolor.manager.activity.AccountActivity;
import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.widget.InputDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.function.Predicate;

public class AccountTest extends AppTest {

	/** The seed's finished orders: {days ago they finished, totalFee}. */
	static final int[][] SALES = {{0, 350}, {0, 280}, {2, 420}, {5, 600}, {11, 260}, {40, 800}, {74, 1200}, {130, 450}, {199, 980}};

	/** Sum of the seed's sales (fee) or their number (count) on the days that pass. */
	static int seed(Predicate<LocalDate> day, boolean count) {
		// Running total, or count, over the seed orders whose finish day passes the predicate.
		int n = 0;
		for (int[] s : SALES) {
			// Each order's finish day is today minus its days-ago; e.g. for "is today" the orders
			// {0, 350} and {0, 280} pass, giving 630 as a sum or 2 as a count.
			if (day.test(LocalDate.now().minusDays(s[0]))) n += count ? 1 : s[1];
		}
		return n;
	}

	/** Me tab → account, from a signed-in MainActivity. */
	static AccountActivity account(Activity main) throws Exception {
		// Opens the account row of the Me tab and casts the screen it reaches.
		return (AccountActivity) openFromMeTab(main, R.id.me_account_layout);
	}

	@Test
	public void accountShowsTheFiguresAndHidesFinanceLinesFromStaff() throws Exception {
		AccountActivity account = account(signIn());
		LocalDate t = LocalDate.now();
		// Today's figure is fixed: the two orders finished 0 days ago, 350 + 280.
		assertEquals("630", text(account, R.id.dayAmount));
		// The month and year totals depend on the run date, since orders 2 to 199 days old may
		// fall in an earlier month or year, so they are recomputed with seed.
		assertEquals("" + seed(d -> d.getYear() == t.getYear() && d.getMonth() == t.getMonth(), false), text(account, R.id.monthAmount));
		assertEquals("" + seed(d -> d.getYear() == t.getYear(), false), text(account, R.id.yearAmount));
		// These three figures are fixed values in the seed and are not derived from SALES.
		assertEquals("2000", text(account, R.id.canGiftFee));
		assertEquals("1500", text(account, R.id.canBuyBackFee));
		assertEquals("3200", text(account, R.id.unSaledFee));
		assertEquals(View.VISIBLE, account.findViewById(R.id.canBuyBackFeeLine).getVisibility());
		assertEquals(View.VISIBLE, account.findViewById(R.id.unSaledFeeLine).getVisibility());

		// Signing in as staff opens a second MainActivity; the same figures show, but the two
		// finance lines are gone.
		AccountActivity staff = account(signIn(STAFF, STAFF_PASSWORD));
		assertEquals(View.GONE, staff.findViewById(R.id.canBuyBackFeeLine).getVisibility());
		assertEquals(View.GONE, staff.findViewById(R.id.unSaledFeeLine).getVisibility());
		assertEquals("630", text(staff, R.id.dayAmount));
		assertEquals("2000", text(staff, R.id.canGiftFee));
	}

	/**
	 * Clicking the withdraw button shows an InputDialog, taken here as Robolectric's latest
	 * dialog.
	 */
	private static InputDialog openWithdraw(AccountActivity account) {
		account.findViewById(R.id.can_withdraw).performClick();
		return (InputDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Types the amount, presses OK and runs the tasks this starts, so the toast, the errors and
	 * the reload are all in place when it returns.
	 */
	private static void submit(InputDialog dialog, String amount) throws Exception {
		dialog.getInputEdit().setText(amount);
		dialog.findViewById(R.id.positive_btn).performClick();
		AppRun.settle();
	}

	@Test
	public void withdrawalIsSentThenTheButtonIsDisabledAndFiguresReload() throws Exception {
		MainActivity main = signIn();
		AccountActivity account = account(main);
		View button = account.findViewById(R.id.can_withdraw);
		assertTrue(button.isEnabled());
		InputDialog dialog = openWithdraw(account);
		assertTrue(dialog.isShowing());
		// The dialog opens prefilled with the full buy-back amount.
		assertEquals("1500", dialog.getInputText());
		submit(dialog, "1000");
		assertFalse(dialog.isShowing());
		// The amount is echoed as a decimal, so "1000" shows as 1000.0.
		assertEquals("提现申请已提交：1000.0元", ShadowToast.getTextOfLatestToast());
		assertFalse(button.isEnabled());
		assertEquals(Color.LTGRAY, ((ColorDrawable) button.getBackground()).getColor());
		// 1500 less the 1000 withdrawn.
		assertEquals("500", text(account, R.id.canBuyBackFee));

		// A fresh account screen also shows the button disabled, so the pending state comes from
		// the server and not from the old screen.
		assertFalse(account(main).findViewById(R.id.can_withdraw).isEnabled());
	}

	@Test
	public void badAmountsGiveFieldErrorsAndARefusedOneLeavesNothingPending() throws Exception {
		MainActivity main = signIn();
		AccountActivity account = account(main);
		InputDialog dialog = openWithdraw(account);
		EditText field = dialog.getInputEdit();
		// Letters, a leading zero, three decimals and a sign all fail the format check and leave
		// the dialog open with a field error.
		for (String bad : new String[] {"12a", "0100", "1.234", "-5"}) {
			submit(dialog, bad);
			assertEquals(bad, "请填写正确金额，格式：100或100.00", String.valueOf(field.getError()));
		}
		// A well-formed amount above the buy-back fee gets its own error, which names the limit.
		submit(dialog, "1501");
		assertEquals("输入的金额大于1500", String.valueOf(field.getError()));
		// The error is cleared by hand so the next check can tell whether a new one is set.
		field.setError(null);
		// A blank amount sets no error, keeps the dialog open and shows no toast.
		submit(dialog, " ");
		assertNull(field.getError());
		assertTrue(dialog.isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());

		// Only the whole part is checked here; the server refuses the rest and nothing is pending.
		submit(dialog, "1500.5");
		assertFalse(dialog.isShowing());
		// The refusal leaves an empty toast, and the figure and the button stay unchanged, both
		// here and on a new account screen.
		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertEquals("1500", text(account, R.id.canBuyBackFee));
		assertTrue(account(main).findViewById(R.id.can_withdraw).isEnabled());

		dialog = openWithdraw(account);
		// Cancel closes the dialog without sending anything, so the button stays enabled.
		dialog.findViewById(R.id.negative_btn).performClick();
		AppRun.settle();
		assertFalse(dialog.isShowing());
		assertTrue(account.findViewById(R.id.can_withdraw).isEnabled());
	}
}
