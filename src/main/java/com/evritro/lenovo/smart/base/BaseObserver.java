/*
 * Adapts RxJava's Observer to server replies wrapped in BaseEntry, so subclasses implement only
 * onSuccees and onFailure. Before forwarding an entry, onNext checks its code. Code 20 may raise a
 * logout dialog, guarded by a flag and a timestamp kept on the WatchApplication singleton so that
 * every observer shares them. Code 0 clears that flag. onError sorts the Throwable into network or
 * non-network failures. Exceptions thrown by either subclass hook, or by the dialog code, are
 * caught and printed, so they never propagate out of the Observer callbacks.
 */
package com.evritro.lenovo.smart.base;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.login.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseEntry<T>> {

    protected Context mContext;
    private String labelTxt;

    public BaseObserver(Context cxt, String str) {
        mContext = cxt;
        labelTxt = str;
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseEntry<T> tBaseEntity) {

        try {
            // The shared flag is set before the time check, so it stays set even when the 5000 ms
            // window suppresses the dialog. For example, if the dialog was last shown at 10000 ms
            // and a code 20 arrives at 13000 ms, the flag turns on but nothing is shown. No dialog
            // then appears until a code-0 reply clears the flag.
            if (tBaseEntity.getCode() == 20) {
                if (!WatchApplication.getInstance().ismIsLogOutShow()) {
                    WatchApplication.getInstance().setmIsLogOutShow(true);
                    if (System.currentTimeMillis() - WatchApplication.getInstance().getmShowLogOutTime() > 5000) {
                        WatchApplication.getInstance().setmShowLogOutTime(System.currentTimeMillis());
                        showLogOutDialog();
                    }
                }
            }
            // Any code-0 reply re-arms the dialog for the next code 20.
            if (tBaseEntity.getCode() == 0) {
                WatchApplication.getInstance().setmIsLogOutShow(false);
            }
            // This runs for every code, including 20, so subclasses still receive the logout
            // response itself.
            onSuccees(tBaseEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {

        try {
            // Only these four exception types count as network errors. Any other Throwable reaches
            // onFailure with false.
            boolean flag = (e instanceof ConnectException) || (e instanceof TimeoutException)
                    || (e instanceof NetworkErrorException) || (e instanceof UnknownHostException);
            if (flag) {
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Holds the most recently built dialog so the click listener can dismiss it. Each call to
     * showLogOutDialog replaces it.
     */
    private Dialog dialog;

    public void showLogOutDialog() {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notification_disturb, null);
        TextView text_wifi = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tvSummary = (TextView) contentView.findViewById(R.id.tv_summary);
        tvSummary.setText(mContext.getResources().getString(R.string.login_out_prompt));

        dialog = new Dialog(mContext, R.style.dialog_bg);
        // Neither back press nor an outside touch closes it, so the OK button, which opens
        // LoginActivity, is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Android requires requestWindowFeature before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimViewshow);
        // The width change takes effect only once the modified params are passed back through
        // setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        text_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onComplete() {

    }

    /**
     * Called from onNext for every entry. Anything it throws is caught and printed there.
     */
    protected abstract void onSuccees(BaseEntry<T> t) throws Exception;

    /**
     * isNetWorkError is true only for the four exception types tested in onError.
     */
    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

}
