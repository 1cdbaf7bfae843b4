/*
 * Runs the promoter sign-up screen: it collects account, profile and promotion fields, checks them
 * in order in verifyData, and sends a DyRegisterReq built by submitRegister. All server replies
 * come back through onSuccess, which tells them apart by request or response type. A successful
 * registration starts a login with the same phone and password, and a successful login opens
 * SpMainActivity. Avatar and licence images are uploaded as soon as they are chosen, and
 * clickImgType decides which URL field gets the returned address. The picked-image strip is held
 * in list, which buildImage and the delete result in onActivityResult both redraw.
 */
package com.cydatra.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.cydatra.http.protocol.request.DyLoginReq;
import com.cydatra.http.protocol.request.DyRegisterReq;
import com.cydatra.http.protocol.request.GetCaptchaReq;
import com.cydatra.http.protocol.request.GetCityReq;
import com.cydatra.http.protocol.request.UploadImageReq;
import com.cydatra.http.protocol.response.DyLoginResp;
import com.cydatra.http.protocol.response.DyRegisterResp;
import com.cydatra.http.protocol.response.GetCityResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.UploadImageResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.clippicture.ClipPictureActivity;
import com.cydatra.ui.person.SelectCityActivity;
import com.cydatra.ui.person.StandardImageXML;
import com.cydatra.ui.spread.SpMainActivity;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.CommonUtils;
import com.cydatra.utils.FileUtils;
import com.cydatra.utils.FormatUtil;
import com.cydatra.utils.ViewUtil;
import com.cydatra.view.CircleImageView;
import com.cydatra.view.MyAnimationUtils;
import com.cydatra.view.MyRelativeLayout;
import com.cydatra.view.SelectPicPopupWindow;
import com.cydatra.view.WindowDyType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 *  当前类为推广者注册信息界面
 */
public class SpUserRegister extends BaseActivity implements View.OnClickListener{
	Button 						btnRegister ;
	EditText						et_phone,
	et_nickname,et_pssw,et_identify,et_age,
	et_email,et_reportMerit,et_job,et_friendNum,et_friendDesp;
	TextView						et_adrs;
	LinearLayout 						image_lin;
	RadioGroup					rg_sex;
	ImageView						iv_authentImage,iv_authent;
	TextView 	tv_authentHint; // 请将营业执照贴图
	TextView                        tv_spreadType;//选择宣传类型
	CircleImageView			iv_ucIcon; // 头像
	TextView 						register_txt_ccc;
	TextView    tv_ucIcon; // 设置头像
	Button    get_ver; // 获取验证码

	/**
	 * Target path that comepressImage writes the shrunken licence image to before it is previewed
	 * and uploaded.
	 */
	String	save_uri_authent  = FileUtils.IMAGE_CACHE + "authent.jpg";
	WindowDyType  popwinDyType;
	/** 判断头像还是营业执照图贴图 */
	int 				selectUserIcon = 3,
	                    selectAuthentImage=4;
	SelectPicPopupWindow 			popImageWindow ;
	String	phone,nick,pwd,identify,age,email,spreadType;
	CheckBox 							cb_shrink  ;
	LinearLayout 						llt_shrinkBox,lin;
	/**
	 * Set to false when a captcha request goes out and set back to true only in MyCount.onFinish,
	 * so taps during the 60 second countdown send nothing.
	 */
	boolean 							isClickable= true;
	/**
	 * Filled by the phone-prefix lookup in onSuccess or by the SelectCityActivity result,
	 * whichever comes last; verifyData will not submit while it is null.
	 */
	CityBean							city = null;
	/**
	 * Uploaded avatar URL, empty until an UploadImageResp arrives while clickImgType is 1; it
	 * gates the avatar preview and is sent as the user icon.
	 */
	String strImg_icon ="";
	String strImg_authentImage ="";
	/**
	 * Comma-separated promotion type ids with a trailing comma, e.g. kinds with ids 2 and 7 give
	 * "2,7,".
	 */
	String strTypes ="" ;
	/**
	 * Set to 1 after an avatar upload is sent and to 2 after a licence upload; onSuccess reads its
	 * current value to route the returned URL.
	 */
	int clickImgType = -1;//判断上传的是哪个图片 头像-1 营业执照-2
	/**
	 * Image tiles in the order they were added; index 0 is the placeholder from buildImage(-1,
	 * ...), and the strip shows the list in reverse so the newest tile comes first.
	 */
	LinkedList<MyRelativeLayout>		list = new LinkedList<MyRelativeLayout>();
	/**
	 * Path checked for requestCode 2 in onActivityResult.
	 */
	String save_uri = FileUtils.IMAGE_CACHE_UPLOAD + "cydatra.jpg";
	@Override
	public void initView() {
		setContentView(R.layout.person_user_register);
		setBack();
		setTitle("注册");
		// The right-hand button logs in with the configured account (case R.id.right_btn in
		// onClick).
		Button bntRight = setRight_btn();
		bntRight.setOnClickListener(this);
		bntRight.setText("逛一逛");
		bntRight.setTextColor(getResources().getColor(R.color.red));
		
		btnRegister = (Button) findViewById(R.id.btn_borCcc);
		btnRegister.setOnClickListener(this);
		btnRegister.setText("注册");
		
		iv_authent = (ImageView) findViewById(R.id.iv_authent);
		iv_authent.setOnClickListener(this);
	
		iv_authentImage = (ImageView) findViewById(R.id.iv_authentImage);
		iv_authentImage.setOnClickListener(this);
		
		iv_ucIcon = (CircleImageView) findViewById(R.id.iv_ucIcon);
		iv_ucIcon.setOnClickListener(this);
		
		tv_ucIcon = (TextView) findViewById(R.id.tv_ucIcon);
		register_txt_ccc = (TextView) findViewById(R.id.bottom_text);
		tv_ucIcon.setOnClickListener(this);
		tv_ucIcon.setText("设置头像");

		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		// Male is preselected, which matches the sex value of 1 that submitRegister uses by
		// default.
		rg_sex.check(R.id.rb_man);
		
		tv_spreadType = (TextView) findViewById(R.id.tv_spreadType);
		tv_spreadType.setOnClickListener(this);
		
		popwinDyType = new WindowDyType(this);// 类型选择菜单
		
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_pssw = (EditText) findViewById(R.id.et_pssw);
		et_identify= (EditText) findViewById(R.id.et_identify);
		et_age = (EditText) findViewById(R.id.et_age);
		et_email = (EditText) findViewById(R.id.et_email);

		et_adrs = (TextView)findViewById(R.id.et_adrs);
		et_adrs.setOnClickListener(this);
		
		et_reportMerit = (EditText) findViewById(R.id.et_reportMerit);
		//自动选择地址
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The lookup fires only when the trimmed text is exactly seven characters, e.g.
				// typing "1381234" sends "1381234". Typing an eighth digit does not fire it again,
				// but deleting back to seven does. The reply sets city in onSuccess.
				String tmp = et_phone.getText().toString();
				if(tmp.trim().length()==7){
					String adrsCode = tmp.substring(0, 7);
					LaunchProtocol2(new GetCityReq(adrsCode), new GetCityResp(), -1, SpUserRegister.this);
				}
			}
		});
		
		et_job = (EditText) findViewById(R.id.et_job);
		et_friendNum = (EditText) findViewById(R.id.et_friendNum);
		et_friendDesp = (EditText) findViewById(R.id.et_friendDesp);
		
		get_ver = (Button) findViewById(R.id.getVer);//获取验证码
		// One timer counts down 60 seconds in one-second ticks and is restarted on each accepted
		// tap.
		MyCount myCount = new MyCount(60*1000, 1000, get_ver,this);// 60秒的倒计时
	
		get_ver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// 手机号码  
					phone = et_phone.getText().toString();
					if (CommonUtils.isMobileNO(phone) == false) {
						showToast(getString(R.string.log_reg_tel)+getString(R.string.unavailable));
					} else {
						// The flag is cleared before the request is sent, so repeated taps are
						// dropped until the countdown ends.
						if (isClickable) {
							isClickable = false;
							//获取验证码
							LaunchProtocol(
									new GetCaptchaReq(phone),
									new NormalResp(), 1, SpUserRegister.this);
							myCount.start();
						}
					}
					
				}
		});
		
		cb_shrink = (CheckBox) findViewById(R.id.cb_shrink);
		tv_authentHint = (TextView) findViewById(R.id.tv_authentHint);
		llt_shrinkBox = (LinearLayout) findViewById(R.id.llt_shrinkBox);
		lin = (LinearLayout) findViewById(R.id.lin);
		image_lin = (LinearLayout) findViewById(R.id.yanzheng_lin);
		
		cb_shrink.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				cb_shrink.setChecked(isChecked);
				// The measured height of the box is passed as positive when checked and negative
				// when unchecked, so expanding and collapsing move lin by the same amount.
				if(isChecked) {
					MyAnimationUtils.registerAnimation(lin, 300, 
							llt_shrinkBox.getMeasuredHeight());
				}else {
					MyAnimationUtils.registerAnimation(lin, 300, 
							-llt_shrinkBox.getMeasuredHeight());
				}
				
			}
		});
		// The licence preview stays hidden until a licence image has been picked in
		// onActivityResult.
		iv_authentImage.setVisibility(View.GONE);
		popImageWindow = new SelectPicPopupWindow( this, popWindItemsOnClick, -1);
		
		popwinDyType.setDataListener(new WindowDyType.SpreaTypeWindownListener() {
			@Override
			public void onDataResult(LinkedList<AdKind> infos) {
				// Names are joined without a trailing comma for display, while ids keep one. For
				// kinds A(id 2) and B(id 7) the label becomes "A,B\n" and strTypes becomes "2,7,".
				// An empty or null selection clears both.
				if(infos!=null && infos.size()>0){
					String str="";
					strTypes = "";
					for (int i = 0; i < infos.size(); i++) {
						str+=infos.get(i).getName()+",";
						strTypes += infos.get(i).getId()+",";
					}
					 str = str.substring(0,str.lastIndexOf(","));
					tv_spreadType.setText(str+"\n");
				}else{
					tv_spreadType.setText("");
					strTypes = "";
				}
			}
		});
		
		// Creates the placeholder tile (type -1) so list.get(0) exists before any image is added.
		buildImage(-1, null,null);
	}

	/**
	 * 添加一张图片项并刷新显示，type 为 -1 时为初始状态
	 */
	MyRelativeLayout buildImage(int type,String str,String edit_url) {
		// Each call appends one tile and redraws the whole strip. A non-empty edit_url is used as
		// both load and back URI. Otherwise, a non-null path str is compressed into a cache file
		// named after the tile's hash code.
		MyRelativeLayout layout;
		image_lin.removeAllViews();
		layout = new MyRelativeLayout(this, (int)this.getResources().getDimension(R.dimen.sp_edit_benefit_image),
				(int)this.getResources().getDimension(R.dimen.sp_edit_benefit_image),0);
		Bitmap bitmap = null;
		if(edit_url!=null &&!edit_url.equals("")){
			layout.setLoad_uri(edit_url);
			layout.setBack_uri(edit_url);
		}else{
			if(str!=null)
				bitmap = BitmapUtil.comepressImage(str,FileUtils.IMAGE_CACHE_UPLOAD+layout.hashCode()+".jpg");
		}
		
		layout.setBackImage_id(R.drawable.bj_tj);
		LinearLayout.LayoutParams rel = new LinearLayout.LayoutParams(-2,-2);
		rel.leftMargin = 16;
		if(bitmap!=null)
			layout.setBitmap(bitmap);

		layout.setOperat_type(type);
		list.add(layout);
		
		// With more than three tiles (the placeholder plus three images) the placeholder at index
		// 0 is hidden; otherwise it is shown.
		if(list.size()>3)
			list.get(0).setVisibility(View.GONE);
		else
			list.get(0).setVisibility(View.VISIBLE);
		
		// Every tile holds a reference to the same shared list.
		layout.setList(list);
		for (int i = list.size() - 1; i >= 0; i--) {
			image_lin.addView(list.get(i), rel);
		}
		return layout;
	}

	/**
	 * Checks run in screen order and stop at the first failure with a toast. Job, friend fields
	 * and the report text are not checked. submitRegister runs only when every check passes.
	 */
	void verifyData(){
		//手机号码
		phone = et_phone.getText().toString();
		if (CommonUtils.isMobileNO(phone) == false) {
			showToast(R.string.phone_erro);
			return;
		}
		//昵称
		nick = et_nickname.getText().toString();
		if(nick.trim().length()==0) {
			showToast(R.string.nick_erro);
			return;
		}
		//密码
		pwd = et_pssw.getText().toString();
		if(FormatUtil.IsPasswLength(pwd)==false) {
			showToast(R.string.pwd_erro);
			return;
		}
		//身份证
		identify = et_identify.getText().toString();
		if(identify.trim().length()==0) {
			showToast(R.string.identity_erro);
			return;
		}
		//年龄
		age = et_age.getText().toString();
		if(age.trim().length()==0) {
			showToast(R.string.age_erro);
			return;
		}
		//邮箱
		email = et_email.getText().toString();
		if(email.equals("")||!FormatUtil.isEmail(email)) {
			showToast(R.string.email_erro);
			return;
		}
		//宣传类型
		spreadType = tv_spreadType.getText().toString();
		// An empty type label is accepted. If the type popup was never opened (isTypeAll still
		// true), strTypes is filled with every ad type id from the database. After the popup has
		// been opened, an empty choice stays empty.
		if(spreadType.equals("")||spreadType.length()==0){
			 if(isTypeAll){
				 LinkedList<AdKind> infos = (LinkedList<AdKind>) DBManager.get().queryAdType();
				 strTypes="";
				 for (int i = 0; i < infos.size(); i++) {
						strTypes += infos.get(i).getId()+",";
					}
			 }
		}
		//地址
		if(city == null) {
			showToast(R.string.select_city);
			return;
		}
		submitRegister();
	}

	/**
	 * 提交注册
	 */
	private void submitRegister() {
		// Values are read again from the widgets rather than from the fields that verifyData
		// filled.
		User user = new User();
		user.setMobile(et_phone.getText().toString());
		user.setPassword(et_pssw.getText().toString());
		user.setNick(et_nickname.getText().toString());
		int checkSex = rg_sex.getCheckedRadioButtonId();
		// 1 for the male button, 0 for the female button, and 1 if neither is checked.
		int sex= 1;
		if(checkSex==R.id.rb_man) {
			sex = 1;
		}else if(checkSex==R.id.rb_woman) {
			sex = 0;
		}
		user.setSex(sex+"");
		user.setAge(et_age.getText().toString());
		user.setEmail(et_email.getText().toString());
		user.setCareer(et_job.getText().toString());
		user.setFriend_number(et_friendNum.getText().toString());
		user.setFriend_info(et_friendDesp.getText().toString());
		user.setShare_ad(et_reportMerit.getText().toString());
		user.setDy_type(strTypes);
		user.setIcon(strImg_icon);
		user.setRegion_id(city.getCity_code()+"");
		// The text of et_identify is what gets sent as the verify code.
		user.setVerifyCode(et_identify.getText().toString());
		String images_url = "";
		// Starts at 1 to skip the placeholder and joins non-empty back URIs with commas. The
		// trailing comma is then cut, so "u1,u2," becomes "u1,u2"; fewer than two characters means
		// no image was collected.
		for (int i = 1; i < list.size(); i++) {
			if(!list.get(i).getBack_uri().equals(""))
			images_url+=list.get(i).getBack_uri()+",";
		}
		if(images_url.length()<2) {
			user.setFriend_number_img("");
		} else {
			images_url = images_url.substring(0, images_url.length()-1);
			user.setFriend_number_img(images_url);
		}
		// The reply is handled in onSuccess under req instanceof DyRegisterReq.
		LaunchProtocol(new DyRegisterReq(user), new DyRegisterResp(), 1, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ucIcon:
			this.hideInputMethod();
			// The picker popup is centred over the view with id left, and its buttons are handled
			// by popWindItemsOnClick.
			popImageWindow.showAtLocation((View) findViewById(R.id.left),Gravity.CENTER, 0, 0);
			break;
		case R.id.iv_ucIcon:
			// The preview opens only after the upload has returned a URL, which is passed with
			// type "network".
			if(!strImg_icon.equals("")){
			    Intent intent = new Intent(this,StandardImageXML.class);
				intent.putExtra("imagePath", strImg_icon);
				intent.putExtra("type", "network");
				startActivity(intent);
			}
			break;
		case R.id.et_adrs:
			Intent intent = new Intent(this,SelectCityActivity.class);
			// The chosen city comes back in onActivityResult under request_adrs.
			startActivityForResult(intent, request_adrs);
			break;
		case R.id.tv_spreadType: // 选择宣传渠道
			// Opening the popup stops verifyData from defaulting to all promotion types.
			isTypeAll= false;
			popwinDyType.show(findViewById(R.id.left));
			break;
		case R.id.right_btn:
			// Logs in with the configured account; the DyLoginReq branch in onSuccess then opens
			// the main screen exactly as after registering.
			LaunchProtocol(new DyLoginReq(Config.AUTOLOGIN_ACOUNT,Config.AUTOLOGIN_PWD),
					new DyLoginResp(),R.string.wait,this);
			break;
		case R.id.btn_borCcc:
			verifyData();
			break;
		case R.id.iv_authentImage:
			if(!strImg_authentImage.equals("")){
			    Intent intent2 = new Intent(this,StandardImageXML.class);
				intent2.putExtra("imagePath", strImg_authentImage);
				intent2.putExtra("type", "network");
				startActivity(intent2);
			}
			break;
		case R.id.iv_authent:
			// The picked image returns in onActivityResult with requestCode selectAuthentImage
			// (4).
			ViewUtil.openImageHome(this,selectAuthentImage);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Distinct from the other request codes handled in onActivityResult (1, 2, 3, 4 and 200).
	 */
	int request_adrs = 1021;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked content URI is turned into a path and added as a new tile of type 0.
		if (requestCode == 1) {
			if (data == null) {
				return;
			} 
			Uri originalUri = data.getData();
			String str = BitmapUtil.getStringFromUri(this, originalUri);
			buildImage(0,str,null);
		}
		/**
		 * 读取保存路径下的照片
		 */
		if (requestCode == 2) {
			File temp = new File(save_uri);
			// If nothing was written to save_uri, the whole activity finishes instead of adding a
			// tile.
			if (!temp.exists()) {
				finish();
				return;
			}
			buildImage(0,save_uri, null);
		}
		/**
		 * 返回删除照片
		 */
		if (requestCode == 200) {
			if (data == null) {
				return;
			} 
			// The extra holds tile hash codes, the same value buildImage uses to name the cache
			// file. Walking j backwards keeps removals from shifting unvisited tiles.
			ArrayList<Integer> del_list = data.getIntegerArrayListExtra("list");
			for (int i = 0; i < del_list.size(); i++) {
				for (int j = list.size() - 1; j >= 0; j--) {
					if(del_list.get(i)==list.get(j).hashCode())
						list.remove(list.get(j));
				}
			}

			LinearLayout.LayoutParams rel = new LinearLayout.LayoutParams(-2,-2);
			rel.leftMargin = 16;
			image_lin.removeAllViews();
			for (int i= list.size()-1;i>=0;i--) {
				image_lin.addView(list.get(i),rel);
			}
			// The placeholder is shown again once fewer than four tiles remain, mirroring the rule
			// in buildImage.
			if(list.size()<4)
				list.get(0).setVisibility(View.VISIBLE);
		}
		
		// Licence, avatar and address results need data; a cancelled picker returns none and is
		// ignored here.
		if (data != null) {
			// 营业执照
			if(requestCode == selectAuthentImage){
				Uri originalUri = data.getData();
				String str = BitmapUtil.getStringFromUri(this, originalUri);
				Bitmap smallBitmap = BitmapUtil.comepressImage(str, save_uri_authent);
				iv_authentImage.setVisibility(View.VISIBLE);
				iv_authentImage.setImageBitmap(smallBitmap);
				// 营业执照上传到服务器
				tv_authentHint.setVisibility(View.GONE);
				// The compressed bitmap is encoded again as quality-100 JPEG and uploaded under
				// the same "persion_head_img" key that the avatar upload uses.
				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				smallBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("persion_head_img", baos1.toByteArray());
				LaunchProtocol(new UploadImageReq(map), new UploadImageResp(), 1, this);
				clickImgType = 2;
			}
			// 设置用户头像
			if (requestCode == selectUserIcon) {
				// Avatar bytes are taken from the application-wide result_data slot, which is then
				// cleared. A later read therefore gets null rather than this image.
				byte[] bitmapByte = MyApplication.get().getResult_data();
				MyApplication.get().setResult_data(null);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
				// Initial buffer capacity of four bytes per pixel, e.g. 200x200 gives 160000.
				int size = bitmap.getWidth() * bitmap.getHeight() * 4;
				ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				iv_ucIcon.setImageBitmap(bitmap);

				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("persion_head_img", baos1.toByteArray());
				LaunchProtocol(new UploadImageReq(map), new UploadImageResp(), 1, this);
				clickImgType = 1;
			}
			
			//地址
			if(requestCode == request_adrs) {
				// The selected CityBean arrives as the serializable extra "obj".
				city = (CityBean) data.getSerializableExtra("obj");
				et_adrs.setText(city.getCity_name());
			}
		}

	}
	
	@Override
	public void onSuccess(Request req, Response resp) {
		// The branches are independent ifs, so each reply type is matched on its own, and
		// super.onSuccess always runs last.
		if(resp instanceof GetCityResp) {
			GetCityResp cityResp = (GetCityResp) resp;
			city = cityResp.getCity();
			et_adrs.setText(city.getCity_name());
		}
		
		if (resp instanceof UploadImageResp) {
			UploadImageResp imgUrlObj = (UploadImageResp) resp;
			if(clickImgType==1)
				strImg_icon = imgUrlObj.getUrl();
			if(clickImgType==2)
				strImg_authentImage = imgUrlObj.getUrl();
		}
		
		// Registration success immediately logs in with the entered phone and password. That
		// login's reply re-enters this method through the DyLoginReq branch.
		if(req instanceof DyRegisterReq) {
			LaunchProtocol(new DyLoginReq(et_phone.getText().toString(),
					et_pssw.getText().toString()),
                    new DyLoginResp(),R.string.wait,this);
		}
		// Runs for every successful login here, whether after registration or from the browse
		// button. It records the login type and guide flags, opens SpMainActivity and finishes
		// this screen.
		if(req instanceof DyLoginReq){
			MyApplication.get().setLogin_type(Config.LOGINTYPE_DY);
			MyApplication.get().setFirst_login(false);
			MyApplication.get().setShow_newguide(true);
			Intent intent = new Intent(this,SpMainActivity.class);
			startActivity(intent);
			this.finish();
		}
		super.onSuccess(req, resp);
	}

	private View.OnClickListener popWindItemsOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Any xiaoma.jpg left in external storage is deleted first. Both buttons open
			// ClipPictureActivity with edit 1.0 and request code selectUserIcon, differing only in
			// "do": 0 to take a photo, 1 to pick one.
			popImageWindow.dismiss();
			File f = new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg");
			if(f.exists()){
				f.delete();
			}
			Intent intent;
			switch (v.getId()) {
			case R.id.btn_take_photo:
				intent = new Intent(SpUserRegister.this, ClipPictureActivity.class);
				Bundle b = new Bundle();
				b.putFloat("edit", 1.0f);
				b.putInt("do", 0);
				intent.putExtras(b);
				startActivityForResult(intent, selectUserIcon);
				break;
			case R.id.btn_pick_photo:
				Intent intent1  = new Intent(SpUserRegister.this, ClipPictureActivity.class);
				Bundle b1 = new Bundle();
				b1.putFloat("edit", 1.0f);
				b1.putInt("do", 1);
				intent1.putExtras(b1);
				startActivityForResult(intent1, selectUserIcon);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * True until the type popup is opened in onClick; verifyData reads it when no type label is
	 * set.
	 */
	boolean isTypeAll = true;

	/*****获取验证码, 60秒的倒计时******/
	
	private class MyCount extends CountDownTimer {
		/**
		 * Countdown that shows the remaining seconds on the captcha button.
		 */
		Button get_ver = null;
		Context mContext;

		public MyCount(long millisInFuture, long countDownInterval,Button get_ver,Context mContext) {
			super(millisInFuture, countDownInterval);
			get_ver.setClickable(false);
			this.get_ver = get_ver;
			this.mContext = mContext;
		}

		@Override
		public void onFinish() {
			// Restores the normal background and label and sets isClickable back to true so a new
			// code can be requested.
			get_ver.setBackgroundResource(R.color.pwd_text_b);
			get_ver.setText(R.string.pwd_getyanzheng);
			isClickable = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the whole seconds left through the pwd_time format, e.g. 59400 ms left
			// displays 59.
			get_ver.setBackgroundResource(R.color.pwd_text_bs);
			String str = String.format(mContext.getResources()
					.getString(R.string.pwd_time), millisUntilFinished / 1000);
			get_ver.setText(str);
		}
	}
}
