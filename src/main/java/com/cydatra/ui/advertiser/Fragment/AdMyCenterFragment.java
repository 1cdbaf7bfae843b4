/*
 * Shows the advertiser's personal center. onCreateView inflates the layout, looks up the header
 * and menu views, and registers the fragment as the click listener for each menu entry and for the
 * logout button. Each onStart sends a QueryAdReq. When a QueryAdResp succeeds, onSuccess fills the
 * header (icons, nick, star row, total, income text) from the application's second user object.
 * Menu clicks open other activities; five of the eight entries first check that user's id and show
 * a MyDialog instead when it is "0". The logout button sends an AdLogoutReq, and only its success
 * clears the session on MyApplication and opens the login identity screen.
 */
package com.cydatra.ui.advertiser.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.User;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AdLogoutReq;
import com.cydatra.http.protocol.request.QueryAdReq;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.QueryAdResp;
import com.cydatra.pay.zfb.PayDemoActivity;
import com.cydatra.ui.advertiser.costs.AdMyAcountActivity;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.ui.newnotice.NewNoticeActivity;
import com.cydatra.ui.person.AboutUsActivity;
import com.cydatra.ui.person.AdBankAccount;
import com.cydatra.ui.person.AdMyInfoActivity;
import com.cydatra.ui.person.AdNotifySet;
import com.cydatra.ui.person.FeedBackActivity;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.view.CircleImageView;
import com.cydatra.view.MyDialog;

/**
 * View references are filled in onCreateView and read by getData, so the views must exist before a
 * query response is handled; the lifecycle order onCreateView, then onStart, then the request,
 * provides that.
 */
public class AdMyCenterFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "SettingFragment";
    private Activity mActivity;

    private ImageView iv_topBac;// 背景图片
    private CircleImageView iv_ucImage;// 用户头像
    private LinearLayout llt_bacAlpha;// 头像透明背景
    private TextView tv_nick;// 用户姓名
    private LinearLayout llt_star;// 评分
    private TextView tv_total;// 邀请人数
    private TextView iv_income;// 收益
    Button btn_borCcc;// 注销
    private TextView tv_aboutUs, tv_myAcount, tv_feedback, tv_newnotice, tv_myInfo, tv_account_set,
            tv_noticeSet, tv_withdraw;// 通知设置, 提现
    /**
     * Holds the income template, read from resources in onCreateView. getData swaps the balance
     * into it with a plain String.replace of the literal "%0$s" text, not String.format. For
     * example, with balance "12.50" that token becomes "12.50"; a template without the token is
     * shown unchanged.
     */
    String resIncome = "";

    /**
     * Both header image views are filled from the same user icon in getData.
     */
    private void setUserImage(View view) {
        iv_topBac = (ImageView) view.findViewById(R.id.iv_TopBac);
        iv_ucImage = (CircleImageView) view.findViewById(R.id.iv_ucImage);
    }

    /**
     * No arguments bundle is set; everything shown comes from the query sent in onStart.
     */
    public static AdMyCenterFragment newInstance() {

        AdMyCenterFragment spMyCenterFragment = new AdMyCenterFragment();

        return spMyCenterFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ad_my_center_fragment, container,
                false);
        // 透明度: 0.47
        llt_bacAlpha = (LinearLayout) view.findViewById(R.id.llt_bacAlpha);
        // Drawable alpha runs from 0 (transparent) to 255 (opaque).
        llt_bacAlpha.getBackground().setAlpha(120);
        tv_aboutUs = (TextView) view.findViewById(R.id.tv_aboutUs);// 关于我们
        tv_myAcount = (TextView) view.findViewById(R.id.tv_myAcount);// 我的账户

        tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);// 意见反馈
        tv_newnotice = (TextView) view.findViewById(R.id.tv_newnotice);// 新手指南

        tv_aboutUs.setOnClickListener(this);
        tv_myAcount.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_newnotice.setOnClickListener(this);

        tv_myInfo = (TextView) view.findViewById(R.id.tv_myInfo);// 我的信息
        tv_myInfo.setOnClickListener(this);

        tv_account_set = (TextView) view.findViewById(R.id.tv_account_set);// 账户设置
        tv_account_set.setOnClickListener(this);

        tv_noticeSet = (TextView) view.findViewById(R.id.tv_noticeSet);// 通知设置
        tv_withdraw = (TextView) view.findViewById(R.id.tv_withdraw);// 我的提现
        tv_noticeSet.setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);

        setUserImage(view);

        btn_borCcc = (Button) view.findViewById(R.id.btn_borCcc);
        btn_borCcc.setOnClickListener(this);

        tv_total = (TextView) view.findViewById(R.id.tv_total);// 抢单数量
        tv_nick = (TextView) view.findViewById(R.id.tv_nick);// 姓名

        llt_star = (LinearLayout) view.findViewById(R.id.llt_star);// 抢单星级

        // Loaded here, while the fragment is attached and getResources is usable, then kept for
        // every later getData call.
        resIncome = this.getResources().getString(R.string.spuc_income);
        iv_income = (TextView) view.findViewById(R.id.iv_income);// 收益

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the header is re-queried each time the user returns from one of
        // the activities opened below. The fragment itself is passed as the callback, and the
        // result arrives in onSuccess.
        LaunchProtocol(new QueryAdReq(), new QueryAdResp(), 1, this);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_withdraw:// 我的提现
                // Gate shared by the withdraw, account, account-settings, info and notice-settings
                // entries: a user id of "0" shows the dialog instead of opening the screen. It
                // needs getUser_2() and its id to be non-null. A newly gated entry should repeat
                // the same check.
                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    MyDialog dialog = new MyDialog(getActivity(),
                            R.style.MyDialog);
                    dialog.show();
                } else {
                    Intent intent_my_withdraw = new Intent(getActivity(),
                            PayDemoActivity.class);

                    startActivity(intent_my_withdraw);
                }

                break;
            case R.id.tv_myAcount:// 我的账户

                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    MyDialog dialog = new MyDialog(getActivity(),
                            R.style.MyDialog);
                    dialog.show();
                } else {
                    Intent intent_my_acount = new Intent(getActivity(),
                            AdMyAcountActivity.class);

                    startActivity(intent_my_acount);

                }


                break;
            case R.id.tv_account_set:// 账户设置

                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    MyDialog dialog = new MyDialog(getActivity(),
                            R.style.MyDialog);
                    dialog.show();
                } else {
                    Intent intent_account_set = new Intent(getActivity(),
                            AdBankAccount.class);

                    startActivity(intent_account_set);

                }


                break;

            case R.id.tv_myInfo://  个人信息
                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    MyDialog dialog = new MyDialog(getActivity(),
                            R.style.MyDialog);
                    dialog.show();
                } else {

                    Intent intent_myInfo = new Intent(getActivity(),
                            AdMyInfoActivity.class);
                    startActivity(intent_myInfo);

                }


                break;
            // The guide, feedback and about entries open without the id check.
            case R.id.tv_newnotice: //新手指南
                Intent intent_new_notice = new Intent(getActivity(), NewNoticeActivity.class);
                startActivity(intent_new_notice);

                break;
            case R.id.tv_noticeSet:// 通知设置

                if (MyApplication.get().getUser_2().getId().equals("0")) {
                    MyDialog dialog = new MyDialog(getActivity(),
                            R.style.MyDialog);
                    dialog.show();
                } else {
                    Intent intent_notice_set = new Intent(getActivity(), AdNotifySet.class);
                    startActivity(intent_notice_set);
                }

                break;
            case R.id.tv_feedback:// 意见反馈
                Intent intent_feedBack = new Intent(getActivity(),
                        FeedBackActivity.class);
                startActivity(intent_feedBack);

                break;
            case R.id.tv_aboutUs:// 关于我们
                Intent intent_aboutUs = new Intent(getActivity(),
                        AboutUsActivity.class);
                startActivity(intent_aboutUs);

                break;
            case R.id.btn_borCcc:// 登出
                // Nothing is cleared here; the session is reset only when the logout request
                // succeeds in onSuccess.
                LaunchProtocol(new AdLogoutReq(), new NormalResp(), 1, this);
                break;
            default:
                break;
        }

    }

    /**
     * Fills the header from a user object. It is called on each successful query, so it must
     * overwrite every view rather than append to them.
     */
    private void getData(User user) {
        BitmapUtil.showImageFromnet(user.getIcon(), iv_topBac);
        BitmapUtil.showImageFromnet(user.getIcon(), iv_ucImage);
        tv_nick.setText(user.getNick());

        // The grade string is parsed with Integer.valueOf, which throws NumberFormatException for
        // a non-numeric grade. For example, "3" inflates three star views, while "0" or a negative
        // value adds none.
        int starLength = Integer.valueOf(user.getGrade());
        // 每次刷新前清除已有的星级
        llt_star.removeAllViews();
        // Each star is a separate inflated layout added to llt_star, so the row's length equals
        // the parsed grade.
        for (int i = 0; i < starLength; i++) {
            View starView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.base_horizontal_star, null);
            llt_star.addView(starView);
        }

        tv_total.setText(user.getTotal());

        iv_income.setText(resIncome.replace("%0$s", user.getBalance()));
    }

    @Override
    public void onSuccess(Request req, Response resp) {
        // Logout success runs exit, clears the login type and the user (not user_2), and only then
        // starts the login identity activity.
        if (req instanceof AdLogoutReq) {

            MyApplication.get().exit();
            MyApplication.get().setLogin_type("");
            MyApplication.get().setUser(null);

            startActivity(new Intent(getActivity(),LoginIdentityActivity.class));
        }

        // This check is a separate if from the logout branch. The header is filled from
        // MyApplication's getUser_2(), not from fields of resp.
        if (resp instanceof QueryAdResp) {
            getData(MyApplication.get().getUser_2());

        }
        // The base handler runs after both branches, whichever request succeeded.
        super.onSuccess(req, resp);
    }

}
