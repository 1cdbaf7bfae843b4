// Stand-in for the QQ (Tencent open platform) SDK's com.tencent.tauth.IUiListener (no registry serves it).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
