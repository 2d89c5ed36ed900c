/*
 * Hosts AdManager for the tests, starting it in onCreate and forwarding pause, resume and the back
 * key to it.
 */
package com.game.ad;

import android.app.Activity;
import android.os.Bundle;

import com.game.ad.sdk.AdCallBack;
import com.game.ad.sdk.AdManager;

/** The game's part: start the module, show the banner once it is ready, and quit through it. */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.init(this, new AdCallBack() {
            @Override
            public void onSuccess() {
                // Reached only when the config arrives; with hn.custom.data cleared init reports
                // showAdFail and the banner stays hidden.
                AdManager.showBanner();
            }

            @Override
            public void showAdFail() {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back alone never finishes the Activity;
        // AdManager.exitGame decides through the quit dialog.
        AdManager.exitGame(this);
    }
}
