/*
 * Callbacks while an ad is on screen: shown, reward earned, closed, or failed.
 */
package com.gallavik.ad;

public interface AdShowListener {
    void onShown();

    void onRewarded();

    void onClose();

    void onError(String error);
}
