/*
 * Runs the app from its launcher as a first-time user and saves a PNG of the screen that follows
 * the guide. It launches LoadingActivity, waits for NewGuideActivity, jumps the guide's pager to
 * its last page and drags left on that page's visible v_lastTouch view. It then waits for
 * LoginIdentityActivity, draws its window into a bitmap and writes it to the path in the
 * start.picture system property. NATIVE graphics mode is what gives the drawing real pixels.
 */
package com.cydatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.cydatra.ui.login.LoadingActivity;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.ui.login.NewGuideActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README), not part of the test run: the backend stand-in, then the launcher
 * under Robolectric, through the new-user guide to the identity chooser, whose picture it writes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTest {

	@Test
	public void start() throws Exception {
		launch(LoadingActivity.class);
		NewGuideActivity guide = next(NewGuideActivity.class);
		System.out.println("Reached " + guide.getClass().getSimpleName());
		// a left swipe on the guide's last page leaves it, as a user does
		ViewPager pager = (ViewPager) guide.findViewById(R.id.contentPager);
		// getCount() - 1 is the index of the last guide page; the idle lets the pager lay that
		// page out.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View last = null;
		// The pager keeps more than one page view as children, so the loop keeps the v_lastTouch
		// that is visible. If none is visible, last stays null and the dispatch below throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View touch = pager.getChildAt(i).findViewById(R.id.v_lastTouch);
			if (touch.getVisibility() == View.VISIBLE) last = touch;
		}
		long t = SystemClock.uptimeMillis();
		// A down at x = 200 and a move to x = 100 on the same row is a 100-pixel drag to the left.
		// No up event is sent, so the move alone has to start the next screen.
		last.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
		last.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
		Activity chooser = next(LoginIdentityActivity.class);
		System.out.println("Reached " + chooser.getClass().getSimpleName());

		View decor = chooser.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The start.picture property must be set: without it, System.getProperty returns null and
		// new File throws a NullPointerException.
		File file = new File(System.getProperty("start.picture")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen picture: " + file);
	}
}
