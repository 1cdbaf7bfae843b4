/*
 * Base of the person tests: logs one of two fixed accounts in and brings up the center tab, opens
 * screens from it, and finds views by their text. center waits for the nickname so callers read a
 * loaded profile; find walks the view tree depth-first and returns the first exact match, and row
 * and pick build on it for list rows.
 */
package com.cydatra.ui.person;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cydatra.AppTest;
import com.cydatra.R;

/** Base of the person and notice job tests: this helper's accounts and the ways into their screens. */
public abstract class PersonTest extends AppTest {
	/** This helper's accounts (ids 1002 and 2002); another helper only logs them in and out. */
	protected static final String SP = "13900000002", AD = "13700000002";

	/** Spreader logs in and opens my center (tab 2), once it has shown the refreshed profile. */
	protected static Activity spCenter() {
		return center(loginSpreader(SP, PASSWORD));
	}

	protected static Activity adCenter() {
		return center(loginAdvertiser(AD, PASSWORD));
	}

	private static Activity center(Activity main) {
		tab(main, 2);
		// An empty nickname means the center's profile has not arrived yet.
		waitUntil("my center", () -> !text(main, R.id.tv_nick).isEmpty());
		return main;
	}

	protected static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		click(from, id);
		return next(type);
	}

	/** The shown view whose text is exactly this, or null. */
	protected static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		return null;
	}

	protected static View find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	/** The list row that shows this text, or null. */
	protected static View row(AdapterView<?> list, String text) {
		// Only the rows the list has built as children are searched, so an item scrolled out of
		// view gives null.
		for (int i = 0; i < list.getChildCount(); i++)
			if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
		return null;
	}

	/** Taps the list row that shows this text, as the list reports a tap. */
	protected static void pick(AdapterView<?> list, String text) {
		View row = row(list, text);
		int at = list.getPositionForView(row);
		// The tap goes to the list's item click listener with the row's position and id, and
		// idling the main looper then runs whatever it posted.
		list.performItemClick(row, at, list.getItemIdAtPosition(at));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
