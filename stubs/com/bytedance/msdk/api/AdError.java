// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): a load or show failure.
package com.bytedance.msdk.api;

public class AdError {
    public String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{message=" + message + "}";
    }
}
