/*
 * Sends the ShareInfo passed in the intent to QQ or Qzone through the Tencent instance held
 * statically by SharePopupWindow, then reports the outcome to the caller. initView builds a
 * parameter Bundle according to share_type and starts the share. The SDK answers through
 * qZoneShareListener or qqShareListener, either directly or after onActivityResult hands the
 * returned data to Tencent.handleResultData. Each listener shows a toast and finishes. Success
 * also records the platform in MyApplication and sets result code 100 with result and share_type
 * extras. onDestroy releases the shared instance's resources.
 */
package com.cydatra.ui.share;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cydatra.MyApplication;
import com.cydatra.bean.ShareInfo;
import com.cydatra.ui.BaseActivity;
import com.cydatra.view.SharePopupWindow;

import java.util.ArrayList;

public class QQShareActivity extends BaseActivity {

	
	@Override
	public void initView() {
		Bundle bundle = getIntent().getExtras();
		// Without a shareInfo extra, mShareInfo stays null and nothing is shared, which leaves the
		// activity open with no result set.
		if(bundle!=null)
			mShareInfo = (ShareInfo) bundle.getSerializable("shareInfo");
		// 分享类型(必须)
		if(mShareInfo!=null){
			// Only the exact string QQZONE selects Qzone, and any other share_type goes to the
			// plain QQ branch. Both branches read getImages().get(0), so the list must hold at
			// least one URL.
			if(mShareInfo.getShare_type().equals("QQZONE")){
				params = new Bundle();
		        shareType = 1;
		        params.putInt("req_type", shareType);

		        // 必填
		        params.putString("title", mShareInfo.getContent()); // 标题
		        // 必填
		        params.putString("summary", mShareInfo.getContent());// 摘要
		        // 必填
		        params.putString("targetUrl", mShareInfo.getRead_url());
		        // Qzone takes its images as a list, so the first image is wrapped in a one-element
		        // ArrayList, while the QQ branch below passes a single string.
		        ArrayList<String> imageUrl = new ArrayList<String>();
		        imageUrl.add(mShareInfo.getImages().get(0));
		        params.putStringArrayList("imageUrl", imageUrl); // 图片链接ArrayList
		        doShareToQzone(params);
			}else{
			params = new Bundle();
			
	        shareType = 1;
	        params.putString("title", mShareInfo.getContent()); // 标题
	        params.putString("targetUrl",mShareInfo.getRead_url());
	        params.putString("summary", mShareInfo.getContent()); // 摘要
	        params.putString("appName","应用名称"); // 必填,用户分享后在手Q消息盒子页显示。
	        params.putString("imageUrl",mShareInfo.getImages().get(0));
	        params.putInt("req_type", shareType);
	        // mExtarFlag is never changed from 0 in this class, so cflag is always sent as 0.
	        params.putInt("cflag", mExtarFlag);

	        doShareToQQ(params);
		}
		
		}
		
	}

	/**
     * 分享参数
     */
    Bundle params ;
	private int mExtarFlag = 0;
	int shareType;
	
	 /// qzone分享ui监听器
    IUiListener qZoneShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            showToast("取消分享");
            finish();
        }
        @Override
        public void onError(UiError e) {
            showToast("分享失败");
            finish();
        }
        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
            MyApplication.get().setShare_type("QQZONE");
            // This is the only place a result is set besides the QQ listener's success; cancel and
            // error finish without setResult, so the caller gets the default cancelled result.
            setResult(100,
					new Intent().putExtra("result", true).putExtra("share_type", mShareInfo.getShare_type()));
            finish();
        }
    };
    
    private void doShareToQzone(final Bundle params) {
        final QQShareActivity activity = this;
        // The Qzone call runs on a new background thread, whereas doShareToQQ calls the SDK on the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharePopupWindow.mTencent.shareToQzone(activity, params, qZoneShareListener);
            }
        }).start();
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10104 is routed to the Qzone listener and 10103 to the QQ listener through
        // Tencent.handleResultData; only a result code of -1 is forwarded.
        if (requestCode == 10104) {
            if(resultCode == -1){
                Tencent.handleResultData(data, qZoneShareListener);
            }
        }else {
            if (resultCode == -1) {
                Uri uri = null;
                if (data != null && data.getData() != null) {
                    uri = data.getData();

                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = null;
                    try {
                        cursor = this.getContentResolver().query(uri, proj, null, null, null);
                        if (cursor != null) {
                            int actual_image_column_index = cursor.getColumnIndexOrThrow(
                                    MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String img_path = cursor.getString(actual_image_column_index);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        }

        // This check runs independently of the one above, so a 10104 result also reaches this else
        // branch, where it does nothing because its request code is not 0.
        if (requestCode == 10103) {
            if(resultCode == -1){
                Tencent.handleResultData(data, qqShareListener);
            }
        } else {
            if (resultCode == -1) {
                if (requestCode == 0) {
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();

                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = null;
                        try {
                            cursor = this.getContentResolver().query(uri, proj, null, null, null);
                            if (cursor != null) {
                                int actual_image_column_index = cursor.getColumnIndexOrThrow(
                                        MediaStore.Images.Media.DATA);
                                cursor.moveToFirst();
                                String img_path = cursor.getString(actual_image_column_index);
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
    }
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            showToast("取消分享");
            finish();
        }
        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
            MyApplication.get().setShare_type("QQ");
            setResult(100,
					new Intent().putExtra("result", true).putExtra("share_type", mShareInfo.getShare_type()));
            finish();
        }
        @Override
        public void onError(UiError e) {
            showToast("分享失败");
            finish();
        }
    };

    /**
     * QQ分享
     * @param params
     */
    private void doShareToQQ(final Bundle params) {
        SharePopupWindow.mTencent.shareToQQ(this, params, qqShareListener);
    }

    Toast mToast = null;
    @Override
	public void showToast(String arg) {
		// A new Toast is created on the first call or while the activity is finishing. Otherwise
		// the existing one is reused through setText, so quick messages replace each other instead
		// of queueing.
		if (mToast == null || super.isFinishing()) {
			mToast = Toast.makeText(this, arg, Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			mToast.setText(arg);
			mToast.show();
		}
	}
    
    ShareInfo mShareInfo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips the release when the shared static instance was never set.
        if (SharePopupWindow.mTencent != null)
            SharePopupWindow.mTencent.releaseResource();
    }
}
