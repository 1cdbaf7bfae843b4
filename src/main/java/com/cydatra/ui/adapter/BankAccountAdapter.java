/*
 * Renders bank cards as rows that slide sideways to reveal set-default, delete and cancel buttons,
 * which forward to an OnItemBntClick listener. Each row's content area is stretched to
 * Config.screen_width, so the action area sits off-screen until the row's HorizontalScrollView
 * scrolls. When a touch is released, the row snaps shut or fully open depending on how far it was
 * dragged. An opened row's position is kept in mShowPosition, and the redraw that follows lets
 * every other row scroll back to closed. Card numbers of more than four characters show only their
 * last four, through a resource format string.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.BankInfo;
import com.cydatra.config.Config;
import com.cydatra.utils.BitmapUtil;

import java.util.LinkedList;

public class BankAccountAdapter extends BaseAdapter {
	LinkedList<BankInfo> list;
	Context context;
	/**
	 * Position of the row left swiped open; -1 means none. This is the only position whose scroll
	 * is kept on rebind.
	 */
	private int mShowPosition = -1;
	String str1="";
	public BankAccountAdapter(LinkedList<BankInfo> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		// Loaded once here; it is the format string that receives the last four card digits in
		// getView.
		str1 =context.getResources().getString(
				 R.string.bankCard_item_weihao);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = layoutInflater.inflate(R.layout.item_bank_account,
					null);
			hold.hsv_item = (HorizontalScrollView) convertView
					.findViewById(R.id.hsv_item);
			hold.llt_content_inner = (LinearLayout) convertView
					.findViewById(R.id.llt_content_inner);
			hold.llt_action = (LinearLayout) convertView
					.findViewById(R.id.llt_action);
			hold.iv_Image = (ImageView) convertView.findViewById(R.id.iv_Image);
			hold.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
			hold.tv_default = (TextView) convertView
					.findViewById(R.id.tv_default);
			hold.tv_bnt_default = (TextView) convertView
					.findViewById(R.id.tv_bnt_default);
			hold.tv_bnt_delete = (TextView) convertView
					.findViewById(R.id.tv_bnt_delete);
			hold.tv_bnt_cancel = (TextView) convertView
					.findViewById(R.id.tv_bnt_cancel);
			hold.tv_card = (TextView) convertView.findViewById(R.id.tv_card);
			
			// Width is set only when a view is inflated; recycled views keep it, so each row's
			// content fills exactly one screen width.
			ViewGroup.LayoutParams lp = hold.llt_content_inner.getLayoutParams();
			lp.width = Config.screen_width;
			
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		final BankInfo bank = list.get(position);
		hold.tv_bank.setText(bank.getBank_name());
		// Starts as the raw number, so numbers of four characters or fewer are shown unmasked.
		String carNum=bank.getCard_number();
		try {
			// Example: "6222021234567890" has length 16, so substring(12, 16) gives "7890", which
			// is formatted into str1. Any exception here is swallowed and the raw value is kept.
			if (bank.getCard_number().length()>4) {
				carNum = String.format(str1,bank.getCard_number().substring(bank.getCard_number().length()-4, bank.getCard_number().length()));
			}
		} catch (Exception e) {
		}
		
		
		hold.tv_card.setText(carNum);
		BitmapUtil.showImageFromnet(bank.getBank_icon(), hold.iv_Image);
		// The default card shows its label and hides the set-default button; other cards do the
		// reverse.
		if (bank.isIs_default()) {
			hold.tv_default.setVisibility(View.VISIBLE);
			hold.tv_bnt_default.setVisibility(View.GONE);
		} else {
			hold.tv_default.setVisibility(View.GONE);
			hold.tv_bnt_default.setVisibility(View.VISIBLE);
		}

		hold.tv_bnt_default.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each callback gets the position and BankInfo captured at this bind, not whatever
				// the view shows later.
				onItemBntClick.clickDefault(position, bank);
			}
		});
		hold.tv_bnt_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The redraw is requested before the listener is told about the delete.
				notifyDataSetChanged();
				onItemBntClick.clickDelete(position, bank);
			}
		});
		hold.tv_bnt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemBntClick.clickCancel(position, bank);
			}
		});
		
		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Reads the holder from the touched view's tag instead of the captured one, so
					// it always matches the view being touched.
					ViewHold viewHolder = (ViewHold) v.getTag();
					int scrollX = viewHolder.hsv_item.getScrollX();
					int actionW = viewHolder.llt_action.getWidth();
					// Example: with an action width of 200, a release at scrollX 90 (under 100)
					// snaps shut; at 120 it opens to 200 and marks this position as the open row.
					if (scrollX < actionW / 2) {
						viewHolder.hsv_item.smoothScrollTo(0, 0);
					} else {
						viewHolder.hsv_item.smoothScrollTo(actionW, 0);
						mShowPosition = position;
						notifyDataSetChanged();
					}
					// Consumes only the release; other actions return false, so the scroll view
					// still handles the drag itself.
					return true;
				}
				return false;
			}
		});
		
		// Every rebind except the row just opened scrolls the row back to closed, so a recycled
		// view never appears swiped open for another card.
		if (position != mShowPosition && hold.hsv_item.getScrollX()!=0) {
			hold.hsv_item.scrollTo(0, 0);
		}
		return convertView;
	}

	class ViewHold {
		HorizontalScrollView hsv_item;
		LinearLayout llt_content_inner, llt_action;
		ImageView iv_Image;
		TextView tv_bank, tv_default, tv_bnt_default, tv_bnt_cancel,
				tv_bnt_delete, tv_card;
	}

	OnItemBntClick onItemBntClick;

	public void setOnItemBntClick(OnItemBntClick onItemBntClick) {
		this.onItemBntClick = onItemBntClick;
	}

	public interface OnItemBntClick {
		public void clickDefault(int position, BankInfo bankInfo);

		public void clickDelete(int position, BankInfo bankInfo);

		public void clickCancel(int position, BankInfo bankInfo);
	}
}
