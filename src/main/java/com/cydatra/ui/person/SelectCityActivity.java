/*
 * City picker. Cities come from the local DBManager cache, or from a GetRegionAllReq when the
 * cache is empty; each is wrapped with its pinyin, ordered by index letter and shown in a lettered
 * ListView. ListAdapter's constructor rebuilds the shared alphaIndexer and sections, which the
 * side letter bar uses to jump to a section and flash its letter in a floating overlay. Pressing
 * Enter in the search box filters the cities into a new adapter. Picking a row sends a message to
 * mHandler, which returns the CityBean with result code 1000 under the "obj" extra and closes the
 * screen.
 */
package com.cydatra.ui.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.CityBean;
import com.cydatra.bean.ComplexStaffItem;
import com.cydatra.db.DBManager;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetRegionAllReq;
import com.cydatra.http.protocol.response.GetRegionAllResp;
import com.cydatra.pinyin.PinYin;
import com.cydatra.pinyin.PinyinUtils;
import com.cydatra.ui.BaseActivity;
import com.cydatra.view.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class SelectCityActivity extends BaseActivity implements AbsListView.OnScrollListener {
	private ListView listview;
	private ListAdapter adapter;
	private EditText search_edit;
	private TextView overlay;
	private OverlayThread overlayThread;
	private MyLetterListView letterListView;
	/**
	 * Maps an upper-case section letter, or "#", to the first list position of that section. Each
	 * new ListAdapter replaces it.
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Indexed by list position. Only positions that start a section hold a letter; the rest stay
	 * null.
	 */
	private String[] sections;
	private Handler handler;
	ViewGroup view;
	/**
	 * list holds every wrapped city, listed is the letter-ordered list that is displayed, and
	 * list2 holds the raw search matches.
	 */
	List<ComplexStaffItem> list = new ArrayList<ComplexStaffItem>();
	List<ComplexStaffItem> listed = new ArrayList<ComplexStaffItem>();
	List<ComplexStaffItem> list2 = new ArrayList<ComplexStaffItem>();
	List<CityBean> mList = new ArrayList<CityBean>();
	CityBean city_bean;

	Boolean statues = false;
	/**
	 * is_set shows the back button. is_rule adds a clickable header row, which shifts every
	 * adapter position down by one inside the ListView.
	 */
	boolean is_set = false;
	boolean is_rule = false;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Row clicks in ListAdapter arrive here as what 0 with the CityBean as obj. The caller
			// reads the bean back from the "obj" extra under result code 1000.
			case 0:
				city_bean = (CityBean) msg.obj;
				setResult(1000, new Intent().putExtra("obj", city_bean));
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.contact_manager_list);
		view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.contact_manager_list, null);
		setTitle(R.string.select_city);
		setBack();

		setRight().setVisibility(View.INVISIBLE);
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			is_set = mBundle.getBoolean("is_set");
			is_rule = mBundle.getBoolean("is_rule");
			if (is_set) {
				setBack().setVisibility(View.VISIBLE);
			}
		}
		search_edit = (EditText) findViewById(R.id.search_edit);
		listview = (ListView) findViewById(R.id.list_view);

		// header entry meaning "no restriction" (city code 0)
		if (is_rule) {
			// The header row returns city code 0 under the same result code and extra as a normal
			// pick.
			TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.select_city_item, null);

			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.selectcity_item_height));
			tv.setLayoutParams(lp);
			listview.addHeaderView(tv);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					city_bean = new CityBean();
					city_bean.setCity_code(0);
					city_bean.setCity_name("不限");
					setResult(1000, new Intent().putExtra("obj", city_bean));
					finish();
				}
			});
		}
		letterListView = (MyLetterListView) findViewById(R.id.myletterlistview);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<String, Integer>();
		overlayThread = new OverlayThread();
		handler = new Handler();

		search_edit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On Enter, a city matches when its Chinese name followed by its pinyin string
				// contains the typed text as a plain, case-sensitive substring. The matches are
				// reordered by letter and shown through a new adapter, which also rebuilds the
				// letter index for the filtered list.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					list2.clear();
					for (int i = 0; i < list.size(); i++) {
						ComplexStaffItem m = list.get(i);
						PinYin pinYin = m.getPinyin();
						String ss = pinYin.getChineseName() + "" + pinYin.getPinyinString();

						if (ss.contains(search_edit.getText().toString())) {
							list2.add(m);
						}
					}
					listed.clear();
					// order the matches by their index letter
					for (int i = 97; i < 124; i++) {
						char a = (char) i;
						String aa = a + "";
						for (int j = 0; j < list2.size(); j++) {
							String index = list2.get(j).getPinyin().getIndexKey();
							if (index.equals(aa)) {
								listed.add(list2.get(j));
							}
						}
					}
					adapter = new ListAdapter(SelectCityActivity.this, listed, mHandler);
					listview.setAdapter(adapter);
					// Returning false leaves the key event to the EditText's own handling.
					return false;
				}
				return false;
			}
		});

		// initOverlay must run before any letter touch, since the letter listener writes to
		// overlay without a null check.
		initOverlay();
		initData();

	}

	/**
	 * Sets an empty adapter first, then fills the list from the DBManager cache if it has any
	 * city. Otherwise it sends GetRegionAllReq, and onSuccess does the same build once the reply
	 * arrives.
	 */
	public void initData() {

		// PinyinUtils is set up with this context before any PinYin.buildPinYin call below.
		PinyinUtils.init(this);
		list.clear();
		adapter = new ListAdapter(SelectCityActivity.this, list, mHandler);
		listview.setAdapter(adapter);

		if (DBManager.get().queryCities().size() != 0) {
			mList = DBManager.get().queryCities();
			for (int i = 0; i < mList.size(); i++) {
				ComplexStaffItem m = new ComplexStaffItem();
				CityBean mBean = mList.get(i);
				PinYin pinYin = PinYin.buildPinYin(mBean.getCity_name());
				m.setStaff(mBean);
				m.setPinyin(pinYin);
				list.add(m);
			}
			for (int i = 97; i < 124; i++) {
				char a = (char) i;
				String aa = a + "";
				for (int j = 0; j < list.size(); j++) {
					String index = list.get(j).getPinyin().getIndexKey();
					if (index.equals(aa)) {
						listed.add(list.get(j));
					}
				}
			}
	
			adapter = new ListAdapter(SelectCityActivity.this, listed, mHandler);
			listview.setAdapter(adapter);
		} else {
			LaunchProtocol(new GetRegionAllReq(), new GetRegionAllResp(), -1, this);
		}

		listview.setOnScrollListener(this);
	}

	/**
	 * The overlay is a separate window added through WindowManager, not part of the layout. It
	 * cannot take touch or focus, so it never blocks the list, and onDestroy has to remove it.
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				listview.setSelection(is_rule ? position + 1 : position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}


	/**
	 * Hides the overlay. The letter listener posts it through handler.
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}

	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ComplexStaffItem> list;
		private Context mContext;
		Handler mHandler;

		/**
		 * Scans the list once, comparing each item's section letter with the previous item's. For
		 * example, pinyin strings beijing, baoding and chengdu give B, B, C, so alphaIndexer
		 * becomes {B=0, C=2} and sections becomes [B, null, C]. An empty list leaves both empty.
		 */
		public ListAdapter(Context context, List<ComplexStaffItem> list, Handler mHandler) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			this.mContext = context;
			this.mHandler = mHandler;
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			// remember the first position of each letter section
			for (int i = 0; i < list.size(); i++) {
				String currentStr = getAlpha(list.get(i).getPinyin().getPinyinString());
				// Position 0 is compared against a blank, which getAlpha never returns, so the
				// first item always starts a section.
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getPinyin().getPinyinString()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getPinyin().getPinyinString());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}

			}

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.staff_list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.staff_relay);
				holder.tou = (LinearLayout) convertView.findViewById(R.id.tou);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ComplexStaffItem mComplexStaffItem = list.get(position);
			final CityBean mStaffItem = mComplexStaffItem.getStaff();
			holder.name.setText(mStaffItem.getCity_name());
			String currentStr = getAlpha(list.get(position).getPinyin().getPinyinString());
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).getPinyin().getPinyinString()) : " ";
			// The click listener sits on the name text rather than the whole row. It hands the
			// city to mHandler instead of finishing directly.
			holder.name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = mStaffItem;
					mHandler.sendMessage(msg);
				}
			});

			// This follows the same rule as the constructor: a row shows its red letter heading
			// only when its letter differs from the row above.
			if (!previewStr.equals(currentStr)) {
				holder.tou.setVisibility(View.VISIBLE);
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
				holder.alpha.setTextColor(mContext.getResources().getColor(R.color.red));
			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.tou.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView name;
			TextView alpha;
			RelativeLayout mLayout;
			LinearLayout tou;
		}

	}

	/**
	 * Returns the first non-blank character, upper-cased, if it is an ASCII letter; otherwise it
	 * returns "#". Null or blank input also gives "#". For example, "  shanghai" gives "S" and
	 * "1st" gives "#".
	 */
	private String getAlpha(String str) {
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/**
	 * initData registers this activity for scroll callbacks, but both of them do nothing.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);

		// Cities are read again from DBManager rather than from the response object. They are then
		// wrapped, letter-ordered and shown just as in initData.
		if (resp instanceof GetRegionAllResp) {
			mList = DBManager.get().queryCities();
			for (int i = 0; i < mList.size(); i++) {
				ComplexStaffItem m = new ComplexStaffItem();
				CityBean mBean = mList.get(i);
				PinYin pinYin = PinYin.buildPinYin(mBean.getCity_name());
				m.setStaff(mBean);
				m.setPinyin(pinYin);
				list.add(m);
			}
			for (int i = 97; i < 124; i++) {
				char a = (char) i;
				String aa = a + "";
				for (int j = 0; j < list.size(); j++) {
					String index = list.get(j).getPinyin().getIndexKey();
					if (index.equals(aa)) {
						listed.add(list.get(j));
					}
				}
			}
		
			adapter = new ListAdapter(SelectCityActivity.this, listed, mHandler);
			listview.setAdapter(adapter);
			return;
		}
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		super.onException(e, req, resp);
	}

	@Override
	protected void onDestroy() {
		// The pending hide is cancelled before the window is removed and overlay is set to null.
		// Otherwise OverlayThread could run later and touch the cleared field.
		if (overlay != null) {
			handler.removeCallbacks(overlayThread);
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlay);
			overlay = null;
		}
		super.onDestroy();
	}

}
