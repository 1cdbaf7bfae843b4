/*
 * Declares whether content may currently be pulled down or up.
 */
package com.cydatra.view;

public interface Pullable {
	boolean canPullDown();
	
	boolean canPullUp();
}
