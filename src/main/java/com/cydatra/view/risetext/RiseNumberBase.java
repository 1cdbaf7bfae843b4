/*
 * Builder-style setup: withNumber and setDuration return the view for chaining, setOnEnd registers
 * a completion callback, then start runs.
 */
package com.cydatra.view.risetext;

public interface RiseNumberBase {

	public abstract RiseNumberTextView withNumber(float number);

	public abstract RiseNumberTextView withNumber(int number);

	public abstract RiseNumberTextView setDuration(long duration);

	public abstract void setOnEnd(RiseNumberTextView.EndListener callback);

	public abstract void start();
}
