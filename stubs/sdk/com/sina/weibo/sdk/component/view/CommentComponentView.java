// Stand-in for the Weibo SDK's com.sina.weibo.sdk.component.view.CommentComponentView (no registry
// serves it). The app only names its nested enum Category as a field type (CityBean), so neither
// the view nor any constant is needed.
package com.sina.weibo.sdk.component.view;

public class CommentComponentView {
	public enum Category {
	}
}
