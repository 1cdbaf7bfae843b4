/*
 * Describes one queued request job: the listener to notify, a URL, an Android context, a failure
 * slot, and the request and response objects that a worker thread uses.
 */
package com.cydatra.http.task;

import android.content.Context;

import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;

public interface ITask {

	void setITaskListener(ITaskListener mITaskListener);
	ITaskListener getITaskListener();
	String getUrl();
	void setUrl(String url);
	Context getContext();
	void setContext(Context context);
	Exception getException();
	void setException(Exception exception);

    Response getResp();

    Request getReq();
}
