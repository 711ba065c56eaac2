/*
 * Passes WebView loading events to optional UI. Progress goes first to an optional
 * WebLoadingProgressListener and then to a ProgressBar, and page titles go to a TextView.
 * Depending on the constructor used, the bar, the title view and a fixed title may each be left
 * unset, and the progress callback skips the listener and the bar when they are null.
 */
package com.evritro.lenovo.smart.util;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyWebChromeClient extends WebChromeClient {

    private TextView tvTitle;
    private ProgressBar bar;
    /**
     * When non-empty, this title is shown instead of any title the page reports.
     */
    private String mTitleStr;
    /**
     * 加载进度回调
     */
    private WebLoadingProgressListener webLoadingProgressListener;


    public void setWebLoadingProgressListener(WebLoadingProgressListener webLoadingProgressListener) {
        this.webLoadingProgressListener = webLoadingProgressListener;
    }

    public MyWebChromeClient(ProgressBar bar){
        super();
        this.bar = bar;
    }

    public MyWebChromeClient(TextView tvTitle, ProgressBar bar){
        super();
        this.tvTitle = tvTitle;
        this.bar = bar;
    }

    public MyWebChromeClient(TextView tvTitle, ProgressBar bar,String mTitleStr){
        super();
        this.tvTitle = tvTitle;
        this.bar = bar;
        this.mTitleStr = mTitleStr;
    }

    public MyWebChromeClient(){
        super();
    }

    public MyWebChromeClient(TextView tvTitle){
        super();
        this.tvTitle = tvTitle;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webLoadingProgressListener !=null){
            webLoadingProgressListener.onProgress(newProgress);
        }

        if(bar != null){
            // Progress of 99 or more hides the bar; below that, the bar is shown again if hidden.
            // For example, 100 hides it, and a later 10 shows it again at 10.
            if (newProgress >= 99) {
                bar.setVisibility(View.GONE);

            } else {
                if (bar.getVisibility() == View.GONE) {
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(newProgress);//设置进度值
            }
        }


    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if(!TextUtils.isEmpty(mTitleStr)){
            // The fixed title is set only when the view's current text differs, so repeated title
            // callbacks do not rewrite the same text.
            if (!TextUtils.equals(mTitleStr,tvTitle.getText()) ){
                tvTitle.setText(mTitleStr);
            }
        }else {
            if(tvTitle != null && !TextUtils.isEmpty(title)){
                if (tvTitle != null){
                    tvTitle.setText(title);
                }
            }
        }



    }

    /**
     * 接口监听当前加载的进度条
     */

    public interface WebLoadingProgressListener {
        /**
         * 回调接口
         *
         * @param newProgress
         */
        void onProgress(int newProgress);

    }
}
