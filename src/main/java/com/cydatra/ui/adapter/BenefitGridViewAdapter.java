/*
 * Reuses BaseGridViewAdapter with list type BENEFIT_ALREADY and overrides initData to hide the
 * controls the base fills in, then writes the counts line.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Const;

import java.util.LinkedList;

/**
 * 已发布（已结束）公益的格子列表。格子、勾选抽屉和按钮回调都沿用 BaseGridViewAdapter，
 * 只是已结束的公益没有操作按钮和状态标签，改为显示领取/阅读/转发数。
 */
public class BenefitGridViewAdapter extends BaseGridViewAdapter {

	public BenefitGridViewAdapter(Context context, Handler handler, LinkedList<AdInfoBean> mList) {
		super(context, handler, Const.ListType.BENEFIT_ALREADY, mList);
	}

	@Override
	int initData(ViewHolder holder, int position, AdInfoBean adInfoBean) {
		super.initData(holder, position, adInfoBean);
		// Runs after super.initData, so these GONE settings override whatever visibility the base
		// chose, also for a recycled cell.
		holder.button1.setVisibility(View.GONE);
		holder.button2.setVisibility(View.GONE);
		holder.button3.setVisibility(View.GONE);
		holder.checkbox.setVisibility(View.GONE);
		holder.btn_image_status.setVisibility(View.GONE);
		// The string resource takes three values in order: draw count, read times, share times.
		holder.xianzhi.setText(String.format(context.getResources().getString(
				R.string.sp_search_item_bottom), adInfoBean.getCount_draw_num(),
				adInfoBean.getRead_times(), adInfoBean.getShare_times()));
		return 0;
	}
}
