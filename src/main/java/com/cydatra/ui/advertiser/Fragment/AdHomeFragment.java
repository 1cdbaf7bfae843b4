/*
 * Advertiser home page with a title, six shortcut entries that open list, cost, benefit and bank
 * screens, two counters of waiting and ongoing items, and a banner slider. When the view is
 * created it binds the views, requests the banner photos and registers the device with the push
 * service under an MD5 alias of the IMEI; once the push service accepts it, the alias is uploaded
 * to the server. Each resume requests the counts again. A user whose id is "0" sees an alternate
 * title and labels and gets a dialog instead of several screens.
 */
package com.cydatra.ui.advertiser.Fragment;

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
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.ui.advertiser.costs.AdMyCostsActivity;
import com.cydatra.ui.advertiser.searchrp.SelectPeopleActivity;
import com.cydatra.ui.spread.banklist.SpBankListActivity;
import com.cydatra.ui.spread.benefit.SpPublicBenefitActivity;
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

public class AdHomeFragment extends BaseFragment implements
		BaseSliderView.OnSliderClickListener, View.OnClickListener {
	public static final String TAG = "AdHomeFragment";

	private SliderLayout mDemoSlider;

	Button btn_search;
	TextView btn_mine;
	TextView btn_special;
	TextView btn_group;
	TextView btn_income;
	TextView btn_benefit;
	TextView btn_bank;

	TextView title;
	TextView wait_lingqv;
	TextView already_lingqv;
	TextView tv_waitsp_count;
	TextView tv_going_count;

	LinearLayout going_lin;
	LinearLayout wait_lin;

	ImageButton left;
	ImageView roll_image;
	View view;
	TextSliderView textSliderView;
	ViewStub stub;
	String alias = "";
	int width;

	public static AdHomeFragment newInstance() {
		AdHomeFragment spHomeFragment = new AdHomeFragment();
		return spHomeFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The screen width in pixels is read here, before onViewCreated, so that initView and
		// onSuccess can size the banner by it.
		view = inflater.inflate(R.layout.fragment_home, container, false);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

		width = metric.widthPixels; // 屏幕宽度

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView();
		JPush();

	}

	/**
	 * On NoSuchAlgorithmException the trace is printed and no alias is registered, so alias stays
	 * at its initial value.
	 */
	public void JPush() {
		try {
			alias = FileUtils.MD5.getMD5(Config.imei);
			JPushInterface.setAliasAndTags(getActivity()
					.getApplicationContext(), alias, null, mAliasCallback);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}

	}

	void initView() {
		btn_search = (Button) view.findViewById(R.id.btn_search);
		wait_lingqv = (TextView) view.findViewById(R.id.wait_lingqv);
		already_lingqv = (TextView) view.findViewById(R.id.already_lingqv);
		left = (ImageButton) view.findViewById(R.id.left);
		left.setVisibility(View.INVISIBLE);
		btn_search.setText(R.string.ad_home_edit_ad);

		title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.home);

		// The id "0" case replaces the title and both counter labels. getUser_2() must return a
		// user here, or this line throws.
		if (MyApplication.get().getUser_2().getId().equals("0")) {
			title.setText(R.string.app_name);
			wait_lingqv.setText(R.string.sp_home_text_left1);
			already_lingqv.setText(R.string.sp_home_text_right2);
		} else {
			title.setText(R.string.app_name_two);
		}

		btn_mine = (TextView) view.findViewById(R.id.btn_mine);
		btn_special = (TextView) view.findViewById(R.id.btn_special);
		btn_group = (TextView) view.findViewById(R.id.btn_group);
		btn_income = (TextView) view.findViewById(R.id.btn_income);
		btn_benefit = (TextView) view.findViewById(R.id.btn_benefit);
		btn_bank = (TextView) view.findViewById(R.id.btn_bank);
		tv_waitsp_count = (TextView) view.findViewById(R.id.tv_waitsp_count);
		tv_going_count = (TextView) view.findViewById(R.id.tv_going_count);

		going_lin = (LinearLayout) view.findViewById(R.id.going_lin);
		wait_lin = (LinearLayout) view.findViewById(R.id.wait_lin);

		btn_mine.setText(R.string.ad_home_one);
		btn_special.setText(R.string.ad_home_two);
		btn_group.setText(R.string.ad_home_three);
		btn_income.setText(R.string.ad_home_four);
		btn_benefit.setText(R.string.ad_home_five);
		btn_bank.setText(R.string.ad_home_six);

		roll_image = (ImageView) view.findViewById(R.id.roll_image);
		// The banner keeps a 720:305 ratio at full width, and integer division truncates. For
		// example, width 1080 gives 1080*305/720 = 457 pixels (457.5 truncated), and width 720
		// gives 305. roll_image fills this space until the slider arrives.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width * 305 / 720);

		roll_image.setLayoutParams(params);

		btn_search.setOnClickListener(this);
		btn_mine.setOnClickListener(this);
		btn_special.setOnClickListener(this);
		btn_group.setOnClickListener(this);
		btn_income.setOnClickListener(this);
		btn_benefit.setOnClickListener(this);
		btn_bank.setOnClickListener(this);
		wait_lin.setOnClickListener(this);
		going_lin.setOnClickListener(this);

		// Both requests report back to this fragment. onSuccess tells the results apart by request
		// type. The banner is asked for here and the counts on every resume.
		LaunchProtocol(
				new GetRollPhotoReq(Config.LOGINTYPE_AD),
				new GetRollPhotoResp(), -1, AdHomeFragment.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		LaunchProtocol(new GetSpAdCountReq(), new GetSpAdCountResp(), -1,
				AdHomeFragment.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wait_lin:
		// Both counter rows open the same list as btn_mine, but without the id "0" check.
		case R.id.going_lin:
			startActivity(new Intent(getActivity(), AdBaseListActivity.class)
					.putExtra("type", Const.ListType.AD_MINE));

			break;
		case R.id.btn_search:
			startActivity(new Intent(getActivity(), SelectPeopleActivity.class));
			break;
		case R.id.btn_mine:
			// For the id "0" user, the mine, special, group and benefit entries show MyDialog
			// instead of a screen. Search, income, bank and the counter rows open regardless.
			if (MyApplication.get().getUser_2().getId().equals("0")) {
				MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog);
				dialog.show();
			} else {
				startActivity(new Intent(getActivity(),
						AdBaseListActivity.class).putExtra("type",
						Const.ListType.AD_MINE));
			}
			break;
		case R.id.btn_special:
			if (MyApplication.get().getUser_2().getId().equals("0")) {
				MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog);
				dialog.show();
			} else {
				startActivity(new Intent(getActivity(),
						AdBaseListActivity.class).putExtra("type",
						Const.ListType.AD_SPECIAL));
			}
			break;
		case R.id.btn_group:
			if (MyApplication.get().getUser_2().getId().equals("0")) {
				MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog);
				dialog.show();
			} else {
				startActivity(new Intent(getActivity(),
						AdBaseListActivity.class).putExtra("type",
						Const.ListType.AD_GROUP));
			}
			break;
		case R.id.btn_income:

			startActivity(new Intent(getActivity(), AdMyCostsActivity.class));
			break;
		case R.id.btn_benefit:
			if (MyApplication.get().getUser_2().getId().equals("0")) {
				MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog);
				dialog.show();
			} else {
				startActivity(new Intent(getActivity(),
						SpPublicBenefitActivity.class));
			}
			break;
		case R.id.btn_bank:
			startActivity(new Intent(getActivity(), SpBankListActivity.class));
			break;

		default:
			break;
		}
	}

	void initSlideImage(List<ImageInfo> list) {
		// Slides are keyed by their list position as a string. LinkedHashMap keeps insertion
		// order, so the slides follow the list order and each description is its index, e.g. "0",
		// "1". An empty list adds no slides, but the slider is still configured.
		mDemoSlider = (SliderLayout) view.findViewById(R.id.slider);
		LinkedHashMap<String, ImageInfo> file_maps = new LinkedHashMap<String, ImageInfo>();
		for (int i = 0; i < list.size(); i++) {
			file_maps.put(i + "", list.get(i));
		}
		for (String name : file_maps.keySet()) {
			textSliderView = new TextSliderView(getActivity());
			textSliderView.description(name).image(file_maps.get(name).getUrl())
					.setOnSliderClickListener(this);

			// add your extra information
			textSliderView.getBundle().putSerializable("extra",
					file_maps.get(name));

			mDemoSlider.addSlider(textSliderView);
		}
		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
		mDemoSlider
				.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);

		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
		mDemoSlider.setDuration(3000);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// Reads back the ImageInfo stored under "extra" when the slide was built and passes it to
		// HandlePushSelect to open the matching page.
		ImageInfo imageInfo = (ImageInfo) slider.getBundle().get("extra");
		HandlePushSelect.ImageSlideAdToPage(getActivity(), imageInfo);
	}

	@Override
	public void onSuccess(Request req, Response resp) {
		super.onSuccess(req, resp);
		if (req instanceof GetRollPhotoReq) {

			// The list field is replaced by the list from the response.
			list = ((GetRollPhotoResp) resp).getmList();
			stub = (ViewStub) view.findViewById(R.id.view_stub);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, width * 305 / 720);
			// A ViewStub passes its layout params to the view it inflates, so the slider gets the
			// same 720:305 size as the placeholder. Making the stub visible inflates it, and this
			// must happen before initSlideImage looks up R.id.slider.
			stub.setLayoutParams(params);
			stub.setVisibility(View.VISIBLE);
			initSlideImage(list);
			// The placeholder image is hidden only after the slider is built.
			roll_image.setVisibility(View.GONE);
		}
		if (req instanceof GetSpAdCountReq) {
			// The counts are shown as plain numbers by concatenating them with an empty string.
			tv_waitsp_count
					.setText(((GetSpAdCountResp) resp).getWaitGetAd() + "");
			tv_going_count
					.setText(((GetSpAdCountResp) resp).getUnderwayAd() + "");
		}

	}

	List<ImageInfo> list = new ArrayList<ImageInfo>();
	/**
	 * Receives the result of the alias registration. Code 0 means it was accepted, and the alias
	 * the callback reports is then sent to the server with UploadTokenReq. Code 6002 (timeout) is
	 * logged at info level and any other code as an error; neither case registers again here.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				LaunchProtocol(new UploadTokenReq(alias), new NormalResp(), -1,
						AdHomeFragment.this);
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
