/*
 * Keeps the parsed switches in one static JSONObject shared by every caller, and each
 * initCustomEvents call replaces it whole, so switches from two configs never mix.
 */
package com.game.ad.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote switches: a JSON object of switch names to whole numbers, as requestCustomData hands
 * it to init.
 */
public class CustomEvents {

    private static final String TAG = "xNative_CustomEvents";
    private static JSONObject mSwitches;

    public static void initCustomEvents(String data) {
        try {
            mSwitches = new JSONObject(data);
        } catch (JSONException e) {
            Log.e(TAG, "initCustomEvents 配置解析失败: " + data, e);
            // A bad config leaves no switches at all rather than the previous ones, so every
            // lookup gives 0 until a valid config is parsed.
            mSwitches = null;
        }
    }

    /**
     * @return the switch's value, or 0 when it is absent or no config has been parsed
     */
    public static int getEventSwitch(String name) {
        if (mSwitches == null) {
            return 0;
        }
        return mSwitches.optInt(name, 0);
    }
}
