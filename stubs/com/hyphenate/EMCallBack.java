// Stand-in for the Hyphenate IM SDK (io.hyphenate:hyphenate-chat can't run on a JVM: it loads Android-only native libraries): the result callback.
package com.hyphenate;

/**
 * Answers an IM call.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
