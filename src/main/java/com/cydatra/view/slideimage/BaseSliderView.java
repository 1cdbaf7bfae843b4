/*
 * One slide for SliderLayout: it holds the image URL, description, a Bundle for caller data and a
 * click listener. A subclass builds the view in createView and calls bindEventAndShow to wire the
 * click and start the image load.
 */
package com.cydatra.view.slideimage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cydatra.MyApplication;

/**
 * 轮播图的一页：图片地址、描述、附加数据和点击监听。子类负责生成页面视图。
 */
public abstract class BaseSliderView {

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected Context mContext;
	/**
	 * Callers put their own data here, then read it back from the slide passed to onSliderClick.
	 */
	private final Bundle mBundle = new Bundle();
	private String mUrl, mDescription;
	private OnSliderClickListener mOnSliderClickListener;
	private View mView;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView description(String description) {
		mDescription = description;
		return this;
	}

	public BaseSliderView image(String url) {
		mUrl = url;
		return this;
	}

	public void setOnSliderClickListener(OnSliderClickListener listener) {
		mOnSliderClickListener = listener;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	public String getDescription() {
		return mDescription;
	}

	/** 页面视图，只创建一次 */
	public View getView() {
		// The view is cached, so the pager adds and removes the same instance and createView runs
		// only once.
		if (mView == null)
			mView = createView();
		return mView;
	}

	protected abstract View createView();

	/** 点击回调给监听，并用应用的 ImageLoader 加载图片 */
	protected void bindEventAndShow(View v, ImageView target) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnSliderClickListener != null)
					mOnSliderClickListener.onSliderClick(BaseSliderView.this);
			}
		});
		// The URL is read now, so image() must be called before the view is first built.
		MyApplication.get().getImageLoader().displayImage(mUrl, target);
	}
}
