/*
 * Shows BaseSliderView pages in a ViewPager whose adapter reads mSliders, with a PagerIndicator
 * centred at the bottom. A posted runnable advances one page every mDuration ms while the view is
 * attached. Each page change recolours the dots and, if set, runs the animation hooks on the old
 * and new page views.
 */
package com.cydatra.view.slideimage;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cydatra.R;

/**
 * 首页轮播图：ViewPager 显示各页，底部圆点指示，每隔 duration 毫秒自动翻到下一页。
 */
public class SliderLayout extends RelativeLayout {

	public enum PresetIndicators {
		Center_Bottom
	}

	public enum Transformer {
		Default
	}

	private final ViewPager mPager;
	private final PagerIndicator mIndicator;
	private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
	private BaseAnimationInterface mAnimation;
	private long mDuration = 4000;
	/**
	 * This is the previous page index for the animation hooks; it starts at 0.
	 */
	private int mCurrent;

	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			// The index wraps: with 3 slides on page 2, (2+1)%3 gives page 0. With fewer than 2
			// slides it only reposts.
			if (mSliders.size() > 1)
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSliders.size(), true);
			// Reposting itself keeps the cycle going until removeCallbacks stops it.
			postDelayed(this, mDuration);
		}
	};

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		mPager.setId(R.id.daimajia_slider_viewpager);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mSliders.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each slide's view is cached, so the same View is added here and removed in
				// destroyItem before it can be added again.
				View v = mSliders.get(position).getView();
				container.addView(v);
				// The view doubles as the page key, which is why isViewFromObject compares
				// identity.
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mIndicator.select(position);
				if (mAnimation != null) {
					// Hooks get the leaving view, then the arriving one, in a fixed order.
					View current = mSliders.get(mCurrent).getView(), next = mSliders.get(position).getView();
					mAnimation.onPrepareCurrentItemLeaveScreen(current);
					mAnimation.onCurrentItemDisappear(current);
					mAnimation.onPrepareNextItemShowInScreen(next);
					mAnimation.onNextItemAppear(next);
				}
				mCurrent = position;
			}
		});
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicator = new PagerIndicator(context);
		mIndicator.setId(R.id.default_center_bottom_indicator);
		addView(mIndicator);
		setPresetIndicator(PresetIndicators.Center_Bottom);
	}

	public void addSlider(BaseSliderView slider) {
		mSliders.add(slider);
		// The adapter is told first so the pager sees the new count, then the dots are rebuilt to
		// match.
		mPager.getAdapter().notifyDataSetChanged();
		mIndicator.redraw(mSliders.size(), mPager.getCurrentItem());
	}

	/** 默认的平移翻页，不做额外的页面变换 */
	public void setPresetTransformer(Transformer transformer) {
	}

	public void setPresetIndicator(PresetIndicators presetIndicator) {
		// The indicator is pinned bottom-centre, 8dp above the bottom edge.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
		mIndicator.setLayoutParams(lp);
	}

	public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
		mIndicator.setVisibility(View.VISIBLE);
	}

	public void setCustomAnimation(BaseAnimationInterface animation) {
		mAnimation = animation;
	}

	/** 自动翻页的间隔（毫秒），从现在起重新计时 */
	public void setDuration(long duration) {
		mDuration = duration;
		startCycle();
	}

	private void startCycle() {
		// Removing first ensures only one cycle is ever queued.
		removeCallbacks(mCycle);
		postDelayed(mCycle, mDuration);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The cycle runs only while attached, and detaching removes the queued runnable.
		startCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mCycle);
		super.onDetachedFromWindow();
	}
}
