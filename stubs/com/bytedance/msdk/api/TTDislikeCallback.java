// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): hears a native ad's dislike dialog.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
