/*
 * Lets an advertiser pick recipients from a paged, filterable list of users and passes the picks,
 * with the document from the launching intent, on to EditActivity. Every query goes through
 * normalListReq, which combines the search text, the drop-down choices in map, the filter bean
 * mAdInfoBean and a paging cursor. onSuccess then replaces or extends norList depending on action.
 * Users can be ticked one row at a time, all at once, or by the seek bar as a share of the list,
 * and each path keeps the seek bar, the ticked count and the right button label in step. The
 * filter panel edits mAdInfoBean, which initMenuData copies back into the panel widgets after a
 * reset or after a return from SelectDyOtherActivity.
 */
package com.cydatra.ui.advertiser.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.bean.Document;
import com.cydatra.bean.SearchDy;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.PublishAdvertisementReq;
import com.cydatra.http.protocol.request.QueryDyUserListReq;
import com.cydatra.http.protocol.response.QueryDyUserListResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.AdMasterOrderAdapter;
import com.cydatra.ui.advertiser.searchrp.DyDetailActivity;
import com.cydatra.ui.advertiser.searchrp.SelectDyOtherActivity;
import com.cydatra.ui.listener.Animationfinishlistener;
import com.cydatra.ui.spread.adapter.SimpAdapter;
import com.cydatra.utils.GetMenuData;
import com.cydatra.view.ListViewEx;
import com.cydatra.view.MyAnimationUtils;
import com.cydatra.view.MyPullDowanMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AdMasterOrder extends BaseActivity implements ListViewEx.IListViewListener, View.OnClickListener,
		MyPullDowanMenuView.SelectedListener, AdapterView.OnItemClickListener {

	ChangPersonView mChangPersonView;
	ListView menu_list;
	/**
	 * Options for each drop-down key, each an option id mapped to its label, read once from
	 * GetMenuData for the SELECTDY list type.
	 */
	Map<Object, Map<Integer, String>> menu_map;
	Map<Integer, String> mList;
	LinearLayout llt_chang_person;
	RelativeLayout rel;
	RelativeLayout menu_rel;
	/**
	 * Chosen option id for each drop-down key; it is sent with every query and handed to
	 * SimpAdapter to mark the current row.
	 */
	Map<Object, Integer> map = new HashMap<Object, Integer>();
	EditText edit;
	MyPullDowanMenuView my_dropdowan_menu_view;
	/**
	 * Count templates from resources; "%0$s" is swapped for the number by plain text replacement.
	 */
	String ResPersonNum = "";
	String ResCurrentChangPerson = "";
	TextView tv_personNum, tv_currentPerson;
	CheckBox cb_isAllCheck;// 全选
	SeekBar my_seekBar;

	CheckBox title2;
	ImageButton left;
	TextView right;
	/**
	 * 1 makes the next response replace the list, 2 makes it append as a further page.
	 */
	int action = 1;
	AdMasterOrderAdapter adapter;
	ListViewEx lvlist;
	/**
	 * The adapter is given this same instance, so clearing and refilling it here changes what the
	 * list shows.
	 */
	LinkedList<SearchDy> norList = new LinkedList<SearchDy>();
	/**
	 * Filled only by the right button, in list order.
	 */
	ArrayList<SearchDy> norList_select = new ArrayList<SearchDy>();
	/**
	 * Last drop-down key and its header checkbox passed to selected(), reused when an option or
	 * the filter submit is chosen.
	 */
	Object key;
	CheckBox view;
	String ad_id;
	AdInfoBean mAdInfoBean = new AdInfoBean();
	SimpAdapter mAdapter;
	/**
	 * Replaced by the "object" extra when the intent has extras, then passed on to EditActivity.
	 */
	Document mDocument = new Document();

	@Override
	public void initView() {
		setContentView(R.layout.ad_master_order);
		left = (ImageButton) findViewById(R.id.left);
		right = (TextView) findViewById(R.id.right);
		setTitle("发布");

		// Must be built after setContentView, because its field initializers look up the filter
		// panel views.
		mChangPersonView = new ChangPersonView();
		mChangPersonView.tv_submit.setOnClickListener(this);
		mChangPersonView.llt_myType.setOnClickListener(this);
		mChangPersonView.llt_adrs.setOnClickListener(this);
		mChangPersonView.clear_lin.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mDocument = (Document) bundle.get("object");
		}
		title2 = (CheckBox) findViewById(R.id.title);
		title2.setOnCheckedChangeListener(new TitleCheckBoxListener());

		my_seekBar = (SeekBar) findViewById(R.id.my_seekBar);
		my_seekBar.setOnSeekBarChangeListener(seekbarChangeListener);

		left.setOnClickListener(this);
		right.setOnClickListener(this);
		right.setText(R.string.changPeritem_right_btn1);
		edit = (EditText) findViewById(R.id.edit);
		edit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter starts a fresh first-page search with the current text; returning false
				// leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					hideInputMethod();
					action = 1;
					normalListReq("");
				}
				return false;
			}
		});

		rel = (RelativeLayout) findViewById(R.id.rel);
		menu_rel = (RelativeLayout) findViewById(R.id.menu_rel);
		menu_rel.setOnClickListener(this);

		menu_list = (ListView) findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(this);
		menu_map = GetMenuData.getMenuTag(Const.ListType.SELECTDY);

		tv_personNum = (TextView) findViewById(R.id.tv_personNum);
		tv_currentPerson = (TextView) findViewById(R.id.tv_currentPerson);
		ResPersonNum = this.getResources().getString(R.string.adMasterItem_personNum);
		ResCurrentChangPerson = this.getResources().getString(R.string.adMasterItem_currentPersonNum);
		// Shows 0 here, since nothing has loaded yet.
		tv_personNum.setText(ResPersonNum.replace("%0$s", new StringBuilder(String.valueOf(norList.size())).toString()));
		tv_currentPerson.setText(ResCurrentChangPerson.replace("%0$s", "0"));
		my_dropdowan_menu_view = (MyPullDowanMenuView) findViewById(R.id.myPullDowanMenuView);
		my_dropdowan_menu_view.initDate(menu_map, false);
		my_dropdowan_menu_view.setSelectedListener(this);
		llt_chang_person = (LinearLayout) findViewById(R.id.llt_chang_person);
		adapter = new AdMasterOrderAdapter(this, norList);

		lvlist = (ListViewEx) findViewById(R.id.lvlist);
		lvlist.setAdapter(adapter);
		lvlist.setXListViewListener(this);
		lvlist.setPullLoadEnable(true);
		lvlist.setPullRefreshEnable(true);
		lvlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchDy dyUser = (SearchDy) parent.getItemAtPosition(position);
				startActivity(new Intent(AdMasterOrder.this, DyDetailActivity.class)
						.putExtra("type", Const.ListType.PEOPLE_LIST).putExtra("user_id", dyUser.getDy_user_id()));
			}
		});

		adapter.setOnCheckedChang(new AdMasterOrderAdapter.OnCheckedChang() {

			@Override
			public void onclick() {
				// Recounts ticks after a row checkbox changes and turns the share into seek bar
				// progress. Example: 3 of 8 ticked gives 0.375, so progress 37. On an empty list
				// 0/0 is NaN in float, and casting NaN to int gives 0.
				int num = 0;
				boolean haveChecked = false;
				for (SearchDy info : norList) {
					if (info.isChecked()) {
						num++;
						haveChecked = true;
					}
				}
				changTopRightTxt(haveChecked);

				int size = norList.size();
				float biLi = ((float) num / size);
				int progress = (int) (biLi * 100d);
				my_seekBar.setProgress(progress);
				tv_currentPerson.setText(ResCurrentChangPerson.replace("%0$s",
						new StringBuilder(String.valueOf(num)).toString()));

			}
		});

		cb_isAllCheck = (CheckBox) findViewById(R.id.cb_isAllCheck);
		cb_isAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Label, colour and seek bar are set inside the loop, so on an empty list they
				// keep their previous state while the count shows 0.
				for (SearchDy info : norList) {
					if (isChecked) {
						info.setChecked(true);
						cb_isAllCheck.setText("取消");
						my_seekBar.setProgress(100);
						cb_isAllCheck.setTextColor(getResources().getColor(R.color.xian));
					} else {
						info.setChecked(false);
						cb_isAllCheck.setText("全选");
						cb_isAllCheck.setTextColor(getResources().getColor(R.color.red));
						my_seekBar.setProgress(0);
					}
				}

				changTopRightTxt(isChecked);
				// Ticks were changed on the beans directly, so rows redraw only after this
				// notification.
				adapter.notifyDataSetChanged();
				tv_currentPerson.setText(ResCurrentChangPerson.replace("%0$s",
						new StringBuilder(String.valueOf(isChecked ? norList.size() : 0)).toString()));

			}
		});
		// First load runs with empty search text and default filters.
		normalListReq("");
	}

	/**
	 * The right button label shows whether at least one user is ticked; both branches reset the
	 * width to wrap content so the new text fits.
	 */
	private void changTopRightTxt(boolean isCheck) {
		if (isCheck) {
			right.setText(R.string.changPeritem_right_btn2);
			right.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			right.setText(R.string.changPeritem_right_btn1);
			right.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

	}

	private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Applied only when the drag ends: the first num rows are ticked and the rest cleared.
			// Example: progress 37 over 20 rows gives 0.37 * 20 = 7.4, truncated to 7, so rows 0
			// to 6 are ticked. Progress below one row's share ticks nothing, and the button keeps
			// its unticked label.
			int num = 0;
			boolean haveChecked = false;
			int size = norList.size();
			int progress = my_seekBar.getProgress();
			num = (int) ((((float) progress / 100) * (float) size));

			for (int i = 0; i < size; i++) {
				if (i < num) {
					haveChecked = true;
					norList.get(i).setChecked(true);
				} else {
					norList.get(i).setChecked(false);
				}
			}

			changTopRightTxt(haveChecked);
			adapter.notifyDataSetChanged();
			tv_currentPerson.setText(ResCurrentChangPerson.replace("%0$s", new StringBuilder(String.valueOf(num))
					.toString()));
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}
	};

	/**
	 * Slides rel by the updowan_height2 dimension, positive to show and negative to hide; when the
	 * animation ends, title2's enabled state is set from the isShow flag it reports.
	 */
	class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				MyAnimationUtils.editShow(title2, rel, 500, (int) getResources()
						.getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
					@Override
					public void finish(boolean isShow) {
						title2.setEnabled(isShow);
					}
				});
			} else {
				MyAnimationUtils.editShow(title2, rel, 500, -(int) getResources()
						.getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
					@Override
					public void finish(boolean isShow) {
						title2.setEnabled(isShow);
					}
				});
			}
		}
	}

	/**
	 * Reads the search text at call time; user_id is the paging cursor, empty for a first page.
	 * The reply arrives in onSuccess or onException, which this activity overrides.
	 */
	void normalListReq(String user_id) {
		String title = edit.getText().toString();
		LaunchProtocol(new QueryDyUserListReq(mAdInfoBean, title, map, user_id, action), new QueryDyUserListResp(),
				R.string.wait, this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.menu_rel:
				// Tapping the dim overlay resets the menu headers and closes the open menu.
				my_dropdowan_menu_view.relSelectStatus();
				menu_rel.setVisibility(View.GONE);
				break;
			case R.id.left:
				finish();
				break;
			case R.id.right:
				for (int i = 0; i < norList.size(); i++) {
					SearchDy dy = norList.get(i);
					if (dy.isChecked()) {
						norList_select.add(dy);
					}
				}

				Bundle bundle = new Bundle();
				bundle.putSerializable("list", norList_select);
				bundle.putSerializable("object", mDocument);
				// This screen finishes, so going back from EditActivity does not return here.
				startActivity(new Intent(this, EditActivity.class).putExtras(bundle));
				finish();
				break;
			case R.id.clear_lin:
				// A fresh bean restores the filter defaults, and initMenuData copies them into the
				// panel widgets; no query runs until submit.
				mAdInfoBean = new AdInfoBean();
				initMenuData();
				break;
			case R.id.llt_myType:
				// Typed ages are saved into the bean before leaving, empty as "0", because the
				// result handler replaces the bean and rewrites the panel from it. "other" tells
				// the selector which choice to show, 1 from the kind row; both rows use request
				// code 20.
				mAdInfoBean.setAge_start(mChangPersonView.et_ageStart.getText().toString().equals("") ? "0"
						: mChangPersonView.et_ageStart.getText().toString());
				mAdInfoBean.setAge_end(mChangPersonView.et_ageEnd.getText().toString().equals("") ? "0" : mChangPersonView.et_ageEnd.getText().toString());
				startActivityForResult(new Intent(this, SelectDyOtherActivity.class).putExtra("other", 1).putExtra(
						"bean", mAdInfoBean), 20);
				break;
			case R.id.llt_adrs:

				mAdInfoBean.setAge_start(mChangPersonView.et_ageStart.getText().toString().equals("") ? "0"
						: mChangPersonView.et_ageStart.getText().toString());
				mAdInfoBean.setAge_end(mChangPersonView.et_ageEnd.getText().toString().equals("") ? "0" : mChangPersonView.et_ageEnd.getText().toString());
				// The address row uses "other" 5 with the same request code.
				startActivityForResult(new Intent(this, SelectDyOtherActivity.class).putExtra("other", 5).putExtra(
						"bean", mAdInfoBean), 20);
				break;
			case R.id.tv_submit:
				mAdInfoBean.setAge_start(mChangPersonView.et_ageStart.getText().toString().equals("") ? "0"
						: mChangPersonView.et_ageStart.getText().toString());
				mAdInfoBean.setAge_end(mChangPersonView.et_ageEnd.getText().toString().equals("") ? "0" : mChangPersonView.et_ageEnd.getText().toString());
				llt_chang_person.setVisibility(View.GONE);
				// Rating is stored as text, for example 3.5 stars becomes "3.5", which
				// initMenuData parses back.
				mAdInfoBean.setGrade(String.valueOf(mChangPersonView.room_ratingbar.getRating()));
				action = 1;
				normalListReq("");
				// view is the header checkbox stored by selected() when the panel was opened.
				view.setChecked(false);
				menu_rel.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Holds the filter panel widgets; the sex choice is written straight into mAdInfoBean: other
	 * "-1", man "1", woman "0".
	 */
	class ChangPersonView {
		LinearLayout llt_adrs = (LinearLayout) findViewById(R.id.llt_adrs);
		LinearLayout llt_myType = (LinearLayout) findViewById(R.id.llt_myType);
		LinearLayout clear_lin = (LinearLayout) findViewById(R.id.clear_lin);
		TextView tv_submit = (TextView) findViewById(R.id.tv_submit);// 提交
		TextView tv_kind = (TextView) findViewById(R.id.tv_kind);
		TextView tv_address = (TextView) findViewById(R.id.tv_address);
		RatingBar room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
		EditText et_ageStart = (EditText) findViewById(R.id.et_ageStart);
		EditText et_ageEnd = (EditText) findViewById(R.id.et_ageEnd);
		RadioGroup bg_sex = (RadioGroup) findViewById(R.id.bg_sex);
		RadioButton rb_other = (RadioButton) findViewById(R.id.rb_other);
		RadioButton rb_man = (RadioButton) findViewById(R.id.rb_man);
		RadioButton rb_woman = (RadioButton) findViewById(R.id.rb_woman);

		public ChangPersonView() {
			bg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					if (checkedId == R.id.rb_other) {
						mAdInfoBean.setSex("-1");
					}
					if (checkedId == R.id.rb_man) {
						mAdInfoBean.setSex("1");
					}

					if (checkedId == R.id.rb_woman) {
						mAdInfoBean.setSex("0");
					}
				}
			});
		}

	}

	/**
	 * Copies mAdInfoBean into the panel widgets. Sex is read back with the reverse of the
	 * ChangPersonView mapping, so any value other than "0" or "1" selects rb_other. The grade must
	 * be a numeric string, because parseFloat throws NumberFormatException on anything else.
	 */
	void initMenuData() {
		if (!mAdInfoBean.getAge_start().equals(""))
			mChangPersonView.et_ageStart.setText(mAdInfoBean.getAge_start());
		else
			mChangPersonView.et_ageStart.setText("");
		if (!mAdInfoBean.getAge_end().equals(""))
			mChangPersonView.et_ageEnd.setText(mAdInfoBean.getAge_end());
		else
			mChangPersonView.et_ageEnd.setText("");
		// An empty region name shows the fixed placeholder label instead.
		mChangPersonView.tv_address.setText(mAdInfoBean.getRegion_name().equals("") ? "不限" : mAdInfoBean
				.getRegion_name());
		if (mAdInfoBean.getAdkind() != null)
			mChangPersonView.tv_kind.setText(mAdInfoBean.getAdkind().getName());
		if (mAdInfoBean.getSex().equals("0"))
			mChangPersonView.bg_sex.check(R.id.rb_woman);
		else if (mAdInfoBean.getSex().equals("1"))
			mChangPersonView.bg_sex.check(R.id.rb_man);
		else
			mChangPersonView.bg_sex.check(R.id.rb_other);
		mChangPersonView.room_ratingbar.setRating(Float.parseFloat(mAdInfoBean.getGrade()));

	}

	@Override
	public void onRefresh() {
		action = 1;
		normalListReq("");
	}

	@Override
	public void onLoadMore() {
		action = 2;
		// The cursor is the id of the last loaded user; with an empty list "" is sent, as for a
		// first page.
		normalListReq(norList.size() > 0 ? norList.getLast().getDy_user_id() : "");
	}

	@Override
	public void selected(Object key, CheckBox view, int is_change) {
		// key and view are stored first so a later option click or submit knows which menu it
		// belongs to. is_change -2 closes the overlay; -1 opens it, showing the filter panel for
		// the OTHER key, compared by reference, or an option list built from menu_map for any
		// other key.
		this.key = key;
		this.view = view;
		if (is_change == -2)
			menu_rel.setVisibility(View.GONE);
		if (is_change == -1) {
			if (key == Const.ListType.OTHER) {
				initMenuData();
				llt_chang_person.setVisibility(View.VISIBLE);
			} else {
				llt_chang_person.setVisibility(View.GONE);
				mList = menu_map.get(key);
				mAdapter = new SimpAdapter(this, mList);
				menu_list.setAdapter(mAdapter);
				mAdapter.setInitSelected(key, map);
			}
			menu_rel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.menu_list) {
			menu_rel.setVisibility(View.GONE);
			// The position is mapped to an option id by walking mList's key set in iteration
			// order, so that order must match SimpAdapter's rows. Example: keys iterating as 0, 3,
			// 5 and a tap on position 1 store 3 under key and label the header with mList.get(3).
			Iterator<Integer> it = mList.keySet().iterator();
			List<Integer> its = new ArrayList<Integer>();
			while (it.hasNext())
				its.add(it.next());

			map.put(key, its.get(position));

			this.view.setText(mList.get(its.get(position)));
			this.view.setChecked(false);
			action = 1;
			normalListReq("");
		}
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// Both loading indicators stop whatever the request was.
		lvlist.stopLoadMore();
		lvlist.stopRefresh();
		if (req instanceof QueryDyUserListReq) {
			LinkedList<SearchDy> lt = ((QueryDyUserListResp) resp).getmList();
			// Fewer than 10 rows means no further page, so pull-to-load is turned off. Example: a
			// refresh returning 10 rows keeps it on; a next page of 4 grows the list to 14 and
			// turns it off.
			if (lt.size() < 10) {
				lvlist.setPullLoadEnable(false);
			}
			if (action == 2) {
				// An empty page leaves the list and the count untouched.
				if (lt.size() == 0)
					return;
			} else {
				// A refresh replaces the list, and pull-to-load is turned back on only for a full
				// page.
				norList.clear();
				if (lt.size() < 10) {
					lvlist.setPullLoadEnable(false);
				} else {
					lvlist.setPullLoadEnable(true);
				}
			}
			norList.addAll(lt);
			adapter.setNorList(norList);
			// "%0$s" is a replace placeholder, as in initView; String.format rejects index 0.
			String str = ResPersonNum.replace("%0$s", norList.size() + "");
			tv_personNum.setText(str);
		}
		// 发布广告
		if (req instanceof PublishAdvertisementReq) {
		}
	}

	@Override
	public void onException(Exception exp, Request req, Response resp) {
		super.onException(exp, req, resp);
		// Both indicators stop here too, so the list does not stay in a loading state after a
		// failure.
		lvlist.stopLoadMore();
		lvlist.stopRefresh();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 for request 20 is handled; initMenuData runs even when the result
		// has no extras, then showing the current bean again.
		if (requestCode == 20 && resultCode == 20 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				mAdInfoBean = (AdInfoBean) bundle.get("bean");
			}
			initMenuData();
		}
	}

}
