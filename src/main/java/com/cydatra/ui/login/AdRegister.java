/*
 * Advertiser registration screen. It collects phone, nickname, password, verification code, email,
 * contact name, region, promotion types and an avatar. The code button sends a captcha request and
 * starts a 60-second countdown. Typing a 7-character phone triggers a city lookup. The avatar
 * comes back from ClipPictureActivity through MyApplication and is uploaded, and the returned URL
 * is kept for submission. Submitting sends AdRegisterReq; its success triggers an AdLoginReq with
 * the same credentials, and that login's success opens AdMainActivity. The right button logs in
 * with a fixed demo account instead.
 */
package com.cydatra.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AdKind;
import com.cydatra.bean.CityBean;
import com.cydatra.bean.User;
import com.cydatra.config.Config;
import com.cydatra.db.DBManager;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdLoginReq;
import com.cydatra.http.protocol.request.AdRegisterReq;
import com.cydatra.http.protocol.request.GetCaptchaReq;
import com.cydatra.http.protocol.request.GetCityReq;
import com.cydatra.http.protocol.request.UploadImageReq;
import com.cydatra.http.protocol.response.AdLoginResp;
import com.cydatra.http.protocol.response.AdRegisterResp;
import com.cydatra.http.protocol.response.GetCityResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.UploadImageResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.clippicture.ClipPictureActivity;
import com.cydatra.ui.person.SelectCityActivity;
import com.cydatra.ui.person.StandardImageXML;
import com.cydatra.utils.CommonUtils;
import com.cydatra.utils.FileUtils;
import com.cydatra.utils.FormatUtil;
import com.cydatra.view.CircleImageView;
import com.cydatra.view.SelectPicPopupWindow;
import com.cydatra.view.WindowDyType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 广告商注册
 */
public class AdRegister extends BaseActivity implements View.OnClickListener {
	Button btnRegister;

	CircleImageView iv_ucIcon;
	LinearLayout lin;
	LinearLayout llt_shrinkBox;
	TextView tv_name, tv_ucIcon, et_adrs;
	TextView tv_spreadType, tv_authentHint;

	EditText et_phone, et_nickname;
	EditText et_pssw;
	EditText et_identify;
	EditText et_email, et_connectName;// 邮箱，联系人姓名

	Button get_ver;

	String save_uri_authent = FileUtils.IMAGE_CACHE + "authent.jpg";// 拍照,
																	// 裁减后保存的路径
	String save_uri_ucIcon = FileUtils.IMAGE_CACHE + "ucIcon.jpg";// 拍照, 裁减后保存的路径
	/**
	 * Request code for avatar results, matched in onActivityResult; it has to differ from
	 * request_adrs (1021).
	 */
	int selectUserIcon = 1;

	SelectPicPopupWindow popImageWindow;
	/**
	 * Gate for the code button: false from the captcha request until MyCount.onFinish resets it.
	 */
	boolean isClickable = true;
	/**
	 * Null until a city is chosen in SelectCityActivity or found by the phone lookup; verifyData
	 * refuses to submit while it is null.
	 */
	CityBean city = null;

	private View.OnClickListener popWindItemsOnClick = new View.OnClickListener() {

		/**
		 * @Description:处理popwindow里的的拍照,本地获取,取消
		 */
		@Override
		public void onClick(View v) {
			// Dismisses the popup first and deletes any xiaoma.jpg in external storage. Camera (do
			// 0) and album (do 1) then open the clip screen, while any other button only
			// dismisses.
			popImageWindow.dismiss();
			File f = new File(Environment.getExternalStorageDirectory(),
					"xiaoma.jpg");
			if (f.exists())
				f.delete();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// 拍照
				Intent i = new Intent(AdRegister.this, ClipPictureActivity.class);
				Bundle b = new Bundle();
				b.putFloat("edit", 1);

				b.putInt("do", 0);// 拍照

				i.putExtras(b);
				// Both choices use the same request code, so onActivityResult treats them
				// identically.
				startActivityForResult(i, selectUserIcon);

				break;
			case R.id.btn_pick_photo:

				// 本地获取图片
				Intent i1 = new Intent(AdRegister.this, ClipPictureActivity.class);
				Bundle b1 = new Bundle();
				b1.putFloat("edit", 1);

				b1.putInt("do", 1);// 相册

				i1.putExtras(b1);
				startActivityForResult(i1, selectUserIcon);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initView() {

		setContentView(R.layout.ad_register);

		setBack();
		setTitle("注册");
		Button bntRight = setRight_btn();
		bntRight.setOnClickListener(this);
		// The right button doubles as a demo-account login, handled in the right_btn case of
		// onClick.
		bntRight.setText("逛一逛");
		bntRight.setTextColor(getResources().getColor(R.color.red));

		btnRegister = (Button) findViewById(R.id.btn_borCcc);
		btnRegister.setOnClickListener(this);
		btnRegister.setText("注册");

		iv_ucIcon = (CircleImageView) findViewById(R.id.iv_ucIcon);
		iv_ucIcon.setOnClickListener(this);
		tv_ucIcon = (TextView) findViewById(R.id.tv_ucIcon);
		tv_ucIcon.setOnClickListener(this);
		tv_ucIcon.setText("设置头像");

		tv_name = (TextView) findViewById(R.id.tv_name);
		et_adrs = (TextView) findViewById(R.id.et_adrs);
		et_adrs.setOnClickListener(this);
		
		tv_spreadType = (TextView) findViewById(R.id.tv_spreadType);
		tv_spreadType.setOnClickListener(this);
		
		// Created here so that the data listener can be attached further down in initView.
		popWindownSpreadType = new WindowDyType(this);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_pssw = (EditText) findViewById(R.id.et_pssw);
		et_identify = (EditText) findViewById(R.id.et_identify);
		et_email = (EditText) findViewById(R.id.et_email);
		get_ver = (Button) findViewById(R.id.getVer);
		et_connectName = (EditText) findViewById(R.id.et_connectName);
		// 60000 ms with 1000 ms ticks gives about 60 label updates. setOnClickListener below makes
		// the button clickable again, so isClickable is what blocks repeat requests.
		final MyCount myCount = new MyCount(60000, 1000, get_ver, this);
		get_ver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				phone = et_phone.getText().toString();
				// An invalid phone shows a toast and leaves isClickable and the timer untouched.
				if (!CommonUtils.isMobileNO(phone)) {
					showToast(getString(R.string.log_reg_tel)
							+ getString(R.string.unavailable));

					return;
				}
				if (isClickable) {
					// Cleared before the request so that taps during the countdown do nothing;
					// MyCount.onFinish sets it back.
					isClickable = false;
					LaunchProtocol(new GetCaptchaReq(phone),
							new NormalResp(), 1, AdRegister.this);

					myCount.start();
				}
			}
		});
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String tmp = et_phone.getText().toString();
				// Fires whenever an edit leaves exactly 7 trimmed characters, for example right
				// after the 7th digit is typed. The reply is handled in onSuccess as GetCityResp
				// and replaces city.
				if (tmp.trim().length() == 7) {
					String adrs = tmp.substring(0, 7);
					LaunchProtocol2(new GetCityReq(
							adrs), new GetCityResp(), -1, AdRegister.this);
				}

			}
		});
		tv_authentHint = (TextView) findViewById(R.id.tv_authentHint);

		llt_shrinkBox = (LinearLayout) findViewById(R.id.llt_shrinkBox);
		lin = (LinearLayout) findViewById(R.id.lin);
		popImageWindow = new SelectPicPopupWindow(this, popWindItemsOnClick,-1);
		
		//定义收集信息写数据
		popWindownSpreadType.setDataListener(new WindowDyType.SpreaTypeWindownListener() {
			
			@Override
			public void onDataResult(LinkedList<AdKind> infos) {
				// Builds the names for display and the ids for submission. For example, kinds
				// (3,"A") and (5,"B") show "A,B" followed by a newline, and strTypes becomes
				// "3,5," with its trailing comma kept. A null or empty result clears both.
				if (infos != null && infos.size() > 0) {
					String str = "";
					strTypes = "";
					for(AdKind adKind : infos) {
						str = str + adKind.getName() + ",";
						strTypes = strTypes + adKind.getId() + ",";
					}
					// Drops the final comma from the display text only.
					str = str.substring(0, str.lastIndexOf(","));
					tv_spreadType.setText(str  + "\n");
				} else {
					tv_spreadType.setText("");
					strTypes = "";
				}
				
				
			}
		});
		
		
		
		
	}

	String edge;

	String phone;
	String spreadType;
	String nick;
	/**
	 * True until the type popup is opened; while true, an empty type field is submitted as every
	 * type.
	 */
	boolean isTypeAll = true;
	/**
	 * Comma-terminated type ids sent as the user's dy_type.
	 */
	String strTypes = "";
	int request_adrs = 1021;

	/**
	 * Countdown that drives the code button's label and color. As an inner class, it re-enables
	 * the outer isClickable when it finishes.
	 */
	public class MyCount extends CountDownTimer {
		Button get_ver = null;
		Context mContext;

		public MyCount(long millisInFuture, long countDownInterval,
				Button get_ver, Context mContext) {
			super(millisInFuture, countDownInterval);

			get_ver.setClickable(false);
			this.get_ver = get_ver;
			this.mContext = mContext;
		}

		@Override
		public void onFinish() {
			get_ver.setBackgroundResource(R.color.pwd_text_b);
			get_ver.setText(R.string.pwd_getyanzheng);
			isClickable = true;

		}

		@Override
		public void onTick(long millisUntilFinished) {
			get_ver.setBackgroundResource(R.color.pwd_text_bs);
			String str = String
					.format(mContext.getResources().getString(
							R.string.pwd_time), millisUntilFinished / 1000);
			get_ver.setText(str);

		}
	}

	String pwd;
	String identify;

	String email;
	String strImg_icon = "";

	/**
	 * Checks run in order: phone, non-blank nickname, password length, non-blank code, email. The
	 * first failure shows a toast and returns. Types then get their default, and a city is
	 * required last.
	 */
	void verifyData() {
		phone = et_phone.getText().toString();
		if (!CommonUtils.isMobileNO(phone)) {
			showToast(R.string.phone_erro);
			return;
		}
		nick = et_nickname.getText().toString();
		if (nick.trim().length() == 0) {
			showToast(R.string.nick_erro);
			return;
		}
		pwd = et_pssw.getText().toString();
		if (!FormatUtil.IsPasswLength(pwd)) {
			showToast(R.string.pwd_erro);
			return;
		}

		identify = et_identify.getText().toString();
		if (identify.trim().length() == 0) {
			showToast(R.string.identity_erro);
			return;
		}

		
		
		email = et_email.getText().toString();
		if (email.equals("") || !FormatUtil.isEmail(email)) {
			showToast(R.string.email_erro);
			return;
		}
		
		// The contact name is not validated; whatever the field holds is submitted.
		et_connectName.getText().toString().equals("");
		spreadType = tv_spreadType.getText().toString();
		// 未选择推广类型时默认提交全部类型
		if((spreadType.equals("") || spreadType.length() == 0) && isTypeAll) {
			LinkedList<AdKind> infos = (LinkedList<AdKind>) DBManager.get().queryAdType();
			strTypes = "";
			for(int i = 0; i < infos.size(); i++) {
				strTypes = strTypes + infos.get(i).getId() + ",";
			}
		}

		if (city == null) {
			showToast(R.string.select_city);
			return;
		}

		submitRegister();
	}

	/**
	 * @Description:提交注册
	 */
	private void submitRegister() {
		// Fields are read again from the views; they hold the values verifyData just checked.
		User user = new User();
		user.setMobile(et_phone.getText().toString());
		user.setPassword(et_pssw.getText().toString());
		user.setNick(et_nickname.getText().toString());
		user.setContact_name(et_connectName.getText().toString());
		user.setEmail(et_email.getText().toString());
		user.setDy_type(strTypes);//类型
		user.setIcon(strImg_icon);//用户头像,形象照的上传
		// The city code is turned into a string by concatenation.
		user.setRegion_id(city.getCity_code()+"");
		user.setVerifyCode(et_identify.getText().toString());//验证码
		
		// Success comes back to onSuccess as AdRegisterResp, which starts the automatic login.
		LaunchProtocol(new AdRegisterReq(user),
				new AdRegisterResp(), 1, this);
	}

	/**
	 * @Description:处理页面的跳转事件
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_ucIcon:
			hideInputMethod();
			// 设置头像
			popImageWindow.showAtLocation((View) findViewById(R.id.left),
					Gravity.CENTER, 0, 0);
			break;

		case R.id.iv_ucIcon:
			// The preview opens only after an upload has returned a URL; the URL is passed as a
			// network image.
			if (strImg_icon == null || strImg_icon.equals(""))
				return;
			Intent intent = new Intent(AdRegister.this, StandardImageXML.class);
			intent.putExtra("imagePath", strImg_icon);
			intent.putExtra("type", "network");

			startActivity(intent);
			break;
		case R.id.et_adrs:
			// 选择广告商或者博主的地址
			intent = new Intent(AdRegister.this, SelectCityActivity.class);
			startActivityForResult(intent, request_adrs);
			break;
			
		case R.id.tv_spreadType:
			// Opening the popup turns off the all-types default, even if nothing is then selected.
			isTypeAll = false;
			popWindownSpreadType.show(findViewById(R.id.left));
			break;
			
		case R.id.right_btn:// 使用体验账号登录
			// Success of this demo login follows the same AdLoginReq branch in onSuccess as the
			// post-registration login.
			LaunchProtocol(new AdLoginReq(Config.AUTOLOGIN_ACOUNT, Config.AUTOLOGIN_PWD),
					new AdLoginResp(), R.string.wait, this);
			break;
			
		case R.id.btn_borCcc:
			verifyData();
			break;
		
		default:
			break;
		}
	}

	/**
	 * @Description:图片返回信息进行处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results without a data intent are ignored, for example a cancelled picker or city
		// screen.
		if (data != null) {
			if (requestCode == selectUserIcon) {

				// The cropped image bytes travel through the application object, not the intent.
				// They are cleared right after reading so that a later result cannot reuse them.
				byte[] bitmapByte = MyApplication.get().getResult_data();
				MyApplication.get().setResult_data(null);

				Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0,
						bitmapByte.length);

				// Buffer size estimated at 4 bytes per pixel; for example, 200×200 gives 160000.
				int size = bitmap.getWidth() * bitmap.getHeight() * 4;

				ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				iv_ucIcon.setImageBitmap(bitmap);

				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);

				Map<String, Object> map = new HashMap<String, Object>();
				// The upload is sent under the key persion_head_img; onSuccess stores the returned
				// URL in strImg_icon. Submitting before that reply arrives sends an empty icon.
				map.put("persion_head_img", baos1.toByteArray());

				LaunchProtocol(new UploadImageReq(map),
						new UploadImageResp(), 1,this);
			}

			if (requestCode == request_adrs) {
				 // City chosen in SelectCityActivity, returned as the "obj" extra.
				 city = (CityBean) data.getSerializableExtra("obj");
				et_adrs.setText(city.getCity_name());
			}

		}
	}

	WindowDyType popWindownSpreadType;

	@Override
	public void onSuccess(Request req, Response resp) {
		// Each response type is checked on its own, so one callback can match only its own branch.
		if (resp instanceof UploadImageResp)// 获取图片
			strImg_icon = ((UploadImageResp) resp).getUrl();
		if (resp instanceof GetCityResp) {// 获取地址
			GetCityResp cityResp = (GetCityResp) resp;
			// A phone-prefix lookup overwrites any city picked by hand earlier.
			city = cityResp.getCity();
			et_adrs.setText(city.getCity_name());
		}
		
		if (resp instanceof AdRegisterResp) {

			
			// Logs in with the phone and password still shown in the fields.
			LaunchProtocol(new AdLoginReq(et_phone.getText().toString(), et_pssw
					.getText().toString()), new AdLoginResp(), R.string.wait, this);

		}
		// Both the demo login and the post-registration login land here, and both always show the
		// new-user guide.
		if (req instanceof AdLoginReq) {
			MyApplication.get().setFirst_login(false);
			MyApplication.get().setShow_newguide(true);
			MyApplication.get().setLogin_type(Config.LOGINTYPE_AD);
			startActivity(new Intent(AdRegister.this, AdMainActivity.class));	
			finish();
		}
		// Base handling runs after this screen's own handling.
		super.onSuccess(req, resp);
	}

}
