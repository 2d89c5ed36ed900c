// Stand-in for the HN union SDK, which no registry serves: the answer to a sign-in.
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.UserInfo;

public interface IHNELoginResultListener {
    void onSuccess(UserInfo userinfo);

    void onFailure(String errMsg);
}
