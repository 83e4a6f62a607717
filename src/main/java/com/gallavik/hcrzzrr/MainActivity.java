/*
 * A demo screen whose buttons trigger each XlabHelper ad type (banner and native centred,
 * interstitial, and reward video with a null argument), a deliberate crash and an OAID lookup. The
 * OAID button initialises the identifier SDK. In the callback it logs whether the OAID is
 * supported and copies the OAID to the clipboard, labelled with the package name.
 */
package com.gallavik.hcrzzrr;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.gallavik.XlabHelper;
import com.gallavik.utils.LogUtils;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_show_banner).setOnClickListener((v) -> {
            showBannerAd();
        });

        findViewById(R.id.btn_show_native).setOnClickListener((v) -> {
            showNativeAd();
        });

        findViewById(R.id.btn_show_fullscreen_video).setOnClickListener((v) -> {
            showFullscreenAd();
        });

        findViewById(R.id.btn_show_reward_video).setOnClickListener((v) -> {
            showRewardVideoAd();
        });

        findViewById(R.id.btn_crash).setOnClickListener((v) -> {
            crash();
        });


        findViewById(R.id.btn_get_and_copy_oaid).setOnClickListener((v) -> {
            getAndCopyOaid();
        });
    }

    private void showBannerAd() {
        XlabHelper.showBannerAd(XlabHelper.GRAVITY_CENTER);
    }

    private void showNativeAd() {
        XlabHelper.showNativeAd(XlabHelper.GRAVITY_CENTER);
    }

    private void showFullscreenAd() {
        XlabHelper.showInterstitialAd();
    }

    private void showRewardVideoAd() {
        XlabHelper.showRewardVideoAd(null);
    }

    private void crash() {
        // Nothing catches this, so the exception propagates out of the click handler and ends the
        // app.
        throw new IllegalArgumentException("hello");
    }

    private void getAndCopyOaid() {
        // Each tap calls InitSdk again, and the result arrives later through OnSupport.
        MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupported, IdSupplier supplier) {
                LogUtils.d("OnSupport isSupported: " + isSupported + ", oaid: " + supplier.getOAID());

                // The value of supplier.getOAID() is copied whether or not isSupported is true.
                android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clipData = android.content.ClipData.newPlainText(getPackageName(), supplier.getOAID());
                cm.setPrimaryClip(clipData);
            }
        });
    }
}
