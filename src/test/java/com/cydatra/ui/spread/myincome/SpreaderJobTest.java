package com.cydatra.ui.spread.myincome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the spreader money, ranking, charity and my-center job tests (S11 to S15). */
public abstract class SpreaderJobTest extends AppTest {
	/** This helper's spreader (王芳, id 1003, grade 2); its seed data are the 26xx/36xx/46xx/56xx entries. */
	protected static final String ME = "13900000003";

	protected static SpMainActivity login() {
		SpMainActivity main = loginSpreader(ME, PASSWORD);
		settle();
		return main;
	}

	/** Opens tab i of the main screen's bottom bar, as a tap does. */
	protected static void tab(Activity main, int i) {
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(i).performClick();
		settle();
	}

	/** Like next(), but keeps the controller (to pause and resume the screen) and skips intents for other apps. */
	protected static <T extends Activity> ActivityController<T> open(Class<T> type) {
		Intent[] started = new Intent[1];
		waitUntil("a started " + type.getSimpleName(), () -> {
			Intent i;
			do
				i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			while (i != null && (i.getComponent() == null || !type.getName().equals(i.getComponent().getClassName())));
			started[0] = i;
			return i != null;
		});
		return Robolectric.buildActivity(type, started[0]).setup();
	}

	/** Forgets the screens started so far. */
	protected static void clearStarted() {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The class of the next screen the app started (without opening it), or null. */
	protected static String started() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** A finger down and up on a list row, at its corner (no button there): a tap, or with the row scrolled open, the end of a swipe. */
	protected static void release(View row) {
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Swipes a row open to its action buttons. */
	protected static void swipe(View row) {
		((HorizontalScrollView) row.findViewById(R.id.hsv)).scrollTo(row.findViewById(R.id.ll_action).getWidth(), 0);
		release(row);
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
			TextView t = a.getView(i, null, list).findViewById(id);
			if (t != null)
				out.add(t.getText().toString());
		}
		return out;
	}

	/** The visible row whose view id shows text. */
	protected static View row(ListView list, int id, String text) {
		waitUntil("a row " + text, () -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = list.getChildAt(i).findViewById(id);
				if (t != null && t.getText().toString().equals(text))
					return true;
			}
			return false;
		});
		for (int i = 0;; i++) {
			TextView t = list.getChildAt(i).findViewById(id);
			if (t != null && t.getText().toString().equals(text))
				return list.getChildAt(i);
		}
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Shares from a task's details through the QQ stand-in; back on the details the share is reported. */
	protected static void shareByQQ(ActivityController<SpAgentDetails> details) {
		PopupWindow before = popup();
		click(details.get(), R.id.tv_report);
		waitUntil("the share menu", () -> popup() != before && popup().isShowing());
		click(popup().getContentView().findViewById(R.id.QQ));
		next(QQShareActivity.class);
		details.pause().resume();
		waitUntil("the report", details.get()::isFinishing);
	}

	/** Searches a list screen by title: the title box opens the search field, Enter sends it. */
	protected static void search(Activity screen, String title) {
		((CheckBox) screen.findViewById(R.id.title)).setChecked(true);
		EditText edit = screen.findViewById(R.id.edit);
		edit.setText(title);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		settle();
	}

	/** Opens the filter menu for key in screen part root and picks an entry; the list reloads. */
	protected static void choose(View root, Object key, String entry) {
		CheckBox box = null;
		for (CheckBox b : ((MyPullDowanMenuView) root.findViewById(R.id.myPullDowanMenuView)).chList)
			if (b.getTag() == key)
				box = b;
		box.setChecked(true);
		ListView menu = root.findViewById(R.id.menu_list);
		int at = column(menu, R.id.tvOrderby).indexOf(entry);
		menu.performItemClick(null, at, at);
		settle();
		assertEquals(entry, box.getText().toString());
	}
}
