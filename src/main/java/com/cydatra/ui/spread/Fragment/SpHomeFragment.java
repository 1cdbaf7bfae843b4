/*
 * Builds the spread home screen: it inflates the layout, sizes a banner area from the screen
 * width, wires the menu entries to list and account activities, and registers the device alias
 * with JPush. Two server requests feed the screen through onSuccess. The rolling photo list is
 * requested once from initView; when it arrives, a slider inflated from a ViewStub replaces the
 * static roll_image. The waiting and ongoing counts are requested on every onResume and fill the
 * two counters. Several entries check the application's user id and show MyDialog instead of
 * navigating while that id is "0".
 */
package com.cydatra.ui.spread.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.ImageInfo;
import com.cydatra.config.Config;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetRollPhotoReq;
import com.cydatra.http.protocol.request.GetSpAdCountReq;
import com.cydatra.http.protocol.request.UploadTokenReq;
import com.cydatra.http.protocol.response.GetRollPhotoResp;
import com.cydatra.http.protocol.response.GetSpAdCountResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.ui.spread.banklist.SpBankListActivity;
import com.cydatra.ui.spread.baselist.SpBaseListActivity;
import com.cydatra.ui.spread.benefit.SpPublicBenefitActivity;
import com.cydatra.ui.spread.myincome.SpMyIncomeActivity;
import com.cydatra.utils.FileUtils;
import com.cydatra.utils.HandlePushSelect;
import com.cydatra.view.MyDialog;
import com.cydatra.view.slideimage.BaseSliderView;
import com.cydatra.view.slideimage.DescriptionAnimation;
import com.cydatra.view.slideimage.PagerIndicator;
import com.cydatra.view.slideimage.SliderLayout;
import com.cydatra.view.slideimage.TextSliderView;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 扩散首页
 */
public class SpHomeFragment extends BaseFragment implements BaseSliderView.OnSliderClickListener, View.OnClickListener {
    public static final String TAG = "SpHomeFragment";

    View view;
    Button btn_search; //查找企业
    TextView btn_mine; // 领取我的企业
    TextView btn_special; // 特别企业
    TextView btn_group; // 集团企业
    TextView btn_income;
    TextView btn_benefit; // 公益广告
    TextView btn_bank;
    ViewStub stub;
    TextView already_lingqv, wait_lingqv;
    ImageView roll_image;
    TextView tv_waitsp_count; // 待领取企业数
    TextView tv_going_count; // 进行中企业数
    LinearLayout wait_lin, going_lin; // 进行中的企业，待领取的企业

    /**
     * Screen width in pixels, stored in onCreateView. initView and onSuccess size views from it,
     * which works because onViewCreated always runs after onCreateView.
     */
    int width;
    /**
     * Stays empty if MD5 hashing throws in JPush, and then no alias is registered.
     */
    String alias = ""; // 编辑标签别名



    /**
     * Replaced by the response's list when the rolling photos arrive; until then it is empty.
     */
    List<ImageInfo> list = new ArrayList<ImageInfo>();

    /**
     * Creates the fragment with no arguments; everything it shows is fetched after its view is
     * created.
     */
    public static SpHomeFragment newInstance() {

        SpHomeFragment spHomeFragment = new SpHomeFragment();
        return spHomeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度（像素）
        return view;
    }

    /**
     * Wires the views and starts the banner request, then starts alias registration, whose result
     * arrives later in mAliasCallback.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        JPush();
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    /* 对极光推送设置tags和别名 */
    public void JPush() {
        try {
            alias = FileUtils.MD5.getMD5(Config.imei);
            // 异步设置别名，结果在 mAliasCallback 中返回
            JPushInterface.setAliasAndTags(getActivity().getApplicationContext(), alias, null, mAliasCallback);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /* 极光推送 回调 */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    MyApplication.get().getLogUtil().d( "alias:"+ alias);
                    // Uses the alias parameter passed to the callback, which shadows the field of
                    // the same name.
                    LaunchProtocol(new UploadTokenReq(alias), new NormalResp(), -1, SpHomeFragment.this);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    /**
     * Needs view and width from onCreateView. The title and the two label texts are chosen from
     * the login state read at this moment and are set only here in this class.
     */
    void initView() {
        wait_lingqv = (TextView)view.findViewById(R.id.wait_lingqv);
        already_lingqv = (TextView)view.findViewById(R.id.already_lingqv);
        btn_search = (Button)view.findViewById(R.id.btn_search);
        left = (ImageButton)view.findViewById(R.id.left);
        left.setVisibility(View.INVISIBLE);
        title = (TextView)view.findViewById(R.id.title);

        if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
            title.setText(R.string.app_name);
            wait_lingqv.setText(R.string.sp_home_text_left1);
            already_lingqv.setText(R.string.sp_home_text_right2);
        }else { // 已登录状态
            title.setText(R.string.app_name_one);
        }

        btn_mine = (TextView)view.findViewById(R.id.btn_mine);
        btn_special = (TextView)view.findViewById(R.id.btn_special);
        btn_group = (TextView)view.findViewById(R.id.btn_group);
        btn_income = (TextView)view.findViewById(R.id.btn_income);
        btn_benefit = (TextView)view.findViewById(R.id.btn_benefit);
        btn_bank = (TextView)view.findViewById(R.id.btn_bank);
        roll_image = (ImageView)view.findViewById(R.id.roll_image);
        tv_waitsp_count = (TextView)view.findViewById(R.id.tv_waitsp_count);
        tv_going_count = (TextView)view.findViewById(R.id.tv_going_count);
        wait_lin = (LinearLayout)view.findViewById(R.id.wait_lin);
        going_lin = (LinearLayout)view.findViewById(R.id.going_lin);


        // 宽高比 720:305
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width*305/720);
        roll_image.setLayoutParams(params);
        btn_search.setOnClickListener(this);
        btn_mine.setOnClickListener(this);
        btn_special.setOnClickListener(this);
        btn_group.setOnClickListener(this);
        btn_income.setOnClickListener(this);
        btn_benefit.setOnClickListener(this);
        wait_lin.setOnClickListener(this);
        btn_bank.setOnClickListener(this);
        going_lin.setOnClickListener(this);
        // The banner is asked for on view creation and the counts on every resume; results
        // arrive in onSuccess.
        LaunchProtocol(new GetRollPhotoReq(Config.LOGINTYPE_DY), new GetRollPhotoResp(), -1, this);

    }

    @Override
    public void onResume() {
        // Runs each time the fragment resumes, so returning from any activity opened here
        // refreshes the two counters.
        super.onResume();
        LaunchProtocol(new GetSpAdCountReq(), new GetSpAdCountResp(), -1, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_search: // 立即查找
            startActivity(new Intent(getActivity(), SpBaseListActivity.class)
                    .putExtra("type", Const.ListType.SP_SEARCHRP));
            break;
        case R.id.btn_mine: // 我的企业
            if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
                MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
                myDialog.show();
            }else { // 已登录状态
                startActivity(new Intent(getActivity(), SpBaseListActivity.class)
                        .putExtra("type", Const.ListType.SP_MINERP));
            }

            break;
        case R.id.btn_special: // 特别企业
            if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
                MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
                myDialog.show();
            }else { // 已登录状态
                startActivity(new Intent(getActivity(), SpBaseListActivity.class)
                        .putExtra("type", Const.ListType.SP_SPECIALRP));
            }

            break;
        case R.id.btn_group: // 集团企业
            if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
                MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
                myDialog.show();
            }else { // 已登录状态
                startActivity(new Intent(getActivity(), SpBaseListActivity.class)
                        .putExtra("type", Const.ListType.SP_GROUPRP));
            }
            break;
        case R.id.btn_income: // 我的钱包
            startActivity(new Intent(getActivity(), SpMyIncomeActivity.class));
            break;
        case R.id.btn_benefit: // 公益广告
            if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
                MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
                myDialog.show();
            }else { // 已登录状态
                startActivity(new Intent(getActivity(), SpPublicBenefitActivity.class));
            }
            break;
        case R.id.btn_bank: // 银行帐户
            startActivity(new Intent(getActivity(), SpBankListActivity.class));
            break;
        case R.id.wait_lin: // 待领取
            if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
                MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
                myDialog.show();
            }else { // 已登录状态
                startActivity(new Intent(getActivity(), SpBaseListActivity.class)
                        .putExtra("type", Const.ListType.SP_SEARCHRP_two)
                        .putExtra("key", 1)); // 标识进入的是待领取页面
            }

            break;
        case R.id.going_lin: // 进行中的
            if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
                MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
                myDialog.show();
            }else { // 已登录状态
                startActivity(new Intent(getActivity(), SpBaseListActivity.class)
                        .putExtra("type", Const.ListType.SP_MINERP_two)
                        .putExtra("key", 5)); // 跳转页面标识为5
            }

            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Builds one TextSliderView per image. The LinkedHashMap keys are the indices "0", "1", and so
     * on, so insertion order keeps the slides in list order and each slide's description is its
     * index. Each slide's bundle carries its ImageInfo under "extra", which onSliderClick reads
     * back. The slider is looked up here, after onSuccess has made the stub visible.
     */
    void initSlideImage(List<ImageInfo> list) {
        mDemoSlider = (SliderLayout)view.findViewById(R.id.slider);

        LinkedHashMap<String, ImageInfo> file_maps = new LinkedHashMap<String, ImageInfo>();

        for (int i=0; i<list.size(); i++) {
            file_maps.put(i+"", list.get(i));
        }

        for(String name : file_maps.keySet()){
            textSliderView = new TextSliderView(getActivity());
            textSliderView.description(name)
                    .image(file_maps.get(name).getUrl())
                    .setOnSliderClickListener(this);
            //add your extra information
            textSliderView.getBundle().putSerializable("extra", file_maps.get(name));
            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Sets the slide interval to 3000 ms.
        mDemoSlider.setDuration(3000L);
    }

    private SliderLayout mDemoSlider;
    TextSliderView textSliderView;
    ImageButton left;
    TextView title;

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Object object = slider.getBundle().get("extra");
        ImageInfo imageInfo = (ImageInfo) object;
        HandlePushSelect.ImageSlideSpToPage(getActivity(), imageInfo);
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        super.onSuccess(req, resp);
        if (req instanceof GetRollPhotoReq) { // 获取滚动图片的集合
            list = ((GetRollPhotoResp)resp).getmList();
            stub = (ViewStub)view.findViewById(R.id.view_stub);
            // Setting the stub to VISIBLE inflates it, and the layout params set just before carry
            // over to the inflated view. The slider therefore gets the same 720:305 size as
            // roll_image, which is then hidden so that only the slider shows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width*305/720);
            stub.setLayoutParams(params);
            stub.setVisibility(View.VISIBLE);
            initSlideImage(list);
            roll_image.setVisibility(View.GONE);
        }
        if (req instanceof GetSpAdCountReq) { // 待领取，进行中企业个数
            // Fills the counters for the two rows that wait_lin and going_lin open in onClick.
            tv_waitsp_count.setText(String.valueOf(((GetSpAdCountResp)resp).getWaitGetAd()));
            tv_going_count.setText(String.valueOf(((GetSpAdCountResp)resp).getUnderwayAd()));
        }
    }

}
