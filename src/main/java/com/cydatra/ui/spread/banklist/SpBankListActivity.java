/*
 * Shows two ranking lists as fragments in one container and switches between them with two tab
 * buttons. Each tab click hides any fragments that already exist, adds the chosen one on its first
 * use or shows it after that, then changes the header text and the tab colors. The index field
 * records the last tab so that onResume can replay that click. The checkable title shows a
 * background overlay, and tapping the overlay or a tab hides it again.
 */
package com.cydatra.ui.spread.banklist;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydatra.R;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.spread.banklist.fragment.AdBankFragment;
import com.cydatra.ui.spread.banklist.fragment.SpBankFragment;

public class SpBankListActivity extends BaseActivity implements View.OnClickListener {

	ImageButton left;
	CheckBox title;
	RelativeLayout bg_rel;
	LinearLayout title_lin;
	Button btn_one, btn_two;

	@Override
	public void initView() {
		setContentView(R.layout.sp_banklist);
		left = (ImageButton) findViewById(R.id.left);
		title = (CheckBox) findViewById(R.id.title);
		title_lin = (LinearLayout) findViewById(R.id.title_lin);
		bg_rel = (RelativeLayout) findViewById(R.id.bg_rel);
		btn_one = (Button) findViewById(R.id.btn_one);
		btn_two = (Button) findViewById(R.id.btn_two);
		// This must be set before the performClick below, because onClick begins its transaction
		// on this manager.
		mFragmentManager = getFragmentManager();
		left.setOnClickListener(this);
		btn_one.setOnClickListener(this);
		btn_two.setOnClickListener(this);
		bg_rel.setOnClickListener(this);
		// Selects the first tab as the opening state. performClick runs onClick right away, so
		// this adds SpBankFragment and sets index to 0.
		btn_one.performClick();
		title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					bg_rel.setVisibility(View.VISIBLE);
				} else {
					bg_rel.setVisibility(View.GONE);
				}

			}
		});
	}

	private FragmentManager mFragmentManager;
	/**
	 * Holds 0 for the first tab and 1 for the second, and onResume reads it to restore that
	 * selection.
	 */
	int index;

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// Hiding every existing fragment first means only the selected one is visible after the
		// commit.
		hideFragments(transaction);
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;

		case R.id.bg_rel:
			title.setChecked(false);
			bg_rel.setVisibility(View.GONE);
			break;
		case R.id.btn_one:
			index = 0;
			// The fragment is created and added only once. Later clicks just show the kept
			// instance, so its loaded list survives tab switches.
			if (mSpBankFragment == null) {
				mSpBankFragment = SpBankFragment.newInstance();
				transaction.add(R.id.center_layout, mSpBankFragment);

			} else {
				transaction.show(mSpBankFragment);
			}
			// commitAllowingStateLoss lets the switch go through even if the activity's state has
			// already been saved.
			transaction.commitAllowingStateLoss();
			title.setChecked(false);
			title.setText(getResources().getString(R.string.sp_banklist_title));
			bg_rel.setVisibility(View.GONE);
			btn_one.setTextColor(getResources().getColor(R.color.red));
			btn_two.setTextColor(getResources().getColor(R.color.title_text_color));
			break;
		case R.id.btn_two:
			index = 1;
			if (mAdBankFragment == null) {
				mAdBankFragment = AdBankFragment.newInstance();
				transaction.add(R.id.center_layout, mAdBankFragment);

			} else {
				transaction.show(mAdBankFragment);
			}
			transaction.commitAllowingStateLoss();
			title.setChecked(false);
			title.setText(getResources().getString(R.string.sp_banklist_title2));
			bg_rel.setVisibility(View.GONE);
			btn_one.setTextColor(getResources().getColor(R.color.title_text_color));
			btn_two.setTextColor(getResources().getColor(R.color.red));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Replays the last tab click. Because that fragment already exists, this only shows it
		// again and resets the header, colors and overlay.
		if (index == 0) {
			btn_one.performClick();
		} else {
			btn_two.performClick();
		}
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (mSpBankFragment != null) {
			transaction.hide(mSpBankFragment);
		}
		if (mAdBankFragment != null) {
			transaction.hide(mAdBankFragment);
		}
	}

	private SpBankFragment mSpBankFragment;
	private AdBankFragment mAdBankFragment;
}
