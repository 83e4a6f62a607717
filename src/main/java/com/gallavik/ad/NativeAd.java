/*
 * Wraps one mediated native express ad. loadAd requests a single ad, keeps the first one returned
 * and marks it loaded; showAd renders it into a container supplied by the caller. Rendering is
 * asynchronous, so showAd only stores the container and attaches the show and dislike listeners
 * before calling render. The views themselves are built in onRenderSuccess. mTTAd, isLoaded and
 * mParent are the state shared between these callbacks. The close button and a dislike choice end
 * the ad the same way: destroy, notify onClose, then empty the container.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.gallavik.R;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 信息流广告
 */
public class NativeAd implements Ad {

    private TTNativeAd mTTAd;
    private final AtomicBoolean isLoaded = new AtomicBoolean();
    /**
     * Container set by showAd and read later in the render and close callbacks. It stays null
     * until the first show.
     */
    private ViewGroup mParent;

    @Override
    public void loadAd(Activity activity, String adUnitId, AdLoadListener adLoadListener) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            // Until the mediation SDK config has loaded, the call retries itself on the UI thread
            // every 1000 ms with the same arguments.
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(activity, adUnitId, adLoadListener), 1000L);
            return;
        }

        TTUnifiedNativeAd unifiedNativeAd = new TTUnifiedNativeAd(activity, adUnitId);
        // Exactly one ad is requested (setAdCount(1)), which is why only ads.get(0) is kept below.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(320, 0)
                .setAdCount(1)
                .build();
        unifiedNativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                LogUtils.d("NativeAd onAdLoaded");
                // A null or empty result is reported as an error and does not mark the ad loaded.
                if (ads == null || ads.isEmpty()) {
                    if (adLoadListener != null) {
                        adLoadListener.onError("no ad");
                    }
                    return;
                }
                isLoaded.set(true);
                mTTAd = ads.get(0);
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                LogUtils.e("NativeAd onAdLoadedFial adError: " + adError);
                if (adLoadListener != null) {
                    adLoadListener.onError(adError.message);
                }
            }
        });
    }

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener adLoadListener) {

    }

    @Override
    public void showAd(Activity activity, ViewGroup parent, AdShowListener adShowListener) {
        // Returns without any listener callback when no ad is loaded.
        if (!isLoaded()) {
            return;
        }
        this.mParent = parent;
        bindShowListener(activity, adShowListener);
        bindDislikeListener(activity, adShowListener);
        // render() answers through the listener bound above, with either onRenderSuccess or
        // onRenderFail. Both listeners are bound first so they are in place when those callbacks
        // arrive.
        mTTAd.render();
    }

    @Override
    public void loadAndShowAd(Activity activity, String adUnitId, ViewGroup parent, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        // Chains the two steps: the caller's onLoaded runs first, then showAd renders into parent.
        // A load error is only forwarded, and nothing is shown.
        loadAd(activity, adUnitId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                showAd(activity, parent, adShowListener);
            }

            @Override
            public void onError(String msg) {
                if (adLoadListener != null) {
                    adLoadListener.onError(msg);
                }
            }

            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    public boolean isLoaded() {
        // True only after a non-empty load result and before destroy clears mTTAd.
        return mTTAd != null && isLoaded.get();
    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener adShowListener) {
        mTTAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.d("NativeAd onAdShow");
                if (adShowListener != null) {
                    adShowListener.onShown();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.d("NativeAd onAdClick");
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                LogUtils.d("NativeAd onRenderSuccess");
                // By the time rendering completes, the activity may be finishing or destroyed, or
                // showAd may never have set a container. In those cases nothing is attached.
                if (activity.isFinishing() || activity.isDestroyed() || mParent == null) {
                    return;
                }
                if (mTTAd.getExpressView() == null) {
                    return;
                }
                // The wrapper is inflated against mParent with attachToRoot false, so mParent only
                // supplies its layout params. The wrapper is added by hand at the end.
                View layout = LayoutInflater.from(activity).inflate(R.layout.layout_native_ad, mParent, false);
                layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ad is destroyed before onClose. As a result, NativeAdHelper's
                        // onClose, which calls loadAd, finds no loaded ad and starts a new one.
                        destroy();
                        if (adShowListener != null) {
                            adShowListener.onClose();
                        }
                        if (mParent != null) {
                            mParent.removeAllViews();
                        }
                    }
                });
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                layout.setLayoutParams(lp);
                mTTAd.getExpressView().setBackgroundColor(Color.WHITE);
                // An ad shown again leaves the wrapper that it is still in.
                if (mTTAd.getExpressView().getParent() != null) {
                    ((ViewGroup) mTTAd.getExpressView().getParent()).removeView(mTTAd.getExpressView());
                }
                ((FrameLayout) (layout.findViewById(R.id.fl_ad_container))).addView(mTTAd.getExpressView());
                // The container is cleared first so it holds only this wrapper, not one left from
                // an earlier show.
                mParent.removeAllViews();
                mParent.addView(layout);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.e("NativeAd onRenderFail msg: " + msg + ", code: " + code);
                if (adShowListener != null) {
                    adShowListener.onError(msg);
                }
            }
        });
    }

    @Override
    public void bindDislikeListener(Activity activity, AdShowListener adShowListener) {
        // Binds the dislike flow to the activity. Only onSelected closes the ad; show, cancel and
        // refuse only log.
        mTTAd.setDislikeCallback(activity, new TTDislikeCallback() {
            @Override
            public void onShow() {
                LogUtils.d("NativeAd onShow");
            }

            @Override
            public void onSelected(int position, String value) {
                LogUtils.d("NativeAd onSelected");
                destroy();
                if (adShowListener != null) {
                    adShowListener.onClose();
                }
                if (mParent != null) {
                    mParent.removeAllViews();
                }
            }

            @Override
            public void onCancel() {
                LogUtils.d("NativeAd onCancel");
            }

            @Override
            public void onRefuse() {
                LogUtils.d("NativeAd onRefuse");
            }
        });
    }

    @Override
    public void destroy() {
        if (mTTAd != null) {
            // Nulling mTTAd after the SDK destroy makes isLoaded() return false, even though the
            // isLoaded flag stays set.
            mTTAd.destroy();
            mTTAd = null;
        }
    }

}
