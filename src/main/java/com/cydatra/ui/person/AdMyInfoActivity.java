/*
 * Lets a logged-in advertiser view and edit a profile (avatar, contact name, nickname, email,
 * region and ad types), change the password and log out. initView binds the views and calls
 * initData, which copies the current user from MyApplication into the form and sets up the photo
 * and type popup windows. Edits build up in fields (image_icon_adrs, strTypes, city) and are
 * written into user by fillUser only when the title-bar confirm button is pressed, which then
 * sends UpdateUserAdReq. Server replies come back through onSuccess, which handles logout, avatar
 * upload and profile query results. Most actions first check whether the user id is "0" and show
 * MyDialog instead.
 */
package com.cydatra.ui.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AdKind;
import com.cydatra.bean.CityBean;
import com.cydatra.bean.User;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdLogoutReq;
import com.cydatra.http.protocol.request.UpdateUserAdReq;
import com.cydatra.http.protocol.request.UploadImageReq;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.QueryAdResp;
import com.cydatra.http.protocol.response.UploadImageResp;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.clippicture.ClipPictureActivity;
import com.cydatra.ui.login.FindPasswordActivity;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.utils.FileUtils;
import com.cydatra.view.CircleImageView;
import com.cydatra.view.MyDialog;
import com.cydatra.view.SelectPicPopupWindow;
import com.cydatra.view.WindowDyType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AdMyInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_ucIcon, tv_mobile, tv_spreadType,
            et_adrs, et_connectName, tv_authentHint;
    Button btn_exit;
    CircleImageView iv_ucIcon;
    // 头像图片压缩后
    Bitmap bitmap_icon_img;
    // 保存头像Uri地址
    String save_uri_authent = FileUtils.IMAGE_CACHE + "authent.jpg";
    String save_uri_ucIcon = FileUtils.IMAGE_CACHE + "ucIcon.jpg";
    /**
     * Request codes for onActivityResult: the avatar clip screen uses selectUserIcon (1) and the
     * city picker uses the literal 1002, so the two results never collide.
     */
    int selectUserIcon = 1, selectAuthentImage = 2;
    // PopImage
    SelectPicPopupWindow popImageWindow;
    /**
     * Multi-select window for ad types; its listener, set in initData, rebuilds strTypes and the
     * type label.
     */
    WindowDyType popWindownSpreadType;
    Button btn_borCcc;
    EditText et_email, et_nickname;
    //当前选择的城市
    CityBean city = new CityBean();
    /**
     * Set in initData from MyApplication.get().getUser_2(); fillUser and the upload callback write
     * their values into it.
     */
    User user;
    /**
     * Server URL of the avatar: it starts as the user's saved icon and is replaced by the upload
     * reply, and while it is empty a tap on the avatar opens no preview.
     */
    String image_icon_adrs = "";
    /**
     * Comma-terminated list of selected ad type ids, e.g. ids 3 and 5 give "3,5,"; only the type
     * window listener fills it, so it stays empty until a selection comes back.
     */
    String strTypes = "";


    @Override
    public void initView() {
        setContentView(R.layout.ad_person_my_info);
        setBack();
        setTitle(R.string.myInfo_title);
        Button btnRight = setRight_btn();
        btnRight.setText("确定");
        btnRight.setTextColor(getResources().getColor(R.color.red));
        // Confirm: a user whose id is "0" only sees MyDialog; anyone else has the form copied into
        // user and sent with UpdateUserAdReq.
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 确定信息
                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    final MyDialog dialog = new MyDialog(AdMyInfoActivity.this, R.style.MyDialog);
                    dialog.show();
                } else {
                    // fillUser has to run before the request is built so that the request carries
                    // the edited values.
                    fillUser();
                    LaunchProtocol(new UpdateUserAdReq(user), new NormalResp(), 1, AdMyInfoActivity.this);
                }

            }
        });

        // 修改/找回密码
        btn_borCcc = (Button) findViewById(R.id.btn_borCcc);
        btn_borCcc.setBackgroundResource(R.color.MyInfo_btn_update);
        btn_borCcc.setText(R.string.myInfo_updatePassw);
        btn_borCcc.setOnClickListener(AdMyInfoActivity.this);
        // 退出登陆
        btn_exit = (Button) findViewById(R.id.btn_exit);
        btn_exit.setText(R.string.myInfo_exitLogin);
        btn_exit.setOnClickListener(AdMyInfoActivity.this);
        // 头像-点击设置头像
        iv_ucIcon = (CircleImageView) findViewById(R.id.iv_ucIcon);
        iv_ucIcon.setOnClickListener(AdMyInfoActivity.this);
        tv_ucIcon = (TextView) findViewById(R.id.tv_ucIcon);
        tv_ucIcon.setOnClickListener(AdMyInfoActivity.this);

        //联系人
        et_connectName = (TextView) findViewById(R.id.et_connectName);
        //手机号
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        //推广类型
        tv_spreadType = (TextView) findViewById(R.id.tv_spreadType);
        tv_spreadType.setOnClickListener(AdMyInfoActivity.this);
        //邮箱
        et_email = (EditText) findViewById(R.id.et_email);
        //昵称
        et_nickname = (EditText) findViewById(R.id.et_nickname);

        tv_authentHint = (TextView) findViewById(R.id.tv_authentHint);

        //选择所在地区
        et_adrs = (TextView) findViewById(R.id.et_adrs);
        et_adrs.setOnClickListener(AdMyInfoActivity.this);
        // 初始化当前数据
        initData();
    }

    //拼接数据
    private void fillUser() {
        // The region is overwritten only when the picked city's code isn't -1, so the stored
        // region survives if no usable city was chosen.
        if (city.getCity_code() != -1) {
            user.setRegion_id(city.getCity_code() + "");
        }
        user.setContact_name(et_connectName.getText().toString());
        user.setNick(et_nickname.getText().toString());
        user.setEmail(et_email.getText().toString());
        // Icon and ad types come from state kept by this screen, not from views: the URL from the
        // last upload and the ids collected by the type window.
        user.setIcon(image_icon_adrs);
        user.setDy_type(strTypes);
    }

    /**
     * Also rerun by onSuccess on a QueryAdResp, so each call refills the form and creates both
     * popup windows again.
     */
    private void initData() {
        // 获取用户信息
        user = MyApplication.get().getUser_2();
        image_icon_adrs = user.getIcon();
        BitmapUtil.showImageFromnet(image_icon_adrs, iv_ucIcon);
        tv_mobile.setText(user.getMobile());
        et_nickname.setText(user.getNick());
        et_adrs.setText(user.getRegion_name());
        et_email.setText(user.getEmail());
        // Type names are joined with trailing commas, e.g. A and B give "A,B,", and setTextToTypes
        // strips the last comma.
        String types = "";
        for (AdKind ad : user.getAdType()) {
            types += ad.getName() + ",";
        }
        setTextToTypes(types);
        et_connectName.setText(user.getContact_name());
        //系统相册与图片选择窗口
        popImageWindow = new SelectPicPopupWindow(this, popWindItemsOnClick, -1);

        popWindownSpreadType = new WindowDyType(this);
        // Ids of the user's current ad types, handed to the type window through addChang.
        ArrayList<Integer> typeChangs = new ArrayList<Integer>();
        for (int n = 0; n < user.getAdType().size(); n++) {
            typeChangs.add(user.getAdType().get(n).getId());
        }
        popWindownSpreadType.addChang(typeChangs);
        popWindownSpreadType.setDataListener(new WindowDyType.SpreaTypeWindownListener() {

            @Override
            public void onDataResult(final LinkedList<AdKind> infos) {
                // A null or empty selection clears both the label and strTypes; otherwise names go
                // to the label and ids to strTypes, which is reset first so earlier picks don't
                // pile up.
                if (infos != null && infos.size() > 0) {
                    strTypes = "";
                    String str = "";
                    for (AdKind adKind : infos) {
                        str += adKind.getName() + ",";
                        strTypes += adKind.getId() + ",";
                    }
                    setTextToTypes(str);
                } else {
                    tv_spreadType.setText("");
                    strTypes = "";
                }
            }
        });
    }

    /**
     * Cuts the text at its last comma, e.g. "A,B," becomes "A,B", while text with no comma, such
     * as "", is kept whole; the view is switched to wrap_content height and a newline is appended
     * before the text is shown.
     */
    private void setTextToTypes(String types) {
        int end = types.lastIndexOf(",");
        String s = end >= 0 ? types.substring(0, end) : types;
        tv_spreadType.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tv_spreadType.setGravity(Gravity.CENTER_VERTICAL);
        tv_spreadType.setText(s + "\n");
    }

    @Override
    public void onClick(View v) {
        // Every branch except the logout button shows MyDialog instead of acting when the user id
        // is "0".
        switch (v.getId()) {
            case R.id.tv_ucIcon:
                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    final MyDialog dialog = new MyDialog(this, R.style.MyDialog);
                    dialog.show();
                } else {
                    popImageWindow.showAtLocation((View) findViewById(R.id.left),
                            Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.iv_ucIcon:
                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    final MyDialog dialog = new MyDialog(this, R.style.MyDialog);
                    dialog.show();
                } else {
                    // A preview opens only once an icon URL exists, and the URL is passed with
                    // type "network".
                    if (!image_icon_adrs.equals("")) {
                        Intent intent = new Intent(this, StandardImageXML.class);
                        intent.putExtra("imagePath", image_icon_adrs);
                        intent.putExtra("type", "network");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.et_adrs:
                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    final MyDialog dialog = new MyDialog(this, R.style.MyDialog);
                    dialog.show();
                } else {
                    // The picked city comes back in onActivityResult under request code 1002.
                    startActivityForResult(new Intent(this,
                            SelectCityActivity.class), 1002);
                }
                break;
            case R.id.tv_spreadType:
                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    final MyDialog dialog = new MyDialog(this, R.style.MyDialog);
                    dialog.show();
                } else
                    popWindownSpreadType.show(findViewById(R.id.left));
                break;
            // Logout sends AdLogoutReq without the id check; the local cleanup waits for
            // onSuccess.
            case R.id.btn_exit:
                // 退出登陆
                LaunchProtocol(new AdLogoutReq(),
                        new NormalResp(), 1, AdMyInfoActivity.this);
                break;
            case R.id.btn_borCcc:
                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    final MyDialog dialog = new MyDialog(this, R.style.MyDialog);
                    dialog.show();
                } else {
                    startActivity(new Intent(this, FindPasswordActivity.class)
                            .putExtra("type", "update").putExtra("pageType", "ad"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the buttons of the photo window: it closes the window, deletes xiaoma.jpg from
     * external storage if present, then opens ClipPictureActivity with "do" set to 0 for the
     * take-photo button or 1 for the pick-photo button, both under request code selectUserIcon.
     */
    private View.OnClickListener popWindItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popImageWindow.dismiss();
            File f = new File(Environment.getExternalStorageDirectory(),
                    "xiaoma.jpg");
            if (f.exists()) {
                f.delete();
            }
            Intent i;
            switch (v.getId()) {
                case R.id.btn_take_photo:// 拍照
                    i = new Intent(AdMyInfoActivity.this, ClipPictureActivity.class);
                    Bundle b = new Bundle();
                    b.putFloat("edit", 1);
                    b.putInt("do", 0);
                    i.putExtras(b);
                    startActivityForResult(i, selectUserIcon);

                    break;
                case R.id.btn_pick_photo:
                    i = new Intent(AdMyInfoActivity.this, ClipPictureActivity.class);
                    Bundle b1 = new Bundle();
                    b1.putFloat("edit", 1);
                    b1.putInt("do", 1);
                    i.putExtras(b1);
                    startActivityForResult(i, selectUserIcon);

                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored entirely.
        if (data != null) {
            if (requestCode == selectUserIcon) {
                // The clipped image arrives through MyApplication rather than through the Intent,
                // and it is cleared right after reading so a later result can't reuse it.
                byte[] bitmapByte = MyApplication.get().getResult_data();
                MyApplication.get().setResult_data(null);
                bitmap_icon_img = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
                ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                // The image is re-encoded as JPEG at quality 100 and sent under key
                // "persion_head_img"; the avatar view changes only after the upload succeeds.
                bitmap_icon_img.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("persion_head_img", baos1.toByteArray());
                LaunchProtocol(new UploadImageReq(map),
                        new UploadImageResp(), 1,
                        AdMyInfoActivity.this);
            }
            if (requestCode == 1002) {
                // The city picker returns a CityBean in extra "obj"; only its name is shown now,
                // and fillUser reads its code later.
                city = (CityBean) data.getSerializableExtra("obj");
                et_adrs.setText(city.getCity_name());

            }
        }
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        // Logout clears the app's login state and user before LoginIdentityActivity is opened.
        if (req instanceof AdLogoutReq) {
            MyApplication.get().exit();
            MyApplication.get().setLogin_type("");
            MyApplication.get().setUser(null);
            // 页面跳转
            startActivity(new Intent(this,
                    LoginIdentityActivity.class));
        }
        // The upload reply's URL goes into both image_icon_adrs and user, and the local bitmap is
        // shown; the profile update itself is still sent only by the confirm button.
        if (req instanceof UploadImageReq) {
            UploadImageResp imgUrlObj = (UploadImageResp) resp;
            image_icon_adrs = imgUrlObj.getUrl();
            iv_ucIcon.setImageBitmap(bitmap_icon_img);
            user.setIcon(imgUrlObj.getUrl());
        }
        // A profile query reply reloads the whole form from MyApplication.
        if (resp instanceof QueryAdResp) {
            initData();
        }
    }
}
