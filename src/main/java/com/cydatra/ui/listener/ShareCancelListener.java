/*
 * One-method callback whose cancel() is invoked when a share is cancelled.
 */
package com.cydatra.ui.listener;

public interface ShareCancelListener {
void cancel();
}
