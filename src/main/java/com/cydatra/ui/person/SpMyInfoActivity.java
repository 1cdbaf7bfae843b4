/*
 * Shows and edits the logged-in user's profile. initView binds the views, and initData then copies
 * the user held by MyApplication into the fields and the ad-type picker. Pictures that are picked
 * or clipped come back through onActivityResult; they are JPEG-encoded and sent as an
 * UploadImageReq, and clickImgType records which picture is being uploaded, so onSuccess knows
 * whether the returned URL becomes the icon address or a friend-number image. The confirm button
 * calls fillUser to copy the form back into user, then sends UpdateUserDyReq. When logout
 * succeeds, the app's user state is cleared and the login identity screen opens.
 */
package com.cydatra.ui.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.DyLogoutReq;
import com.cydatra.http.protocol.request.UpdateUserDyReq;
import com.cydatra.http.protocol.request.UploadImageReq;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.UploadImageResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.clippicture.ClipPictureActivity;
import com.cydatra.ui.login.FindPasswordActivity;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.FileUtils;
import com.cydatra.utils.ViewUtil;
import com.cydatra.view.CircleImageView;
import com.cydatra.view.MyRelativeLayout;
import com.cydatra.view.SelectPicPopupWindow;
import com.cydatra.view.WindowDyType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpMyInfoActivity extends BaseActivity implements OnClickListener{
	EditText et_age,et_email,
			 et_job,et_friendNum,et_descp,et_nickname,et_reportMerit;
	CircleImageView iv_ucIcon;
	ImageView iv_authent,iv_authentImage;
	TextView tv_mobile,tv_ucIcon,tv_spreadType,tv_authentHint,et_adrs;
	WindowDyType popWindownSpreadType;
	Button btn_borCcc,btn_exit;
	RadioGroup rg_sex;
	Bitmap bitmap_auth_img,bitmap_icon_img;
	String save_uri_authent= FileUtils.IMAGE_CACHE+"authent.jpg",
			save_uri_ucIcon=FileUtils.IMAGE_CACHE+"ucIcon.jpg";
	/**
	 * Request codes for startActivityForResult: 3 is used for ClipPictureActivity results (the
	 * icon) and 4 for the gallery pick of the authentication picture, and onActivityResult matches
	 * on them.
	 */
	int selectUserIcon=3;
	int selectAuthentImage=4;
	User user=null;
	/**
	 * Set to 1 before an icon upload and to 2 before an authentication-picture upload. onSuccess
	 * reads it to decide where the returned URL goes, and it keeps its last value after that.
	 */
	int clickImgType=-1;
	/**
	 * fillUser overwrites the user's region only when this bean's city code is not -1; it is
	 * replaced by the bean returned from the city picker (request 1002).
	 */
	CityBean city=new CityBean();
	String strTypes="";//选择的广告类型ID集合字符串
	String image_icon_adrs="";//头像URL 地址
	LinearLayout image_lin;
	/**
	 * Image tiles shown in image_lin, oldest first. Entry 0 is the tile built in initView with
	 * type -1: fillUser skips it, and it is hidden while more than three tiles exist.
	 */
	LinkedList<MyRelativeLayout> list = new LinkedList<MyRelativeLayout>();
	SelectPicPopupWindow popImageWindow ;
	/**
	 * Path checked for the camera result (request code 2).
	 */
	String save_uri=FileUtils.IMAGE_CACHE_UPLOAD+"cydatra.jpg";
	 /**
	  * Dismisses the popup, deletes a temp file if present, then opens ClipPictureActivity with
	  * "do" 0 for the camera or 1 for the album. Both use request code selectUserIcon, so both
	  * results land in the same onActivityResult branch.
	  */
	 private OnClickListener popWindItemsOnClick = new OnClickListener(){
	        public void onClick(View v) {
	        	popImageWindow .dismiss();
	      //delete temp file
				File   f = new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg");
				if(f.exists())f.delete();
	            switch (v.getId()) {
	            case R.id.btn_take_photo:
	            	Intent intent=new Intent(SpMyInfoActivity.this,ClipPictureActivity.class);
	            	Bundle bundle=new Bundle();
	            	bundle.putFloat("edit", 1);//是否可设置画片剪切 0不可 1 可
				 	bundle.putInt("do", 0);
				 	intent.putExtras(bundle);
				 	SpMyInfoActivity.this.startActivityForResult(intent, selectUserIcon);
	                break;
	            case R.id.btn_pick_photo:	
	            	Intent intent2=new Intent(SpMyInfoActivity.this,ClipPictureActivity.class);
	            	Bundle bundle2=new Bundle();
	            	bundle2.putFloat("edit", 1);//是否可设置画片剪切 0不可 1 可
				 	bundle2.putInt("do", 1);
				 	intent2.putExtras(bundle2);
				 	SpMyInfoActivity.this.startActivityForResult(intent2, selectUserIcon); 
	                break;
	            default:
	                break;
	            }
	        }
	    };
	@Override
	public void initView() {
		setContentView(R.layout.person_my_info);		
		setBack();
		setTitle(R.string.myInfo_title);	
		Button btnRight=setRight_btn();
		btnRight.setText("确定");
		btnRight.setTextColor(getResources().getColor(R.color.red));
		btnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// fillUser changes the user object obtained in initData before the update request
				// is built from it.
				fillUser();
				LaunchProtocol(new UpdateUserDyReq(user), new NormalResp(),
						1, SpMyInfoActivity.this);
			}
		});
		btn_borCcc=(Button)findViewById(R.id.btn_borCcc);
		btn_borCcc.setBackgroundResource(R.color.MyInfo_btn_update);
		btn_borCcc.setText(R.string.myInfo_updatePassw);
		btn_borCcc.setOnClickListener(this);
		btn_exit=(Button)findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(this);
		btn_exit.setText(R.string.myInfo_exitLogin);

		image_lin=(LinearLayout)findViewById(R.id.yanzheng_lin);
		iv_authent=(ImageView)findViewById(R.id.iv_authent);
		iv_authent.setOnClickListener(this);
		iv_authentImage=(ImageView)findViewById(R.id.iv_authentImage);
		iv_authentImage.setOnClickListener(this);
		iv_ucIcon=(CircleImageView)findViewById(R.id.iv_ucIcon);
		iv_ucIcon.setOnClickListener(this);
		tv_ucIcon=(TextView)findViewById(R.id.tv_ucIcon);
		tv_ucIcon.setOnClickListener(this);
		tv_spreadType=(TextView)findViewById(R.id.tv_spreadType);
		tv_spreadType.setOnClickListener(this);
		rg_sex=(RadioGroup)findViewById(R.id.rg_sex);
		// Default only; initData checks the radio button that matches the loaded user's sex.
		rg_sex.check(R.id.rb_man);
		tv_authentHint=(TextView)findViewById(R.id.tv_authentHint);
		// Stays hidden until an authentication picture has been chosen in onActivityResult.
		iv_authentImage.setVisibility(View.GONE);
		//初始化图片
		buildImage(-1, null, null);
		initDataView();//初始化数据UI
		initData();// 初始化其他数据
		popImageWindow=new SelectPicPopupWindow(SpMyInfoActivity.this, popWindItemsOnClick,-1);
	}
	/**
	 * Adds one tile to list and redraws image_lin, adding tiles from newest to oldest. A non-empty
	 * edit_url becomes both the load and back URI of the tile. Otherwise a non-null local path is
	 * compressed into a cache file named after the layout's hash code. type is passed on as the
	 * operation type: -1 for the first tile, 0 for local pictures and 5 for uploaded URLs.
	 */
	MyRelativeLayout buildImage(int type,String str,String edit_url) {
		image_lin.removeAllViews();			
		MyRelativeLayout layout=new MyRelativeLayout(SpMyInfoActivity.this,
				(int)getResources().getDimension(R.dimen.sp_edit_benefit_image),
				(int)getResources().getDimension(R.dimen.sp_edit_benefit_image),
				0);
		//如果为新增是获取到缓存图片否为网络url
		Bitmap bitmap=null;
		if(edit_url!=null&&!edit_url.equals("")){//编辑中的
			layout.setLoad_uri(edit_url);
			layout.setBack_uri(edit_url);
		}else{		
			// This local save_uri shadows the field; the hash code gives each tile its own cache
			// file.
			String save_uri=FileUtils.IMAGE_CACHE_UPLOAD+layout.hashCode()+".jpg";
			if(str!=null)
				bitmap=BitmapUtil.comepressImage(str,save_uri);
		}
		layout.setBackImage_id(R.drawable.bj_tj);//设置背景图片
		LinearLayout.LayoutParams rel=new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		rel.leftMargin=16;
		//加入到linearlayout中
		if(bitmap!=null)layout.setBitmap(bitmap);
		layout.setOperat_type(type);
		list.add(layout);
		// Example: adding a fourth tile makes the size 4, so entry 0 is hidden; with three or
		// fewer tiles it is shown.
		if(list.size()>3)list.get(0).setVisibility(View.GONE);
		else list.get(0).setVisibility(View.VISIBLE);
		// Every tile gets a reference to the same shared list.
		layout.setList(list);
		// Iterates backwards, so the newest tile is placed first and entry 0 ends up last.
		for(int i=list.size()-1;i>=0;i--)
	       image_lin.addView(list.get(i),rel);	
		return layout;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ucIcon:
			// The photo-source popup is shown centred over the view with id left; its buttons are
			// handled by popWindItemsOnClick.
			popImageWindow.showAtLocation((View) findViewById(R.id.left), Gravity.CENTER, 0, 0);
			break;
		case R.id.iv_ucIcon:
			// The viewer opens only when an icon address exists, whether loaded or uploaded.
			if(!image_icon_adrs.equals("")){
				Intent intent=new Intent(SpMyInfoActivity.this,StandardImageXML.class);
				intent.putExtra("imagePath", image_icon_adrs);
				intent.putExtra("type", "network");
				startActivity(intent);
			}
			break;
		case R.id.et_adrs:
			 // The chosen city comes back under request code 1002.
			 startActivityForResult(new Intent(SpMyInfoActivity.this, SelectCityActivity.class), 1002);
			break;
		case R.id.tv_spreadType:
			popWindownSpreadType.show(findViewById(R.id.left));
			break;
		case R.id.btn_exit:
			// The logout request; on success, onSuccess clears the application's login state.
			LaunchProtocol(new DyLogoutReq(),
					new NormalResp(), 1,
					this);
			break;
		case R.id.btn_borCcc:
			Intent intent=new Intent(SpMyInfoActivity.this,FindPasswordActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("type", "update");
			bundle.putString("pageType", "sp");
			intent.putExtras(bundle);
			startActivity(intent);			
			break;
		case R.id.iv_authentImage:
			if(!image_icon_adrs.equals("")){
				Intent intent2=new Intent(SpMyInfoActivity.this,StandardImageXML.class);
				intent2.putExtra("imagePath", user.getFriend_number_img());
				intent2.putExtra("type", "network");
				startActivity(intent2);
			}
			break;
		case R.id.iv_authent:
			// Opens the image picker with request code selectAuthentImage; the result is
			// compressed and uploaded in onActivityResult.
			ViewUtil.openImageHome(this, selectAuthentImage);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Binds the form fields. et_adrs is a TextView that opens the city picker on click rather than
	 * taking typed text.
	 */
	private void initDataView(){
		tv_mobile=(TextView)findViewById(R.id.tv_mobile);
		et_nickname=(EditText)findViewById(R.id.et_nickname);
		et_adrs=(TextView)findViewById(R.id.et_adrs); et_adrs.setOnClickListener(this);
		et_age=(EditText)findViewById(R.id.et_age);
		et_email=(EditText)findViewById(R.id.et_email);
		et_job=(EditText)findViewById(R.id.et_job);
		et_descp=(EditText)findViewById(R.id.et_descp);
		et_reportMerit=(EditText)findViewById(R.id.et_reportMerit);
		et_friendNum=(EditText)findViewById(R.id.et_friendNum);
	}
	/**
	 * Copies every form field into user; it runs just before UpdateUserDyReq is sent.
	 */
	private void fillUser(){
		user.setAge(et_age.getText().toString());
		if(city.getCity_code()!=-1){
			user.setRegion_id(city.getCity_code()+"");
			user.setRegion_name(city.getCity_name());
		}
		user.setNick(et_nickname.getText().toString());
		// If neither radio button is checked, the user's sex is left unchanged.
		int valueId=rg_sex.getCheckedRadioButtonId();
		if (valueId == R.id.rb_man){
			user.setSex("1");
		}else if (valueId == R.id.rb_woman){
			user.setSex("0");
		}
		user.setEmail(et_email.getText().toString());
		user.setCareer(et_job.getText().toString());
		user.setFriend_number(et_friendNum.getText().toString());
		user.setFriend_info(et_descp.getText().toString());
		user.setShare_ad(et_reportMerit.getText().toString());

		// Either the icon URL loaded in initData or the URL from the latest successful icon
		// upload.
		user.setIcon(image_icon_adrs);
		//友推号图片集合
		String images_url="";
		// Starts at 1 to skip the first tile. Tiles with an empty back URI are dropped. Example:
		// back URIs "a", "", "b" build "a,b,", which is then trimmed to "a,b".
		for(int i=1;i<list.size();i++){
			if(!list.get(i).getBack_uri().equals(""))
				images_url+=list.get(i).getBack_uri()+",";
		}
		// An empty string means no tile contributed a URI, so the field is cleared.
		if(images_url.length()<2)user.setFriend_number_img("");
		else {
			images_url= images_url.substring(0,images_url.length()-1);
			user.setFriend_number_img(images_url);
		}
		//广告类型
		user.setDy_type(strTypes);
	}
	private void initData(){
		// user is the object returned by MyApplication; later edits and uploads are made on this
		// same reference.
		user=MyApplication.get().getUser_2();
		//头像
		image_icon_adrs=user.getIcon();		
		BitmapUtil.showImageFromnet(image_icon_adrs, iv_ucIcon);
		//友推号图片集合
		if(user.getFriend_number_img()!=null&&!user.getFriend_number_img().equals("")){
			if(user.getFriend_number_img().length()>0){
				// Each comma-separated URL gets its own type-5 tile. Example: "a,b" adds two tiles
				// after the first tile.
				List<String>  urls= Arrays.asList(user.getFriend_number_img().split(","));
				for(int i=0;i<urls.size();i++)
					buildImage(5, null,urls.get(i));
			}else buildImage(-1, null, null);
		}
		
		tv_mobile.setText(user.getMobile());
		et_nickname.setText(user.getNick());
		et_adrs.setText(user.getRegion_name());
		// Any value other than "1" checks the woman button.
		if(user.getSex().equals("1"))rg_sex.check(R.id.rb_man);
		else rg_sex.check(R.id.rb_woman);
		et_age.setText(user.getAge());
		et_email.setText(user.getEmail());
		et_job.setText(user.getCareer());
		et_descp.setText(user.getFriend_info());
		et_reportMerit.setText(user.getShare_ad());
		String types="";
		// Names are joined with a trailing comma; setTextToTypes drops it.
		for(AdKind ak:user.getAdType())types+=ak.getName()+",";
		setTextToTypes(types);
		et_friendNum.setText(user.getFriend_number());
		
		//广告类型选择
		popWindownSpreadType=new WindowDyType(this);
		// The current type IDs are preselected in the picker and seeded into strTypes. Example:
		// IDs 3 and 7 give "3,7,".
		ArrayList<Integer> typeChangs=new ArrayList<Integer>();
		for(int n=0;n<user.getAdType().size();n++){
			typeChangs.add(user.getAdType().get(n).getId());
			strTypes+=user.getAdType().get(n).getId()+",";
		}
		popWindownSpreadType.addChang(typeChangs);
		popWindownSpreadType.setDataListener(new WindowDyType.SpreaTypeWindownListener() {
			@Override
			public void onDataResult(LinkedList<AdKind> infos) {
				if(infos!=null&&infos.size()>0){					
					strTypes="";//type ID 集合字符串
					String str="";//广告类型
					for(AdKind i:infos){
						str+=i.getName()+",";//广告类型
						strTypes+=i.getId()+",";//type ID 集合
					}
					setTextToTypes(str);
				}else{
					tv_spreadType.setText("");
					strTypes="";
				}
			}
		});
	}
	/**
	 * Cuts the text at the last comma and adds a newline. Example: "A,B," becomes "A,B\n"; text
	 * with no comma is kept whole.
	 */
	private void setTextToTypes(String types){
		int end=types.lastIndexOf(",");
		String s=end>=0?types.substring(0,end):types;
		tv_spreadType.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
		tv_spreadType.setGravity(Gravity.CENTER_VERTICAL);
		tv_spreadType.setText(s+"\n");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//友推号图片
		String str;
        // Gallery pick (code 1): resolves the URI to a path and adds a local type-0 tile.
        if (requestCode == 1) { // 如果是直接从相册获取  
            if (data == null ) {   
                return;  
            }  
            Uri originalUri = data.getData();
            str= BitmapUtil.getStringFromUri(this, originalUri);
            //set Image View
            buildImage(0, str, null);
        }  
        // Camera (code 2): if no file exists at save_uri, the whole screen is closed.
        if (requestCode == 2) { // 如果是调用相机拍照时
            File temp = new File(save_uri);  
            if (!temp.exists()) {   
            	finish(); 
                return;  
            }  
            buildImage(0, save_uri, null);
        }
        // Code 200 returns the hash codes of tiles to delete. Matching tiles are removed from
        // list, the remaining tiles are re-added newest first, and entry 0 is shown again when
        // fewer than four tiles are left.
        if (requestCode == 200) {
        	 if (data == null ) {   
                 return;  
             }  
        	 ArrayList<Integer> del_list=data.getIntegerArrayListExtra("list");           
        	//删除
             for(int i=0;i<del_list.size();i++){
            	 // The inner loop goes backwards so that removing an entry does not shift the
            	 // indexes still to be visited.
            	 for(int j=list.size()-1;j>=0;j--){
            		 if(del_list.get(i)==list.get(j).hashCode())
            		 list.remove(list.get(j));
            	 }
             }             
             LinearLayout.LayoutParams rel=new LinearLayout.LayoutParams(
     				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
     		 rel.leftMargin=16;
             image_lin.removeAllViews();
             for(int i=list.size()-1;i>=0;i--)
 				image_lin.addView(list.get(i),rel);
             if(list.size()<4)list.get(0).setVisibility(View.VISIBLE);
        }
        //申请授权申请书
        if(requestCode==selectAuthentImage&&data!=null){
        	Uri originalUri = data.getData();
            str= BitmapUtil.getStringFromUri(this, originalUri);
            // Compresses the chosen picture into save_uri_authent. It is then encoded as JPEG at
            // quality 100 and uploaded under the key "persion_head_img".
            bitmap_auth_img= BitmapUtil.comepressImage(str, save_uri_authent);
            
            iv_authentImage.setVisibility(View.VISIBLE);
            tv_authentHint.setVisibility(View.GONE);
            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			bitmap_auth_img.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("persion_head_img", baos1.toByteArray());
			LaunchProtocol(new UploadImageReq(map),
					new UploadImageResp(), 1, this);
			// Marks the upload in flight as the authentication picture; onSuccess then shows it
			// and adds the returned URL as a tile.
			clickImgType=2;
        }
        if(requestCode==selectUserIcon&&data!=null){
        	// A cancelled clip comes back without data. The cropped bytes are cleared right after
        	// reading, so a later result does not pick up the same picture.
        	byte[] bitmapByte = MyApplication.get().getResult_data();
    		MyApplication.get().setResult_data(null);
    		// The cropped icon bytes are left in MyApplication by the clip screen and are decoded
    		// here.
    		bitmap_icon_img = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
    		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
    		bitmap_icon_img.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
    		Map<String, Object> map = new HashMap<String, Object>();
    		map.put("persion_head_img", baos1.toByteArray());
    		LaunchProtocol(new UploadImageReq(map),
    				new UploadImageResp(), 1, this);
    		// Marks the upload in flight as the icon; onSuccess then shows it and stores the
    		// returned URL in image_icon_adrs.
    		clickImgType=1;
        }
        if(requestCode==1002&&data!=null){
           // The city picker returns a CityBean under "obj"; fillUser uses its code and name.
           city=(CityBean)data.getSerializableExtra("obj");
           et_adrs.setText(city.getCity_name());
           
        }
        
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		if(req instanceof DyLogoutReq){
			MyApplication.get().exit();
			MyApplication.get().setLogin_type("");
			MyApplication.get().setUser(null);
			startActivity(new Intent(SpMyInfoActivity.this,LoginIdentityActivity.class));
		}
		if(req instanceof UpdateUserDyReq){
			
		}
		if(resp instanceof UploadImageResp){
			UploadImageResp imgUrlObj=(UploadImageResp)resp;
			if(clickImgType==1){
				iv_ucIcon.setImageBitmap(bitmap_icon_img);
				// The icon address changes only after the upload succeeds, so fillUser sends the
				// server URL rather than a local path.
				image_icon_adrs=imgUrlObj.getUrl();
			}
			if(clickImgType==2){
				iv_authentImage.setImageBitmap(bitmap_auth_img);
				// Sets the friend-number image to the single returned URL and adds a type-5 tile
				// for it.
				user.setFriend_number_img(imgUrlObj.getUrl());
				buildImage(5, null, imgUrlObj.getUrl());
			}
		}
		super.onSuccess(req, resp);
	}
	
}
