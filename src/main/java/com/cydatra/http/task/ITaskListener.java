/*
 * Callbacks TaskThreadPool invokes with a task's request and response, adding the stored exception
 * on failure.
 */
package com.cydatra.http.task;

import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;

public interface ITaskListener {
	void onSuccess(Request request, Response response);
	void onException(Exception ex,Request request, Response response);
}
