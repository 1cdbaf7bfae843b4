/*
 * Shows the details of one task record and lets the user send a gratuity amount for it. initView
 * binds the views, reads the record, the user id and the page type from the Intent, and sets the
 * title and colour theme through changTheme. For the AD_MINE, AD_GROUP and AD_SPECIAL page types
 * it requests fresh details with GetGratuityReq. onSuccess fills the views from the reply. A
 * successful GratuityReq triggers the same details request again, so the entered amount ends up
 * locked. The fields info, detailsType and rightBnt_URL are shared state that both the startup
 * path and the network callbacks overwrite.
 */
package com.cydatra.ui.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetGratuityReq;
import com.cydatra.http.protocol.request.GratuityReq;
import com.cydatra.http.protocol.response.GetGratuityResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.DateTranslateUtils;
import com.cydatra.view.CircleImageView;
import com.cydatra.view.WindownSpAgentDetaMarkUp;

public class SpAgentDetailsReward extends BaseActivity implements View.OnClickListener {

	EditText et_xiaoFei;//金额
	LinearLayout llt_xiaoFei;
	View v_xiaoFei;//分割线
	TextView tv_bnt_daSuan;//算一算


	TextView tv_bnt_yes;//红 - 确认集结,确认奖励
	TextView tv_bnt_no;//黄 - 集结规则

	LinearLayout llt_details_item1_box;
	TextView tv_jiangLi;//数字
	TextView tv_report;//右上角 举报/分享


	LinearLayout llt_lookUrl;

	ImageView iv_itemImg;//item 图片
	TextView tv_itemTitle;//item title


	TextView tv_faFang;//中间图标中数字 - 发方
	TextView tv_shoufa;//中间图标中数字 - 收发
	TextView tv_danjia;//中间图标中数字 - 单价
	TextView tv_zongjia;//中间图标中数字 - 总价
	TextView tv_xinji;//中间图标中数字 - 信级
	TextView tv_diqu;//中间图标中数字 - 地区
	TextView tv_nianlin;//中间图标中数字 - 年龄
	TextView tv_xingbie;//中间图标中数字 - 性别
	TextView tv_content1_youXiaoQi;//title中的 有效期
	TextView tv_botTxt;//第1个布局 最底下的fontTEXT

	TextView tv_nick;
	TextView tv_bigFontShow;//集结中/,等待领取
	TextView tv_fasong;//接单数字
	RatingBar room_ratingbar;


	TextView tv_xiaoguo;//中间图标中数字 - 成交数量
	TextView tv_yudu1;//风格阅读数
	TextView tv_yudu2;//阅读百分比
	TextView tv_zhuanfa1;//转发数
	TextView tv_zhuanfa2;//转发百分比
	TextView tv_gongxian1;//贡献值x条
	TextView tv_gongxian2;//贡献值百分比
	TextView tv_include2_bot;//底下描述

	ImageView iv_TopBac;
	CircleImageView circleImage;
	CircleImageView circleImageBac;
	LinearLayout llt_include1;
	LinearLayout llt_include2;

	//底部两个按钮
	LinearLayout llt_bootBntBac1;
	LinearLayout llt_bootBntBac2;

	LinearLayout llt_centerBar;
	LinearLayout llt_viewBox;
	TextView tv_markup;

	View v_zhangwei;//占位for include2

	/**
	 * Starts as an empty string, not null, so goPreview opens the web page even before any details
	 * arrive; addCommonData later replaces it with the record's static URL.
	 */
	String rightBnt_URL = "";
	/**
	 * Defaults to an empty bean so that changTheme and onException have an object to read when the
	 * Intent carries no extras.
	 */
	AdInfoBean info = new AdInfoBean();

	String detailsId = "";//代号
	String dy_userId = "";//用户id
	/**
	 * Compared by reference with the Const.ListType constants in changTheme and initView.
	 */
	Enum pageType;

	/**
	 * Stays "-1" unless the incoming record has fee_flag 1; in that case the publish type in
	 * changTheme's second switch matches none of its cases.
	 */
	String detailsType = "-1";//1-普通 2-群 3-特邀
	boolean isGongYi = false;//公益与非公益的不同
	WindownSpAgentDetaMarkUp popMarkUp;
	int status = -1;

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		setContentView(R.layout.sp_agent_details_activity);
		setBack();
		// The right-hand title button and llt_lookUrl both open the same preview.
		setRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goPreview();
			}
		});
		// These bind the views that setPageTheme writes to, and they must run before changTheme
		// below; otherwise the theme calls would hit unbound (null) fields.
		commonView();
		includeView1();
		includeView2();
		MyApplication.get().setShare_type("");//初始化分享类型

		llt_xiaoFei =(LinearLayout)findViewById(R.id.llt_xiaoFei);
		v_xiaoFei = findViewById(R.id.v_xiaoFei);
		// Only the divider is shown here; the gratuity input row itself is revealed by changTheme,
		// only for a finished task (AD_MINE, status 6).
		v_xiaoFei.setVisibility(View.VISIBLE);
		et_xiaoFei = (EditText) findViewById(R.id.et_xiaoFei);
		tv_bnt_daSuan = (TextView) findViewById(R.id.tv_bnt_daSuan);
		tv_bnt_daSuan.setOnClickListener(this);


		llt_lookUrl = (LinearLayout) findViewById(R.id.llt_lookUrl);
		llt_lookUrl.setOnClickListener(this);
		iv_TopBac = (ImageView) findViewById(R.id.iv_TopBac);
		circleImageBac = (CircleImageView) findViewById(R.id.circleImageBac);
		llt_include1 = (LinearLayout) findViewById(R.id.llt_include1);
		llt_include2 = (LinearLayout) findViewById(R.id.llt_include2);
		llt_details_item1_box = (LinearLayout) findViewById(R.id.llt_details_item1_box);

		//底部两个按钮.
		llt_bootBntBac1 = (LinearLayout) findViewById(R.id.llt_bootBntBac1);
		llt_bootBntBac2 = (LinearLayout) findViewById(R.id.llt_bootBntBac2);

		llt_centerBar = (LinearLayout) findViewById(R.id.llt_centerBar);
		tv_report = (TextView) findViewById(R.id.tv_report);
		tv_report.setOnClickListener(this);
		llt_viewBox = (LinearLayout) findViewById(R.id.llt_viewBox);
		tv_markup = (TextView) findViewById(R.id.tv_markup);
		tv_markup.setOnClickListener(this);

		v_zhangwei = findViewById(R.id.v_zhangwei);

		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// The page type is read straight from the Intent while the record comes from the
			// bundle; both must have been put in by the caller under "type" and "object".
			pageType = (Enum) getIntent().getSerializableExtra("type");
			info = (AdInfoBean) bundle.getSerializable("object");
			detailsId = info.getId();
			dy_userId = bundle.getString("dy_userId");
			// fee_flag is a string parsed to an int; only a value of 1 copies the publish type and
			// status from the record, so other records keep detailsType "-1".
			if(Integer.valueOf(info.getFee_flag())==1){
				isGongYi = true;//是否是公益
				detailsType = info.getPublish_type();//1-普通 2-群体 3-特邀
				status = info.getStatus();
			}
		}else{
			// With no extras the page falls back to a fixed page type and id, and info remains the
			// empty default bean.
			showToast("传入的参数为空!");
			pageType = Const.ListType.SP_MINERP;
			detailsId = "31";
		}
		changTheme(info);

		// For these three page types the placeholder view is hidden, the statistics block is
		// shown, and the top-right label becomes "分享" before details are requested; the result
		// arrives in onSuccess or onException.
		if(pageType==Const.ListType.AD_MINE || pageType==Const.ListType.AD_GROUP || pageType==Const.ListType.AD_SPECIAL){
			//获取详情
			v_zhangwei.setVisibility(View.GONE);
			llt_include2.setVisibility(View.VISIBLE);
			tv_report.setText("分享");
			LaunchProtocol(new GetGratuityReq(detailsId,dy_userId), new GetGratuityResp(),1,this);
		}
	}



	/**改变主题**/
	private void changTheme(AdInfoBean info) {
		// Colour codes passed to setPageTheme are 0 grey, 1 yellow, 2 red and 3 blue; a status
		// that no case matches leaves the theme unchanged.
		if (pageType==Const.ListType.AD_GROUP) {
			setTitle("群任务详情");
			setPageTheme(1,"等待领取");
		}else if(pageType==Const.ListType.AD_MINE){
			setTitle("我的任务详情");
			switch (info.getStatus()) {
			case 5://蓝 -- 正在进行
				setPageTheme(3,"正在进行");
				break;
			case 6://灰 -- 任务结束
				setPageTheme(0,"任务结束");
				//显示打赏输入
				llt_xiaoFei.setVisibility(View.VISIBLE);
				break;
			case 7://红 -- 拒绝领取
				setPageTheme(2,"拒绝领取");
				break;
			}
			// Runs after the status switch, so the title it sets replaces "我的任务详情"; for example,
			// publish type "2" ends with the title "群任务详情".
			switch (Integer.valueOf(detailsType)) {
			case 1://普通任务
				// Only a charity record of the ordinary type gets its own title and loses the
				// first information box.
				if(isGongYi){//公益显示
					setTitle("爱心集结号详情");
					llt_details_item1_box.setVisibility(View.GONE); //隐藏第1个布局
				}
				break;
			case 2://群任务
				setTitle("群任务详情");
				break;
			case 3://特邀任务
				setTitle("特邀任务详情");
				break;
			}
		}else if(pageType==Const.ListType.AD_SPECIAL){//特邀信界
			setTitle("特邀任务详情");
			switch (info.getStatus()) {
			case 1://黄 -- 等待领取
				setPageTheme(1,"等待领取");
				break;
			case 2://红 -- 抬价待定
				setPageTheme(2,"抬价待定");
				break;
			case 3://灰 -- 拒绝抬价
				setPageTheme(0,"拒绝抬价");
				break;
			case 4://蓝 -- 抬价通过
				setPageTheme(3,"抬价通过");
				break;
			}
		}
	}

	/** 通用控件 **/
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

		tv_bnt_yes = (TextView) findViewById(R.id.tv_bnt_yes);//红 - 确认集结,确认奖励
		tv_bnt_yes.setOnClickListener(this);
		tv_bnt_no  = (TextView) findViewById(R.id.tv_bnt_no);
		tv_bnt_no.setOnClickListener(this);
	}
	/**
	 * Fills the header and item row from a record; it is used both after a successful details
	 * reply and from onException with the record taken from the Intent.
	 */
	private void addCommonData(AdInfoBean info) {
		BitmapUtil.showImageFromnet(info.getAd_icon(), circleImage);//头像 circleImage
		tv_nick.setText(info.getDy_userName());
		tv_fasong.setText(info.getDy_share_times());
		tv_jiangLi.setText(info.getMy_contribution());
		// ad_grade is a numeric string; a grade of "3" produces three star views.
		addStar(Integer.valueOf(info.getAd_grade()));//几颗星的添加,遍历了.
		// Also updates the preview target, so later preview clicks open the server-supplied URL
		// instead of the one present at startup.
		rightBnt_URL = info.getStatic_url(); //预览URL

		BitmapUtil.showImageFromnet(info.getIcon(), iv_itemImg);//图片 iv_itemImg
		tv_itemTitle.setText(info.getTitle());

	}


	/** include1 **/
	private void includeView1() {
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
		// Uses a literal text replace, not String.format, so only the exact sequence "%1$s" in the
		// resource is changed to "100".
		tv_botTxt.setText(bot.replace("%1$s", "100"));
	}
	/** include2 **/
	private void includeView2() {
		tv_xiaoguo = (TextView) findViewById(R.id.tv_xiaoguo);
		tv_yudu1 = (TextView) findViewById(R.id.tv_yudu1);
		tv_yudu2 = (TextView) findViewById(R.id.tv_yudu2);
		tv_zhuanfa1 = (TextView) findViewById(R.id.tv_zhuanfa1);
		tv_zhuanfa2 = (TextView) findViewById(R.id.tv_zhuanfa2);
		tv_gongxian1 = (TextView) findViewById(R.id.tv_gongxian1);
		tv_gongxian2 = (TextView) findViewById(R.id.tv_gongxian2);
		tv_include2_bot = (TextView) findViewById(R.id.tv_include2_bot);
	}



	/** 按数量添加星星（先清除已有的星级，打赏后重新获取详情时不会叠加） **/
	 private void addStar(int starLength) {
		LinearLayout llt_star = (LinearLayout) findViewById(R.id.llt_star);
		// Clearing first keeps a second details reply, such as the refresh after a gratuity, from
		// doubling the stars; a count of zero or less leaves the row empty.
		llt_star.removeAllViews();
		for (int i = 0; i < starLength; i++) {
			View starView = LayoutInflater.from(this).inflate(R.layout.base_horizontal_star, null);
			llt_star.addView(starView);
		}
	}

	/** 显示底部按钮并设置主题 **/
	private void completeAndMine(int typeint, String typeName) {
		// Makes the bottom button bar visible before applying the same colour theme as
		// setPageTheme.
		llt_bootBntBac1.setVisibility(View.VISIBLE);
		setPageTheme(typeint, typeName);
	}


	/** 设置背景颜色,线颜色,字体颜色 **/
	private void setPageTheme(int typeint, String typeName) {
		// The big status text is set for every code, but colours and the background image change
		// only for codes 0 to 3.
		tv_bigFontShow.setText(typeName);
		switch (typeint) {
		case 0://灰
			llt_bootBntBac1.setBackgroundResource(R.color.xian);//灰
            // The leading 0x50 alpha byte gives the status text about 31% opacity (80 of 255) over
            // the coloured header.
            tv_bigFontShow.setTextColor(0x50cccccc);//灰
            iv_TopBac.setImageResource(R.drawable.xqbj_q);//图片
            llt_centerBar.setBackgroundResource(R.color.xian);
            llt_viewBox.setBackgroundResource(R.color.xian);
			break;
		case 1://黄
			llt_bootBntBac1.setBackgroundColor(Color.parseColor("#ffb017"));//黄
            tv_bigFontShow.setTextColor(0x50ffb017);//黄
            iv_TopBac.setImageResource(R.drawable.xqbj_j);//图片
            llt_centerBar.setBackgroundResource(R.color.yellow);
            llt_viewBox.setBackgroundResource(R.color.yellow);
			break;
		case 2://红
			llt_bootBntBac1.setBackgroundResource(R.drawable.bg_red_normalt);//红
            tv_bigFontShow.setTextColor(0x50ed1c24);//红
            iv_TopBac.setImageResource(R.drawable.xqbj_h);//图片
            llt_centerBar.setBackgroundResource(R.drawable.bg_red_normalt);
            llt_viewBox.setBackgroundResource(R.drawable.bg_red_normalt);
			break;
		case 3://蓝
			llt_bootBntBac1.setBackgroundColor(Color.parseColor("#5cd7f1"));//大蓝
            tv_bigFontShow.setTextColor(0x505cd7f1);//大蓝
            iv_TopBac.setImageResource(R.drawable.xqbj_l);//图片
            llt_centerBar.setBackgroundResource(R.color.sp_agent_color_tv);
            llt_viewBox.setBackgroundResource(R.color.sp_agent_color_tv);
			break;
		}
	}


	private void goPreview() {
		// Only null is rejected; an empty URL is still passed to DetailWebActivity.
		if(rightBnt_URL!=null){
			startActivity(new Intent(this,DetailWebActivity.class).putExtra("static_url",rightBnt_URL));
		}else{
			showToast("预览URL为空rightBnt_URL:"+rightBnt_URL);
		}
	}


	@Override
	public void onClick(View onClick) {
		switch (onClick.getId()) {
		case R.id.llt_lookUrl://预览
			goPreview();
			break;
		case R.id.tv_bnt_daSuan://打赏
			// The text is sent exactly as typed; only an empty field is refused, so whitespace or
			// non-numeric input reaches the server unchanged.
			String xiaofeiNum = et_xiaoFei.getText().toString();
			if(!xiaofeiNum.equals("")){
				// On success onSuccess sees this GratuityReq and fetches the details again.
				LaunchProtocol(new GratuityReq(detailsId,dy_userId,xiaofeiNum),new NormalResp(), 1, this);
			}else{
				showToast("打赏金额不能为空");
			}
			break;

		}
	}


	@Override
	public void onSuccess(Request req, Response resp) {
		if(resp instanceof GetGratuityResp){
			GetGratuityResp documentResp = (GetGratuityResp) resp;
			// The reply replaces the record from the Intent, so later calls such as onException's
			// fallback use the server's copy.
			info = documentResp.getInfo();
			detailsType = info.getPublish_type();
			addDataToMine(info);
			addCommonData(info);
			// A gratuity other than "0" means one was already given, so the amount is shown
			// read-only and the send button is hidden; "0" leaves the input editable.
			if(!info.getGratuity().equals("0")){
				et_xiaoFei.setFocusable(false);//不能点击修改
				et_xiaoFei.setText(info.getGratuity());
				tv_bnt_daSuan.setVisibility(View.GONE);
			}
		}
		// Checked separately from the response type because a gratuity reply comes back as a
		// NormalResp; the refresh then reaches the branch above and locks the input.
		if(req instanceof GratuityReq){//打赏成功后刷新详情
			LaunchProtocol(new GetGratuityReq(detailsId,dy_userId), new GetGratuityResp(),1,this);
		}
		// The base class handling runs after this page has updated its views.
		super.onSuccess(req, resp);
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		// After the base class handles the error, the header is still filled from whatever record
		// is held, which is the Intent's record if no reply has replaced it.
		super.onException(e, req, resp);
		addCommonData(info);
	}



	/**我的任务数据处理**/
	private void addDataToMine(AdInfoBean info) {
		// Placeholder token in the percentage string; each ratio below is inserted by a text
		// replace rather than by String.format.
		String proportion = "S1";
		String bot  = getResources().getString(R.string.details_item2_f3);//百分比

		tv_xiaoguo.setText(info.getRanking());
		String yuduStr  = getResources().getString(R.string.details_item2_f2);//阅读率
		// Each pair of format arguments is the user's own count followed by the total, and the
		// same pair feeds mathProportion for the matching percentage line.
		String yuduOne = String.format(yuduStr, info.getDy_read_times() ,info.getRead_times());
		tv_yudu1.setText(yuduOne);
		tv_yudu2.setText(bot.replace(proportion, DateTranslateUtils.mathProportion(info.getDy_read_times() ,info.getRead_times())));
		String zhuanStr = getResources().getString(R.string.details_item2_f4);//转发成交率
		String zhuanOne = String.format(zhuanStr, info.getDy_share_times() ,info.getAd_share_times());
		tv_zhuanfa1.setText(zhuanOne);
		tv_zhuanfa2.setText(bot.replace(proportion, DateTranslateUtils.mathProportion(info.getDy_share_times() ,info.getAd_share_times())));
		String  gongxianStr = getResources().getString(R.string.details_item2_f5);//贡献值
		String gongxianOne = String.format(gongxianStr, info.getMy_contribution() ,info.getContribution());
		tv_gongxian1.setText(gongxianOne);
		tv_gongxian2.setText(bot.replace(proportion, DateTranslateUtils.mathProportion(info.getMy_contribution() ,info.getContribution())));
		String botStr = getResources().getString(R.string.details_item2_f6);
		// The summary string takes five arguments in this order: draw count, maximum, read times,
		// share times and total reward.
		String botOne = String.format(botStr, info.getCount_draw_num() ,info.getGet_maximum(),info.getRead_times() ,info.getAd_share_times(),info.getAd_total_reward());
		tv_include2_bot.setText(botOne);

	}


}
