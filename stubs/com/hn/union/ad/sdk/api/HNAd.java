// Stand-in for the HN union SDK, which no registry serves: one ad unit. A load readies the unit unless
// its posId is empty or listed in the system property hn.nofill (comma-separated). A banner or feed ad
// is a plain bar in the Activity with a close mark, blue for banners and green for feeds, the other
// types a dialog; each names its type and posId. Listeners are called on the caller's thread.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {
    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private boolean ready;
    private boolean loadFailed;
    private boolean visible = true;
    private View view;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String posId) {
        String noFill = "," + System.getProperty("hn.nofill", "") + ",";
        ready = !posId.isEmpty() && !noFill.contains("," + posId + ",");
        loadFailed = !ready;
        if (ready) {
            listener.onAdReady();
        } else {
            listener.onAdFailed(new HNAdError(-1, "no fill for posId '" + posId + "'"));
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** Loads first when not ready, unless a load has just failed and been reported. */
    public void showAd(String posId) {
        if (!ready && !loadFailed) {
            loadAd(posId);
        }
        loadFailed = false;
        if (!ready) {
            return;
        }
        ready = false;
        String name = type + " " + posId;
        if (type == HNAdType.BANNER || type == HNAdType.FEED) {
            LinearLayout bar = new LinearLayout(activity);
            bar.setBackgroundColor(type == HNAdType.BANNER ? 0xFF1565C0 : 0xFF2E7D32);
            bar.addView(label(name, v -> listener.onAdClick()));
            bar.addView(label("X", v -> {
                removeView();
                listener.onAdDismissed();
            }));
            removeView();
            view = bar;
            setVisibility(visible);
            // Banners stack at the bottom of the Activity, feed ads at the top.
            String side = type == HNAdType.BANNER ? "hn.banners" : "hn.feeds";
            LinearLayout stack = activity.findViewById(android.R.id.content).findViewWithTag(side);
            if (stack == null) {
                stack = new LinearLayout(activity);
                stack.setOrientation(LinearLayout.VERTICAL);
                stack.setTag(side);
                activity.addContentView(stack, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, type == HNAdType.BANNER ? Gravity.BOTTOM : Gravity.TOP));
            }
            stack.addView(bar);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(name)
                    .setPositiveButton("Close", null).create();
            dialog.setOnDismissListener(d -> {
                if (type == HNAdType.REWARDVIDEO) {
                    listener.onAdReward();
                }
                listener.onAdDismissed();
            });
            dialog.show();
            dialog.findViewById(android.R.id.message).setOnClickListener(v -> listener.onAdClick());
        }
        listener.onAdShow();
    }

    public void setVisibility(boolean show) {
        visible = show;
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private TextView label(String text, View.OnClickListener onClick) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setPadding(24, 24, 24, 24);
        label.setOnClickListener(onClick);
        return label;
    }

    private void removeView() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }
}
