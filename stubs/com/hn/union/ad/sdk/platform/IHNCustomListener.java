// Stand-in for the HN union SDK, which no registry serves: the answer to a remote config request.
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String data);

    void onFail(String errMsg);
}
