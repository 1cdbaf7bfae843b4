/*
 * Shared helpers for the spreader job tests: log in as the fixed spreader, click and settle, read
 * list columns, find rows, share through QQ, search, and pick filter entries. Every action that
 * starts asynchronous work ends with settle() or a waitUntil, so callers read the screen after the
 * app has reacted. The helpers build on AppTest's click, settle, next and popup.
 */
package com.cydatra.ui.spread.myincome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydatra.AppTest;
import com.cydatra.R;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.share.QQShareActivity;
import com.cydatra.ui.spread.SpMainActivity;
import com.cydatra.view.MyPullDowanMenuView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the spreader money, ranking, charity and my-center job tests (S11 to S15). */
public abstract class SpreaderJobTest extends AppTest {
	/** This helper's spreader (王芳, id 1003, grade 2); its seed data are the 26xx/36xx/46xx/56xx entries. */
	protected static final String ME = "13900000003";

	/**
	 * Logs in through loginSpreader and settles before returning the home screen.
	 */
	protected static SpMainActivity login() {
		SpMainActivity main = loginSpreader(ME, PASSWORD);
		settle();
		return main;
	}

	/** Forgets the screens started so far. */
	protected static void clearStarted() {
		// Acts on the application's queue, which holds starts from every activity.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	protected static void click(View v) {
		v.performClick();
		settle();
	}

	/** The text of view id in every data row of a list, in order. */
	protected static List<String> column(ListView list, int id) {
		List<String> out = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Each row is built by the adapter with no recycled view, so rows off screen are read
			// too; rows without the id are skipped.
			TextView t = a.getView(i, null, list).findViewById(id);
			if (t != null)
				out.add(t.getText().toString());
		}
		return out;
	}

	/** The visible row whose view id shows text. */
	protected static View row(ListView list, int id, String text) {
		// Unlike column, only rows laid out on screen count, and the wait ends once one of them
		// shows exactly text.
		waitUntil("a row " + text, () -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = list.getChildAt(i).findViewById(id);
				if (t != null && t.getText().toString().equals(text))
					return true;
			}
			return false;
		});
		// The loop has no bound because the wait above has already seen the row.
		for (int i = 0;; i++) {
			TextView t = list.getChildAt(i).findViewById(id);
			if (t != null && t.getText().toString().equals(text))
				return list.getChildAt(i);
		}
	}

	/** Shares from a task's details through the QQ stand-in; back on the details the share is reported. */
	protected static void shareByQQ(ActivityController<SpAgentDetails> details) {
		// The previous popup is remembered so the wait below finds the newly opened share menu
		// rather than an old one.
		PopupWindow before = popup();
		click(details.get(), R.id.tv_report);
		waitUntil("the share menu", () -> popup() != before && popup().isShowing());
		click(popup().getContentView().findViewById(R.id.QQ));
		next(QQShareActivity.class);
		// Pausing and resuming the details, as on returning from QQ, lets the screen report the
		// share and finish.
		details.pause().resume();
		waitUntil("the report", details.get()::isFinishing);
	}

	/** Searches a list screen by title: the title box opens the search field, Enter sends it. */
	protected static void search(Activity screen, String title) {
		((CheckBox) screen.findViewById(R.id.title)).setChecked(true);
		// The title CheckBox reveals the edit field; the View overload then enters the text.
		search((View) screen.findViewById(R.id.edit), title);
		settle();
	}

	/** Opens the filter menu for key in screen part root and picks an entry; the list reloads. */
	protected static void choose(View root, Object key, String entry) {
		CheckBox box = null;
		// Tags are compared by identity, so key must be the same constant object the menu was
		// built with; with no match box stays null and the call fails.
		for (CheckBox b : ((MyPullDowanMenuView) root.findViewById(R.id.myPullDowanMenuView)).chList)
			if (b.getTag() == key)
				box = b;
		box.setChecked(true);
		ListView menu = root.findViewById(R.id.menu_list);
		// The entry's row index in the opened menu, passed as both position and id to
		// performItemClick.
		int at = column(menu, R.id.tvOrderby).indexOf(entry);
		menu.performItemClick(null, at, at);
		settle();
		// The box takes on the chosen entry's text, which shows the pick applied.
		assertEquals(entry, box.getText().toString());
	}
}
