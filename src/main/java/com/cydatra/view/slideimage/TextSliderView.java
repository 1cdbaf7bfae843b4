/*
 * Builds one carousel page from the text layout: it fills the description view from
 * getDescription, then passes the inflated view and its image view to bindEventAndShow before
 * returning the view.
 */
package com.cydatra.view.slideimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydatra.R;

/**
 * 图片加底部描述文字的轮播页。
 */
public class TextSliderView extends BaseSliderView {

	public TextSliderView(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		// With a null parent, the layout_* attributes on the layout's root element are not applied
		// when it is inflated.
		View v = LayoutInflater.from(mContext).inflate(R.layout.render_type_text, null);
		((TextView) v.findViewById(R.id.description)).setText(getDescription());
		bindEventAndShow(v, (ImageView) v.findViewById(R.id.daimajia_slider_image));
		return v;
	}
}
