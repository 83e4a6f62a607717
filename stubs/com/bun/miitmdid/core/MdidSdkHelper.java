// Stand-in for the OAID identifier SDK (reads a device's identifier; not served). The OAID is a
// random UUID made on first use and kept in the app's SharedPreferences, so the same device
// always answers the same.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean logEnable, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("mdid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        String id = oaid;
        listener.OnSupport(true, () -> id);
    }
}
