// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): told once the config has loaded.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
