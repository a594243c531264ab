// Stand-in for the JPush client's TagAliasCallback (pre-3.0.7 alias API).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /**
     * responseCode 0 means success.
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
