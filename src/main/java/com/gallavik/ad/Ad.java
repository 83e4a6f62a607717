/*
 * Contract every ad kind implements: load by id, show into an activity's view group, report
 * through the listeners, and release with destroy. The tests expect isLoaded to be false after a
 * failed load and after destroy.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

public interface Ad {
    void loadAd(Activity activity, String adId, AdLoadListener adLoadListener);

    void showAd(Activity activity, ViewGroup viewGroup, AdShowListener adShowListener);

    void loadAndShowAd(Activity activity, String adId, ViewGroup viewGroup, AdLoadListener adLoadListener, AdShowListener adShowListener);

    boolean isLoaded();

    void bindLoadListener(Activity activity, AdLoadListener adLoadListener);

    void bindShowListener(Activity activity, AdShowListener adShowListener);

    void bindDislikeListener(Activity activity, AdShowListener adShowListener);

    void destroy();
}
