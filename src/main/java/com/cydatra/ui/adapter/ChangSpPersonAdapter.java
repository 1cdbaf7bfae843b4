/*
 * Binds each User to a row: avatar, nickname, a verification badge from check_flag, a row of stars
 * whose count is the parsed grade, a formatted ranking, a sex icon, and an age line filled with
 * the user's age plus a fixed "IT" value.
 */
package com.cydatra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.User;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.view.CircleImageView;

import java.util.LinkedList;

public class ChangSpPersonAdapter extends BaseAdapter{
	LinkedList<User> users = null;
	Context context;
	public ChangSpPersonAdapter(Context context,LinkedList<User> users){
		this.context = context;
		this.users = users;
	}
	public void setUsers(LinkedList<User> users) {
		this.users = users;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.item_sp_chang_person, null);
			holder = new Holder();
			holder.llt_star = (LinearLayout) view.findViewById(R.id.llt_star);
			holder.iv_ucIcon = (CircleImageView) view.findViewById(R.id.iv_ucIcon);
			holder.iv_authority = (ImageView) view.findViewById(R.id.iv_authority);
			holder.cb_sex = (ImageView) view.findViewById(R.id.cb_sex);
			holder.tv_ageAndJod = (TextView) view.findViewById(R.id.tv_ageAndJod);
			holder.tv_rank = (TextView) view.findViewById(R.id.tv_rank);
			holder.tv_nick = (TextView) view.findViewById(R.id.tv_nick);
			view.setTag(holder);
		}else{
			holder = (Holder) view.getTag();
		}
		User user = users.get(position);
		
		BitmapUtil.showImageFromnet(user.getIcon(), holder.iv_ucIcon);
		
		holder.tv_nick.setText(user.getNick());
		
		// Only a check_flag of 1 gets the verified icon. Every other value gets the unverified
		// one.
		holder.iv_authority.setImageResource(user.getCheck_flag()==1?R.drawable.cklb_z:R.drawable.cklb_wz);
		
		// Clears stars left by a recycled row. When the grade is empty, addStar is skipped, so
		// this is the only clearing step.
		holder.llt_star.removeAllViews();
		if(!user.getGrade().equals("")){
			// The grade must be numeric, because Integer.parseInt throws NumberFormatException on
			// anything else.
			addStar(Integer.parseInt(user.getGrade()),holder.llt_star);
		}
		
		String rank = String.format(context.getResources().getString(R.string.changPeritem_box2_order), user.getRanking());
		holder.tv_rank.setText(rank);
		
		// The sex string "1" selects one icon, and any other value selects the other.
		holder.cb_sex.setImageResource(user.getSex().equals("1")?R.drawable.cklb_n:R.drawable.cklb_ns);
		String ageAndJod = String.format(context.getResources().getString(R.string.changPeritem_box2_info), user.getAge(),"IT");
		holder.tv_ageAndJod.setText(ageAndJod);
		return view;
	}
	/**
	 * Inflates one star view per unit. A grade of "3" adds three stars, and 0 or a negative count
	 * adds none.
	 */
	private void addStar(int starLength,LinearLayout llt_star) {
		llt_star.removeAllViews();
		for (int i = 0; i < starLength; i++) {
			View i_star = LayoutInflater.from(context).inflate(R.layout.base_horizontal_star, null);
			llt_star.addView(i_star);
		}
	}
	class Holder{
		CircleImageView iv_ucIcon;
		LinearLayout llt_star;
		ImageView iv_authority;
		ImageView cb_sex;
		TextView tv_nick;
		TextView tv_ageAndJod;
		TextView tv_rank;
	}
}
