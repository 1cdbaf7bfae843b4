/*
 * Form for creating or editing an official ad document: title, title image, keywords, ad kind, and
 * either edited content with a row of images or a link. initView wires the views and reads "type"
 * and "is_edit" from the intent. When editing, it requests the stored document, and onSuccess
 * copies that into mDocument and calls initData to refill the form. Picked or captured images
 * arrive in onActivityResult and become MyRelativeLayout tiles through buildImage and
 * setTitleImage, and deletions reported back with request code 200 remove those tiles. verifyData
 * copies the form into mDocument before preview and save send it with LaunchProtocol.
 */
package com.cydatra.ui.spread.benefit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.bean.AdKind;
import com.cydatra.bean.Document;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AddAdOfficialReq;
import com.cydatra.http.protocol.request.PreviewReq;
import com.cydatra.http.protocol.request.QueryOneAdOfficialReq;
import com.cydatra.http.protocol.request.UpdateAdOfficialReq;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.PreviewResp;
import com.cydatra.http.protocol.response.QueryOneAdOfficialResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.FileUtils;
import com.cydatra.utils.HandlePushSelect;
import com.cydatra.view.MyRelativeLayout;
import com.cydatra.view.SelectPicPopupWindow;
import com.cydatra.view.WindowDyType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SpEditRpActivity extends BaseActivity implements View.OnClickListener {

	RadioGroup radiogroup;
	LinearLayout lin,image_lin;
	EditText title_edit,content_edit,content_two;
	EditText key_world;
	/**
	 * Content image tiles. Index 0 is the first tile built (type -1 in initData); verifyData skips
	 * it, and buildImage hides it once the list holds more than five entries. Tiles are added to
	 * image_lin from last to first, so the newest appears first.
	 */
	LinkedList<MyRelativeLayout> list = new LinkedList<MyRelativeLayout>();
	/**
	 * Holds the single title-image tile, added twice by setTitleImage. Case 200 of
	 * onActivityResult matches deleted keys against its hashCode.
	 */
	LinkedList<MyRelativeLayout> list2 = new LinkedList<MyRelativeLayout>();

	Enum  type;
	boolean is_edit;
	/**
	 * 0 means edited content and 1 means a link. It is set by the radio buttons and by a loaded
	 * document, and copied into mDocument before preview and save.
	 */
	int url_flag;
	Button look,save;
	String title,content,key;
	TextView tv_kind;
	LinearLayout title_image;
	MyRelativeLayout title_relative;
	String title_imageurl;
	SelectPicPopupWindow menuWindow;
	WindowDyType pop;
	String ad_type,kind,official_id;

	/**
	 * Fixed file path that request codes 2 and 4 read back when the file exists.
	 */
	String save_uri = FileUtils.IMAGE_CACHE_UPLOAD+"cydatra.jpg";
	Document mDocument = new Document();

	@Override
	public void initView() {
		setContentView(R.layout.sp_edit_benefit);
		setBack();
		setTitle(R.string.sp_btn_six);
		image_lin = (LinearLayout)findViewById(R.id.image_lin);
		radiogroup = (RadioGroup)findViewById(R.id.radiogroup);
		tv_kind = (TextView)findViewById(R.id.tv_kind);
		key_world = (EditText)findViewById(R.id.key_world);
		title_edit = (EditText)findViewById(R.id.title_edit);
		content_edit = (EditText)findViewById(R.id.content);
		content_two = (EditText)findViewById(R.id.content_two);
		lin = (LinearLayout)findViewById(R.id.lin);
		look = (Button)findViewById(R.id.look);
		save = (Button)findViewById(R.id.save);
		title_image = (LinearLayout)findViewById(R.id.title_image);

		tv_kind.setOnClickListener(this);
		look.setOnClickListener(this);
		save.setOnClickListener(this);
		title_image.setOnClickListener(this);

		// Checked before the listener is registered below, so the listener does not fire; url_flag
		// already defaults to 0 to match.
		radiogroup.check(R.id.radio_edit);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			type = (Enum) bundle.get("type");
			// For BENEFIT_WAT, lin is hidden (8 is View.GONE). The same type also skips the
			// ad-kind check on save and sets fee_flag 1 when adding.
			if(type==Const.ListType.BENEFIT_WAT){
				lin.setVisibility(8);
			}
			is_edit = bundle.getBoolean("is_edit");
			if(is_edit) {
				official_id = bundle.getString("official_id");
				// mDocument is still the empty Document here, so initData below first fills the
				// form from it. onSuccess calls initData again once the stored document arrives.
				LaunchProtocol(new QueryOneAdOfficialReq(official_id), new QueryOneAdOfficialResp(), R.string.wait, this);
			}
		}
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 if(checkedId == R.id.radio_edit){
					 url_flag=0;
					 content_two.setVisibility(View.GONE);
					 content_edit.setVisibility(View.VISIBLE);
					 image_lin.setVisibility(View.VISIBLE);
				 }
				 if(checkedId == R.id.radio_link){
					 url_flag=1;
					 content_two.setVisibility(View.VISIBLE);
					 content_edit.setVisibility(View.GONE);
					 // INVISIBLE rather than GONE keeps the image row's space in the layout.
					 image_lin.setVisibility(View.INVISIBLE);
				 }
			}
		});
		initData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			HandlePushSelect.new_userShow(save, SpEditRpActivity.this);
		}
	}


	/**
	 * Fills the form from mDocument when editing; otherwise it starts with one placeholder content
	 * tile of type -1 and a default title tile. Stored image strings are split on commas and each
	 * gets a type-5 tile, so "a,b" yields tiles for a and b. With no stored images, list is
	 * cleared so that only a fresh placeholder remains.
	 */
	void initData(){
		if(is_edit&&mDocument!=null){
			title_edit.setText(mDocument.getTitle());
			// This tile is replaced just below by the icon tile or a default one, because
			// setTitleImage empties title_image each time.
			setTitleImage(5,null,null);
			key_world.setText(mDocument.getKeywords());
			content_edit.setText(mDocument.getContent());
			if(mDocument.getUrl_flag()==1){
				content_two.setText(mDocument.getStatic_url());
			}
			tv_kind.setText(mDocument.getDy_type_name());
			if(mDocument.getIcon().length()>0){
				setTitleImage(5,null,mDocument.getIcon());
			}else{
				setTitleImage(-1,null,null);
			}
			// Each buildImage call appends to list, so the second initData after the query adds
			// these tiles after the placeholder built by the first call.
			if(mDocument.getImgs_url().length()>0){
				List<String> liststr = Arrays.asList(mDocument.getImgs_url().split(","));
				for(int i=0;i<liststr.size();i++){
					buildImage(5,null,liststr.get(i));
				}
			}else{
				list.clear();
				buildImage(-1,null,null);
			}
		}else{
			buildImage(-1,null,null);
			setTitleImage(-1,null,null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_kind:
			// The kind picker is built once and reused. onSuccess may already have built it,
			// pre-checked with the stored kind.
			if(pop==null){
				pop = new WindowDyType(this);
				pop.setMaxChecked(1);
				pop.setDataListener(new WindowDyType.SpreaTypeWindownListener() {
					@Override
					public void onDataResult(LinkedList<AdKind> infos) {
						if(infos.size()!=0){
							AdKind adKind = infos.get(0);
							// The kind id is kept as a string in ad_type, which save requires
							// unless the type is BENEFIT_WAT.
							ad_type = adKind.getId()+"";
							tv_kind.setText(adKind.getName());
						}
					}
				});
			}
			pop.show(findViewById(R.id.left));
			break;
		case R.id.look:
			if(verifyData()){
				mDocument.setUrl_flag(url_flag);
				// Link mode opens the link itself. Edited content is sent with PreviewReq, and
				// onSuccess opens the URL from the response.
				if(url_flag==1&&content_two.getText().toString().trim().length()>0){
					startActivity(new Intent(SpEditRpActivity.this,DetailWebActivity.class).putExtra("static_url", content_two.getText().toString().trim()));

				}else if(url_flag ==0){
					LaunchProtocol(new PreviewReq(mDocument), new PreviewResp(), R.string.wait, this);
				}
			}
			break;
		case R.id.save:
			if(verifyData()){
				mDocument.setUrl_flag(url_flag);
				key =  key_world.getText().toString();
				if(key.equals("")){
					showToast("关键字不为空");
					break;
				}
				// For any type other than BENEFIT_WAT, an ad kind must have been chosen or loaded.
				if(type!=Const.ListType.BENEFIT_WAT&&ad_type==null){
					showToast("广告类型不为空");
					break;
				}
				mDocument.setKeywords(key);
				mDocument.setAd_type(ad_type);
				// Editing sends an update. A new document also gets fee_flag, 1 for BENEFIT_WAT
				// and 0 otherwise. Either request ends in onSuccess with result 10.
				if(is_edit){
					LaunchProtocol(new UpdateAdOfficialReq(type, mDocument), new NormalResp(), R.string.wait, this);
				}else{

					if(type==Const.ListType.BENEFIT_WAT){
						mDocument.setFee_flag(1);
					}else{
						mDocument.setFee_flag(0);
					}
					LaunchProtocol(new AddAdOfficialReq(type, mDocument), new NormalResp(), R.string.wait, this);
				}
			}
			break;
		}
	}

	/**
	 * Checks the title, the title image, and then the content or link, showing a toast and
	 * returning false at the first gap. mDocument is written only after every check passes, so a
	 * failed check leaves it unchanged. The content text is stored even in link mode.
	 */
	boolean verifyData(){
		 title = title_edit.getText().toString();
		 if(title.equals("")){
			 showToast("标题不为空");
			 return false;
		 }
		 title_imageurl = title_relative.getBack_uri();
		 if(title_imageurl == null){
			 showToast("标题图片不为空");
			 return false;
		 }
		 content  = content_edit.getText().toString();
		 if(url_flag == 0&&content.equals("")){
			 showToast("内容不为空");
			 return false;
		 }else if(url_flag == 1&&content_two.getText().toString().trim().length()==0){
			 showToast("链接地址不为空");
			 return false;
		 }

		 if(url_flag == 1){
			 mDocument.setStatic_url(content_two.getText().toString().trim());
		 }

		 mDocument.setTitle(title);
		 mDocument.setIcon(title_imageurl);
		 mDocument.setContent(content);
		 String images_url = "";
		 // Starts at 1 to skip the placeholder tile and joins non-empty back URIs with commas.
		 // Tiles "a", "" and "b" give "a,b,", and the trailing comma is then cut to "a,b".
		 for(int i=1;i<list.size();i++){
			 if(!list.get(i).getBack_uri().equals("")){
				 images_url= images_url + list.get(i).getBack_uri()+",";
			 }
		 }
		 // A length above 1 means at least one URI plus its comma was added; an empty result stays
		 // empty.
		 if(images_url.length()>1){
			 images_url = images_url.substring(0, images_url.length()-1);
		 }
		 mDocument.setImgs_url(images_url);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Codes 1 and 3 take the image from the returned Uri, and codes 2 and 4 from the file at
		// save_uri. Codes 1 and 2 add a content tile; codes 3 and 4 replace the title tile.
		case 1:
			if(data!=null){
				Uri imageUri =  data.getData();
				String imagePath = BitmapUtil.getStringFromUri(this, imageUri);
				buildImage(0,imagePath,null);
			}
			break;
		case 2:
			File tempFile= new File(save_uri);
			if (tempFile.exists()) {
				buildImage(0,save_uri,null);
			}
			break;
		case 3:
			if(data!=null){
				Uri imageUri =  data.getData();
				String imagePath = BitmapUtil.getStringFromUri(this, imageUri);
				setTitleImage(0,imagePath,null);
			}
			break;
		case 4:
			File tempFile2= new File(save_uri);
			if (tempFile2.exists()) {
				setTitleImage(0, save_uri,null);
			}
			break;
		// The returned list holds keys deleted in ImagePagerActivity, compared with tile
		// hashCodes. A match with the title tile resets it to the default and leaves the content
		// tiles alone. Otherwise every matching content tile is removed and the row is rebuilt
		// newest first.
		case 200://删除
			if(data!=null){
				boolean is_title = false;//是否删除标题
			 	ArrayList<Integer> del_list = data.getIntegerArrayListExtra("list");
			 	for(int i=0;i<del_list.size();i++){
			 		for(int j=list2.size()-1;j>=0;j--){
			 			// The Integer is unboxed for this comparison, so values are compared, not
			 			// references.
			 			if(del_list.get(i)==list2.get(j).hashCode()){
			 				is_title = true;
			 				setTitleImage(-1,null,null);
			 			}
			 		}
			 	}
			 	if(!is_title ){
				 	for(int i=0;i<del_list.size();i++){
				 		for(int j=list.size()-1;j>=0;j--){
				 			if(del_list.get(i)==list.get(j).hashCode()){
				 				list.remove(list.get(j));
				 			}
				 		}
				 	}
				 	LinearLayout.LayoutParams rel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				 	rel.leftMargin=16;
				 	image_lin.removeAllViews();
				 	for(int i=list.size()-1;i>=0;i--){
				 		image_lin.addView(list.get(i),rel);
				 	}
				 	// Below six entries the first tile is shown again, mirroring buildImage, which
				 	// hides it above five.
				 	if(list.size()<6){
				 		list.get(0).setVisibility(View.VISIBLE);
				 	}
			 	}
			 }
			break;
		}
	}


	/**
	 * 创建图片布局list
	 * @param type 操作类型
	 * @param str 本地图片地址
	 * @param edit_url 网络图片地址
	 * @return 新建的图片布局
	 */
	MyRelativeLayout buildImage(int type,String str,String edit_url){
		// Builds a new tile, appends it to list and redraws image_lin from last to first. A
		// non-empty edit_url sets both the load and back URI. Otherwise a local path str is
		// compressed into a cache file named after the tile's hashCode, the value case 200 later
		// matches as a delete key. With neither source, the tile only shows the bj_tj background.
		image_lin.removeAllViews();
		MyRelativeLayout layout = new MyRelativeLayout(this,(int)getResources().getDimension(R.dimen.sp_edit_benefit_image),(int)getResources().getDimension(R.dimen.sp_edit_benefit_image),0);
		Bitmap bitmap = null;
		if(edit_url!=null&&!edit_url.equals("")){
			layout.setLoad_uri(edit_url);
			layout.setBack_uri(edit_url);
		}else if(str!=null){
			bitmap = BitmapUtil.comepressImage(str,FileUtils.IMAGE_CACHE_UPLOAD+layout.hashCode()+".jpg");
		}
		layout.setBackImage_id(R.drawable.bj_tj);
		LinearLayout.LayoutParams rel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rel.leftMargin=16;
		if(bitmap!=null){
			layout.setBitmap(bitmap);
		}
		layout.setOperat_type(type);
		list.add(layout);
		// Six or more entries hide the first tile; five or fewer show it.
		if(list.size()>5){
			list.get(0).setVisibility(View.GONE);
		}else{
			list.get(0).setVisibility(View.VISIBLE);
		}
		// Each tile is given the shared list itself, not a separate one.
		layout.setList(list);
		 for	(int  k = list.size()-1;k >=0;k--) {
			 image_lin.addView(list.get(k), rel);
		 }
		 return layout;
	}


	/**
	 * 设置标题图片
	 * @param type 操作类型
	 * @param str  本地图片地址
	 * @param edit_url 网络图片地址
	 */
	void setTitleImage(int type,String str,String edit_url){
		// Replaces the title tile: title_image is emptied and a single new tile is added. A
		// non-empty edit_url is used as given, and a local path is compressed into a
		// hashCode-named file as in buildImage. Without a bitmap the jzy drawable is shown, so
		// type -1 with no sources gives the default tile.
		title_image.removeAllViews();
		MyRelativeLayout layout = new MyRelativeLayout(this,(int)getResources().getDimension(R.dimen.sp_edit_benefit_imh),(int)getResources().getDimension(R.dimen.sp_edit_benefit_imh),1);
		Bitmap bitmap = null;
		if(edit_url!=null&&!edit_url.equals("")){
			layout.setLoad_uri(edit_url);
			layout.setBack_uri(edit_url);
		}else if(str!=null){
			bitmap = BitmapUtil.comepressImage(str,FileUtils.IMAGE_CACHE_UPLOAD+layout.hashCode()+".jpg");
		}
		if(bitmap!=null){
			layout.setBitmap(bitmap);
		}else{
			layout.setBackImage_id(R.drawable.jzy);
		}
		layout.setOperat_type(type);
		// list2 is rebuilt to hold only this tile, added twice, and the tile gets list2 as its
		// list.
		list2.clear();
		list2.add(layout);
		list2.add(layout);
		layout.setList(list2);
		// verifyData reads the title image URI from this tile.
		title_relative = layout;
		title_image.addView(layout);
	}


	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		// Both add and update end with result 10 and index 0.
		if(req instanceof AddAdOfficialReq){
			setResult(10, new Intent().putExtra("index", 0));
			finish();
		}
		if(req instanceof PreviewReq){
			startActivity(new Intent(SpEditRpActivity.this,DetailWebActivity.class).putExtra("static_url", ((PreviewResp)resp).getUrl()));
		}

		if(req instanceof QueryOneAdOfficialReq){
			// The loaded url_flag picks the radio button and the same visibility settings the
			// listener applies.
			mDocument = ((QueryOneAdOfficialResp)resp).getDocument();
			 if(mDocument.getUrl_flag()==0){
				 radiogroup.check(R.id.radio_edit);
				 url_flag=0;
				 content_two.setVisibility(View.GONE);
				 content_edit.setVisibility(View.VISIBLE);
				 image_lin.setVisibility(View.VISIBLE);
			 }else{
				 radiogroup.check(R.id.radio_link);
				 url_flag=1;
				 content_two.setVisibility(View.VISIBLE);
				 content_edit.setVisibility(View.GONE);
				 image_lin.setVisibility(View.INVISIBLE);
			 }

			ArrayList<Integer>  id = new ArrayList<Integer>();
			// When the document has a kind id, the picker is rebuilt with that id pre-checked; the
			// id must parse as an int.
			if(!mDocument.getDy_type_id().equals("")) {
				id.add(Integer.parseInt(mDocument.getDy_type_id()));
				pop = new WindowDyType(this);
				pop.setMaxChecked(1);
				pop.addChang(id);
				pop.setDataListener(new WindowDyType.SpreaTypeWindownListener() {
					@Override
					public void onDataResult(LinkedList<AdKind> infos) {
						if(infos.size()!=0) {
							ad_type = infos.get(0).getId() + "";
							tv_kind.setText(infos.get(0).getName());
						}
					}
				});
			}
			// The stored kind counts as already chosen, so save passes without reopening the
			// picker. BENEFIT_WAT leaves ad_type as it was.
			if(type!=Const.ListType.BENEFIT_WAT){
				ad_type = mDocument.getDy_type_id();
			}
			// Refills the form now that mDocument holds the stored values.
			initData();
		}

		if(req instanceof UpdateAdOfficialReq){
			setResult(10, new Intent().putExtra("index", 0));
			finish();
		}

	}


	@Override
	public void onException(Exception e, Request req, Response resp) {
		super.onException(e, req, resp);
	}
}
