/*
 * Shows one picture tile with progress, failure and delete overlays, driven by an integer state
 * set through setOperat_type. A tile given a bitmap through setBitmap is uploaded when its state
 * becomes 0. The tile is its own upload listener, so onSuccess moves it to state 2 and stores the
 * returned URL, and onException moves it to state 3. State 5 loads load_uri through the shared
 * image loader and ends in state 7 or 6. What a click does depends on the state: -1 opens a
 * camera/gallery menu, 2 or 7 opens a pager over the tiles in list, and 3 retries the upload.
 */
package com.cydatra.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.UploadImageReq;
import com.cydatra.http.protocol.response.UploadImageResp;
import com.cydatra.http.task.ITaskListener;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.spread.benefit.ImagePagerActivity;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.FileUtils;
import com.cydatra.utils.SerializableMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class MyRelativeLayout extends RelativeLayout implements ITaskListener{
	/**
	 * Sizes both the inflated item and its image to width × height; type picks the request codes
	 * used by showCameral and showPhoto.
	 */
	public MyRelativeLayout(Context context, int width,int height,int type) {
		super(context);
		this.context=context;
		this.width=width;
		this.height=height;
		this.type=type;
		initView(context, width, height);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView(context, width, height);
	}
	/**
	 * Inflates picture_item without attaching it (false) and then adds it with explicit
	 * width/height params, so the given size applies instead of the XML root size; the image view
	 * is forced to the same size.
	 */
	private void initView(Context context, int width, int height) {
		/**
		 * item 容器
		 */
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, height);
		mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.picture_item, this, false);
		addView(mContainer, params);
		image = (ImageView) mContainer.findViewById(R.id.image);
		LayoutParams params2 = new LayoutParams(width, height);
		image.setLayoutParams(params2);
		image_fail = (ImageView) mContainer.findViewById(R.id.image_fail);
		image_delete = (ImageButton) mContainer
				.findViewById(R.id.image_delete);
		progress = (RelativeLayout)mContainer.findViewById(R.id.progress);
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BaseActivity)context).hideInputMethod();
				// In state -1 a click opens the camera/gallery menu.
				if(operat_type==-1)
				showPopupWindow(-1);
			    if(operat_type==2||operat_type==7){
			    	
			    	if(list.size()<=1) 
			    		return;
			    	int index=0;
			    	LinkedHashMap<Integer, String> map=new LinkedHashMap<Integer, String>();
			    	// Walks list from the end down to index 1, so element 0 is left out and the
			    	// pager order is reversed. index is the map size at the moment this tile is
			    	// reached, which is its position in that order: with tiles [a, b, c] and this
			    	// = b, c is added first (size 1), and then b sets index to 1.
			    	for(int i=list.size()-1;i>0;i--){
			    		if(list.get(i)==MyRelativeLayout.this)
			    			index=map.size();
			    		// Tiles without a server URL fall back to a local cache path named after
			    		// their hashCode; the map keys are hashCodes too.
			    		if(list.get(i).getBack_uri()==null){
			    			map.put(list.get(i).hashCode(), FileUtils.IMAGE_CACHE_UPLOAD+list.get(i).hashCode()+".jpg");
			    		}else{
			    			map.put(list.get(i).hashCode(), list.get(i).getBack_uri());
			    		}
			    	}
			    	SerializableMap mapImage=new SerializableMap();
			    	mapImage.setMap(map);
		        	((BaseActivity)context).startActivityForResult(new Intent(
								context, ImagePagerActivity.class).putExtra("list", mapImage).putExtra("index",index),
								200);
			    }
				// A failed upload (state 3) is retried by re-entering state 0, which resends the
				// same map.
				if (operat_type == 3) {// 刷新
					setOperat_type(0);
				}
				
			}
		});
	}
	public void setFailImageBack(int id){
		image_fail.setImageResource(id);
	}
	/**
	 * item view
	 */
	RelativeLayout mContainer;
	ImageView image;
	RelativeLayout progress;
	SelectPicPopupWindow menuWindow;
	ImageButton image_delete;
	ImageView image_fail;
	private int operat_type = 0;
	/**
	 * Static, so the camera capture of every tile writes to the same file.
	 */
	static String save_uri=FileUtils.IMAGE_CACHE_UPLOAD+"cydatra.jpg";
	/**
	 * Upload payload passed to UploadImageReq; setBitmap fills it.
	 */
	Map<String, Object> map=new HashMap<String, Object>();
	String back_uri=null;
	String small_back_uri=null;
	String load_uri=null;
	String address_uri=null;
	Bitmap bitmap=null;
	public int type=0;
	/**
	 * Sibling tiles used by the click pager; setList can replace it with a list shared between
	 * tiles.
	 */
	LinkedList<MyRelativeLayout> list=new LinkedList<MyRelativeLayout>();
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Encodes the bitmap as JPEG at quality 100 into map under persion_head_img; those bytes are
	 * what the next setOperat_type(0) uploads.
	 */
	public void setBitmap(Bitmap bitmap) {
		image.setImageBitmap(bitmap);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		map.put("persion_head_img", baos.toByteArray());
		this.bitmap = bitmap;
	}

	public int getOperat_type() {
		return operat_type;
	}
	/**
	 * Shows the progress overlay when loading starts and ends in state 7 on success or 6 on
	 * failure; a cancellation leaves the state unchanged.
	 */
	void loadImage(String url,ImageView v){
		MyApplication.get().getImageLoader().displayImage(url, v, options, new SimpleImageLoadingListener(){

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				setOperat_type(6);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				setOperat_type(7);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}
	DisplayImageOptions options=BitmapUtil.createOptions();

	public void setBackImage_id(int backImage_id) {
		this.backImage_id = backImage_id;
		image.setImageResource(backImage_id);
	}

	int backImage_id;

	/**
	 * Each state sets the overlays: 0 shows progress and starts the upload with this tile as
	 * listener, 2 and 7 hide all overlays, 3 and 6 show the fail image, and 5 starts loading
	 * load_uri. Any other value only stores the number.
	 */
	public void setOperat_type(int operat_type) {
		this.operat_type = operat_type;
		if (operat_type == 0) {// init
			progress.setVisibility(View.VISIBLE);
			image_delete.setVisibility(View.GONE);
			image_fail.setVisibility(View.GONE);
			((BaseActivity) context).LaunchProtocol(new UploadImageReq(map),
					new UploadImageResp(), -1, this);
		}
		if (operat_type == 2) {// over
			progress.setVisibility(View.GONE);
			image_fail.setVisibility(View.GONE);
			image_delete.setVisibility(View.GONE);
		}
		if (operat_type == 3) {// fail
			progress.setVisibility(View.GONE);
			image_delete.setVisibility(View.GONE);
			image_fail.setVisibility(View.VISIBLE);
		}
		if(operat_type==7){
			progress.setVisibility(View.GONE);
			image_fail.setVisibility(View.GONE);
			image_delete.setVisibility(View.GONE);
		}if(operat_type==6){
			progress.setVisibility(View.GONE);
			image_delete.setVisibility(View.GONE);
			image_fail.setVisibility(View.VISIBLE);
		}if(operat_type==5){
			loadImage(getLoad_uri(), image);
		}
	}
	public String getBack_uri() {
		return back_uri;
	}

	public void setBack_uri(String back_uri) {
		this.back_uri = back_uri;
	}
	
	public String getLoad_uri() {
		return load_uri;
	}

	public void setLoad_uri(String load_uri) {
		this.load_uri = load_uri;
	}

	
	/**
	 * Anchors the menu at the bottom of the activity view with id main; the context must be an
	 * Activity for the casts to hold.
	 */
	public void showPopupWindow(int type) {
		menuWindow = new SelectPicPopupWindow((Activity)context, itemsOnClick,type);
		menuWindow
				.showAtLocation((View) ((Activity)context)
						.findViewById(R.id.main), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				showCameral();
				break;
			case R.id.btn_pick_photo:
				showPhoto();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Type 0 uses request code 2 and any other type uses 4; the photo is written to the shared
	 * save_uri file.
	 */
	public void showCameral(){
    	 Intent intent = new Intent(
         		MediaStore.ACTION_IMAGE_CAPTURE);
         intent.putExtra(
                   MediaStore.EXTRA_OUTPUT,
                   Uri.fromFile(new File(save_uri)));
         if(type==0){
        	 ((BaseActivity)context).startActivityForResult(intent, 2);
         }else{
        	 ((BaseActivity)context).startActivityForResult(intent,4);
         }
         
     }
     /**
      * Gallery pick limited to images; request code 1 for type 0, otherwise 3.
      */
     public void showPhoto(){
    	 Intent it = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
 		 it.setType("image/*");
 		 if(type==0){
 			((BaseActivity)context).startActivityForResult(it, 1);
 		 }else{
 			((BaseActivity)context).startActivityForResult(it, 3);
 		 }
     }
	/**
	 * The state is set to 2 before the URL is stored; the pager then uses this URL instead of the
	 * cache path.
	 */
	@Override
	public void onSuccess(Request req, Response resp) {
		setOperat_type(2);
		setBack_uri(((UploadImageResp)resp).getUrl());
	}

	@Override
	public void onException(Exception err, Request req, Response resp) {
		setOperat_type(3);
	}
	int width;
	int height;
	Context context;
	public LinkedList<MyRelativeLayout> getList() {
		return list;
	}

	public void setList(LinkedList<MyRelativeLayout> list) {
		this.list = list;
	}

	public String getAddress_uri() {
		return address_uri;
	}

	public void setAddress_uri(String address_uri) {
		this.address_uri = address_uri;
	}

}
