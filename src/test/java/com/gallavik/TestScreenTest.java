package com.gallavik;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.gallavik.hcrzzrr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Toast and log, the crash button and the OAID button.
 */
@RunWith(FreshProcessRunner.class)
public class TestScreenTest {

    @Test
    public void toastAndLogReachTheScreenAndTheLog() {
        XlabHelper.showToast("toast from the game");
        XlabHelper.log("log from the game");
        AppFlow.idle(0);
        assertEquals("toast from the game", ShadowToast.getTextOfLatestToast());
        assertTrue(AppFlow.logs("Xlab").contains("log from the game"));
    }

    @Test
    public void crashButtonThrowsUncaught() throws Exception {
        Activity main = AppFlow.startToUnityActivity();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> main.findViewById(R.id.btn_crash).performClick());
        assertEquals("hello", e.getMessage());
    }

    @Test
    public void oaidButtonCopiesTheOaidLabelledWithThePackage() throws Exception {
        Activity main = AppFlow.startToUnityActivity();
        main.findViewById(R.id.btn_get_and_copy_oaid).performClick();
        ClipData clip = ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("com.gallavik.hcrzzrr", clip.getDescription().getLabel());
        String oaid = clip.getItemAt(0).getText().toString();
        assertTrue(AppFlow.logs("Xlab").contains("OnSupport isSupported: true, oaid: " + oaid));
    }
}
