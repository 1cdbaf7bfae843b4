/*
 * Shows one user's profile and a paged list of that user's ads. The "isSpUser" extra, which
 * defaults to true, picks one of two request pairs: a profile request and an ad-list request, with
 * different response types for the profiles. onSuccess dispatches on the response type: profiles
 * go to initData, and list pages are appended to infos, which the adapter shares. Loading more
 * sends the id of the last loaded ad as a cursor, and the load-more footer is enabled only while a
 * page returns at least five items. Tapping an ad opens SpAgentDetails or AdAgentDetails,
 * depending on the same flag.
 */
package com.cydatra.ui.advertiser.searchrp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.bean.AdKind;
import com.cydatra.bean.User;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdQueryDyReq;
import com.cydatra.http.protocol.request.QueryAdUserByAdUserIdrReq;
import com.cydatra.http.protocol.request.QueryDyListReq;
import com.cydatra.http.protocol.request.queryAdByAdUserIdReq;
import com.cydatra.http.protocol.response.AdQueryDyResp;
import com.cydatra.http.protocol.response.QueryAdByAdUserIdResp;
import com.cydatra.http.protocol.response.QueryDyListResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.adapter.BaseListAdapter;
import com.cydatra.ui.details.AdAgentDetails;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.listener.OnListListener;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.view.CircleImageView;
import com.cydatra.view.ListViewEx;
import com.cydatra.view.MyListViewEx;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 大蚁页面
 * 
 * 
 */
public class DyDetailActivity extends BaseActivity implements ListViewEx.IListViewListener{
	@Override
	public void initView() {
		setContentView(R.layout.dy_details_activity);
		left = (ImageButton) findViewById(R.id.left);
		right = (ImageButton) findViewById(R.id.right);
		title_lin = (LinearLayout) findViewById(R.id.title_lin);
		title_lin.setBackgroundResource(R.drawable.bg_red_normalt);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.spuc_person_title);
		// INVISIBLE rather than GONE, so the right button still takes its place and the title
		// layout stays balanced.
		right.setVisibility(View.INVISIBLE);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		
		circleImage = (CircleImageView) findViewById(R.id.circleImage);
		et_phone = (TextView) findViewById(R.id.et_phone);
		et_nickname = (TextView) findViewById(R.id.et_nickname);
		tv_nick = (TextView) findViewById(R.id.tv_nick);// 昵称
		et_age = (TextView) findViewById(R.id.et_age);
		et_email = (TextView) findViewById(R.id.et_email);
		
		
	
		et_job = (TextView) findViewById(R.id.et_job);
		
		img_sex = (ImageView) findViewById(R.id.img_sex);
		
		img_one = (ImageView) findViewById(R.id.img_one);
		img_two = (ImageView) findViewById(R.id.img_two);
		img_three = (ImageView) findViewById(R.id.img_three);
		et_friendNum = (TextView) findViewById(R.id.et_friendNum);
		et_friendDesp = (TextView) findViewById(R.id.et_friendDesp);
		et_reportMerit = (TextView) findViewById(R.id.et_reportMerit);	
		tv_spreadType = (TextView) findViewById(R.id.tv_spreadType);//推广类型
	
		
		et_connectName=(TextView) findViewById(R.id.et_connectName);
		et_emailAd=(TextView) findViewById(R.id.et_emailAd);
		llt_box=(LinearLayout) findViewById(R.id.llt_box);
		llt_boxAd=(LinearLayout) findViewById(R.id.llt_boxAd);
		et_adrs=(TextView) findViewById(R.id.et_adrs);
		lv_ad = (MyListViewEx) findViewById(R.id.lv_ad);
		
		new LinkedList<AdInfoBean>();
		// The adapter gets the infos field itself, so addAll on infos followed by
		// notifyDataSetChanged is enough to show new rows.
		listViewAdapter = new BaseListAdapter(this, infos, Const.ListType.SP_MINERP);
		lv_ad.setAdapter(listViewAdapter);
		// Load-more starts off; onSuccess turns it on once a page holds five or more ads.
		lv_ad.setPullLoadEnable(false);
		lv_ad.setPullRefreshEnable(false);
		lv_ad.setXListViewListener(this);
		listViewAdapter.setmOnListListener(new OnListListener() {

			@Override
			public void hideView(View hiddenView, ImageButton btn) {}
			
			@Override
			public void onListItemClick(int position) {
				// isSpUser is read when the click happens, after the extras below have set it, so
				// the detail screen matches the kind of profile loaded.
				if(isSpUser){
					AdInfoBean adinfo = infos.get(position);
					Intent intent = new Intent(DyDetailActivity.this,SpAgentDetails.class);
					intent.putExtra("type", Const.ListType.SP_MINERP);
					intent.putExtra("object", adinfo);
					intent.putExtra("has_fenxiang", false);
					// The other user's id is passed as a String, and has_fenxiang is set to false
					// for this view.
					intent.putExtra("otherUserId", user_id+"");
					startActivity(intent);
				}else{
					// 广告详情
					AdInfoBean adinfo = infos.get(position);
					Intent intent = new Intent(DyDetailActivity.this,AdAgentDetails.class);
					intent.putExtra("type", Const.ListType.AD_MINE);
					intent.putExtra("object", adinfo);
					startActivity(intent);
				}
			}
			public void onListBtnListener(HorizontalScrollView hsv, Button btn_adjust, ImageButton btn_cancel, int position) {}
		});
		Bundle bundle =getIntent().getExtras();
		
		if(bundle != null){
			user_id = bundle.getString("user_id");
			try {
				// A missing key gives the default true, and an exception while reading falls back
				// to true as well, so without the extra the screen treats the user as an sp user.
				isSpUser = bundle.getBoolean("isSpUser", true);
			} catch (Exception e) {
				isSpUser = true;
			}
		}
		// The profile request passes R.string.wait as its third argument, while the list request
		// in normalListReq passes 1.
		if(isSpUser)
			LaunchProtocol(new AdQueryDyReq(user_id),new AdQueryDyResp(), R.string.wait, this);
		else
			LaunchProtocol(new QueryAdUserByAdUserIdrReq(user_id),new QueryAdByAdUserIdResp(), R.string.wait, this);
			
		// The first page is requested with an empty cursor.
		normalListReq("");	
	}
	CircleImageView circleImage; // 头像
	TextView et_phone;//手机号码
	TextView et_nickname;//昵称
	TextView tv_nick;//昵称
	TextView et_age;//年龄
	TextView et_email;//邮箱
	

	TextView et_job;//职业
	
	ImageView img_sex;//性别
	MyListViewEx lv_ad;
	ImageView img_one;//参考好友
	ImageView img_two;
	ImageView img_three;
	TextView et_friendNum;//参考好友电话
	TextView et_friendDesp;//参考好友描述
	TextView et_reportMerit;//推荐优势
	
	TextView tv_spreadType;//推广类型
	
	TextView et_connectName;//联系人
	TextView et_emailAd;//邮箱
	LinearLayout llt_box;//普通用户
	LinearLayout llt_boxAd;//广告用户
	TextView et_adrs;//地区
	
	BaseListAdapter listViewAdapter;
	
	LinkedList<AdInfoBean> infos = new LinkedList<>();

	ImageButton left;// 返回按钮
	ImageButton right; // 右按钮
	LinearLayout title_lin; //导航背景
	TextView title; // 标题
	
	
	String user_id="";
	boolean isSpUser=true;
	/**
	 * 请求广告列表
	 * @param id
	 */
	void normalListReq(String id){
		// Both branches send "2" with the cursor and parse into QueryDyListResp, so onSuccess
		// handles their pages the same way.
		if(isSpUser)
			LaunchProtocol(new QueryDyListReq(user_id, "2", id),new QueryDyListResp(), 1, this);
		else
			LaunchProtocol(new queryAdByAdUserIdReq(user_id, "2", id),new QueryDyListResp(), 1, this);

	}
	
	/**
	 * 解析数据 对页面显示详情
	 */
	void initData(User user){
		BitmapUtil.showImageFromnet(user.getIcon(), circleImage);
		et_phone.setText(user.getMobile());
		et_nickname.setText(user.getNick());
		tv_nick.setText(user.getNick());
		et_adrs.setText(user.getRegion_name());
		if(isSpUser){
			// A sex value of "1" selects zc_xb_n, and any other value selects zc_xb_g; the age,
			// email, career, friend and share fields are filled only for sp users.
			img_sex.setImageResource(user.getSex().equals("1")?R.drawable.zc_xb_n:R.drawable.zc_xb_g);
			et_age.setText(user.getAge());
			et_email.setText(user.getEmail());
			et_job.setText(user.getCareer());
			et_friendNum.setText(user.getFriend_number());
			et_friendDesp.setText(user.getFriend_info());
			et_reportMerit.setText(user.getShare_ad());
		}else{
			// For the other kind of user, llt_boxAd is shown and llt_box is hidden, and only the
			// email and contact name are filled.
			llt_boxAd.setVisibility(View.VISIBLE);
			llt_box.setVisibility(View.GONE);
			et_connectName.setVisibility(View.VISIBLE);
			et_emailAd.setText(user.getEmail());
			et_connectName.setText(user.getContact_name());
		}
		// The type names are joined with a trailing comma each, then the last comma is cut: names
		// [A, B] give "A,B," and then "A,B". An empty list leaves "", which the length check
		// skips.
		String ad_types="";
		for(AdKind adtype:user.getAdType()){
			ad_types+=(adtype.getName()+",");
		}
		if(ad_types.length()>1)
			ad_types=ad_types.substring(0,(ad_types.length())-1);
		tv_spreadType.setGravity(Gravity.CENTER_VERTICAL);
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the row grows to fit the joined types plus
		// the trailing line break added next.
		tv_spreadType.getLayoutParams().height = -2;
		tv_spreadType.setText(ad_types+"\n");
		// The comma-separated image list fills at most three slots in order; for example "a,b"
		// shows img_one and img_two, and any entries after the third are not shown.
		if(user.getFriend_number_img().length()>0){
			List asList = Arrays.asList(user.getFriend_number_img().split(","));
			for(int i=0;i<asList.size();i++){
				if(i==0){
					img_one.setVisibility(View.VISIBLE);
					BitmapUtil.showImageFromnet((String) asList.get(i), img_one);
				}
				if(i==1){
					img_two.setVisibility(View.VISIBLE);
					BitmapUtil.showImageFromnet((String) asList.get(i), img_two);
				}		
				if(i==2){
					img_three.setVisibility(View.VISIBLE);
					BitmapUtil.showImageFromnet((String) asList.get(i), img_three);
				}		
			}
		}
	}
	
	

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// These checks are not exclusive; each response type is tested on its own, and only one
		// matches a given response.
		if(resp instanceof AdQueryDyResp){
			initData(((AdQueryDyResp) resp).getUser());
			
		}
		if(resp instanceof QueryAdByAdUserIdResp){
			initData(((QueryAdByAdUserIdResp) resp).getUser());
			
		}
		if(resp instanceof QueryDyListResp){
			LinkedList<AdInfoBean> newInfos = ((QueryDyListResp) resp).getmList();
			// A page of fewer than five items is taken as the last one, so the footer is disabled;
			// five or more keeps it on for another load.
			if (newInfos.size() < 5)
				lv_ad.setPullLoadEnable(false);
			else
				lv_ad.setPullLoadEnable(true);
			infos.addAll(newInfos);
			listViewAdapter.notifyDataSetChanged();
			// This ends the footer's loading state after each page arrives.
			lv_ad.stopLoadMore();
		}
	}
	/**
	 * Left empty because pull-to-refresh is disabled in initView.
	 */
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		// The cursor is the id of the last loaded ad, or an empty string if nothing has loaded
		// yet.
		normalListReq(infos.size()>0?infos.getLast().getId():"");
	}
}
