package com.cydatra.ui.advertiser.Fragment;

/**
 * 广告主页面的 Fragment 基类，与推广端共用同一实现。
 */
public abstract class BaseFragment extends com.cydatra.ui.spread.Fragment.BaseFragment {
}
