/*
 * Offers the same static entry points as Ranger, but every body is empty, so calling any of them
 * has no effect.
 */
package com.gallavik.promo;

import android.app.Activity;
import android.content.Context;

public class Turbo {
    public static void init(Context context) {
    }

    public static void onEventRegister() {
    }

    public static void onEventPurchase() {
    }

    public static void onWatchAppAd() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
