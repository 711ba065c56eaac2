/*
 * Opens ProtocolActivity and checks its WebView starts on the local privacy asset. The test then
 * calls the client's onPageFinished by hand and expects a javascript: URL that calls
 * window.imageListener.openImage. Finally it calls closeActivity on the JSUtils object registered
 * under "webView" and expects the activity to finish.
 */
package com.evritro.lenovo.smart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.ui.welcome.ProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The agreement page in its WebView: the local asset is loaded, MyWebViewClient hooks the page's
 * images once it has loaded, and the page's close call through JSUtils leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewHelpersTest {

    @Test
    public void theAgreementPageLoadsHooksItsImagesAndClosesFromThePage() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        String page = "file:///android_asset/privacy_en.htm";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Robolectric's WebView does not load pages, so the page-finished callback is called
        // directly.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.imageListener.openImage"));

        ((JSUtils) shadowOf(web).getJavascriptInterface("webView")).closeActivity();
        // Finishing only shows once the queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
