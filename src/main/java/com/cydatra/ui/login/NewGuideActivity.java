/*
 * Builds a four-page swipeable image guide in a ViewPager and, on a left swipe across the last
 * page, opens LoginIdentityActivity and closes itself. initView inflates one page per drawable in
 * ids, collects the pages in guides, then hands the list to GuidePagerAdapter.
 */
package com.cydatra.ui.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.cydatra.R;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewGuideActivity extends BaseActivity {

	private ViewPager pager;

	private int[] ids = new int[] { R.drawable.ydy_1, R.drawable.ydy_2, R.drawable.ydy_3, R.drawable.ydy_4 };

	private List<View> guides = new ArrayList<View>();


	@Override
	public void initView() {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newguide_main);
		// Page order follows the order of ids.
		for (int i = 0; i < ids.length; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.guide_last, null);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(ids[i]);
			Button button = (Button) view.findViewById(R.id.btn);

			
			View v_lastTouch=view.findViewById(R.id.v_lastTouch);
			if (i == ids.length - 1) {
				// on the last page, a left swipe leaves the guide
				v_lastTouch.setVisibility(View.VISIBLE);
				v_lastTouch.setOnTouchListener(new View.OnTouchListener() {
					// oldX stays -1 until a down event records the start point.
					float oldX=-1;
					boolean isExec=true;
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							oldX=event.getX();
							break;
						case MotionEvent.ACTION_MOVE:
							// A move more than 10 pixels left of the down point triggers, e.g.
							// down at 300 and move to 285 gives 15 > 10; isExec stops later moves
							// from starting the login screen again.
							if(oldX-event.getX()>10&&isExec){
								startActivity(new Intent(NewGuideActivity.this,LoginIdentityActivity.class));
								finish();
								isExec=false;
							}
							break;
						}
						// Returning true on the down event keeps this overlay receiving the
						// following move events.
						return true;
					}
				});
			}
			guides.add(view);
		}

		GuidePagerAdapter adapter = new GuidePagerAdapter(guides);
		pager = (ViewPager) findViewById(R.id.contentPager);
		pager.setAdapter(adapter);

	}

}
