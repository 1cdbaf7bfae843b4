/*
 * Holds one request's state as plain getters and setters: the Request to send, the Response to
 * fill, the listener and the Context, plus url, exception and status, which stay empty until
 * something sets them. Nothing in this class sends or parses; it only carries these values between
 * whoever runs the task and the listener.
 */
package com.cydatra.http.task;

import android.content.Context;

import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;

/**
 * 一次请求任务：TaskThreadPool 的工作线程发送 req、解析到 resp，再把 status（200 成功，其它失败）
 * 和 exception 交给 listener。
 */
public class Task implements ITask {
	Request req;
	Response resp;
	ITaskListener mITaskListener;
	Context context;
	/**
	 * The constructor never sets url, so it stays null until setUrl is called.
	 */
	String url;
	Exception exception;
	/**
	 * Stays 0 until setStatus is called, so a 0 read here means no status was recorded.
	 */
	int status;

	public Task(Request req, Response resp, ITaskListener listener, Context context) {
		this.req = req;
		this.resp = resp;
		this.mITaskListener = listener;
		this.context = context;
	}

	@Override
	public void setITaskListener(ITaskListener mITaskListener) {
		this.mITaskListener = mITaskListener;
	}

	@Override
	public ITaskListener getITaskListener() {
		return mITaskListener;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public Exception getException() {
		return exception;
	}

	@Override
	public void setException(Exception exception) {
		this.exception = exception;
	}

	@Override
	public Response getResp() {
		return resp;
	}

	@Override
	public Request getReq() {
		return req;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
