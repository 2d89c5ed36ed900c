// Stand-in for the HN union SDK, which no registry serves: sign-in always succeeds, the remote config
// is the system property hn.custom.data, and quitting is asked in a plain AlertDialog.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.model.UserInfo;

public class HNCUnionSDK {

    public static void login(Activity activity, IHNELoginResultListener listener) {
        listener.onSuccess(new UserInfo());
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        String data = System.getProperty("hn.custom.data");
        if (data == null) {
            listener.onFail("no remote config: hn.custom.data is not set");
        } else {
            listener.onSuccess(data);
        }
    }

    public static void quit(Activity activity, IHNQuitResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }
}
