/*
 * Checks the notice settings screens of both roles against the server: flip reads the loaded
 * switch states, taps two of them and returns the states now expected, and reopening the screen
 * must show exactly those. switches settles before reading, so the server's reply has set the
 * toggles by then.
 */
package com.cydatra.ui.person;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ToggleButton;

import com.cydatra.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * P2: the switches are read from the server and tapped ones are saved; reopening shows exactly the
 * tapped ones changed (each switch goes out and comes back under its own flag).
 */
public class NotifySetTest extends PersonTest {

	@Test
	public void bothRolesReadAndSaveSettings() {
		Activity center = spCenter();
		int[] sp = { R.id.tb_star, R.id.tb_report, R.id.tb_income, R.id.tb_newWork };
		boolean[] want = flip(open(center, R.id.tv_noticeSet, SpNotifySet.class), sp, R.id.tb_star, R.id.tb_newWork);
		assertArrayEquals(want, switches(open(center, R.id.tv_noticeSet, SpNotifySet.class), sp));

		center = adCenter();
		int[] ad = { R.id.tb_star, R.id.tb_report, R.id.tb_income, R.id.tb_taijia };
		want = flip(open(center, R.id.tv_noticeSet, AdNotifySet.class), ad, R.id.tb_report, R.id.tb_taijia);
		// The advertiser's save is awaited before reopening, so the reopened screen reads the
		// saved flags.
		waitUntil("the saved toast", () -> "设置已保存".equals(lastToast()));
		assertArrayEquals(want, switches(open(center, R.id.tv_noticeSet, AdNotifySet.class), ad));
	}

	/** Taps two switches once the settings have loaded (loading sends nothing, so no toast); returns the states wanted. */
	static boolean[] flip(Activity screen, int[] ids, int a, int b) {
		boolean[] want = switches(screen, ids);
		// No toast yet shows that loading the settings sent no save.
		assertEquals(0, ShadowToast.shownToastCount());
		for (int i = 0; i < ids.length; i++)
			if (ids[i] == a || ids[i] == b) {
				touch(screen.findViewById(ids[i]));
				want[i] = !want[i];
				// Settling after each tap lets that tap's save go out before the next tap.
				settle();
			}
		assertArrayEquals(want, switches(screen, ids));
		return want;
	}

	/** The switches once the server's reply has set them. */
	static boolean[] switches(Activity screen, int[] ids) {
		settle();
		boolean[] on = new boolean[ids.length];
		for (int i = 0; i < ids.length; i++)
			on[i] = ((ToggleButton) screen.findViewById(ids[i])).isChecked();
		return on;
	}
}
