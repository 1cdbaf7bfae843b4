/*
 * Pages an existing list of Views: showing a page adds its View to the container, and removing a
 * page detaches that same View again.
 */
package com.cydatra.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页：每一页就是传入的一个 View。
 */
public class GuidePagerAdapter extends PagerAdapter {
	List<View> guides;

	public GuidePagerAdapter(List<View> guides) {
		this.guides = guides;
	}

	@Override
	public int getCount() {
		return guides.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the View itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = guides.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
