/*
 * Checks the suggestion screen: choosing a type from its dialog, the character counter, the app's
 * own checks for a missing type or text, and what the stub server stores. chooseType verifies that
 * the dialog lists every entry of the suggestion_item array in order before clicking one, and it
 * requires the dialog to close on the click.
 */
package com.velrolor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.velrolor.manager.activity.SuggestionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class SuggestionTest extends AppTest {

	private static void chooseType(Activity screen, int item) {
		screen.findViewById(R.id.suggestion_type_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.suggestion_type_list);
		String[] items = screen.getResources().getStringArray(R.array.suggestion_item);
		assertEquals(items.length, list.getAdapter().getCount());
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i], list.getAdapter().getItem(i));
		}
		// The item's view, position and id are passed so the list's click listener gets the same
		// values a real tap would.
		list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
		assertTrue(!dialog.isShowing());
	}

	private static String counter(Activity screen) {
		return text(screen, R.id.suggestion_content_remains);
	}

	@Test
	public void suggestionIsSentAndTheSuccessDialogClosesTheScreen() throws Exception {
		Activity screen = openFromMeTab(signIn(), R.id.me_suggestion_layout);
		assertTrue(screen instanceof SuggestionActivity);
		chooseType(screen, 1);
		assertEquals("界面建议", text(screen, R.id.suggestion_type));
		((EditText) screen.findViewById(R.id.suggestion_content)).setText("列表太挤");
		// The counter shows typed characters against a limit of 256, so four characters give
		// 4/256.
		assertEquals("4/256", counter(screen));
		click(screen, R.id.suggestion_submit);
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(AppRun.describe(screen), AppRun.describe(screen).contains(screen.getString(R.string.suggestion_submitted_succeeded)));
		// The success dialog's button closes the screen, and the server then holds exactly one
		// suggestion, stored with the signed-in master as its phone.
		done.findViewById(R.id.positive_btn).performClick();
		assertTrue(screen.isFinishing());
		List<Map<String, String>> stored = serverData("suggestions");
		assertEquals(1, stored.size());
		assertEquals("界面建议", stored.get(0).get("suggest_type"));
		assertEquals("列表太挤", stored.get(0).get("suggestion"));
		assertEquals(MASTER, stored.get(0).get("phone"));
	}

	@Test
	public void emptyTypeThenEmptyContentThenRefusedOne() throws Exception {
		Activity screen = openFromMeTab(signIn(), R.id.me_suggestion_layout);
		assertEquals("0/256", counter(screen));
		((EditText) screen.findViewById(R.id.suggestion_content)).setText("好");
		screen.findViewById(R.id.suggestion_submit).performClick();
		// Text without a type is refused first.
		assertEquals(screen.getString(R.string.suggestion_type_empty), ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.suggestion_content)).setText("");
		assertEquals("0/256", counter(screen));
		// Clearing the text resets the counter before a type is chosen.
		chooseType(screen, 3);
		screen.findViewById(R.id.suggestion_submit).performClick();
		assertEquals(screen.getString(R.string.suggestion_content_empty), ShadowToast.getTextOfLatestToast());
		// blanks pass the app's check; the server refuses them
		((EditText) screen.findViewById(R.id.suggestion_content)).setText("   ");
		click(screen, R.id.suggestion_submit);
		assertEquals(screen.getString(R.string.suggestion_submitted_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(!screen.isFinishing());
		// The refused blank text leaves the server with no suggestions and the screen open.
		assertEquals(0, AppTest.<List<?>>serverData("suggestions").size());
	}
}
