/*
 * Shows one image full screen in a zoomable GestureImageView, read either from a local file or
 * through the application's image loader, and closes the screen when the image is tapped or back
 * is pressed. initView reads the imagePath and type extras. A type of "loca" decodes the path
 * straight from disk; any other type passes it to the loader, which shows a progress dialog while
 * loading and then copies the finished bitmap into the visible view.
 */
package com.cydatra.ui.person;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.polites.android.GestureImageView;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.config.Config;
import com.cydatra.ui.BaseActivity;
import com.cydatra.utils.BitmapUtil;

public class StandardImageXML extends BaseActivity{
    GestureImageView imageview;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finishActivity();
    }

    @Override
    public void initView() {
        setContentView(R.layout.standard_image);
        imageview = (GestureImageView)this.findViewById(R.id.image);

        // Both extras are needed: type is compared with equals directly, so it must be non-null.
        String imagePath = this.getIntent().getStringExtra("imagePath");
        String type = this.getIntent().getStringExtra("type");
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        if (type.equals("loca")) {
            // The file is decoded synchronously on the calling thread at full size; if the path
            // cannot be decoded, a null bitmap is set and the view stays empty.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            imageview.setImageBitmap(bitmap);
        } else {
            // The loader needs a target view, and this one is sized to the screen from Config but
            // is not added to the layout here, so the bitmap reaches imageview only through
            // onLoadingComplete.
            loadingView = new ImageView(this);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    Config.screen_width, Config.screen_height);
            loadingView.setLayoutParams(layoutParams);
            MyApplication.get().getImageLoader().displayImage(imagePath, loadingView, BitmapUtil.createOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    showProgressDialog("");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    // On failure the dialog is only dismissed, so the screen stays blank until it
                    // is tapped or backed out of.
                    cancleDialog();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    loadingView.setVisibility(View.GONE);
                    imageview.setImageBitmap(loadedImage);
                    cancleDialog();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

        }
    }



    ImageView loadingView;
    private void finishActivity() {
        this.finish();
    }

}
