/*
 * Posts the share content passed in the intent as a Weibo status with a 150x150 image, then
 * closes. initView reads the ShareInfo extra and builds the auth info. It then either reuses a
 * saved valid token or starts web authorization, which AuthListener completes; both paths create
 * mStatusesAPI before calling share_noWei, which needs it. share_noWei picks the first share image
 * or a bundled icon and uploads it, and mListener treats a reply starting with a created_at object
 * as success, recording the share type on the application before finishing. onActivityResult
 * forwards SSO results to the handler.
 */
package com.cydatra.ui.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.ShareInfo;
import com.cydatra.ui.BaseActivity;
import com.cydatra.utils.BitmapUtil;

/**
 * 微博分享
 * 
 */
public class ShareWeiboActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as an empty ShareInfo, so the fields exist when the intent has no extras; initView
     * replaces it with the serialized "shareInfo" extra when extras are present.
     */
    ShareInfo mInfo = new ShareInfo();
    /** 微博授权信息 */
    private AuthInfo mAuthInfo;

    /**
     * Created only when no valid saved token exists; onActivityResult checks it for null before
     * forwarding results.
     */
    private SsoHandler mSsoHandler;

    /**
     * Holds either the token read from storage or the one parsed after authorization; whether it
     * is valid decides if sharing starts at once.
     */
    private Oauth2AccessToken mAccessToken;
    EditText edit;
    ImageView image;
    protected DisplayImageOptions options;
    Button sharebtn;

    /** 微博分享接口实例 */
    private StatusesAPI mStatusesAPI;

    @Override
    public void initView() {
        // These display options are used only by loadImage below.
        options = BitmapUtil.createOptions();

        // 分享内容需在发起分享前读取
        Bundle mBundle = getIntent().getExtras();
        // Without extras, mInfo keeps its default empty object.
        if(mBundle != null){
            mInfo = (ShareInfo) mBundle.getSerializable("shareInfo");
        }

        // 创建微博实例
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.share-site.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The returned share API object is not kept; posting goes through StatusesAPI instead.
        WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // 读取已保存的 AccessToken
        mAccessToken = AccessTokenKeeper.readAccessToken(this);
        // A stored valid session skips authorization and posts right away; otherwise web
        // authorization runs and AuthListener continues the flow.
        if (mAccessToken.isSessionValid()) {
            // 获取微博接口实例
            mStatusesAPI = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", mAccessToken);
            share_noWei();
        } else {
            mSsoHandler = new SsoHandler(ShareWeiboActivity.this, mAuthInfo);
            mSsoHandler.authorizeWeb(new AuthListener());
        }
    }

    /**
     * Receives the upload result as raw JSON text and sorts it by its opening characters.
     */
    private RequestListener mListener = new RequestListener() {

        @Override
        public void onComplete(String response) {
            // Empty replies and ones starting with a statuses object are ignored silently; of the
            // rest, only a created_at object counts as a posted status, and any other text is
            // shown to the user as a toast.
            if (!TextUtils.isEmpty(response) && !response.startsWith("{\"statuses\"")) {
                if (response.startsWith("{\"created_at\"")) {
                    // 发布成功
                    MyApplication.get().setShare_type("WEIBO");
                    // Success stores the share type on the application object, then closes the
                    // activity.
                    finish();
                } else {
                    Toast.makeText(ShareWeiboActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Network or API errors show the exception message and leave the activity open.
            showToast("\u5206\u4eab\u7ed3\u679c\u56de\u8c03" + e.getMessage());
        }
    };

    /**
     * Handles the result of the web authorization started in initView.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid parsed token is saved so later launches skip authorization, then the post is
            // made with a new StatusesAPI.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(ShareWeiboActivity.this, mAccessToken);
                // 获取微博接口实例
                mStatusesAPI = new StatusesAPI(ShareWeiboActivity.this, "YOUR_WEIBO_APP_KEY",
                        mAccessToken);
                share_noWei();

            } else {
                // On an invalid token, any returned code is appended to the shown message and the
                // activity closes.
                String code = values.getString("code");
                String message = "\u6388\u6743\u5931\u8d25";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(ShareWeiboActivity.this, message, Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        public void onCancel() {
            // Cancelling authorization closes the activity and shows a toast.
            finish();
            Toast.makeText(ShareWeiboActivity.this, "\u53d6\u6d88\u6388\u6743", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Unlike the cancel and invalid-token cases, an auth exception only shows a toast and
            // does not finish.
            Toast.makeText(ShareWeiboActivity.this, "Auth exception : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the status text by joining content and read URL with no separator, e.g. content "Hi"
     * and URL "u" give "Hiu"; mStatusesAPI must already be set.
     */
    public void share_noWei() {
        // With no images, the bundled icon is decoded and scaled to 150x150, and the source bitmap
        // is recycled because only the scaled copy is uploaded.
        if (mInfo.getImages().size() == 0) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tubiao1_120);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            mStatusesAPI.upload(mInfo.getContent() + mInfo.getRead_url(), thumbBmp, null, null,
                    mListener);
        } else {
            // Otherwise only the first image URL is loaded asynchronously; the upload happens
            // inside onLoadingComplete, so a failed or cancelled load posts nothing.
            MyApplication.get().getImageLoader()
                    .loadImage(mInfo.getImages().get(0), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap loadedImage) {
                            Bitmap bmp = loadedImage;
                            // The loaded image is scaled to the same 150x150 size as the fallback
                            // icon.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                            mStatusesAPI.upload(mInfo.getContent() + mInfo.getRead_url(), thumbBmp,
                                    null, null, mListener);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share button is handled; it runs the same posting as initView.
        switch (v.getId()) {
            case R.id.sharebtn:
                share_noWei();
                break;

            default:
                break;
        }
    }

    /**
     * Shows url in the given view with the options from initView, logging the URI and failure type
     * when loading fails.
     */
    void loadImage(String url, ImageView v) {
        MyApplication.get().getImageLoader()
                .displayImage(url, v, options, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, final View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        MyApplication.get().getLogUtil().d("imageUrl:" + imageUri);
                        MyApplication.get().getLogUtil().d("failReason:" + failReason.getType());
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first; then results reach the SSO handler only when one was created
        // and the request code is one of the two checked values.
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (mSsoHandler != null && (requestCode == 765 || requestCode == 32973)) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
