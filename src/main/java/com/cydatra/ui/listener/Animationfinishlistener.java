/*
 * Callback invoked when an animation finishes, given a boolean named whichpageto.
 */
package com.cydatra.ui.listener;

public interface Animationfinishlistener{
    void finish(boolean whichpageto);
}
