/*
 * Returns the default display's full size in pixels, or -1 when the context provides no
 * WindowManager.
 */
package com.gallavik.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        } else {
            Point point = new Point();
            // getRealSize reports the size without subtracting system bars. It follows the current
            // rotation, so width and height swap when the device turns.
            wm.getDefaultDisplay().getRealSize(point);
            return point.x;
        }
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            return point.y;
        }
    }
}
