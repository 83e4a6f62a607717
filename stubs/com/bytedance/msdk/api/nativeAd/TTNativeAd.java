// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): a native express ad whose
// view is a placeholder; render() answers onRenderSuccess, then onAdShow. A long press on the view
// is its dislike button.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;

public class TTNativeAd {
    private View expressView;
    private TTNativeExpressAdListener listener;
    private TTDislikeCallback dislikeCallback;

    TTNativeAd(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        expressView = TTMediationAdSdk.placeholder(activity, 0xFFA5D6A7);
        expressView.setMinimumWidth((int) (320 * density));
        expressView.setMinimumHeight((int) (180 * density));
        expressView.setOnLongClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "Dislike");
            }
            return true;
        });
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        TTMediationAdSdk.post(() -> {
            if (listener == null || expressView == null) {
                return;
            }
            listener.onRenderSuccess(320, 180);
            listener.onAdShow();
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public void destroy() {
        expressView = null;
        listener = null;
        dislikeCallback = null;
    }
}
