// Stand-in for the JPush SDK's cn.jpush.android.api.TagAliasCallback (no registry serves it).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** code 0 = 成功, 6002 = 超时 */
	void gotResult(int code, String alias, Set<String> tags);
}
