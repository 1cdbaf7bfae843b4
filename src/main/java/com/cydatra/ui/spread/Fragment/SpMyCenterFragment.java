/*
 * Shows the user center: background and avatar image, nickname, star grade, verification badge,
 * totals and a menu of account screens. Each onStart sends QueryDyMeReq; when it succeeds, getData
 * fills the header from the user object held by MyApplication (getUser_2) rather than from the
 * response fields. The exit button sends DyLogoutReq, and the stored login state is cleared only
 * when that request succeeds. Menu entries that need an account show MyDialog while the user id is
 * "0".
 */
package com.cydatra.ui.spread.Fragment;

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
import com.cydatra.http.protocol.request.DyLogoutReq;
import com.cydatra.http.protocol.request.QueryDyMeReq;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.protocol.response.QueryDyMeResp;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.ui.newnotice.NewNoticeActivity;
import com.cydatra.ui.person.AboutUsActivity;
import com.cydatra.ui.person.FeedBackActivity;
import com.cydatra.ui.person.SpBankAccount;
import com.cydatra.ui.person.SpMyInfoActivity;
import com.cydatra.ui.person.SpNotifySet;
import com.cydatra.ui.spread.myincome.SpMyWalletActivity;
import com.cydatra.ui.spread.myincome.Withdraw;
import com.cydatra.utils.BitmapUtil;
import com.cydatra.view.CircleImageView;
import com.cydatra.view.MyDialog;

public class SpMyCenterFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "SettingFragment";
	private Activity mActivity;
	private LinearLayout llt_bacAlpha, llt_star;
	private ImageView iv_topBac,iv_renzheng;
	private CircleImageView iv_ucImage;
	private TextView tv_wallet, tv_feedback, tv_newnotice, tv_withdraw, tv_myInfo, tv_account_set,
						tv_noticeSet,tv_aboutUs, tv_nick, tv_total, iv_income;

	Button bnt_exit; // 退出

	/**
	 * Income label template, loaded in onCreateView; getData substitutes the balance into it.
	 */
	String resIncome = "";
	
	public static SpMyCenterFragment newInstance() {
		SpMyCenterFragment spMyCenterFragment = new SpMyCenterFragment();
		return spMyCenterFragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Finds and wires every view and reads the income template. Nothing here depends on user data,
	 * which only arrives after the request sent in onStart.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sp_my_center_fragment, container, false);
		
		llt_bacAlpha = (LinearLayout) view.findViewById(R.id.llt_bacAlpha);
		// Drawable alpha runs from 0 to 255, so 120 makes the header background a little under
		// half opaque.
		llt_bacAlpha.getBackground().setAlpha(120);

		tv_wallet = (TextView)view.findViewById(R.id.tv_wallet);
		tv_feedback = (TextView)view.findViewById(R.id.tv_feedback);
		tv_newnotice = (TextView)view.findViewById(R.id.tv_newnotice);
		tv_wallet.setOnClickListener(this);
		tv_feedback.setOnClickListener(this);
		tv_newnotice.setOnClickListener(this);

		
		tv_aboutUs = (TextView) view.findViewById(R.id.tv_aboutUs);
		tv_aboutUs.setOnClickListener(this);
		
		tv_myInfo = (TextView) view.findViewById(R.id.tv_myInfo);
		tv_myInfo.setOnClickListener(this);
		
		tv_account_set = (TextView) view.findViewById(R.id.tv_account_set);
		tv_account_set.setOnClickListener(this);
		
		tv_noticeSet = (TextView) view.findViewById(R.id.tv_noticeSet);
		tv_noticeSet.setOnClickListener(this);
		
		tv_withdraw = (TextView) view.findViewById(R.id.tv_withdraw);
		tv_withdraw.setOnClickListener(this);

		bnt_exit = (Button) view.findViewById(R.id.btn_borCcc);
		bnt_exit.setOnClickListener(this);

		iv_renzheng = (ImageView) view.findViewById(R.id.iv_renzheng);

		tv_total = (TextView) view.findViewById(R.id.tv_total);
		iv_income = (TextView) view.findViewById(R.id.iv_income);
		
		iv_topBac = (ImageView) view.findViewById(R.id.iv_TopBac);
		iv_ucImage = (CircleImageView) view.findViewById(R.id.iv_ucImage);
		tv_nick = (TextView) view.findViewById(R.id.tv_nick);
		
		llt_star = (LinearLayout) view.findViewById(R.id.llt_star);
		resIncome = getResources().getString(R.string.spuc_income);
		
		return view;
	}

	public void onStart() {
		// Runs whenever the fragment starts, so the header is refetched after returning from
		// another activity.
		super.onStart();
		LaunchProtocol(new QueryDyMeReq(), new QueryDyMeResp(), 1, this);
	}
	
    /**
     * Loads the same icon into both the background image and the round avatar. The star row is
     * cleared before one star view is added per grade point, so repeated calls do not stack stars;
     * a grade of 3 yields exactly three stars. A check_flag of 1 picks the verified badge and 0
     * the unverified one; any other value leaves the current badge in place.
     */
    private void getData(User user) { // 获取数据
		
    	BitmapUtil.showImageFromnet(user.getIcon(), iv_topBac);
    	BitmapUtil.showImageFromnet(user.getIcon(), iv_ucImage);
    	
		tv_nick.setText(user.getNick()); // 昵称
		
		int starLength = Integer.valueOf(user.getGrade());
		llt_star.removeAllViews();
		for (int i = 0; i < starLength; i++) {
			View starView = LayoutInflater.from(getActivity()).inflate(R.layout.base_horizontal_star,null);
			llt_star.addView(starView);
		}
		
		if (user.getCheck_flag() == 1) {
			iv_renzheng.setImageResource(R.drawable.w_rz);
		}else if (user.getCheck_flag() == 0) {
			iv_renzheng.setImageResource(R.drawable.w_wrz);
		}
		tv_total.setText(user.getTotal()); //注册金额
		// String.replace treats "%0$s" as literal text, not as a format pattern, so the balance is
		// inserted wherever that token appears in the resource string.
		iv_income.setText(resIncome.replace("%0$s", user.getBalance()));
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initViews(View view) {

	}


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
		case R.id.tv_withdraw: // 提现
			if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
				MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
				myDialog.show();
			}else { // 已登录状态
				startActivity(new Intent(getActivity(), Withdraw.class));
			}
			
			break;
			
		case R.id.tv_account_set: // 银行账户
			if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
				MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
				myDialog.show();
			}else { // 已登录状态
				startActivity(new Intent(getActivity(), SpBankAccount.class));
			}
			break;
		case R.id.tv_myInfo: // 我的信息
			if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
				MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
				myDialog.show();
			}else { // 已登录状态
				startActivity(new Intent(getActivity(), SpMyInfoActivity.class));
			}
			
			break;
		case R.id.tv_newnotice: // 最新公告
	        startActivity(new Intent(getActivity(), NewNoticeActivity.class));
			break;
		case R.id.tv_noticeSet: // 通知设置
			if (MyApplication.get().getUser_2().getId().equals("0")) { // 未登录状态
				MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
				myDialog.show();
			}else { // 已登录状态
				startActivity(new Intent(getActivity(), SpNotifySet.class));
			}
			
			break;
		case R.id.tv_feedback: // 用户反馈
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
			break;
		case R.id.tv_aboutUs: // 关于我们
            startActivity(new Intent(getActivity(), AboutUsActivity.class));
			break;
		case R.id.btn_borCcc: // 退出当前账号
			LaunchProtocol(new DyLogoutReq(), new NormalResp(), 1, this);
			break;
		case R.id.tv_wallet: // 我的钱包
            startActivity(new Intent(getActivity(), SpMyWalletActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
    public void onSuccess(Request req, Response resp) {
		if (req instanceof DyLogoutReq) {
			MyApplication.get().exit(); // 退出登录
			MyApplication.get().setUser(null); // 清空用户信息
			MyApplication.get().setLogin_type("");
			startActivity(new Intent(getActivity(), LoginIdentityActivity.class));
		}

		if (req instanceof QueryDyMeReq) {
			getData(MyApplication.get().getUser_2());
		}
		super.onSuccess(req, resp);
	}
}
