package com.cydatra.ui.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Config;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.CallbackShareReq;
import com.cydatra.http.protocol.request.GetShareReq;
import com.cydatra.http.protocol.request.IncreasePriceReq;
import com.cydatra.http.protocol.request.QueryConfigDocumentReq;
import com.cydatra.http.protocol.request.QueryDyRecordDocumentReq;
import com.cydatra.http.protocol.request.QueryMyAdReq;
import com.cydatra.http.protocol.request.SpeciallyReq;
import com.cydatra.http.protocol.response.GetShareResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.QueryConfigDocumentResp;
import com.cydatra.http.protocol.response.QueryDyRecordDocumentResp;
import com.cydatra.http.protocol.response.QueryMyAdResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.ui.listener.ShareWeiboListener;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.DateTranslateUtils;
import com.cydatra.view.CircleImageView;
import com.cydatra.view.SharePopupWindow;
import com.cydatra.view.WindownSpAgentDetaMarkUp;
import com.cydatra.view.WindownSpInput;

/**
 * 代理人-任务-详情-代理人可以查看的详情
 * 
 */
public class SpAgentDetails extends BaseActivity implements OnClickListener,
		ShareWeiboListener {

	Enum pageType; // 枚举
	String rightBnt_URL = ""; // 预览按钮跳转地址
	AdInfoBean info = new AdInfoBean();
	String detailsId = "", detailsType = "-1"; // 任务编号,发布类型

	boolean isGongYi = false, hasFengxiang = true, is_refresh = false;
	String otherUserId = "";

	SharePopupWindow mSharePopupWindow;
	// 底部弹出窗口
	private View.OnClickListener popWindItemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			mSharePopupWindow.dismiss();
			switch (v.getId()) {
			default:
				break;
			}
		}
	};

	// 分享后，返回的ID
	String canBackId = "";

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		setContentView(R.layout.sp_agent_details_activity);
		setBack();
		setRight().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goPreview();
			}
		});

		commonView();
		includeView1();
		includeView2();
		MyApplication.get().setShare_type("");
		mSharePopupWindow = new SharePopupWindow(SpAgentDetails.this,
				popWindItemsOnClick);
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
		// 弹出层-操作内容层
		tv_markup = (TextView) findViewById(R.id.tv_markup);
		tv_markup.setOnClickListener(this);
		// 查看原文
		v_zhangwei = findViewById(R.id.v_zhangwei);
		llt_lookUrl = (LinearLayout) findViewById(R.id.llt_lookUrl);
		llt_lookUrl.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			pageType = (Enum) getIntent().getSerializableExtra("type");
			info = (AdInfoBean) bundle.getSerializable("object");

			detailsId = info.getAd_id();// 编号
			if (Integer.valueOf(info.getFee_flag()) == 1) {
				isGongYi = true;
				detailsType = info.getPublish_type();// 公益状态下
			}
			try {
				hasFengxiang = bundle.getBoolean("has_fenxiang", true);
			} catch (Exception e) {
				hasFengxiang = true;
			}
			try {
				otherUserId = bundle.getString("otherUserId");
			} catch (Exception e) {
				otherUserId = "";
			}
		} else {
			showToast("传入的参数为空!");
			pageType = Const.ListType.SP_MINERP;
			detailsId = "31";// 编号
		}
		changTheme(info);
		initData();
	}

	private void initData() {
		if (pageType == Const.ListType.SP_GROUPRP) {
			// 群任务
			tv_markup = (TextView) findViewById(R.id.tv_markup);
			tv_markup.setVisibility(View.GONE);
			llt_include1.setVisibility(View.VISIBLE);
			llt_bootBntBac2.setVisibility(View.VISIBLE);
			LaunchProtocol(new QueryDyRecordDocumentReq(detailsId),
					new QueryDyRecordDocumentResp(), 1, this);
		} else if (pageType == Const.ListType.SP_MINERP) {
			// 我的任务-群任务、特邀任务、爱心集结号
			llt_include2.setVisibility(View.VISIBLE);
			tv_markup.setVisibility(View.GONE);

			LaunchProtocol(new QueryMyAdReq(detailsId, otherUserId),
					new QueryMyAdResp(), 1, this);
		} else if (pageType == Const.ListType.SP_SEARCHRP) {
			// 搜索任务
			tv_markup.setVisibility(View.GONE);
			llt_include1.setVisibility(View.VISIBLE);
			llt_bootBntBac1.setVisibility(View.VISIBLE);
			switch (info.getStatus()) {
			case 1:
				// 等待领取
				tv_report.setText("领取并分享");
				break;
			case 6:
				// 任务结束
				tv_report.setText("再一次友情分享");
				break;
			default:
				;
			}
			LaunchProtocol(new QueryConfigDocumentReq(detailsId),
					new QueryConfigDocumentResp(), 1, this);
		} else if (pageType == Const.ListType.SP_SPECIALRP) {
			// 特邀任务
			llt_include1.setVisibility(View.VISIBLE);
			llt_bootBntBac2.setVisibility(View.VISIBLE);
			popMarkUp = new WindownSpAgentDetaMarkUp(this);
			LaunchProtocol(new QueryDyRecordDocumentReq(detailsId),
					new QueryDyRecordDocumentResp(), 1, this);
		} else if (pageType == Const.ListType.BENEFIT_ALREADY) {
			// 公益任务已领
			tv_report.setText("分享");
			llt_details_item1_box.setVisibility(View.GONE);
			tv_markup.setVisibility(View.GONE);
			llt_include1.setVisibility(View.VISIBLE);
			LaunchProtocol(new QueryConfigDocumentReq(detailsId),
					new QueryConfigDocumentResp(), 1, this);
		}
	}

	private void goPreview() {
		if (rightBnt_URL == null || rightBnt_URL.equals("")) {
			setRight().setVisibility(View.INVISIBLE);
		} else {
			startActivity(new Intent(this, DetailWebActivity.class).putExtra(
					"static_url", rightBnt_URL));
		}
	}

	private void changTheme(AdInfoBean info) {
		// 头部背景-更改色调和fnameText
		if (pageType == Const.ListType.SP_GROUPRP) {
			setTitle("群任务详情");
			switch (info.getStatus()) {
			case 1:
				setPageTheme(1, "等待领取");
				break;
			case 5:
				setPageTheme(3, "正在进行");
				break;
			default:
			}
		} else if (pageType == Const.ListType.SP_MINERP) {
			setTitle("任务详情");

			switch (info.getStatus()) {
			case 5:
				completeAndMine(3, "正在进行");
				tv_report.setText("分享");
				break;
			case 6:
				completeAndMine(0, "任务结束");
				tv_report.setText("再一次分享");
				break;
			case 7:
				setPageTheme(2, "拒绝领取");
				break;
			default:
			}
			if (!hasFengxiang) {
				llt_bootBntBac1.setVisibility(View.GONE);
			}
			switch (Integer.valueOf(detailsType)) {
			case 1:
				if (isGongYi) {
					setTitle("爱心集结号详情");
					llt_details_item1_box.setVisibility(View.GONE);
					switch (info.getStatus()) {
					case 1:
						setPageTheme(1, "等待领取");
						break;
					case 5:
						setPageTheme(3, "正在进行");
						tv_report.setText("分享");
						break;
					case 6:
						setPageTheme(0, "任务结束");
						break;
					default:
					}
					if (MyApplication.get().getLogin_type()
							.equals(Config.LOGINTYPE_DY)) {
						llt_bootBntBac1.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 2:
				setTitle("群任务详情");
				break;
			case 3:
				setTitle("特邀任务详情");
				break;
			default:
			}

		} else if (pageType == Const.ListType.SP_SEARCHRP) {
			// 搜索任务
			setTitle("任务详情");

			switch (info.getStatus()) {
			case 1:
				setPageTheme(1, "等待领取");
				break;
			case 5:
				setPageTheme(1, "等待领取");
				break;
			case 6:
				completeAndMine(0, "任务结束");
				break;
			default:
			}
			if (isGongYi) {
				llt_details_item1_box.setVisibility(View.GONE);
				if (MyApplication.get().getLogin_type()
						.equals(Config.LOGINTYPE_DY)) {
					llt_bootBntBac1.setVisibility(View.VISIBLE);
				}
			}
		} else if (pageType == Const.ListType.SP_SPECIALRP) {
			setTitle("特邀任务详情");
			switch (info.getStatus()) {
			case 1:
				setPageTheme(1, "等待领取");
				break;
			case 2:
				setPageTheme(2, "抬价待定");
				tv_markup.setVisibility(View.GONE);
				break;
			case 3:
				setPageTheme(0, "拒绝抬价");
				tv_markup.setVisibility(View.GONE);
				break;
			case 4:
				setPageTheme(3, "抬价通过");
				tv_markup.setVisibility(View.GONE);
				break;
			default:
			}
		} else if (pageType == Const.ListType.BENEFIT_ALREADY) {
			setTitle("爱心集结号详情");
			llt_details_item1_box.setVisibility(View.GONE);
			switch (info.getStatus()) {
			case 1:
				setPageTheme(1, "等待领取");
				break;
			case 5:
				setPageTheme(3, "正在进行");
				break;
			case 6:
				setPageTheme(0, "任务结束");
				break;
			default:
			}
			if (MyApplication.get().getLogin_type()
					.equals(Config.LOGINTYPE_DY)) {
				llt_bootBntBac1.setVisibility(View.VISIBLE);
			}
		}
	}

	// 公共部分
	TextView tv_jiangLi, tv_fasong, tv_bigFontShow, tv_include2_bot,
			tv_nick;

	CircleImageView circleImage;
	RatingBar room_ratingbar;
	ImageView iv_itemImg;// 图片
	TextView tv_itemTitle, tv_content1_youXiaoQi;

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

	private void addCommonData(AdInfoBean info) {
		changTheme(info);

		if (!llt_bootBntBac1.isShown() && !llt_bootBntBac2.isShown()) {
			v_zhangwei.setVisibility(View.GONE);
		}
		BitmapUtil.showImageFromnet(info.getAd_icon(), circleImage);
		tv_nick.setText(info.getAd_nick());
		if (pageType == Const.ListType.SP_MINERP) {
			tv_fasong.setText(info.getDy_share_times());
			tv_jiangLi.setText(info.getMy_contribution());
		} else {
			tv_fasong.setText(info.getAd_share_times());
			tv_jiangLi.setText(info.getAd_total_reward());
		}
		addStar(Integer.valueOf(info.getAd_grade()));

		rightBnt_URL = info.getStatic_url();// 右側按钮预览地址

		BitmapUtil.showImageFromnet(info.getIcon(), iv_itemImg);
		tv_itemTitle.setText(info.getTitle());
	}

	// include-1字段-对应任务情况和通用按钮
	// 「领取并分享」/「确定领取」、「拒绝任务」按钮
	LinearLayout llt_include1, llt_include2, llt_details_item1_box,
			llt_bootBntBac1, llt_bootBntBac2,
			// 弹出层
			llt_centerBar, llt_viewBox,
			// 查看原文
			llt_lookUrl;

	// 头部背景
	ImageView iv_TopBac;
	CircleImageView circleImageBac;
	// 底部按钮占位
	View v_zhangwei;

	TextView tv_faFang, tv_shoufa, tv_danjia, tv_zongjia;
	TextView tv_xinji, tv_diqu, tv_nianlin, tv_xingbie;
	TextView tv_botTxt;

	private void includeView1() {
		// 信息-1-层
		tv_faFang = (TextView) findViewById(R.id.tv_faFang);
		tv_shoufa = (TextView) findViewById(R.id.tv_shoufa);
		tv_danjia = (TextView) findViewById(R.id.tv_danjia);
		tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
		tv_xinji = (TextView) findViewById(R.id.tv_xinji);
		tv_diqu = (TextView) findViewById(R.id.tv_diqu);
		tv_nianlin = (TextView) findViewById(R.id.tv_nianlin);
		tv_xingbie = (TextView) findViewById(R.id.tv_xingbie);
		tv_botTxt = (TextView) findViewById(R.id.tv_botTxt);
		String bot = getResources().getString(R.string.details_item1_bot);
		tv_botTxt.setText(bot.replace("%1$s", "100"));
	}

	// 代理人-综合信息
	TextView tv_xiaoguo, tv_yudu1, tv_yudu2;
	TextView tv_zhuanfa1, tv_zhuanfa2, tv_gongxian1, tv_gongxian2;

	private void includeView2() {
		// 信息-2-层
		tv_xiaoguo = (TextView) findViewById(R.id.tv_xiaoguo);
		tv_yudu1 = (TextView) findViewById(R.id.tv_yudu1);
		tv_yudu2 = (TextView) findViewById(R.id.tv_yudu2);
		tv_zhuanfa1 = (TextView) findViewById(R.id.tv_zhuanfa1);
		tv_zhuanfa2 = (TextView) findViewById(R.id.tv_zhuanfa2);
		tv_gongxian1 = (TextView) findViewById(R.id.tv_gongxian1);
		tv_gongxian2 = (TextView) findViewById(R.id.tv_gongxian2);
		tv_include2_bot = (TextView) findViewById(R.id.tv_include2_bot);
	}

	// 添加星级
	private void addStar(int starLength) {
		LinearLayout llt_star = (LinearLayout) findViewById(R.id.llt_star);
		// 添加星星
		for (int i = 0; i < starLength; i++) {
			View star = LayoutInflater.from(this).inflate(
					R.layout.base_horizontal_star, null);
			llt_star.addView(star);
		}
	}

	private void completeAndMine(int mTheme, String fname) {
		llt_bootBntBac1.setVisibility(View.VISIBLE);
		setPageTheme(mTheme, fname);
	}

	TextView tv_report;

	private void setPageTheme(int theme, String fname) {
		tv_bigFontShow.setText(fname);
		switch (theme) {
		case 0:
			// 灰色不可用
			llt_bootBntBac1.setBackgroundResource(R.color.xian);
			tv_bigFontShow.setTextColor(0x50CCCCCC);
			iv_TopBac.setImageResource(R.drawable.xqbj_q);
			llt_centerBar.setBackgroundResource(R.color.xian);
			llt_viewBox.setBackgroundResource(R.color.xian);
			break;
		case 1:
			// 黄橙
			llt_bootBntBac1.setBackgroundColor(Color.parseColor("#ffb017"));
			tv_bigFontShow.setTextColor(0x50FFB017);
			iv_TopBac.setImageResource(R.drawable.xqbj_j);
			llt_centerBar.setBackgroundResource(R.color.yellow);
			llt_viewBox.setBackgroundResource(R.color.yellow);
			break;
		case 2:
			// 红色
			llt_bootBntBac1.setBackgroundResource(R.drawable.bg_red_normalt);
			tv_bigFontShow.setTextColor(0x50ED1C24);
			iv_TopBac.setImageResource(R.drawable.xqbj_h);
			llt_centerBar.setBackgroundResource(R.drawable.bg_red_normalt);
			llt_viewBox.setBackgroundResource(R.drawable.bg_red_normalt);
			break;
		case 3:
			// 浅蓝色
			llt_bootBntBac1.setBackgroundColor(Color.parseColor("#5cd7f1"));
			tv_bigFontShow.setTextColor(0x505CD7F1);
			iv_TopBac.setImageResource(R.drawable.xqbj_l);
			llt_centerBar.setBackgroundResource(R.color.sp_agent_color_tv);
			llt_viewBox.setBackgroundResource(R.color.sp_agent_color_tv);
			break;
		default:
			;
		}
	}

	// 操作按钮
	TextView tv_bnt_yes, tv_bnt_no;

	// 抬价弹出层
	WindownSpAgentDetaMarkUp popMarkUp;
	TextView tv_markup;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_lookUrl:
			// 查看活动
			goPreview();
			break;
		case R.id.tv_report:
			if (pageType == Const.ListType.BENEFIT_ALREADY) {
				// 公益任务-任务分享
				LaunchProtocol(new GetShareReq(detailsId, 1),
						new GetShareResp(), R.string.wait, this);
			} else if (pageType == Const.ListType.SP_SEARCHRP) {
				// 搜索任务-任务分享
				LaunchProtocol(new GetShareReq(detailsId, 1),
						new GetShareResp(), R.string.wait, this);
			} else if (pageType == Const.ListType.SP_MINERP) {
				// 我的任务-任务分享
				LaunchProtocol(new GetShareReq(detailsId, 4),
						new GetShareResp(), R.string.wait, this);
			}
			break;
		case R.id.tv_markup:
			// 我的任务「抬价操作」
			if (pageType == Const.ListType.SP_SPECIALRP) {
				popMarkUp.show(findViewById(R.id.left));
				popMarkUp.setOnDataListener(new WindownSpAgentDetaMarkUp.OnDataListener() {

					@Override
					public void onOk(String str1, String str2) {
						// 抬价操作
						if (!str1.equals("")) {
							LaunchProtocol(new IncreasePriceReq(str1,
									detailsId, str2), new NormalResp(),
									R.string.wait, SpAgentDetails.this);
						}
					}

					@Override
					public void onCancel(String str1, String str2) {

					}
				});
			}

			break;
		case R.id.tv_bnt_no:
			// 代理人(特邀)-任务操作-群任务-通用，群任务
			if (pageType == Const.ListType.SP_GROUPRP
					|| pageType == Const.ListType.SP_SPECIALRP) {
				WindownSpInput windownSpInput = new WindownSpInput(
						SpAgentDetails.this);
				windownSpInput.show(findViewById(R.id.left));
				windownSpInput
						.setOnDataListener(new WindownSpInput.OnInputDataListener() {

							@Override
							public void onOk(String value) {
								// 确定并调取拒绝接口
								// 拒绝理由
								isIncreasePriceReq(0, detailsId, value);

							}

							@Override
							public void onCancel(String value) {

							}
						});
			}
			break;
		case R.id.tv_bnt_yes:
			// 代理人(特邀)-任务操作-群任务
			if (pageType == Const.ListType.SP_GROUPRP
					|| pageType == Const.ListType.SP_SPECIALRP) {
				// 确定领取并获取分享信息
				LaunchProtocol(new GetShareReq(detailsId, 2),
						new GetShareResp(), R.string.wait, this);
			}
			break;
		default:
			;
		}
	}

	void isIncreasePriceReq(int type, String ad_id, String values) {
		LaunchProtocol(new SpeciallyReq(type, ad_id, values), new NormalResp(),
				R.string.wait, this);
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		if (resp instanceof QueryConfigDocumentResp) {
			// 搜索任务-详细
			QueryConfigDocumentResp config = (QueryConfigDocumentResp) resp;
			info = config.getInfo();
			addDataToBenefit(info);
			addCommonData(info);
		}
		if (resp instanceof QueryDyRecordDocumentResp) {
			// 搜索任务-通用-特邀-群任务
			QueryDyRecordDocumentResp config = (QueryDyRecordDocumentResp) resp;
			info = config.getInfo();
			addDataToBenefit(info);
			addCommonData(info);
		}
		if (resp instanceof QueryMyAdResp) {
			// 代理人-我的任务-群任务、特邀任务、爱心集结号
			QueryMyAdResp myad = (QueryMyAdResp) resp;
			info = myad.getInfo();
			detailsType = info.getPublish_type();
			addDataToMine(info);
			addCommonData(info);
		}
		if (req instanceof SpeciallyReq) {
			// 拒绝任务/特激拒绝抬价
			info.setStatus(7);
			setResult(10, new Intent().putExtra("object", info).putExtra(
					"type", pageType));
			finish();
		}
		if (req instanceof IncreasePriceReq) {
			// 特激抬价
			setResult(10, new Intent().putExtra("object", info).putExtra(
					"type", pageType));
			finish();
		}
		if (req instanceof GetShareReq) {
			// 分享接口
			canBackId = ((GetShareResp) resp).getmShareInfo().getId();
			mSharePopupWindow.showAtLocation((View) findViewById(R.id.left),
					Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
			mSharePopupWindow
					.setmShareInfo(((GetShareResp) resp).getmShareInfo());
			mSharePopupWindow.setShareWeiboListener(this);
		}
		if (req instanceof CallbackShareReq) {
			info.setStatus(5);
			is_refresh = true;
			setResult(10, new Intent().putExtra("is_refresh", is_refresh));
			finish();
		}

		super.onSuccess(req, resp);
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		super.onException(e, req, resp);
		addCommonData(info);
	}

	private void addDataToBenefit(AdInfoBean data) {
		// 开始时间、结束时间
		String f1 = String.format(getResources().getString(
				R.string.details_item1_f1), data.getStart_date(), data
				.getEn_date());
		tv_content1_youXiaoQi.setText(f1);
		// 发放时间
		String f3 = String.format(getResources().getString(
				R.string.details_item1_f3), data.getReward_start(),
				data.getReward_end());
		tv_faFang.setText(f3);
		// 首发奖励
		String f5 = getResources().getString(R.string.details_item1_f5);
		tv_shoufa.setText(String.format(f5, data.getFirst_reward()));
		// 单价
		String f7 = String.format(getResources()
				.getString(R.string.details_item1_f7), data.getReward_price());
		tv_danjia.setText(f7);
		// 总价
		String f9 = String.format(getResources()
				.getString(R.string.details_item1_f9), data.getTotal_reward());
		tv_zongjia.setText(f9);

		// 级别
		String f11 = String.format(getResources().getString(
				R.string.details_item1_f11), data.getGrade());
		tv_xinji.setText(f11);
		if (!data.getRegion_id().equals("0")) {
			// 地区
			String f13 = String.format(getResources().getString(
					R.string.details_item1_f13), data.getRegion_name());
			tv_diqu.setText(f13);
		} else {
			// 地区：不限
			tv_diqu.setText("地区：不限");
		}

		if (data.getAge_start().equals("0")
				&& data.getAge_start().equals(data.getAge_end())) {
			// 年龄不限
			tv_nianlin.setText("年龄：不限");
		} else {
			// 年龄段
			String f15 = String.format(getResources().getString(
					R.string.details_item1_f15), data.getAge_start(), data
					.getAge_end());
			tv_nianlin.setText(f15);
		}

		// 性别
		String strF = "";
		if (Integer.valueOf(data.getSex()) == 1) {
			strF = "男";
		} else if (Integer.valueOf(data.getSex()) == 0) {
			strF = "女";
		} else {
			strF = "不限";
		}
		String f17 = String.format(getResources().getString(
				R.string.details_item1_f17), strF);
		tv_xingbie.setText(f17);

		String str_max;
		if (data.getGet_maximum().equals("0")) {
			str_max = "不限";
		} else {
			str_max = data.getGet_maximum();
		}
		String bot = String.format(
				getResources().getString(R.string.details_item1_bot),
				data.getCount_draw_num(), str_max, data.getAd_read_times(),
				data.getAd_share_times(), data.getAd_total_reward());
		tv_botTxt.setText(bot);
	}

	private void addDataToMine(AdInfoBean data) {
		// 层面2：
		String bot_str = getResources().getString(R.string.details_item2_f3);
		String old_btot = "S1";

		tv_xiaoguo.setText(data.getRanking());// 排名
		// 阅读人数/到位阅读：我的展示层数（到位的展示层数）
		String f2 = String.format(getResources().getString(
				R.string.details_item2_f2), data.getDy_read_times(),
				data.getRead_times());
		tv_yudu1.setText(f2);
		tv_yudu2
				.setText(bot_str.replace(old_btot, DateTranslateUtils
						.mathProportion(data.getDy_read_times(),
								data.getRead_times())));

		// 转发比例
		String f4 = String.format(getResources().getString(
				R.string.details_item2_f4), data.getDy_share_times(),
				data.getAd_share_times());
		tv_zhuanfa1.setText(f4);
		tv_zhuanfa2.setText(bot_str.replace(old_btot, DateTranslateUtils
				.mathProportion(data.getDy_share_times(),
						data.getAd_share_times())));
		// 贡献比例
		String f5 = String.format(getResources().getString(
				R.string.details_item2_f5), data.getMy_contribution(),
				data.getContribution());
		tv_gongxian1.setText(f5);
		tv_gongxian2.setText(bot_str.replace(old_btot, DateTranslateUtils
				.mathProportion(data.getMy_contribution(),
						data.getContribution())));
		String str_max;
		if (data.getGet_maximum().equals("0")) {
			str_max = "不限";
		} else {
			str_max = data.getGet_maximum();
		}
		String bot = String.format(
				getResources().getString(R.string.details_item2_f6),
				data.getCount_draw_num(), str_max, data.getRead_times(),
				data.getAd_share_times(), data.getAd_total_reward());
		tv_include2_bot.setText(bot);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 分享回调
		String share_type = MyApplication.get().getShare_type();
		if (!share_type.equals("")) {
			if (share_type.equals("WEIXIN")) {
				showToast("WEIXIN");
				// 微信好友
				LaunchProtocol(new CallbackShareReq(canBackId, 3),
						new NormalResp(), R.string.wait, this);
			}
			if (share_type.equals("WXPYQ")) {
				showToast("WXPYQ");
				// 微信朋友圈
				LaunchProtocol(new CallbackShareReq(canBackId, 2),
						new NormalResp(), R.string.wait, this);
			}
			if (share_type.equals("QQ")) {
				showToast("QQ");
				// QQ好友
				LaunchProtocol(new CallbackShareReq(canBackId, 1),
						new NormalResp(), R.string.wait, this);
			}
			if (share_type.equals("QQZONE")) {
				showToast("QQZONE");
				// QQ空间
				LaunchProtocol(new CallbackShareReq(canBackId, 5),
						new NormalResp(), R.string.wait, this);
			}
			MyApplication.get().setShare_type("");
		}
	}

	@Override
	public void shareWeiboSuc(String value) {
		// 微博分享回调
		if (value.equals("WEIBO")) {
			showToast("WEIBO");
			LaunchProtocol(new CallbackShareReq(canBackId, 4), new NormalResp(),
					R.string.wait, this);
		}
		MyApplication.get().setShare_type("");
	}
}
