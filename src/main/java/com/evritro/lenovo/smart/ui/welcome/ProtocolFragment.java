/*
 * Shows the user agreement in a WebView inside a rebound scroll view, then sends the user onward
 * once they accept. customOnViewCreated sets the title, builds a HomePresenter and picks a Chinese
 * or English local page from the system language. It then wires the two checkboxes, the OK button
 * and the back row. Accepting runs startMainActivity, which records in the shared MessageUtils
 * that the app has been entered, opens the mine, home or login screen and finishes the host
 * activity. WelcomeFragment reads that flag to decide whether this screen is shown.
 * ProtocolFragment_ViewBinding assigns and clears the view fields.
 */
package com.evritro.lenovo.smart.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.ui.home.HomePresenter;
import com.evritro.lenovo.smart.ui.login.LoginActivity;
import com.evritro.lenovo.smart.ui.mine.MineActivity;
import com.evritro.lenovo.smart.util.JSUtils;
import com.evritro.lenovo.smart.util.MessageUtils;
import com.evritro.lenovo.smart.util.MyWebViewClient;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.evritro.lenovo.smart.widget.ReboundScrollView;

import java.util.HashMap;
import java.util.Map;

public class ProtocolFragment extends BaseFragment implements LifecycleOwner {
    public static final String TAG = ProtocolFragment.class.getSimpleName();

    /**
     * Each bound view is looked up by its id in the inflated layout. A missing id makes binding
     * throw instead of leaving the field null.
     */
    @BindView(R.id.policy)
    TextView mTvPolicy;

    @BindView(R.id.policy_two)
    TextView mTvPolicyTwo;

    @BindView(R.id.ll_back)
    RelativeLayout mLayoutBack;

    @BindView(R.id.cb_upper)
    CheckBox mCheckBox;

    @BindView(R.id.cb_upper_two)
    CheckBox mCheckBoxTwo;


    @BindView(R.id.btn_ok)
    Button mBtnOk;

    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Set in customOnViewCreated; startMainActivity reads it to get the stored user and their
     * birthday.
     */
    private HomePresenter mPresenter;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.scroll_protocol)
    ReboundScrollView scrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment machinery attaches the returned view.
        // fragment_protocol must contain every id bound above.
        View view = inflater.inflate(R.layout.fragment_protocol, container, false);
        return view;
    }


    @Override
    public void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(
                getResources().getString(R.string.mine_user_agreement)
        );
        mPresenter = new HomePresenter(getBaseActivity());
        String language = SystemUtils.getSystemLanguage();
        String url = "file:///android_asset/privacy_en.htm";
        // Any language value containing "zh", for example "zh_CN", selects privacy_zh.htm. Every
        // other value, such as "en" or "fr", keeps the English page.
        if (language.contains("zh")) {
            url = "file:///android_asset/privacy_zh.htm";
        }
        initWebView(url);


        // The first box alone sets the OK background: checked gives bg_finish_protocol and
        // unchecked gives bg_finish_protocol_normal.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtnOk.setBackground(isChecked ?
                        getResources().getDrawable(R.drawable.bg_finish_protocol) :
                        getResources().getDrawable(R.drawable.bg_finish_protocol_normal));
            }
        });
        mCheckBoxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Here the active drawable appears only when both boxes are ticked. Ticking this
                // box while the first is clear keeps the normal background.
                mBtnOk.setBackground((isChecked && mCheckBox.isChecked()) ?
                        getResources().getDrawable(R.drawable.bg_finish_protocol) :
                        getResources().getDrawable(R.drawable.bg_finish_protocol_normal));
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation depends only on the first box; tapping OK while it is clear does
                // nothing.
                if (mCheckBox.isChecked()) {
                    startMainActivity();
                }
            }
        });
        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the host without calling startMainActivity, so the first-entry flag
                // is left unchanged.
                getBaseActivity().finish();
            }
        });
    }


    /**
     * Configures the WebView settings and installs the client and the script bridge. It then loads
     * url with two extra headers and adds the touch handling that keeps the outer scroll view from
     * taking the page's drags.
     */
    private void initWebView(String url) {
        webView.getSettings();
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setDomStorageEnabled(true);//DOM Storage
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setSavePassword(false);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setUseWideViewPort(true);// 让WebView能够响应viewport的语义
        mWebSettings.setLoadWithOverviewMode(true);//设置显示模式
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局算法
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setAllowFileAccess(false);
        // Images load automatically from KitKat onward and are not loaded automatically on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(false);
        }
        // MyWebViewClient receives this settings object and the host activity, so page navigation
        // callbacks go to it instead of the default client.
        webView.setWebViewClient(new MyWebViewClient(mWebSettings, getBaseActivity()));
        // Exposes a JSUtils instance to page scripts under the name "webView".
        webView.addJavascriptInterface(new JSUtils(getBaseActivity()), "webView");
        // The map is sized for one entry and grows when the second header is put.
        Map<String, String> extraHeaders = new HashMap<>(1);

        extraHeaders.put("type", "android");
        extraHeaders.put("version_code", String.valueOf(100));
        // The request for url carries type=android and version_code=100.
        webView.loadUrl(url, extraHeaders);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN and ACTION_UP the scroll view is asked not to intercept, so drags
                // inside the page move the WebView rather than the outer view. Every other action
                // returns early without that call. Returning false in all cases still lets the
                // WebView handle the event itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        return false;
                }
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Jump to the home page and close the page
     */
    private void startMainActivity() {
        // With no activity, as on a detached fragment, nothing happens. Otherwise the flag is set,
        // one next screen is started and the host is finished.
        Activity activity = getActivity();
        if (activity != null) {
            // Marks the agreement as done; WelcomeFragment checks isFirstIntoApp to skip this
            // screen on later launches.
            WatchApplication.getMessageUtils().setFirstIntoApp(true);
            boolean isLogin = new MessageUtils(getContext()).isLogin();
            if (isLogin) {
                if (mPresenter.getUser() != null) {
                    // A logged-in user whose birthday is exactly "1970-1-1" goes to MineActivity
                    // with guild=true and key=key_sex. A null or any other birthday, or no stored
                    // user, goes to HomeActivity.
                    if (mPresenter.getUser().birthday != null && mPresenter.getUser().birthday.equals("1970-1-1")) {
                        Intent intent = new Intent(getBaseActivity(), MineActivity.class);
                        intent.putExtra("guild", true);
                        intent.putExtra("key", "key_sex");
                        startActivity(intent);
                    } else {
                        activity.startActivity(new Intent(activity, HomeActivity.class));
                    }
                } else {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
            // Finishing after the start means Back from the next screen does not return to the
            // agreement.
            activity.finish();
        }
    }
}
