/*
 * Hosts a screen where a radio group switches between two list fragments in one container, with a
 * search field, a title checkbox that slides a panel, and a button that opens an editor. The field
 * mIndex holds the selected tab's radio id and is shared by the enter-key search, onResume and
 * onActivityResult, so a search is sent to whichever fragment is showing. initView wires the
 * listeners and picks the starting tab from the launching intent's "index" extra. onResume then
 * checks that tab and relies on the radio listener to add or show the matching fragment.
 */
package com.cydatra.ui.spread.benefit;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cydatra.R;
import com.cydatra.config.Const;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.listener.Animationfinishlistener;
import com.cydatra.ui.spread.benefit.frament.BenefitSendFragment;
import com.cydatra.ui.spread.benefit.frament.BenefitWaitFragment;
import com.cydatra.utils.HandlePushSelect;
import com.cydatra.view.MyAnimationUtils;

public class SpPublicBenefitActivity extends BaseActivity implements View.OnClickListener{

	RadioGroup radioGroup;
	CheckBox title;
	EditText edit;
	RelativeLayout rel;
	ImageButton left,right;
	/**
	 * mIndex is a radio button id (R.id.wait or R.id.already), while index is the raw number read
	 * from the intent extras.
	 */
	int mIndex,index;
	View v;
	boolean is_move;
	private FragmentManager mFragmentManager;
	private BenefitWaitFragment mBenefitWaitFragment;
	private BenefitSendFragment mBenefitSendFragment;
	@Override
	public void initView() {
		setContentView(R.layout.sp_benefit_represent);
		left=(ImageButton) findViewById(R.id.left);
		right=(ImageButton) findViewById(R.id.right);
		right.setImageResource(R.drawable.zhxz_tj);
		title=(CheckBox) findViewById(R.id.title);
		title.setText(R.string.sp_benefit_title);
		title.setOnCheckedChangeListener(new TitleCheckBoxListener());
		edit=(EditText) findViewById(R.id.edit);
		rel=(RelativeLayout) findViewById(R.id.rel);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		mFragmentManager = getFragmentManager();
		radioGroup=(RadioGroup) findViewById(R.id.radiogroup);
		// The wait tab is the default and is replaced below only when the intent carries extras.
		mIndex=R.id.wait;
		edit=(EditText) findViewById(R.id.edit);
		edit.setOnKeyListener(new View.OnKeyListener() {@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {if (keyCode == KeyEvent.KEYCODE_ENTER) {
			hideInputMethod();
			if(mIndex==R.id.wait){
				mBenefitWaitFragment.setTitleSearch(edit.getText().toString());
			}
			if(mIndex==R.id.already){
				mBenefitSendFragment.setTitleSearch(edit.getText().toString());
			}
		}
		return false;
	}
		});
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both existing fragments are hidden first, then the chosen one is created and
				// added on first use or shown again, so only one is visible and each keeps its
				// loaded list between switches.
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				hideFragments(transaction);

				switch (checkedId) {
				case R.id.wait:
					if (mBenefitWaitFragment == null) {
						mBenefitWaitFragment = new BenefitWaitFragment();
						transaction.add(R.id.center_layout, mBenefitWaitFragment);
					} else {
						transaction.show(mBenefitWaitFragment);
					}
					mIndex=R.id.wait;
					break;
				case R.id.already:
					if(mBenefitSendFragment == null){
						mBenefitSendFragment = new BenefitSendFragment();
						transaction.add(R.id.center_layout, mBenefitSendFragment);
					}else{
						transaction.show(mBenefitSendFragment);
					}
					mIndex=R.id.already;
					break;
				default:					
					break;
				}
				transaction.commitAllowingStateLoss();
			}
		});
		Bundle bundle=getIntent().getExtras();
		// An "index" of 0 selects wait and any other value selects already; a missing key reads as
		// 0, and no extras at all leaves the wait default.
		if(bundle!=null){
			index=bundle.getInt("index");
			if(index==0){
				mIndex=R.id.wait;
			}else {
				mIndex=R.id.already;
			}
		}
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus){
			// Runs each time the window regains focus, not only once.
			HandlePushSelect.new_userShow(edit, SpPublicBenefitActivity.this);
		}
	}


	private void hideFragments(FragmentTransaction transaction) {
		if (mBenefitWaitFragment != null) {
			transaction.hide(mBenefitWaitFragment);
		}
		if (mBenefitSendFragment != null) {
			transaction.hide(mBenefitSendFragment);
		}
	}
	protected void onResume() {
		super.onResume();
		// Checking mIndex here is what routes the first selection through the radio listener,
		// after initView has set mIndex.
		radioGroup.check(mIndex);
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right:// 添加
			// Request code 10 here is the one onActivityResult matches.
			startActivityForResult(new Intent(SpPublicBenefitActivity.this,SpEditRpActivity.class).putExtra("type", Const.ListType.BENEFIT_WAT),10);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result whose request and result codes are both 10 and that carries an intent is
		// handled; "index" 0 picks wait and anything else picks already. After the check, only the
		// wait fragment reruns its search with the current text.
		if(requestCode==10&&resultCode==10&&data!=null){
			if(data.getExtras().getInt("index")==0){
				mIndex=R.id.wait;
			}else {
				mIndex=R.id.already;
			}
			radioGroup.check(mIndex);
			if(mIndex==R.id.wait){
				mBenefitWaitFragment.setTitleSearch(edit.getText().toString());
			}
		}
	}
	
	/**
	 * Checking the title slides rel by the updowan_height2 dimension over 500 ms, and unchecking
	 * slides it by the negative amount. When the animation ends, the title is enabled according to
	 * the status it reports.
	 */
	class TitleCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				MyAnimationUtils.editShow(title, rel, 500, (int)getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
					
					@Override
					public void finish(boolean status) {
						title.setEnabled(status);
						
					}
				});
			}else{
				MyAnimationUtils.editShow(title, rel, 500, -(int)getResources().getDimension(R.dimen.updowan_height2), new Animationfinishlistener() {
					
					@Override
					public void finish(boolean status) {
						title.setEnabled(status);
						
					}
				});
			}
		}

	}
}
