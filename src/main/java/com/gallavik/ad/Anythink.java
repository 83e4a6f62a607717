/*
 * init has an empty body, so the call from Xlab.init has no effect.
 */
package com.gallavik.ad;

import android.content.Context;

public class Anythink {
    public static void init(Context context) {
    }
}
