/*
 * Supplies icon cells for a horizontal strip of users. Each call inflates a new cell instead of
 * reusing convertView, and loads the avatar from the network. The record status decides the
 * overlay on the cell. Tapping the icon shows a toast with the cell's position.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.cydatra.R;
import com.cydatra.bean.User;
import com.cydatra.utils.BitmapUtil;

import java.util.LinkedList;

public class DetailsIconAdapter extends BaseAdapter {
	LinkedList<User> infos = new LinkedList<User>();
	Context context = null;
	/**
	 * One holder is shared across all positions and is refilled on every getView call, so it only
	 * ever points at the most recently built cell.
	 */
	Holder holder = null;
	public DetailsIconAdapter(LinkedList<User> infos, Context context) {
		this.infos = infos;
		this.context = context;
	}
	@Override
	public int getCount() {
		return infos.size();
	}
	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(holder == null){
			holder = new Holder();
		}
		final User user = infos.get(position);
		View view = LayoutInflater.from(context).inflate(R.layout.horizontal_scroll_view, parent,false) ; 
		holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
		holder.iv_bac = (ImageView) view.findViewById(R.id.iv_bac);
		BitmapUtil.showImageFromnet(user.getIcon(), holder.iv_image);
		// Status 0 hides the overlay, 1 and 2 set different backgrounds, and any other value
		// leaves the overlay as the layout inflates it.
		switch (user.getRecord_status()) {
		case 0:
			holder.iv_bac.setVisibility(View.GONE);
			break;
		case 1:
			holder.iv_bac.setBackgroundResource(R.drawable.ggxqy_js);
			break;
		case 2:
			holder.iv_bac.setBackgroundResource(R.drawable.ggxqy_jj);
			break;
		}
		// position is captured by the final parameter, so each cell's toast reports its own index.
		holder.iv_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(context, position + " dd", Toast.LENGTH_LONG).show();
			}
		});
		return view;
	}
	
	class Holder{
		ImageView iv_image;
		ImageView iv_bac;
	}

}
