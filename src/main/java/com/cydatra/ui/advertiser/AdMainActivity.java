/*
 * Hosts the advertiser's three tab pages (home, send, my center) in one container and switches
 * among them with fragment hide/show transactions driven by the tab widget. mIndex holds the
 * current tab. It is set from a push bean at start, from the "index" extra of a new intent, or
 * from saved state, and onResume reapplies it to both the fragments and the tab widget. Two back
 * presses within two seconds clear the logged-in user and leave.
 */
package com.cydatra.ui.advertiser;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.JpushBean;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.advertiser.Fragment.AdHomeFragment;
import com.cydatra.ui.advertiser.Fragment.AdMyCenterFragment;
import com.cydatra.ui.advertiser.Fragment.AdSendFragment;
import com.cydatra.utils.HandlePushSelect;
import com.cydatra.view.MyTabWidgetAd;

public class AdMainActivity extends BaseActivity implements MyTabWidgetAd.OnTabSelectedListener {
	private int mIndex = 0;

	private FragmentManager mFragmentManager;
	private AdHomeFragment mAdHomeFragment;
	private AdSendFragment mAdSendFragment;
	private AdMyCenterFragment mAdMyCenterFragment;

	private MyTabWidgetAd mTabWidget;

	@Override
	public void initView() {
		setContentView(R.layout.ad_main);
		init();
		initEvents();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			JpushBean mb = (JpushBean) bundle.getSerializable("jpush");
			if (mb == null) {
				// No push bean in the extras, so there is nothing to handle.
			} else if (mb.getNotifyType() == 1) {
				// Notify type 1 opens on tab 2 (my center). The value is only stored here, and
				// onResume applies it.
				mIndex = 2;
			} else {
				HandlePushSelect.get().handlePush(mb, this);
			}
		}

	}

	private void init() {
		mFragmentManager = getFragmentManager();
		mTabWidget = (MyTabWidgetAd) findViewById(R.id.tab_widget);
	}

	private void initEvents() {
		mTabWidget.setOnTabSelectedListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getIntent().getExtras();
		onTabSelected(mIndex);
		mTabWidget.setTabsDisplay(this, mIndex);

	}

	@Override
	protected void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		Bundle b = intent.getExtras();
		if (b != null) {
			// A bundle without an "index" key yields 0, the home tab.
			mIndex = b.getInt("index");
		}
		onTabSelected(mIndex);
		mTabWidget.setTabsDisplay(this, mIndex);
		mTabWidget.setIndicateDisplay(this, 2, true);
	};

	@Override
	public void onTabSelected(int index) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (mAdHomeFragment == null) {
				mAdHomeFragment = new AdHomeFragment();
				transaction.add(R.id.center_layout, mAdHomeFragment);
			} else {
				transaction.show(mAdHomeFragment);
			}
			break;
		case 1:
			if (mAdSendFragment == null) {
				mAdSendFragment = new AdSendFragment();
				transaction.add(R.id.center_layout, mAdSendFragment);
			} else {
				transaction.show(mAdSendFragment);
			}
			break;
		case 2:
			if (mAdMyCenterFragment == null) {
				mAdMyCenterFragment = new AdMyCenterFragment();
				transaction.add(R.id.center_layout, mAdMyCenterFragment);
			} else {
				transaction.show(mAdMyCenterFragment);
			}
			break;
		default:
			break;
		}

		mIndex = index;
		// Allowing state loss lets a switch commit even when it comes after the state was saved,
		// as can happen from onNewIntent.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (mAdHomeFragment != null) {
			transaction.hide(mAdHomeFragment);
		}

		if (mAdMyCenterFragment != null) {
			transaction.hide(mAdMyCenterFragment);
		}

		if (mAdSendFragment != null) {
			transaction.hide(mAdSendFragment);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("index", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mIndex = savedInstanceState.getInt("index");
	}

	long lastTime;

	@Override
	public void onBackPressed() {
		// lastTime starts at 0, so the first press always shows the hint. Presses at t and t+1500
		// exit, while presses at t and t+2500 only show the hint again.
		if (System.currentTimeMillis() - lastTime > 2000) {
			Toast.makeText(this, R.string.click_2, Toast.LENGTH_SHORT).show();
			lastTime = System.currentTimeMillis();
		} else {
			// The stored login type and user are cleared before the activity finishes.
			MyApplication.get().exit();
			MyApplication.get().setLogin_type("");
			MyApplication.get().setUser(null);
			super.onBackPressed();
		}
	}
}
