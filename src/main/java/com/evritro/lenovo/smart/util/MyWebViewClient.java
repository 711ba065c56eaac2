/*
 * Routes WebView navigation and page events for one Activity. Each URL the page tries to open is
 * first turned into an Intent and offered to other apps, or to a store search when a named package
 * is missing, or else handed back to the WebView. onPageStarted records the URL being loaded, so
 * shouldOverrideUrlLoading can let that same URL load in place. onPageFinished turns image loading
 * back on and injects a script that reports image URLs and clicks to a page-side imageListener
 * object. TLS errors of four kinds are let through only when the SHA-256 digest of the server
 * certificate equals the hex constant.
 */
package com.evritro.lenovo.smart.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

// 设置WebViewClient
public class MyWebViewClient extends WebViewClient {

    // 针对证书验证的SHA值
    private static final String SSLSTRING = "cff287caf71c511956a6f43b18912ebb1d9c0d1c9f8e97e65b0d1f63a131bbab";
    // 被扫描 URI 需要接受的模式
    private static final Pattern ACCEPTED_URI_SCHEMA = Pattern.compile(
            "(?i)"
                    + "((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)" + "(.*)");
    /**
     * Set by onPageStarted and read by shouldOverrideUrlLoading; it is null until the first page
     * starts.
     */
    private String mStartUrl;
    private Object mActivityOrFragment;
    /**
     * The WebView's settings; onPageFinished switches automatic image loading back on through this
     * reference.
     */
    private WebSettings settings;
    /**
     * Used to query the PackageManager and to start other apps; checkUrlLoading assumes it is
     * non-null.
     */
    private Activity mActivity;

    public MyWebViewClient(WebSettings settings, Activity activity){
        this.settings=settings;
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True means checkUrlLoading already started another app or the store for this URL, so the
        // WebView must not load it as well.
        if (checkUrlLoading(url)) {
            return true;
        }
        // An empty URL skips the same-page check and falls through to the default handling.
        if (!TextUtils.isEmpty(url)) {
            // 与当前开始加载的页面相同时由webview自己加载
            if (mStartUrl != null && TextUtils.equals(url, mStartUrl)) {
                // Reached only when checkUrlLoading declined the URL; a URL equal to the page that
                // just started is loaded explicitly here and reported as handled.
                view.loadUrl(url);
                return true;
            }
        }
        // Otherwise the base class decides, which lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Returns true only when an activity was started for the URL; false tells the caller to let
     * the WebView handle it. Example: an https link whose only handlers have generic filters
     * resolves (so the store branch is skipped), matches ACCEPTED_URI_SCHEMA and fails
     * isSpecializedHandlerAvailable, so it returns false.
     */
    private boolean checkUrlLoading(String url) {
        Intent intent;
        try{
            // URI_INTENT_SCHEME also parses intent: URIs, including their package and extras; a
            // malformed URL returns false so the WebView tries it.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e){
            e.printStackTrace();
            return false;
        }
        // Requiring BROWSABLE and clearing the component and selector means only the action, data
        // and categories decide which activity resolves.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);

        Activity activity = getActivity();
        // resolveActivity with no flags returns null when no installed activity accepts the
        // Intent.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null){
            // 没有安装这个app
            String packageName = intent.getPackage();
            // Without a package name in the URI there is nothing to search the store for, so the
            // WebView gets the URL.
            if (packageName == null){
                return false;
            }
            //跳转到app的商店界面
            Uri marketUri = Uri.parse("market://search?q=pname:" + packageName);
            intent = new Intent(Intent.ACTION_VIEW, marketUri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        // 普通网页链接没有专门的应用处理时交给webview
        if (ACCEPTED_URI_SCHEMA.matcher(url).matches() && !isSpecializedHandlerAvailable(intent)) {
            return false;
        }

        try {
            // Request code -1 means no result is expected. startActivityIfNeeded returns false
            // when the current activity would itself be the target, and the WebView then loads the
            // URL.
            boolean isStart = activity.startActivityIfNeeded(intent, -1);
            if (isStart) {
                return true;
            }
        } catch (Exception e) {
            // 没有应用能处理该URL时，交给webview显示错误
            e.printStackTrace();
        }

        return false;
    }

    private Activity getActivity() {
        return mActivity;
    }

    /**
     * True when at least one matching activity declares both a data authority and a data path, as
     * an app bound to particular links would. Handlers with no filter, or with filters that lack
     * either part, do not count. GET_RESOLVED_FILTER is what makes resolveInfo.filter filled in.
     */
    private boolean isSpecializedHandlerAvailable(Intent intent) {
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> handlers = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (handlers == null || handlers.size() == 0) {
            return false;
        }
        for (ResolveInfo resolveInfo : handlers) {
            IntentFilter filter = resolveInfo.filter;
            if (filter == null) {
                continue;
            }
            if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) {
                // Generic handler, skip
                continue;
            }
            return true;
        }
        return false;
    }



    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // If automatic image loading was off while the page loaded, it is switched on now, so the
        // images of the finished page are fetched.
        if (!settings.getLoadsImagesAutomatically()) {
            settings.setLoadsImagesAutomatically(true);
        }
        // html加载完成之后，添加监听图片的点击js函数
        addImageClickListener(view);
    }



    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Remembered for the same-page check in shouldOverrideUrlLoading; every new page start
        // replaces it.
        mStartUrl = url;
    }

    // 证书校验通过时才调用handler.proceed()继续加载
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only date-invalid, expired, invalid and untrusted errors are considered, and the load
        // continues only when the certificate digest also matches SSLSTRING.
        if (((error.getPrimaryError() == SslError.SSL_DATE_INVALID) || (error.getPrimaryError() == SslError.SSL_EXPIRED) || (error.getPrimaryError() == SslError.SSL_INVALID) || (error.getPrimaryError() == SslError.SSL_UNTRUSTED))//
                && isSSLCertOk(error.getCertificate(), SSLSTRING)) {
            handler.proceed();

        }
    }


    /**
     * html加载完成之后，添加监听图片的点击js函数
     */
    private void addImageClickListener(WebView webView) {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在执行的时候调用本地接口传递url过去
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "objs[i].addEventListener('click',function(e){e.preventDefault();});" +
                "window.imageListener.readImageUrl(objs[i].src); " +
                "  objs[i].onclick=function(){" +
                "   window.imageListener.openImage(this.src);" +
                "    }" +
                "  }" +
                "})()");
    }

    /**
     * 校验过程中要用到的函数
     */
    private static boolean isSSLCertOk(SslCertificate sslCertificate, String str) {
        byte[] dataInput = str.getBytes(StandardCharsets.UTF_8);
        // A null result from hexToBytes makes the final Arrays.equals return false.
        byte[] dataDecode = hexToBytes(str);
        // The saved state is read for the encoded certificate under the x509-certificate key; a
        // missing bundle or entry means no match.
        Bundle bundle = SslCertificate.saveState(sslCertificate);
        if (bundle != null) {
            byte[] bytes = bundle.getByteArray("x509-certificate");
            if (bytes != null) {

                try {
                    // Rebuilding an X509Certificate gives getEncoded below the form to hash; any
                    // parsing or digest failure returns false.
                    Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));

                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    SecureRandom rg = new SecureRandom();
                    byte[] nonce = new byte[32];
                    rg.nextBytes(nonce);
                    byte[] dataKey = ((X509Certificate) certificate).getEncoded();
                    // SHA-256 over the whole encoded certificate yields 32 bytes, which must equal
                    // the 32 bytes decoded from the 64 hex characters.
                    byte[] hash = digest.digest(dataKey);
                    return Arrays.equals(hash, dataDecode);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Reads the string two characters at a time, high nibble first. For example, "0a" gives 0<<4 |
     * 10 = 10, and "ff" gives 240 | 15 = 255, stored as byte -1. A null or blank string returns
     * null, and an odd trailing character is ignored because the length is halved.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.trim().length() == 0) {
            return null;
        }
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] data = new byte[length];
        int i = 0;
        while (i < length) {
            int pos = i * 2;
            int i2 = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
            int i3 = "0123456789abcdef".indexOf(hexChars[pos + 1]);
            if (i2 == -1 || i3 == -1) {
                return null;
            }
            data[i] = (byte) (i2 | i3);
            i++;
        }
        return data;
    }

    /**
     * Always false here; it is protected so a subclass can override it.
     */
    protected boolean showCustomLoading(){
       return false;
    }
}
