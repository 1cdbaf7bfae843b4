/*
 * Builds the ranked rows of a selectable list of SearchDy entries: icon, nickname, a formatted
 * stats line, a 1-based rank and a toggle button. The list is held by reference, and setNorList
 * swaps it and asks for a redraw. Tapping the toggle flips the entry's checked flag inside the
 * SearchDy object itself, then calls the listener given to setOnCheckedChang. That listener has to
 * be set before any row can be tapped.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.SearchDy;
import com.cydatra.utils.BitmapUtil;

import java.util.LinkedList;

public class AdMasterOrderAdapter extends BaseAdapter {
	// 结果列表
	LinkedList<SearchDy> norList;
	Context context;

	public AdMasterOrderAdapter(Context context,
			LinkedList<SearchDy> norList) {
		super();
		this.norList = norList;
		this.context = context;
	}

	public void setNorList(LinkedList<SearchDy> norList) {
		this.norList = norList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return norList.size();
	}

	@Override
	public Object getItem(int position) {
		return norList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_admaster_order, null);
			holder = new Holder();
			holder.tv_orderBy = (TextView) view.findViewById(R.id.tv_orderBy);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
			holder.cb_chang = (ImageButton) view.findViewById(R.id.cb_chang);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// Final so the click listener below captures the entry bound here; the listener is
		// replaced on every bind, so a recycled button always toggles the entry it currently
		// shows.
		final SearchDy mSearchDy = norList.get(position);
		BitmapUtil.showImageFromnet(mSearchDy.getIcon(), holder.iv_image);
		
		holder.tv_title.setText(mSearchDy.getNick());

		
		// The resource format string is filled with draw count, read times and share times in that
		// order, so its placeholders must follow that order.
		String info=String.format(context.getResources().getString(R.string.adMasterItem_tv2), mSearchDy.getCount_draw_num(),mSearchDy.getRead_times(),mSearchDy.getShare_times());
		holder.tv_content.setText(info);
		// The image is chosen from isChecked on every bind, so a recycled button never keeps the
		// state of the row it showed before.
		if (mSearchDy.isChecked()) {
			holder.cb_chang.setImageResource(R.drawable.ggz_xz);
		}else {
			holder.cb_chang.setImageResource(R.drawable.ggz_xzs);
		}
		// The rank is position plus one: position 0 shows "1", position 4 shows "5".
		holder.tv_orderBy.setText(new StringBuilder(String.valueOf(position+1)).toString());
		final ImageButton im=holder.cb_chang;
		holder.cb_chang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!mSearchDy.isChecked()) {
					mSearchDy.setChecked(true);
					im.setImageResource(R.drawable.ggz_xz);
				}else {
					mSearchDy.setChecked(false);
					im.setImageResource(R.drawable.ggz_xzs);
				}
				// Runs after the flag and image are updated, in both directions, so the listener
				// sees the new checked state.
				onCheckedChang.onclick();
				
			}
		});
		return view;
	}

	class Holder {
		TextView tv_orderBy, tv_title, tv_content;
		ImageView iv_image;
		ImageButton cb_chang;
	}
	
	OnCheckedChang onCheckedChang;
	
	public void setOnCheckedChang(OnCheckedChang onCheckedChang) {
		this.onCheckedChang = onCheckedChang;
	}

	public interface OnCheckedChang{
		public void onclick();
	}
}
