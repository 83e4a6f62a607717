// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): a banner load's answer.
package com.bytedance.msdk.api.banner;

import com.bytedance.msdk.api.AdError;

public interface TTAdBannerLoadCallBack {
    void onAdFailedToLoad(AdError adError);

    void onAdLoaded();
}
