/*
 * Hosts three tabs whose fragments share one container; each fragment is created on its first
 * selection, then hidden and shown instead of rebuilt. mIndex is the selected tab. It is set from
 * a push bean in initView, from the "index" extra in onNewIntent and from saved state, and
 * onResume applies it by calling onTabSelected and updating the tab widget. Back must be pressed
 * twice within two seconds to exit, which also clears the application's login type and user.
 */
package com.cydatra.ui.spread;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.JpushBean;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.spread.Fragment.KindFragment;
import com.cydatra.ui.spread.Fragment.SpHomeFragment;
import com.cydatra.ui.spread.Fragment.SpMyCenterFragment;
import com.cydatra.utils.HandlePushSelect;
import com.cydatra.view.MyTabWidget;

/**
 * 推广主界面
 * 
 */
public class SpMainActivity extends BaseActivity implements MyTabWidget.OnTabSelectedListener {

    // 当前Fragment索引，默认0
    private int mIndex = 0;
    // 再按一次退出应用变量
    long lastTime;
    // Fragment管理
    private FragmentManager mFragmentManager;
    /**
     * Draws the tabs and reports taps to onTabSelected.
     */
    private MyTabWidget mTabWidget;
    /**
     * Each fragment stays null until its tab is first selected; hideFragments skips null ones.
     */
    private SpHomeFragment mSpHomeFragment;
    private KindFragment mKindFragment;
    private SpMyCenterFragment mSpMyCenterFragment;

    @Override
    public void initView() {
        setContentView(R.layout.sp_main);
        // 初始化
        init();
        // 事件监听
        initEvents();

        // A push with notifyType 1 opens tab 2. Other push types go to HandlePushSelect. Extras
        // without a JpushBean under "jpush" are left alone.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            JpushBean bean = (JpushBean) bundle.getSerializable("jpush");
            if (bean == null) {
                // No push bean in the extras, so there is nothing to handle.
            } else if (bean.getNotifyType() == 1) {
                // Only sets the index; the switch itself happens when onTabSelected is next
                // called, as in onResume.
                mIndex = 2;
            } else
                HandlePushSelect.get().handlePush(bean, this);
        }

    }

    /**
     * 初始化
     */
    private void init() {
        mFragmentManager = getFragmentManager();
        mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
    }

    /**
     * 事件监听
     */
    private void initEvents() {
        mTabWidget.setOnTabSelectedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 选中当前tab
        onTabSelected(mIndex);
        // Indicator 2 is set to shown on every resume, whatever tab is selected.
        mTabWidget.setTabsDisplay(this, mIndex);
        mTabWidget.setIndicateDisplay(this, 2, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
        // getInt returns 0 when the key is missing, so extras without "index" select the first
        // tab.
        mIndex = bundle.getInt("index");
        }
        
        onTabSelected(mIndex);
        mTabWidget.setTabsDisplay(this, mIndex);
        mTabWidget.setIndicateDisplay(this, 2, true);
    }

    @Override
    public void onTabSelected(int index) {
        // Every selection hides all existing fragments first, so at most one is visible after
        // commit; an index outside 0 to 2 shows none but is still stored in mIndex.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // 隐藏所有fragment
        hideFragments(transaction);

        switch (index) {
            case 0:
                if (mSpHomeFragment == null) {
                    mSpHomeFragment = new SpHomeFragment();
                    transaction.add(R.id.center_layout, mSpHomeFragment);
                } else {
                    transaction.show(mSpHomeFragment);
                }
                break;
            case 1:
                if (mKindFragment == null) {
                    mKindFragment = new KindFragment();
                    transaction.add(R.id.center_layout, mKindFragment);
                } else
                    transaction.show(mKindFragment);
                break;
            case 2:
                if (mSpMyCenterFragment == null) {
                    mSpMyCenterFragment = new SpMyCenterFragment();
                    transaction.add(R.id.center_layout, mSpMyCenterFragment);
                } else {
                    transaction.show(mSpMyCenterFragment);
                }
                break;
        }
        mIndex = index;
        // commitAllowingStateLoss lets this run from onNewIntent or onResume even after state has
        // been saved, at the cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
    * 隐藏所有Fragment
    */
    private void hideFragments(FragmentTransaction transaction) {
        if (mSpHomeFragment != null)
            transaction.hide(mSpHomeFragment);
        if (mSpMyCenterFragment != null)
            transaction.hide(mSpMyCenterFragment);
        if (mKindFragment != null)
            transaction.hide(mKindFragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the tab index so onRestoreInstanceState can bring it back before onResume selects
        // it.
        outState.putInt("index", mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mIndex = savedInstanceState.getInt("index");
    }

    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last, only shows a hint and
        // records the time; e.g. presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500
        // ms just re-arm.
        if (System.currentTimeMillis() - lastTime > 2 * 1000) {
            Toast.makeText(this, R.string.click_2, Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            // Exiting clears the login type and user before the default back handling runs.
            MyApplication.get().exit();
            MyApplication.get().setLogin_type("");
            MyApplication.get().setUser(null);
            super.onBackPressed();
        }
    }
}
