// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.core.net;

/** The outcome of one HTTP request to a push server. */
public interface HttpRequestCallback {
    void onSuccess(String response);

    void onFailure(int errCode, String errMsg);
}
