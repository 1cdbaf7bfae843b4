/*
 * Shows the details of one advertising task in one of four modes, chosen by the "type" extra:
 * group, mine, special invite, or finished benefit. initView binds the views and reads the passed
 * AdInfoBean. It paints an early title and colour theme from that bean, then starts mode-specific
 * requests through LaunchProtocol. Their results arrive in onSuccess, which swaps in the server
 * copy of info and refills the text, stats, header and theme through addDataToBenefit,
 * addDataToMine and addCommonData. A horizontal strip of user icons is paged with
 * QueryGetPersonReq, and the price-raise buttons send IsIncreasePriceReq and close the screen with
 * result code 10.
 */
package com.cydatra.ui.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.bean.User;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.IsIncreasePriceReq;
import com.cydatra.http.protocol.request.QueryConfigDocumentReq;
import com.cydatra.http.protocol.request.QueryDyRecordDocumentReq;
import com.cydatra.http.protocol.request.QueryGetPersonReq;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.QueryConfigDocumentResp;
import com.cydatra.http.protocol.response.QueryDyRecordDocumentResp;
import com.cydatra.http.protocol.response.QueryGetPersonResp;
import com.cydatra.http.protocol.response.QueryMyAdResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.ui.spread.benefit.SpEditRpActivity;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.view.CircleImageView;
import com.cydatra.view.MyHorizontalScrollView2;

import java.util.LinkedList;

/**
 * Activity whose requests go out through the inherited LaunchProtocol and come back in the
 * overridden onSuccess; fields are declared throughout the class body rather than in one place.
 */
public class AdAgentDetails extends BaseActivity implements View.OnClickListener {
	TextView tv_report;
	/**
	 * Filled from info.getStatic_url() in addCommonData, so it stays empty until the first
	 * document response arrives; while empty, goPreview hides the right button instead of opening
	 * a page.
	 */
	String rightBnt_URL = "";
	/**
	 * Ad id taken from the passed bean; every request on this screen uses it as its key.
	 */
	String detailsId = "";
	/**
	 * Status of the bean as launched; it is written back onto info before opening the reward
	 * screen, because onSuccess replaces info with the server copy.
	 */
	int status = -1;

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		setContentView(R.layout.ad_agent_details_activity);
		setBack();
		// The title-bar right button and llt_lookUrl both lead to the same preview.
		setRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goPreview();
			}
		});
		// view初始化
		commonView();
		// The view lookups must finish before the extras are read, because changTheme and
		// setPageTheme write straight into these views.
		includeView1();
		includeView2();
		llt_adUserInfo = (LinearLayout) findViewById(R.id.llt_adUserInfo);
		iv_TopBac = (ImageView) findViewById(R.id.iv_TopBac);
		circleImageBac = (CircleImageView) findViewById(R.id.circleImageBac);
		llt_include1 = (LinearLayout) findViewById(R.id.llt_include1);
		llt_include2 = (LinearLayout) findViewById(R.id.llt_include2);
		llt_details_item1_box = (LinearLayout) findViewById(R.id.llt_details_item1_box);
		llt_bootBntBac1 = (LinearLayout) findViewById(R.id.llt_bootBntBac1);
		llt_bootBntBac2 = (LinearLayout) findViewById(R.id.llt_bootBntBac2);
		llt_centerBar = (LinearLayout) findViewById(R.id.llt_centerBar);
		tv_report = (TextView) findViewById(R.id.tv_report);
		tv_report.setOnClickListener(this);
		llt_viewBox = (LinearLayout) findViewById(R.id.llt_viewBox);
		tv_markup = (TextView) findViewById(R.id.tv_markup);
		tv_markup.setOnClickListener(this);
		llt_renshu = (LinearLayout) findViewById(R.id.llt_renshu);
		tv_renshu = (TextView) findViewById(R.id.tv_renshu);

		llt_lookUrl = (LinearLayout) findViewById(R.id.llt_lookUrl);
		llt_lookUrl.setOnClickListener(this);

		llt_footerCount1 = (LinearLayout) findViewById(R.id.llt_footerCount1);
		llt_footerCount2 = (LinearLayout) findViewById(R.id.llt_footerCount2);
		v_zhangwei = findViewById(R.id.v_zhangwei);
		// 获取参数
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Stored as a plain Enum and compared by identity with the Const.ListType constants
			// throughout the class.
			pageType = (Enum) getIntent().getSerializableExtra("type");
			this.info = (AdInfoBean) getIntent().getSerializableExtra("object");
			detailsId = info.getAd_id();
			status = info.getStatus();
			// fee_flag arrives as a string and is parsed; the value 1 sets isGongYi, which
			// changTheme reads when publish type is 1.
			if (Integer.valueOf(info.getFee_flag()) == 1) {
				isGongYi = true;
			}
		} else {
			showToast("传入的参数为空!");
			pageType = Const.ListType.SP_MINERP;
			detailsId = "31";
		}
		llt_adUserInfo.setVisibility(View.GONE);

		// Applies a theme from the launch bean so the screen is coloured before any response;
		// addCommonData calls changTheme again with the server's data.
		changTheme(info);

		// 初始化view
		if (pageType == Const.ListType.AD_GROUP) {
			tv_markup.setVisibility(View.GONE);
			llt_include1.setVisibility(View.VISIBLE);

			// The strip must exist before the first QueryGetPersonReq, since onSuccess writes the
			// returned users into bottHorizontalIcon. bottIconPageNum is still -1 and
			// botIconAction "2", so this first answer goes down the append path in onSuccess.
			bottHorizontalIcon = initBottIcons();
			LaunchProtocol(new QueryGetPersonReq(detailsId, botIconAction, "", bottIconPageSize), new QueryGetPersonResp(), 1, this);
			LaunchProtocol(new QueryConfigDocumentReq(detailsId), new QueryConfigDocumentResp(), 1, this);
		} else if (pageType == Const.ListType.AD_MINE) {
			// Only this mode shows llt_include2, the stats block that addDataToMine fills; the
			// footer counters and v_zhangwei are hidden.
			llt_include1.setVisibility(View.VISIBLE);
			llt_include2.setVisibility(View.VISIBLE);
			tv_markup.setVisibility(View.GONE);
			llt_footerCount1.setVisibility(View.GONE);
			llt_footerCount2.setVisibility(View.GONE);
			v_zhangwei.setVisibility(View.GONE);

			bottHorizontalIcon = initBottIcons();
			LaunchProtocol(new QueryGetPersonReq(detailsId, botIconAction, "", bottIconPageSize), new QueryGetPersonResp(), 1, this);
			LaunchProtocol(new QueryConfigDocumentReq(detailsId), new QueryConfigDocumentResp(), 1, this);
		} else if (pageType == Const.ListType.AD_SPECIAL) {
			llt_include1.setVisibility(View.VISIBLE);
			bottHorizontalIcon = initBottIcons();
			// Every status lands in the default branch here, so this mode always hides the markup
			// button and asks for the DyRecord document.
			switch (info.getStatus()) {
			default:
				tv_markup.setVisibility(View.GONE);
				LaunchProtocol(new QueryDyRecordDocumentReq(detailsId), new QueryDyRecordDocumentResp(), 1, this);
				break;
			}
		} else if (pageType == Const.ListType.BENEFIT_ALREADY) {
			// No icon strip is built in this mode, so bottHorizontalIcon stays null; addCommonData
			// touches it only for AD_SPECIAL and AD_GROUP.
			llt_details_item1_box.setVisibility(View.GONE);
			tv_markup.setVisibility(View.GONE);
			llt_include1.setVisibility(View.VISIBLE);
			tv_report.setText("再一次友情分享");
			llt_bootBntBac1.setVisibility(View.VISIBLE);
			LaunchProtocol(new QueryConfigDocumentReq(detailsId), new QueryConfigDocumentResp(), 1, this);
		}
	}

	/**
	 * An empty or null URL hides the right button rather than opening DetailWebActivity with
	 * nothing to show.
	 */
	private void goPreview() {
		if (rightBnt_URL == null || rightBnt_URL.equals("")) {
			setRight().setVisibility(View.INVISIBLE);
		} else {
			startActivity(new Intent(this, DetailWebActivity.class).putExtra("static_url", rightBnt_URL));
		}
	}

	/**
	 * Sets the title and the status theme for the current mode; a status without a case keeps
	 * whatever theme was applied before.
	 */
	private void changTheme(AdInfoBean info) {
		if (pageType == Const.ListType.AD_GROUP) {
			setTitle("群任务详情");
			switch (info.getStatus()) {
			case 1:
				setPageTheme(1, "等待领取");
				break;
			case 5:
				setPageTheme(3, "正在进行");
				break;
			default:
				break;
			}
		} else if (pageType == Const.ListType.AD_MINE) {
			switch (info.getStatus()) {
			case 5:
				setPageTheme(3, "正在进行");
				break;
			case 6:
				setPageTheme(0, "任务结束");
				break;
			default:
				break;
			}
			// publish_type is a numeric string; an empty value skips the title choice, and "1"
			// with isGongYi also hides the item box.
			if (!info.getPublish_type().equals("")) {
				switch (Integer.valueOf(info.getPublish_type())) {
				case 1:
					if (isGongYi) {
						setTitle("爱心集结号详情");
						llt_details_item1_box.setVisibility(View.GONE);
					} else {
						setTitle("我的任务详情");
					}
					break;
				case 2:
					setTitle("群任务详情");
					break;
				case 3:
					setTitle("特邀任务详情");
					break;
				default:
					break;
				}
			}
		} else if (pageType == Const.ListType.AD_SPECIAL) {
			setTitle("特邀任务详情");
			// Only status 2 shows llt_bootBntBac2, the accept and reject buttons for the raised
			// price; statuses 3 and 4 hide it again.
			switch (info.getStatus()) {
			case 1:
				setPageTheme(1, "等待领取");
				break;
			case 2:
				setPageTheme(2, "抬价待定");
				tv_markup.setVisibility(View.GONE);
				llt_bootBntBac2.setVisibility(View.VISIBLE);
				break;
			case 3:
				setPageTheme(0, "拒绝抬价");
				tv_markup.setVisibility(View.GONE);
				llt_bootBntBac2.setVisibility(View.GONE);
				break;
			case 4:
				setPageTheme(3, "抬价通过");
				tv_markup.setVisibility(View.GONE);
				llt_bootBntBac2.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else if (pageType == Const.ListType.BENEFIT_ALREADY) {
			// This mode always uses the red theme, whatever the bean's status.
			setTitle("爱心集结号详情");
			setPageTheme(2, "任务结束");
		}
	}

	/**
	 * Text views shared by the detail, stats and header blocks; commonView, includeView1 and
	 * includeView2 bind them.
	 */
	TextView tv_content1_youXiaoQi, tv_faFang, tv_shoufa, tv_danjia, tv_zongjia, tv_xinji, tv_diqu, tv_nianlin, tv_xingbie, tv_botTxt, tv_markup, tv_yudu1, tv_yudu2, tv_zhuanfa1, tv_zhuanfa2, tv_gongxian1, tv_gongxian2,
			tv_fasong, tv_jiangLi, tv_bigFontShow, tv_nick, tv_itemTitle, tv_renshu, tv_xiaoguo;
	TextView tv_include2_bot;
	RatingBar room_ratingbar;
	ImageView iv_TopBac, iv_itemImg;
	TextView tv_bnt_yes, tv_bnt_no;
	CircleImageView circleImage, circleImageBac;
	View v_zhangwei;

	private void commonView() {
		tv_fasong = (TextView) findViewById(R.id.tv_fasong);
		tv_jiangLi = (TextView) findViewById(R.id.tv_jiangLi);
		tv_bigFontShow = (TextView) findViewById(R.id.tv_bigFontShow);
		circleImage = (CircleImageView) findViewById(R.id.circleImage);
		tv_nick = (TextView) findViewById(R.id.tv_nick);
		room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
		iv_itemImg = (ImageView) findViewById(R.id.iv_itemImg);
		tv_itemTitle = (TextView) findViewById(R.id.tv_itemTitle);
		tv_content1_youXiaoQi = (TextView) findViewById(R.id.tv_content1_youXiaoQi);
		tv_bnt_yes = (TextView) findViewById(R.id.tv_bnt_yes);
		tv_bnt_yes.setOnClickListener(this);
		tv_bnt_no = (TextView) findViewById(R.id.tv_bnt_no);
		tv_bnt_no.setOnClickListener(this);
	}

	private void includeView1() {
		// detail的view
		tv_faFang = (TextView) findViewById(R.id.tv_faFang);
		tv_shoufa = (TextView) findViewById(R.id.tv_shoufa);
		tv_danjia = (TextView) findViewById(R.id.tv_danjia);
		tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
		tv_xinji = (TextView) findViewById(R.id.tv_xinji);
		tv_diqu = (TextView) findViewById(R.id.tv_diqu);
		tv_nianlin = (TextView) findViewById(R.id.tv_nianlin);
		tv_xingbie = (TextView) findViewById(R.id.tv_xingbie);
		tv_botTxt = (TextView) findViewById(R.id.tv_botTxt);
		// The "%1$s" placeholder is swapped for "100" as start-up text; addDataToBenefit later
		// overwrites the whole line with a full String.format of the same resource.
		String bot = this.getResources().getString(R.string.details_item1_bot);
		tv_botTxt.setText(bot.replace("%1$s", "100"));
	}

	private void includeView2() {
		tv_xiaoguo = (TextView) findViewById(R.id.tv_xiaoguo);
		tv_yudu1 = (TextView) findViewById(R.id.tv_yudu1);
		tv_yudu2 = (TextView) findViewById(R.id.tv_yudu2);
		// The second column of each stat pair is hidden, so only the tv_*1 views show values.
		tv_yudu2.setVisibility(View.GONE);
		tv_zhuanfa1 = (TextView) findViewById(R.id.tv_zhuanfa1);
		tv_zhuanfa2 = (TextView) findViewById(R.id.tv_zhuanfa2);
		tv_zhuanfa2.setVisibility(View.GONE);
		tv_gongxian1 = (TextView) findViewById(R.id.tv_gongxian1);
		tv_gongxian2 = (TextView) findViewById(R.id.tv_gongxian2);
		tv_gongxian2.setVisibility(View.GONE);
		tv_include2_bot = (TextView) findViewById(R.id.tv_include2_bot);
	}

	/**
	 * Clears the row first because addCommonData can run once per response; starSize 3 inflates
	 * three star views, and zero or less leaves the row empty.
	 */
	private void addStar(int starSize) {
		LinearLayout llt_star = (LinearLayout) findViewById(R.id.llt_star);
		llt_star.removeAllViews();
		for (int i = 0; i < starSize; i++) {
			View starView = LayoutInflater.from(this).inflate(R.layout.base_horizontal_star, null);
			llt_star.addView(starView);
		}
	}

	/**
	 * Shows the icon strip and its divider and wires paging and clicks; the returned view is
	 * stored in bottHorizontalIcon by the caller.
	 */
	private MyHorizontalScrollView2 initBottIcons() {
		MyHorizontalScrollView2 hsv_group = (MyHorizontalScrollView2) findViewById(R.id.hsv_group);
		View v_botLine = findViewById(R.id.v_botLine);
		v_botLine.setVisibility(View.VISIBLE);
		hsv_group.setVisibility(View.VISIBLE);
		hsv_group.setOnScrollListener(new MyHorizontalScrollView2.OnScrollListener() {
			@Override
			public void onScroll(int pageNum) {
				// Stored so onSuccess can tell a refresh (page 0) from an append when the
				// QueryGetPersonResp arrives.
				bottIconPageNum = pageNum;
				if (pageNum == 0) {// 刷新
					// A special-invite strip is not refreshed from the server, because
					// addCommonData fills it only with the single dy_user.
					if (pageType != Const.ListType.AD_SPECIAL) {
						botIconAction = "1";
						LaunchProtocol(new QueryGetPersonReq(detailsId, botIconAction, "", bottIconPageSize), new QueryGetPersonResp(), -1, AdAgentDetails.this);
					}
				} else if (pageNum % 2 != 0 && isAddBotIconData) {// 加载
					botIconAction = "2";
					LaunchProtocol(new QueryGetPersonReq(detailsId, botIconAction, bot_usersTmp.getLast().getBorder_id(), bottIconPageSize), new QueryGetPersonResp(), -1, AdAgentDetails.this);
				}
			}

			@Override
			public void onIconClick(User user) {
				// Only the mine and group modes open the reward screen, and only for users whose
				// record_status is 1.
				if (pageType == Const.ListType.AD_MINE || pageType == Const.ListType.AD_GROUP) {
					if (user.getRecord_status() == 1) {
						Intent intent = new Intent(AdAgentDetails.this, SpAgentDetailsReward.class);
						intent.putExtra("type", pageType);
						intent.putExtra("dy_userId", user.getId());
						// Puts back the launch status, since info may now be the server copy, and
						// passes the bean on as "object".
						info.setStatus(status);// 任务状态
						intent.putExtra("object", info);
						startActivity(intent);
					}
				}
			}
		});
		return hsv_group;
	}

	/**
	 * Theme 0 uses the xian colour, 1 yellow, 2 the red drawable, 3 sp_agent_color_tv. Each theme
	 * sets the big status text to its colour with alpha 0x50 (80 of 255, about 31 percent).
	 */
	private void setPageTheme(int theme, String DY_type) {
		tv_bigFontShow.setText(DY_type);
		switch (theme) {
		case 0:
			llt_bootBntBac1.setBackgroundResource(R.color.xian);
			tv_bigFontShow.setTextColor(0x50CCCCCC);
			iv_TopBac.setImageResource(R.drawable.xqbj_q);
			llt_centerBar.setBackgroundResource(R.color.xian);
			llt_viewBox.setBackgroundResource(R.color.xian);
			break;
		case 1:
			llt_bootBntBac1.setBackgroundColor(Color.parseColor("#ffb017"));
			tv_bigFontShow.setTextColor(0x50FFB017);
			iv_TopBac.setImageResource(R.drawable.xqbj_j);
			llt_centerBar.setBackgroundResource(R.color.yellow);
			llt_viewBox.setBackgroundResource(R.color.yellow);
			break;
		case 2:
			llt_bootBntBac1.setBackgroundResource(R.drawable.bg_red_normalt);
			tv_bigFontShow.setTextColor(0x50ED1C24);
			iv_TopBac.setImageResource(R.drawable.xqbj_h);
			llt_centerBar.setBackgroundResource(R.drawable.bg_red_normalt);
			llt_viewBox.setBackgroundResource(R.drawable.bg_red_normalt);
			break;
		case 3:
			llt_bootBntBac1.setBackgroundColor(Color.parseColor("#5cd7f1"));
			tv_bigFontShow.setTextColor(0x505CD7F1);
			iv_TopBac.setImageResource(R.drawable.xqbj_l);
			llt_centerBar.setBackgroundResource(R.color.sp_agent_color_tv);
			llt_viewBox.setBackgroundResource(R.color.sp_agent_color_tv);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// One listener serves the report text, the preview row and the two price buttons.
		switch (v.getId()) {
		case R.id.llt_lookUrl:
			goPreview();
			break;
		case R.id.tv_report:// 分享//爱心集结号：再次友情分享
			if (pageType == Const.ListType.AD_GROUP) {

			} else if (pageType == Const.ListType.AD_MINE) {
				// In the mine mode the report text opens SpEditRpActivity in edit mode for
				// info.getId().
				Intent intent = new Intent(this, SpEditRpActivity.class);
				intent.putExtra("type", pageType);
				intent.putExtra("is_edit", true);
				intent.putExtra("official_id", info.getId());
				startActivity(intent);
			} else {
				showToast("分享，再一次分享");
			}
			break;
		case R.id.tv_bnt_no:// 不抬价
			if (pageType == Const.ListType.AD_SPECIAL) {
				// Sends 0 to refuse the raised price and 1 to accept it; R.string.wait is passed
				// as the third argument.
				LaunchProtocol(new IsIncreasePriceReq(0, detailsId), new NormalResp(), R.string.wait, this);
			}
			break;
		case R.id.tv_bnt_yes:// 抬价
			if (pageType == Const.ListType.AD_SPECIAL) {
				LaunchProtocol(new IsIncreasePriceReq(1, detailsId), new NormalResp(), R.string.wait, this);
			}
			break;
		}
	}

	LinearLayout llt_bootBntBac1, llt_bootBntBac2, llt_viewBox, llt_centerBar, llt_adUserInfo, llt_include1, llt_include2, llt_details_item1_box, llt_renshu, llt_lookUrl, llt_footerCount1, llt_footerCount2;
	Enum pageType;
	/**
	 * Stays -1 until the strip first scrolls, so the first user page is appended rather than
	 * treated as a refresh.
	 */
	int bottIconPageNum = -1;
	LinkedList<User> bot_usersTmp = new LinkedList<User>();
	/**
	 * Page size sent with each user request; onSuccess treats a page of fewer than 13 users as the
	 * last.
	 */
	int bottIconPageSize = 14;
	boolean isGongYi = false;

	/**
	 * Fills the detail block by formatting resource patterns with the bean's strings; "0" values
	 * for region, age and maximum show as unrestricted.
	 */
	private void addDataToBenefit(AdInfoBean info) {
		String str1 = String.format(getResources().getString(R.string.details_item1_f1), info.getStart_date(), info.getEn_date());
		tv_content1_youXiaoQi.setText(str1);

		String str2 = String.format(this.getResources().getString(R.string.details_item1_f3), info.getReward_start(), info.getReward_end());
		tv_faFang.setText(str2);
		String str3 = this.getResources().getString(R.string.details_item1_f5);
		tv_shoufa.setText(String.format(str3, info.getFirst_reward()));
		String str4 = String.format(this.getResources().getString(R.string.details_item1_f7), info.getReward_price());
		tv_danjia.setText(str4);
		String str5 = String.format(this.getResources().getString(R.string.details_item1_f9), info.getTotal_reward());
		tv_zongjia.setText(str5);
		String str6 = String.format(this.getResources().getString(R.string.details_item1_f11), info.getGrade());
		tv_xinji.setText(str6);
		String region;
		// Region id "0" means no region limit; any other id shows the region name.
		if (info.getRegion_id().equals("0")) {
			region = "不限";
		} else {
			region = info.getRegion_name();
		}
		String str7 = String.format(this.getResources().getString(R.string.details_item1_f13), region);
		tv_diqu.setText(str7);
		// Both ages "0" print as unrestricted; for example 18 and 30 go through the f15 pattern
		// instead.
		if (info.getAge_start().equals("0") && info.getAge_start().equals(info.getAge_end())) {
			tv_nianlin.setText("年龄：不限");
		} else {
			String str8 = String.format(this.getResources().getString(R.string.details_item1_f15), info.getAge_start(), info.getAge_end());
			tv_nianlin.setText(str8);
		}

		String strSex;
		// Sex 1 and 0 map to the two labels and any other number to unrestricted; the value is
		// parsed from a string.
		if (Integer.valueOf(info.getSex()) == 1) {
			strSex = "男";
		} else if (Integer.valueOf(info.getSex()) == 0) {
			strSex = "女";
		} else {
			strSex = "不限";
		}
		String str9 = String.format(this.getResources().getString(R.string.details_item1_f17), strSex);
		tv_xingbie.setText(str9);
		String get_maximum;
		if (info.getGet_maximum().equals("0")) {
			get_maximum = "不限";
		} else {
			get_maximum = info.getGet_maximum();
		}
		// The bottom line takes five values: draw count, maximum, read times, share times and
		// total reward.
		String str10 = String.format(this.getResources().getString(R.string.details_item1_bot), info.getCount_draw_num(), get_maximum, info.getAd_read_times(), info.getAd_share_times(), info.getAd_total_reward());
		tv_botTxt.setText(str10);
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		if (resp instanceof QueryConfigDocumentResp) {// 群，私，公
			QueryConfigDocumentResp documentResp = (QueryConfigDocumentResp) resp;
			// The server copy replaces the launch bean, so later reads of info see the fresh
			// values.
			info = documentResp.getInfo();
			addDataToBenefit(info);
			if (pageType == Const.ListType.AD_MINE) {
				addDataToMine(info);
			}
			addCommonData(info, null);
		}
		if (resp instanceof QueryDyRecordDocumentResp) {// 特邀
			QueryDyRecordDocumentResp documentResp = (QueryDyRecordDocumentResp) resp;
			info = documentResp.getInfo();
			User dy_user = documentResp.getDy_user();
			addDataToBenefit(info);
			addCommonData(info, dy_user);
		}
		if (resp instanceof QueryMyAdResp) {// 我的
			QueryMyAdResp documentResp = (QueryMyAdResp) resp;
			info = documentResp.getInfo();
			addDataToMine(info);
			addCommonData(info, null);
		}
		// Handles user pages for the icon strip, using bottIconPageNum from the last scroll to
		// pick refresh or append.
		if (resp instanceof QueryGetPersonResp) {// 表头数据
			LinkedList<User> bot_users = ((QueryGetPersonResp) resp).getInfos();
			if (bottIconPageNum == 0) {// onRefresh
				bot_usersTmp.clear();
				bot_usersTmp.addAll(bot_users);
				bottHorizontalIcon.addDataForFirst(bot_users);
				// A page of 14 users keeps loading on; a page of 12 stops further loads until the
				// next refresh.
				if (bot_users.size() < 13) {
					isAddBotIconData = false;
				} else {
					isAddBotIconData = true;
				}
			} else {// onLoad
				// On append, isAddBotIconData is only ever cleared, never set back to true; only a
				// refresh can turn loading back on.
				bot_usersTmp.addAll(bot_users);
				bottHorizontalIcon.addDataForLast(bot_users);
				if (bot_users.size() < 13) {
					isAddBotIconData = false;
				}
			}
		}
		// Checked on the request rather than the response, because the price answer comes back as
		// a NormalResp.
		if (req instanceof IsIncreasePriceReq) {
			// Result code 10 with is_refresh lets the calling screen reload its list once this one
			// finishes.
			setResult(10, new Intent().putExtra("is_refresh", true));
			finish();
			int status = ((IsIncreasePriceReq) req).status;
		}

		super.onSuccess(req, resp);
	}

	/**
	 * Allows load-more paging until a short page arrives.
	 */
	boolean isAddBotIconData = true;
	AdInfoBean info = null;

	/**
	 * Refreshes the theme, header, count limit and preview URL from a response; dy_user is null
	 * except for the special-invite document.
	 */
	private void addCommonData(AdInfoBean info, User dy_user) {
		changTheme(info);
		BitmapUtil.showImageFromnet(info.getAd_icon(), circleImage);
		if (pageType == Const.ListType.AD_SPECIAL || pageType == Const.ListType.AD_GROUP) {
			// When the accept and reject bar is not on screen, the spacer view is hidden as well.
			if (llt_bootBntBac2.isShown() == false) {
				v_zhangwei.setVisibility(View.GONE);
			}
			// Wraps the invited user in a new User with dy_id copied into id, so the strip sees it
			// as a single-entry first page.
			if (dy_user != null) {
				LinkedList<User> users = new LinkedList<User>();
				User user = new User();
				user.setIcon(dy_user.getIcon());
				user.setNick(dy_user.getNick());
				user.setId(dy_user.getDy_id());
				users.add(user);
				bottHorizontalIcon.addDataForFirst(users);
			}
		}

		// The headcount row shows in group mode or for publish type "2"; a draw count of "0" reads
		// as unrestricted.
		if (pageType == Const.ListType.AD_GROUP || info.getPublish_type().equals("2")) {
			llt_renshu.setVisibility(View.VISIBLE);
			if (info.getCount_draw_num().equals("0")) {
				tv_renshu.setText("人数上限：不限");
			} else {
				tv_renshu.setText("人数上限:" + info.getCount_draw_num() + "人");
			}
		}
		tv_nick.setText(info.getAd_nick());
		tv_fasong.setText(info.getAd_share_times());
		tv_jiangLi.setText(info.getAd_total_reward());
		// ad_grade is a numeric string turned into the number of stars drawn.
		addStar(Integer.valueOf(info.getAd_grade()));

		rightBnt_URL = info.getStatic_url();
		BitmapUtil.showImageFromnet(info.getIcon(), iv_itemImg);
		tv_itemTitle.setText(info.getTitle());
	}

	/**
	 * Fills the stats block that only the mine mode shows: ranking, read, share and cost values.
	 */
	private void addDataToMine(AdInfoBean info) {
		tv_xiaoguo.setText(info.getRanking());
		tv_yudu1.setText("阅读数：" + info.getAd_read_times());
		tv_zhuanfa1.setText("转发数：" + info.getAd_share_times());
		tv_gongxian1.setText("成本值：" + info.getCosting());
	}

	/**
	 * "1" asks for a refresh and "2" for the next page; it starts at "2".
	 */
	String botIconAction = "2";
	/**
	 * Stays null in the BENEFIT_ALREADY mode, where initBottIcons is never called.
	 */
	MyHorizontalScrollView2 bottHorizontalIcon = null;
}
