/*
 * Robolectric tests of the car activation form, opened from the customers tab. pickCarType drives
 * the two-column brand and model dialog, and fill types into the text fields. submit taps the
 * button and returns the toast, which carries both the validation messages and the server's
 * answer. One test activates a car and finds it as a new customer row; the other walks through the
 * form checks in order.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.velrolor.manager.activity.ActivateActivity;
import com.velrolor.manager.activity.MainActivity;
import com.velrolor.manager.widget.list.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ActivateTest extends AppTest {

	/**
	 * A 17-character VIN that the seed has not activated.
	 */
	static final String VIN = "LSVAU2180N2000077";

	@Before
	public void touchMode() {
		// Uses CustomerTest's setup so that lists select no row, as on a touch screen.
		CustomerTest.inTouchMode();
	}

	static ActivateActivity activate(MainActivity main) throws Exception {
		// The customers tab must be showing for its title bar's right image to open the activation
		// screen.
		click(main, R.id.customer_layout);
		return (ActivateActivity) open(main, R.id.common_right_image);
	}

	/** Taps the car-type field and picks the brand and model at these places of the picker. */
	static List<NumberPicker> pickCarType(ActivateActivity screen, int brand, int model) throws Exception {
		click(screen, R.id.car_typ);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		List<NumberPicker> columns = wheels(dialog);
		// NumberPicker.setValue does not call the change listener, so the next line calls the
		// dialog's own onValueChange to reload the model column, as a swipe would.
		columns.get(0).setValue(brand);
		((NumberPicker.OnValueChangeListener) dialog).onValueChange(columns.get(0), 0, brand);
		columns.get(1).setValue(model);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		return columns;
	}

	static void fill(ActivateActivity screen, String vin, String phone, String plate) {
		((EditText) screen.findViewById(R.id.vin_num)).setText(vin);
		((EditText) screen.findViewById(R.id.phone_num)).setText(phone);
		((EditText) screen.findViewById(R.id.car_num)).setText(plate);
	}

	static String submit(ActivateActivity screen) throws Exception {
		ShadowToast.reset();
		click(screen, R.id.active_submit);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void activatedCarJoinsTheCustomerListAndTheFormClears() throws Exception {
		MainActivity main = signIn();
		ActivateActivity screen = activate(main);
		// Places 1 and 1 are 丰田 and its second model, 凯美瑞.
		List<NumberPicker> columns = pickCarType(screen, 1, 1);
		assertArrayEquals(new String[] {"大众", "丰田", "本田"}, columns.get(0).getDisplayedValues());
		assertArrayEquals(new String[] {"卡罗拉", "凯美瑞"}, columns.get(1).getDisplayedValues());
		assertEquals("丰田 凯美瑞", text(screen, R.id.car_typ));

		// An empty plate is accepted, while a short one is not.
		fill(screen, VIN, "13712345678", "");
		submit(screen);
		for (int id : new int[] {R.id.vin_num, R.id.phone_num, R.id.car_num, R.id.car_typ}) {
			assertEquals("", text(screen, id));
		}

		XListView list = CustomerTest.customers(main);
		pull(list);
		// The seed's six customers plus the car just activated; pull refreshes the list from its
		// first page.
		assertEquals(7, rows(list));
		String row = CustomerTest.rowText(list, 7);
		// With no plate, the row shows the VIN's last seven characters in its place.
		assertTrue(row, row.startsWith("2000077|") && row.endsWith("|丰田 凯美瑞|"));

		// A second activation of the same VIN is refused, and the form keeps what was typed.
		pickCarType(screen, 0, 0);
		fill(screen, VIN, "13712345678", "京A00001");
		assertEquals("该车辆已激活", submit(screen));
		assertEquals(VIN, text(screen, R.id.vin_num));
	}

	@Test
	public void formIsCheckedInOrder() throws Exception {
		ActivateActivity screen = activate(signIn());
		// Each case fills the earlier fields correctly so only the next check fails: an empty VIN,
		// a 16-character VIN, an empty phone, a 10-digit phone, a number starting 12, and then no
		// car type.
		String[][] cases = {
				{"", "12", "", "请先填写VIN码"},
				{"LSVAU2180N200007", "", "", "请填写17位的VIN码"},
				{VIN, "", "", "请先填写手机号"},
				{VIN, "1371234567", "", "请填写11位手机号"},
				{VIN, "12712345678", "", "请填写正确的手机号"},
				{VIN, "13712345678", "", "请选择车型号"}};
		for (String[] c : cases) {
			fill(screen, c[0], c[1], c[2]);
			assertEquals(c[3], submit(screen));
		}
		pickCarType(screen, 0, 0);
		fill(screen, VIN, "13712345678", "京A1234");
		// "京A1234" is six characters, one short of a plate; it is checked only after a car type is
		// picked.
		assertEquals("请填写7位车牌号", submit(screen));
	}
}
