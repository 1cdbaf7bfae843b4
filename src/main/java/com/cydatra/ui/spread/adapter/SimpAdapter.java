/*
 * Shows a single-column menu of text entries taken from an integer-keyed map, and can tint one
 * entry as selected. The constructor splits the map into parallel lists of keys and labels in
 * iteration order, so row i shows the i-th label and is compared against the i-th key.
 * setInitSelected stores a lookup map and a key into it, then getView greys the row whose key
 * equals the looked-up value and whites the others.
 */
package com.cydatra.ui.spread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.MenuTag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	Map<Integer, String> mList;
	List<String> list = new ArrayList<String>();
	List<Integer> list2 = new ArrayList<Integer>();
	ViewHolder holder = null;
	Object type;
	Map<Object, Integer> map;

	public SimpAdapter(Context context, Map<Integer, String> mList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mList = mList;
		// Keys and labels are copied in the map's own iteration order; with a LinkedHashMap that
		// is insertion order, and list.get(i) and list2.get(i) always come from the same entry.
		Iterator<Integer> it = mList.keySet().iterator();
		while (it.hasNext()) {
			Integer e = it.next();
			list2.add(e);
			list.add(mList.get(e));
		}
	}

	/** Menu list of tags; row i shows tag i's name under key i. */
	public SimpAdapter(Context context, List<MenuTag> tags) {
		this(context, names(tags));
	}

	static Map<Integer, String> names(List<MenuTag> tags) {
		Map<Integer, String> names = new LinkedHashMap<Integer, String>();
		// Key i is the tag's index, so the menu keeps the tags in their list order.
		for (int i = 0; i < tags.size(); i++) {
			names.put(i, tags.get(i).getName());
		}
		return names;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_menu, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tvOrderby);
			holder.lin_bank = (LinearLayout) convertView
					.findViewById(R.id.lin_bank);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position));

		// Example: setInitSelected(t, {t→3}) greys the row whose key is 3 and makes every other
		// row white; if map is null or holds no value for type, row backgrounds are not touched
		// here.
		if (map != null && map.get(type) != null) {
			if (map.get(type).equals(list2.get(position))) {
				holder.lin_bank.setBackgroundColor(context.getResources()
						.getColor(R.color.grey));
			} else {
				holder.lin_bank.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
			}
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView title;
		public LinearLayout lin_bank;
	}

	public void setInitSelected(Object type, Map<Object, Integer> map) {
		this.map = map;
		this.type = type;
		notifyDataSetChanged();
	}
}
