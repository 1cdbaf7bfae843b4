/*
 * Lets a Fragment issue requests and show feedback without plumbing of its own: every helper casts
 * getActivity() to BaseActivity and forwards the call, and the fragment itself serves as an
 * ITaskListener whose callbacks also go to the host.
 */
package com.cydatra.ui.spread.Fragment;

import android.app.Fragment;

import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.task.ITaskListener;
import com.cydatra.ui.BaseActivity;

/**
 * Fragment基类：请求、Toast、软键盘和等待框都交给宿主 BaseActivity（SpMainActivity、AdMainActivity、
 * SpBankListActivity、SpPublicBenefitActivity 都是 BaseActivity，且都不重写 onSuccess/onException），
 * 所以回调的公共处理就是 BaseActivity 的那一份。
 */
public abstract class BaseFragment extends Fragment implements ITaskListener {

	public abstract String getFragmentName();

	BaseActivity host() {
		// The host must be a BaseActivity, or this cast throws ClassCastException; a detached
		// fragment gets null here.
		return (BaseActivity) getActivity();
	}

	/**
	 * 同 BaseActivity.LaunchProtocol：resourceid 为 -1 时不显示等待框。
	 */
	public void LaunchProtocol(Request req, Response resp, int resourceid, ITaskListener listener) {
		host().LaunchProtocol(req, resp, resourceid, listener);
	}

	public void showToast(String msg) {
		// These helpers have no attachment check, so they must be called only while the fragment
		// is attached.
		host().showToast(msg);
	}

	public void hideInputMethod() {
		host().hideInputMethod();
	}

	/**
	 * 关闭等待框并提示服务器消息。回复可能在 Fragment 离开宿主之后才到，此时不再处理。
	 */
	@Override
	public void onSuccess(Request req, Response resp) {
		if (getActivity() != null) {
			host().onSuccess(req, resp);
		}
	}

	@Override
	public void onException(Exception e, Request req, Response resp) {
		if (getActivity() != null) {
			host().onException(e, req, resp);
		}
	}
}
