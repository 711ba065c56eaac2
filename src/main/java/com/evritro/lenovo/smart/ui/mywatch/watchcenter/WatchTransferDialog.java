/*
 * Runs one dial download as a small status machine: setStatus updates the label and enables the
 * start button only in NotStart or Failed, so no second download starts while one runs. start
 * moves to Downloading, downloads on a new thread, then returns to the UI thread to set Failed or
 * Transferring. On success it asks the watch to prepare and then calls the listener.
 */
package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.util.BitmapUtil;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows one dial of the dial centre; on start it downloads the dial's file to
 * {@code <external files>/<name>.bin} (where the dial centre reads it once the watch is ready) and
 * asks the watch to get ready for it.
 */
public class WatchTransferDialog {

    public enum Status {
        NotStart, Downloading, Transferring, Failed
    }

    /**
     * onCompelete runs on the UI thread after a successful download and the prepare command; a
     * failed download never calls it.
     */
    public interface OnUpgradeStateValue {
        void onCompelete();
    }

    private final Activity mActivity;
    private final String mName;
    private final String mBinUrl;
    private final OnUpgradeStateValue mListener;
    private final Dialog mDialog;
    private final TextView mTvState;
    private final Button mBtnStart;
    /**
     * Changed only through setStatus, and only on the UI thread.
     */
    private Status mStatus;

    public WatchTransferDialog(Activity activity, Status status, String picUrl, String name, String binUrl,
                               OnUpgradeStateValue listener) {
        mActivity = activity;
        mName = name;
        mBinUrl = binUrl;
        mListener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_watch_transfer, null);
        mDialog = new Dialog(activity, R.style.dialog_bg);
        mDialog.setContentView(view);
        mTvState = view.findViewById(R.id.tv_state);
        mBtnStart = view.findViewById(R.id.btn_start);
        ImageView ivDial = view.findViewById(R.id.iv_dial);
        // With no picture URL, the image view keeps whatever the layout gives it.
        if (picUrl != null) {
            BitmapUtil.loadBitmap(activity, picUrl, ivDial);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDialog());
        mBtnStart.setOnClickListener(v -> start());
        // Comes last because setStatus uses the button and label assigned above.
        setStatus(status);
    }

    public void show() {
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    Status getStatus() {
        return mStatus;
    }

    public File getDialFile() {
        // The same name always maps to the same file, so a new download of that dial overwrites
        // it; for example, name dial1 gives dial1.bin.
        return new File(mActivity.getExternalFilesDir(null), mName + ".bin");
    }

    private void setStatus(Status status) {
        mStatus = status;
        mBtnStart.setEnabled(status == Status.NotStart || status == Status.Failed);
        switch (status) {
            case Downloading:
                mTvState.setText(R.string.dial_downloading);
                break;
            case Transferring:
                mTvState.setText(R.string.dial_transferring);
                break;
            case Failed:
                mTvState.setText(R.string.ota_download_fail);
                break;
            default:
                mTvState.setText("");
                break;
        }
    }

    void start() {
        setStatus(Status.Downloading);
        // Android forbids network calls on the main thread, so the download runs on its own
        // thread.
        new Thread(() -> {
            boolean ok = download();
            // Views may only be touched on the UI thread, so the result is handled there.
            mActivity.runOnUiThread(() -> {
                if (!ok) {
                    setStatus(Status.Failed);
                    return;
                }
                setStatus(Status.Transferring);
                WriteCommandToBLE.getInstance(mActivity).prepareSendOnlineDialData();
                if (mListener != null) {
                    mListener.onCompelete();
                }
            });
        }).start();
    }

    private boolean download() {
        // OkHttp rejects a malformed URL with IllegalArgumentException, which is caught below like
        // an I/O error.
        Request request = new Request.Builder().url(mBinUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx answer or a missing body fails before any file is opened.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            File file = getDialFile();
            // FileOutputStream truncates an existing file, and the bytes are copied in 8 KB chunks
            // until read returns -1.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            // Removes whatever lies at the path, including a partly written file.
            getDialFile().delete();
            return false;
        }
    }
}
