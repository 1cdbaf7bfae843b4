/*
 * Builds and styles small views with the application context as their base. It sets a TextView's
 * side drawables and color, creates rounded tag labels either in a new padded LinearLayout or in a
 * caller-given one, and opens an image picker for an activity result.
 */
package com.cydatra.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.MyApplication;
import com.cydatra.R;

public class ViewUtil {
  
  
  
    public static void setTextVierState(int ResLeft, int ResRight, int ResColor, TextView tv) {
        Drawable drawableLft = null;
        // Passing -1 leaves that side without a drawable. Bounds must be set by hand because
        // setCompoundDrawables draws with the bounds as given.
        if(ResLeft != -1)
        {
            drawableLft = MyApplication.get().getResources().getDrawable(ResLeft);
            drawableLft.setBounds(0, 0, drawableLft.getMinimumWidth(), drawableLft.getMinimumHeight());
        }
        
        Drawable drawableRight = null;
        if(ResRight != -1)
        {
            drawableRight = MyApplication.get().getResources().getDrawable(ResRight);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
       tv.setCompoundDrawables(drawableLft, null, drawableRight, null);
       // ResColor has no -1 sentinel and must be a valid color resource.
       tv.setTextColor(MyApplication.get().getResources().getColor(ResColor));
    }
    
    /**
     * 创建产品 标签View
     * @param text 标签名称
     */
    public static LinearLayout createTextViewInLinearLayout(String text){
        
        // Built on the application context rather than an activity, so activity themes are not
        // applied to this view.
        LinearLayout  llayout = new LinearLayout(MyApplication.get());
        /*
         *  参数1,2 :间距
         */
        llayout.setPadding(11, 10, 11, 10);
        // The wrapper is tagged with its label text, so callers can find the label through the
        // tag.
        llayout.setTag(text);
        
        TextView tv = new TextView(MyApplication.get());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(13F);
        tv.setTextColor(MyApplication.get().getResources().getColor(R.color.item_new_title));
        tv.setBackgroundResource(R.drawable.bac_corners_ffa8abad);
        tv.setPadding(0, 12, 0, 12);
        
        // The label fills its wrapper, so the wrapper's 11/10 padding sets the spacing between
        // labels.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        llayout.addView(tv);
        
        return llayout;
    }
    
    /**
     * 创建产品 标签View
     * 
     * @param text 标签名称
     * @param llayout 标签所在的布局
     */
    public static TextView createTextViewInLinearLayout(String text,LinearLayout llayout) {

        /*
         *  参数1,2 :间距
         */
        llayout.setPadding(11, 10, 11, 10);
        // The caller's layout has its padding overwritten just above, and the label is added to it
        // as its last child.
        TextView tv = new TextView(MyApplication.get());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(13F);
        tv.setTextColor(MyApplication.get().getResources().getColor(R.color.item_new_title));
        tv.setBackgroundResource(R.drawable.bac_corners_ffa8abad);
        tv.setPadding(0, 12, 0, 12);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        llayout.addView(tv);

        return tv;
    }
    
    public static void openImageHome(Activity act, int requestcode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        
        // setType clears the data URI given to the constructor, and the next line replaces the
        // action, so the intent becomes GET_CONTENT for any image type.
        intent.setType("image/*");        
        intent.setAction(Intent.ACTION_GET_CONTENT);
        
        // The chosen image comes back through the activity's onActivityResult with this request
        // code.
        act.startActivityForResult(intent, requestcode);
    }
}
