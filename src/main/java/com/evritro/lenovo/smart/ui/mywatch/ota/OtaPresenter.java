/*
 * Drives the firmware update screen for a connected watch. It asks the server whether newer
 * firmware exists, downloads it, and pushes it to the watch by a route chosen from the watch type
 * in WatchApplication. checkOtaUpdate stores the download URL in mUrl and toggles the update
 * button. downLoadFile then either saves the file under the first external media directory with
 * OkHttp, or hands the URL to the kernel BLE service. uoloadDfu sends a saved file through
 * Updates, through a DFU service started once a BLE scan finds the watch, or through a
 * ZhBraceletService big-data upload. Every route reports progress to the OtaContract.View and ends
 * by opening OtaResultActivity with a success flag; initDfu must run before registOtaListener and
 * uoloadDfu.
 */
package com.evritro.lenovo.smart.ui.mywatch.ota;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.DeviceVersionBean;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.obteto.protocol.ble.ota.dfu.DfuService;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.PermissionsHelper;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;
import com.yc.pedometer.update.Updates;
import com.melrenia.zhbraceletsdk.linstener.DeviceProtoOtaPrepareStatusListener;
import com.melrenia.zhbraceletsdk.linstener.UploadBigDataListener;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One instance serves one screen and keeps the per-update state in fields: URL, local file path,
 * selected device and the scan and status flags. The steps must therefore run in order on the same
 * instance.
 */
public class OtaPresenter implements OtaContract.Presenter {
    private static final String TAG = OtaPresenter.class.getSimpleName();

    /**
     * This what code marks mHandler messages whose obj is a scanned BluetoothDevice;
     * sendDeviceDate posts them.
     */
    private static final int MESSAGE_BLE_SCANF = 101; // 寻找设备准备升级

    private static final int SELECT_INIT_FILE_REQ = 2;

    /**
     * The value is in milliseconds. scanLeDevice posts a stop after this delay, so a scan lasts at
     * most 20 s unless the bound watch is found first.
     */
    private static final long SCAN_PERIOD = 20000; // 扫描时间

    private final int SERVER_CALL_BACK_OK_MSG = 31;

    /**
     * Written from the Boolean payload of mHandler messages 100 and 102; only code 102 acts on it.
     */
    private boolean isUpdateSuccess = false;

    /**
     * Fetched once from WatchApplication in the constructor; uploadOta does nothing while it is
     * null.
     */
    public ZhBraceletService mService;

    private WatchRepository mWatchRepo;
    private Context mContext;
    private OtaContract.View mOtaView;
    /**
     * Stays empty until checkOtaUpdate finds a newer version with a non-empty URL. downLoadFile
     * checks it before starting a download or upgrade.
     */
    private String mUrl = "";

    /**
     * These what codes are read only by the local handler in loadNewVersionProgress, so they only
     * need to be distinct within that handler.
     */
    private static final int MSG_DOWN_LOAD = 1;
    private static final int MSG_DOWN_FAILED = 2;

    /**
     * Created only for TYPE_S2Pro, TYPE_S8 and TYPE_WD006, in initDfu. uoloadDfu uses it for the
     * same types, so initDfu must come first.
     */
    private Updates mUpdates;
    /**
     * Set by loadNewVersionProgress before the download request is sent. uoloadDfu reads it later
     * as the file to send to the watch.
     */
    private String mLocalFilePath;
    /**
     * This what code marks mHandler messages whose obj is an Integer percent; uploadOta's progress
     * callback posts them.
     */
    private static final int MSG_NEWS2_OTA = 3;

    /**
     * The context is cast to Activity for finish, runOnUiThread and PermissionsHelper, so it must
     * be an Activity. The repository and the service are fetched once, here.
     */
    public OtaPresenter(Context context, OtaContract.View otaView) {
        mContext = context;
        mOtaView = otaView;
        mWatchRepo = NewatchRepository.getInstance();

        mService = WatchApplication.getWatchInstance().getService();

    }

    @Override
    public void start() {
        checkOtaUpdate();
    }

    /**
     * 网络请求 检查是否需要ota升级
     * 如果需要将显示升级的按钮
     */
    @Override
    public void checkOtaUpdate() {
        // The button is hidden first, so it stays off while the request runs and on every path
        // that does not find a usable newer version.
        mOtaView.showOtaButton(false);
        mWatchRepo.deviceUpdate(mContext, new BaseObserver<DeviceVersionBean>(mContext, "获取版本信息") {
            @Override
            protected void onSuccees(BaseEntry<DeviceVersionBean> deviceBean) throws Exception {
                // For W4, the server's versionCode and the device id from getDeviceTools are both
                // parsed as integers and compared. For example, "12" against "11" shows the
                // button.
                if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4){
                    if (deviceBean.getData() != null && deviceBean.getData().getVersionCode() != null &&  deviceBean.getData().getVersionCode().length() > 0) {
                        if (Integer.valueOf(deviceBean.getData().getVersionCode()) > Integer.valueOf(WatchApplication.getDeviceTools().get_device_id())) {
                            if (deviceBean.getData().getUrl() != null && deviceBean.getData().getUrl().length() > 0) {
                                // The URL is kept for downLoadFile, and the button is shown only
                                // once a URL is available.
                                mUrl = deviceBean.getData().getUrl();
                                mOtaView.showOtaButton(true);
                                // The remark is optional; without it, the button appears with no
                                // update text.
                                if (deviceBean.getData().getRemark() != null) {
                                    mOtaView.showOtaUpdateText(deviceBean.getData().getRemark(), deviceBean.getData().getVersionCode());
                                }
                            } else { // url
                                mOtaView.showOtaButton(false);
                            }
                        } else { // Version comparison
                            mOtaView.showOtaButton(false);
                        }
                    } else { // version == null
                        mOtaView.showOtaButton(false);
                    }
                } else if(WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006){
                    if (deviceBean.getData() != null && deviceBean.getData().getVersionCode() != null &&  deviceBean.getData().getVersionCode().length() > 0) {
                        if (Integer.valueOf(deviceBean.getData().getVersionCode()) > Integer.valueOf(WatchApplication.getDeviceTools().get_device_id())) {
                            if (deviceBean.getData().getUrl() != null && deviceBean.getData().getUrl().length() > 0) {
                                mUrl = deviceBean.getData().getUrl();
                                mOtaView.showOtaButton(true);
                                if (deviceBean.getData().getRemark() != null) {
                                    mOtaView.showOtaUpdateText(deviceBean.getData().getRemark(), deviceBean.getData().getVersionCode());
                                }
                            } else { // url
                                mOtaView.showOtaButton(false);
                            }
                        } else { // Version comparison
                            mOtaView.showOtaButton(false);
                        }
                    } else { // version == null
                        mOtaView.showOtaButton(false);
                    }
                }else {
                    // All other types compare dotted version names with compareVersion, while the
                    // guard still requires a versionCode, which showOtaUpdateText receives. For
                    // example, server "1.2.0" against device "1.1.9" differs at the second part (2
                    // > 1), returns 1 and shows the button.
                    if (deviceBean.getData() != null && deviceBean.getData().getVersionCode() != null &&  deviceBean.getData().getVersionCode().length() > 0) {
                        if (compareVersion(deviceBean.getData().getVersionName(), WatchApplication.getDeviceTools().get_device_version()) > 0) {
                            if (deviceBean.getData().getUrl() != null && deviceBean.getData().getUrl().length() > 0) {
                                mUrl = deviceBean.getData().getUrl();
                                mOtaView.showOtaButton(true);
                                if (deviceBean.getData().getRemark() != null) {
                                    mOtaView.showOtaUpdateText(deviceBean.getData().getRemark(), deviceBean.getData().getVersionCode());
                                }
                            } else { // url
                                mOtaView.showOtaButton(false);
                            }
                        } else { // Version comparison
                            mOtaView.showOtaButton(false);
                        }
                    } else { // version == null
                        mOtaView.showOtaButton(false);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Any request failure, network or otherwise, leaves the update unavailable.
                mOtaView.showOtaButton(false);
            }
        });
    }

    /**
     * Compares two version names part by part ("1.0.10" is newer than "1.0.9"); the numbers in
     * each dot-separated part are compared as numbers, and a missing part counts as 0.
     */
    static int compareVersion(String a, String b) {
        // A null version counts as having no parts, so compareVersion(null, "0.0") loops twice
        // with 0 on both sides and returns 0.
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        // The loop runs to the longer array and pads the shorter one with 0. So "2.1" against
        // "2.1.0" compares 2=2, 1=1, 0=0 and returns 0.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? versionPart(pa[i]) : 0;
            long vb = i < pb.length ? versionPart(pb[i]) : 0;
            if (va != vb) {
                // The first differing part decides and later parts are never read, so "2.0.99" is
                // older than "2.1".
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        // Letters and other non-digit characters are dropped, so "v2" reads as 2 and "1b3" reads
        // as 13.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        // At most the first 18 digits are parsed. That always fits in a long, while some 19-digit
        // values exceed Long.MAX_VALUE, so parseLong cannot overflow here.
        return Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }

    /**
     * 下载固件
     */
    void downLoadFile() {
        // W4 downloads to a local file. The file name later decides the route in uoloadDfu,
        // because LoadDeviceFile accepts only a .zip name.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
            PermissionsHelper permissionsHelper = new PermissionsHelper((Activity) mContext);
            // Without storage permission no download starts; the user only sees a toast.
            if (permissionsHelper.checkPremissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Device versions containing "20031" get NewS2Ota.bin, the same fixed name
                // uploadOta reads back from the media directory.
                if (WatchApplication.getDeviceTools().get_device_version().contains("20031")) {
                    loadNewVersionProgress("NewS2Ota.bin");
                } else {
                    if (mUrl != null && mUrl.length() > 0) {
                        // The DFU listener deletes W106_S_ota.zip after completion or error.
                        loadNewVersionProgress("W106_S_ota.zip");
                    } else { // url
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.util_common_request_read_storage_access), Toast.LENGTH_SHORT).show();
            }
        } else if(WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006){
            PermissionsHelper permissionsHelper = new PermissionsHelper((Activity) mContext);
            if (permissionsHelper.checkPremissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (mUrl != null && mUrl.length() > 0) {
                    // The file saved here is the one mUpdates.startOTA receives through
                    // mLocalFilePath in uoloadDfu.
                    loadNewVersionProgress("RH112TRUV002423.bin");
                } else { // url
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.util_common_request_read_storage_access), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other types write no local file: the kernel BLE service downloads and installs from
            // the URL itself.
            if (mUrl != null && mUrl.length() > 0) {
                startWatchUpgrade(mUrl);
            } else { // url
                Toast.makeText(mContext, mContext.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @SuppressLint("CheckResult")
    public void startWatchUpgrade(String url) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // Events are observed on the main thread (see reqFirmwareUpdateWithDownload), so the view
        // and activity calls below run on the UI thread.
        Disposable disposable = reqFirmwareUpdateWithDownload(url)
                .subscribeWith(new BaseAnalysisObserver<UpdateProcessModel>() {

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "e.getMessage:" + e.getMessage());
                        // Any error during download or transfer ends on the result screen with
                        // success false, and this activity is closed.
                        Intent intent = new Intent(mContext, OtaResultActivity.class);
                        intent.putExtra("success", false);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onComplete(UpdateProcessModel value) {
                        Log.i(TAG, "onComplete: " + value.toString());

                        // Status 105 feeds the download bar, 103 feeds the install bar and 104
                        // ends with success. Any other status is only logged.
                        if (value.getStatus() == 105) {
                            mOtaView.showDownLoadProgress(value.getProcess());
                        } else if (value.getStatus() == 103) {
                            mOtaView.showOtaProgress(value.getProcess());
                        } else if (value.getStatus() == 104) {
                            Intent intent = new Intent(mContext, OtaResultActivity.class);
                            intent.putExtra("success", true);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 下载升级
     *
     * @param url
     * @return
     */
    public Observable<String> reqFirmwareUpdateWithDownload(String url) {
        // Each UpdateProcessModel from the kernel service is serialized to a JSON string with Gson
        // on the io scheduler. It is then delivered on the Android main thread.
        return KernelHelper.getInstance().getBleProtocolComponentService().updateFirmwareWithDownload(url)
                .observeOn(Schedulers.io())
                .map(new Function<UpdateProcessModel, String>() {
                    @Override
                    public String apply(UpdateProcessModel updateProcessModel) throws Exception {
                        Gson gson = new Gson();
                        return gson.toJson(updateProcessModel);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Created by setDfuProgressListener during initDfu. registOtaListener passes the current value
     * as is, so it must be called after initDfu.
     */
    private DfuProgressListener mDfuProgressListener = null;

    /**
     * 使用okhttp请求从服务器下载文件
     */
    @SuppressLint("HandlerLeak")
    private void loadNewVersionProgress(String sTargetName) {
        // The handler is built on the calling thread, so that thread needs a Looper, normally the
        // main thread. OkHttp's callbacks run on its own threads and reach the view only through
        // this handler.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                Log.e("update", "msg=" + message);
                switch (message.what) {
                    case MSG_DOWN_LOAD:
                        Bundle bundle = message.getData();
                        // The count is the whole percent computed in the write loop below.
                        int count = bundle.getInt("count");
                        mOtaView.showDownLoadProgress(count);
                        break;
                    case MSG_DOWN_FAILED:
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.ota_download_fail), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        Log.e("update", "loadNewVersionProgress");
        try {

            // 开始时间
            long startTime = System.currentTimeMillis();
            Log.i("DOWNLOAD", "startTime=" + startTime);
            // 新建okhttp
            OkHttpClient client = new OkHttpClient();
            // 新建请求体
            Request request = new Request.Builder().url(mUrl).build();
            // The target is a fixed name in the first external media directory and is overwritten
            // on each download. mLocalFilePath is set before the request, so later steps know the
            // path even while the download runs.
            File file = new File(mContext.getExternalMediaDirs()[0], sTargetName);
            mLocalFilePath = file.getPath();
            LogUtils.e(TAG, "mLocalFilePath:" + mLocalFilePath);
            // enqueue returns at once; the result arrives later in onFailure or onResponse on an
            // OkHttp worker thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // 与服务器的链接失败：onFailure()
                    Message msg = new Message();
                    msg.what = MSG_DOWN_FAILED;
                    handler.sendMessage(msg);
                    Log.i("DOWNLOAD", "download failed");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    String savePath = mContext.getExternalMediaDirs()[0].getAbsolutePath();
                    try {
                        // A non-2xx response is turned into an IOException, so the catch below
                        // reports it like any other download failure.
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        is = response.body().byteStream();
                        // contentLength is -1 when the server sends no length. percent is then
                        // negative, never exceeds yqt, and no progress message is sent.
                        long total = response.body().contentLength();

                        fos = new FileOutputStream(file);
                        long sum = 0;
                        int percent = 0;
                        int yqt = 0;

                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // For example, total 10000 bytes and sum 2048 give 20.48, which
                            // truncates to 20.
                            percent = (int) ((float) sum * 1.0f / total * 100);
                            // yqt holds the last percent sent, so a message goes out only when the
                            // whole percent grows: at most about 100 messages per file.
                            if (percent > yqt) {
                                Message msg = new Message();
                                msg.what = MSG_DOWN_LOAD;
                                Bundle bundle = new Bundle();
                                bundle.putInt("count", percent);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                                yqt = percent;
                            }
                            LogUtils.e("DOWNLOAD", "progress=" + percent);

                        }
                        // A successful download sends no handler message; only the log records it.
                        fos.flush();
                        // 下载完成
                        Log.i("DOWNLOAD", "download success");
                        Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("DOWNLOAD", "download failed");
                        Message msg = new Message();
                        msg.what = MSG_DOWN_FAILED;
                        handler.sendMessage(msg);
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised while setting up the call, such as an invalid URL rejected by
            // Request.Builder, go to the same failure message.
            Message msg = new Message();
            msg.what = MSG_DOWN_FAILED;
            handler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    /**
     * 注册监听
     */
    void registOtaListener() {
        // DFU progress and result callbacks reach mDfuProgressListener only while it is
        // registered; pair this with unregistOtaListener.
        DfuServiceListenerHelper.registerProgressListener(mContext, mDfuProgressListener);
    }

    /**
     * 取注册监听
     */
    void unregistOtaListener() {
        // The null check makes a second call a no-op, and the listener reference is dropped after
        // unregistering.
        if (mDfuProgressListener != null) {
            DfuServiceListenerHelper.unregisterProgressListener(mContext, mDfuProgressListener);
            mDfuProgressListener = null;
        }
    }

    /**
     * Gate for mLeScanCallback: results that arrive while this is false are ignored.
     */
    private boolean isBLEScanning = false; // 正在寻找设备
    /**
     * Set by the delayed task in updateFileInfo. Only while it is true does a matching scan result
     * start the DFU upload.
     */
    private boolean isOneUpdate = false;  // 首先更新
    private BluetoothAdapter mScanfBluetoothAdapter = null;
    /**
     * Runs the scan timeout posted by scanLeDevice.
     */
    private Handler ScanfHandler = null;
    /**
     * Built in initHandle. The scan path and uploadOta's progress both post to it, and initDfu
     * also passes it to mUpdates.setHandler.
     */
    private Handler mHandler; // 接收的消息队列
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Set when a scan result matches the bound watch. LoadDeviceBle and uploadDevice read it and
     * need it to be non-null.
     */
    private BluetoothDevice mSelectedDevice; // 连接上的远程设备

    /**
     * 初始化升级类
     */
    public void initDfu() {
        mScanfBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ScanfHandler = new Handler();
        mBleHandler = new Handler();

        // The message handler is created before mUpdates is set up, because mUpdates.setHandler
        // receives mHandler. The DFU listener and the running-service check follow.
        initHandle();
        setDfuProgressListener();
        DfuinitView();
        // Only these three types use Updates, and its broadcast receiver is registered here.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
            mUpdates = Updates.getInstance(mContext);
            mUpdates.setHandler(mHandler);
            mUpdates.registerBroadcastReceiver();
        }
    }

    private void setDfuProgressListener() {
        // The adapter overrides only the callbacks used here. The connecting, starting, mode,
        // validating and disconnecting ones just log.
        mDfuProgressListener = new DfuProgressListenerAdapter() {
            @Override
            public void onDeviceConnecting(final String deviceAddress) {
                LogUtils.e(TAG, "onDeviceConnecting");
            }

            @Override
            public void onDfuProcessStarting(final String deviceAddress) {
                LogUtils.e(TAG, "onDfuProcessStarting");
            }

            @Override
            public void onEnablingDfuMode(final String deviceAddress) {
                LogUtils.e(TAG, "onEnablingDfuMode");
            }

            @Override
            public void onFirmwareValidating(final String deviceAddress) {
                LogUtils.e(TAG, "onFirmwareValidating");
            }

            @Override
            public void onDeviceDisconnecting(final String deviceAddress) {
                LogUtils.e(TAG, "onDeviceDisconnecting");
            }

            @Override
            public void onDfuCompleted(final String deviceAddress) {
                // Completion and error both open the result screen and finish the activity. Both
                // also delete the downloaded W106_S_ota.zip, so a later attempt downloads it
                // again.
                Intent intent = new Intent(mContext, OtaResultActivity.class);
                intent.putExtra("success", true);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
                File file = new File(mContext.getExternalMediaDirs()[0], "W106_S_ota.zip");
                file.delete();
            }

            @Override
            public void onProgressChanged(final String deviceAddress, final int percent,
                                          final float speed, final float avgSpeed, final int currentPart,
                                          final int partsTotal) {

                // The DFU percent is passed straight to the install bar.
                mOtaView.showOtaProgress(percent);

            }

            @Override
            public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
                // The error path reports failure, with no retry.
                Intent intent = new Intent(mContext, OtaResultActivity.class);
                intent.putExtra("success", false);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
                File file = new File(mContext.getExternalMediaDirs()[0], "W106_S_ota.zip");
                file.delete();
                // let's wait a bit until we cancel the notification.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancel(DfuService.NOTIFICATION_ID);
                    }
                }, 200);
            }
        };
    }

    /**
     * uploadDevice reads this gate. It is true when a DfuService was already running at initDfu,
     * or when the last file passed the extension check in updateFileInfo.
     */
    private boolean mStatusOk;

    private void DfuinitView() {
        // 如果升级服务正在运行则 设置应用端正在升级
        final boolean dfuRunning = isDfuServiceRunning();
        // A DFU update already in progress lets uploadDevice proceed; when none is running, the
        // flag is left unchanged.
        if (dfuRunning) {
            mStatusOk = true;
        }
    }


    /**
     * LoadDeviceFile sets mFilePath and mFileType. The Uri and init-file fields are read only in
     * uploadDevice's bin or hex branch.
     */
    private String mFilePath;
    private Uri mFileStreamUri;
    private int mFileType;
    private int mFileTypeTmp;
    private String mInitFilePath;
    private Uri mInitFileStreamUri;

    private boolean updateFileInfo(final String fileName, final long fileSize, final int fileType) {
        // The rule depends on mFileType, not the fileType argument, and with TYPE_AUTO only a .zip
        // name passes. For example, "W106_S_ota.zip" yields "zip", which matches, while
        // "NewS2Ota.bin" yields "bin", which does not.
        final String extension = mFileType == DfuService.TYPE_AUTO ? "(?i)ZIP" : "(?i)HEX|BIN"; /* matches case insensitive extension of ZIP, HEX or BIN */
        // The result is also stored in mStatusOk, replacing any value DfuinitView set.
        final boolean statusOk = mStatusOk = MimeTypeMap.getFileExtensionFromUrl(fileName).matches(extension);
        if (statusOk) {

            // After 500 ms a scan starts with isOneUpdate set, so the first scan result matching
            // the bound watch leads to uploadDevice.
            mBleHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isOneUpdate = true;
                    scanLeDevice(true);
                }

            }, 500);
        }
        return statusOk;
    }


    /**
     * ota升级包路径
     *
     * @param SDCARD
     * @param device_mac
     * @return
     */
    public boolean LoadDeviceFile(String SDCARD, String device_mac) {
        LogUtils.e(TAG, "LoadDeviceFile");
        final String filePath = SDCARD;
        boolean statusOk;
        // mFileType is always TYPE_AUTO here, so updateFileInfo requires a .zip name and
        // uploadDevice takes the setZip branch.
        mFileType = DfuService.TYPE_AUTO;
        mFileTypeTmp = mFileType;
        // 获取到升级地址
        final File file = new File(filePath);
        mFilePath = filePath;
        // 解析升级文件
        statusOk = updateFileInfo(file.getName(), file.length(), mFileType);

        return statusOk;

    }

    /**
     * 2、选择要升级的设备
     */
    void LoadDeviceBle() {
        LogUtils.e(TAG, "LoadDeviceBle");
        // 获取蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // 获取到远程设备的名字和地址
        final String deviceName = mSelectedDevice.getName();
        final String deviceAddress = mSelectedDevice.getAddress();

        System.out.println("DfuService address = " + deviceAddress + "  name = " + deviceName);
    }


    /**
     * 4、进行ota升级
     */
    void uploadDevice() {
        LogUtils.e(TAG, "uploadDevice");

        // The upload stops with a toast unless DfuinitView or updateFileInfo has set mStatusOk.
        if (!mStatusOk) {
            Toast.makeText(mContext, "error", Toast.LENGTH_LONG).show();
            return;
        }
        final String deviceName = mSelectedDevice.getName();
        final String deviceAddress = mSelectedDevice.getAddress();
        // Packet receipt notifications are enabled only below Android M (API 23).
        final boolean packetReceiptEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        final int fileType = mFileType;
        final String fileName = mFilePath;
        // Parsing the fixed "12" always succeeds, so the catch default gives the same value: a
        // receipt notification every 12 packets.
        String number_of_packets = String.valueOf(12);

        int numberOfPackets;
        try {
            numberOfPackets = Integer.parseInt(number_of_packets);
        } catch (final NumberFormatException e) {
            numberOfPackets = 12;
        }

        // The initiator targets the scanned address without keeping the bond, without forced DFU
        // and without a foreground service. It also allows buttonless secure DFU.
        final DfuServiceInitiator starter = new DfuServiceInitiator(deviceAddress)
                .setDeviceName(deviceName)
                .setKeepBond(false)
                .setForceDfu(false)
                .setForeground(false)
                .setPacketsReceiptNotificationsEnabled(packetReceiptEnabled)
                .setPacketsReceiptNotificationsValue(numberOfPackets)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

        if (fileType == DfuService.TYPE_AUTO) {
            // setZip(null, path) passes no Uri, so the zip is read from the path held in
            // mFilePath.
            starter.setZip(null, fileName);
            System.out.println("DFU 升级 = mFileStreamUri1 " + mFileStreamUri);
            System.out.println("DFU 升级 = mFilePath1 " + mFilePath);
        } else {
            starter.setBinOrHex(fileType, mFileStreamUri, fileName).setInitFile(mInitFileStreamUri, mInitFilePath);
        }

        // 启动ota升级的服务
        starter.start(mContext, DfuService.class);

    }

    /**
     * 显示升级的错误
     *
     * @param message
     */
    @SuppressLint("StringFormatInvalid")
    public void showErrorMessage(final String message) {
        // The message is shown as a short toast and also logged.
        showToast("Upload failed: " + message);
        LogUtils.e(TAG, "Upload failed:" + message);

    }

    public void showToast(final String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否正在升级
     *
     * @return
     */
    private boolean isDfuServiceRunning() {
        LogUtils.e(TAG, "isDfuServiceRunning");
        final ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE requests every running service the system reports. A match is made on
        // the DfuService class name.
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DfuService.class.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * 准备开始升级
     */
    void uoloadDfu() {
        LogUtils.e(TAG, "uoloadDfu");

        // W3 takes no action at this step.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3) {

        } else if(WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006){
            // This sends the file that downLoadFile saved as RH112TRUV002423.bin, and it needs
            // mUpdates from initDfu.
            mUpdates.startOTA(mLocalFilePath);
        } else {
            // Other types need a stored BLE MAC; without one, nothing happens.
            if (WatchApplication.getDeviceTools().get_ble_mac() != null && !WatchApplication.getDeviceTools().get_ble_mac().equals("")) {
                LogUtils.e(TAG, "WatchApplication.getDeviceTools().get_ble_mac()：" + WatchApplication.getDeviceTools().get_ble_mac());
                // A .zip path returns true and also schedules the scan that leads to uploadDevice.
                // A .bin path such as NewS2Ota.bin returns false and goes straight to uploadOta.
                if (LoadDeviceFile(mLocalFilePath, WatchApplication.getDeviceTools().get_ble_mac()) == true) {
                    LogUtils.e(TAG, "LoadDeviceFile(mLocalFilePath, WatchApplication.getDeviceTools().get_ble_mac())");
                    if (WatchApplication.getDeviceTools().get_device_version().contains("20031")) {
                        uploadOta();
                    } else {
                        try {
                            // A failure in input_dfu is only printed; the scan already scheduled
                            // by LoadDeviceFile still runs.
                            WatchApplication.getWatchInstance().getService().input_dfu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    uploadOta();
                }
            }
        }

    }


    /**
     * 扫描周围蓝牙设备
     *
     * @param enable
     */
    @SuppressLint("LongLogTag")
    private void scanLeDevice(final boolean enable) {
        LogUtils.e(TAG, "scanLeDevice");
        if (enable) {
            // Bluetooth is switched on first if it is off.
            if (!mScanfBluetoothAdapter.isEnabled()) {
                mScanfBluetoothAdapter.enable();
            }

            // 定义超时搜索的时间
            ScanfHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopSCanf();
                    mScanfBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_PERIOD);
            // The flag is set before startLeScan, so the earliest results are already accepted.
            startSCanf();
            mScanfBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            stopSCanf();
            mScanfBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }


    private void stopSCanf() {
        isBLEScanning = false;
    }

    /**
     * 开始搜索周围的设备
     */
    private void startSCanf() {
        isBLEScanning = true;
    }


    /**
     * Each result is moved to the UI thread with runOnUiThread and forwarded only while
     * isBLEScanning is true, so results after a stop are dropped.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "onLeScan");
                    if (isBLEScanning) {
                        sendDeviceDate(device);
                    }
                }
            });
        }
    };

    /**
     * 发送搜索到的指定 mac地址的蓝牙设备
     *
     * @param device
     */
    private void sendDeviceDate(BluetoothDevice device) {
        LogUtils.e(TAG, "sendDeviceDate");
        // The device travels as obj of a MESSAGE_BLE_SCANF message, so matching happens on
        // mHandler's thread.
        Message message = new Message();
        message.what = MESSAGE_BLE_SCANF;
        message.obj = device;
        mHandler.sendMessage(message);
    }

    /**
     * 消息队列
     */
    private void initHandle() {

        mHandler = new Handler() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_BLE_SCANF:
                        LogUtils.e(TAG, "MESSAGE_BLE_SCANF");

                        final BluetoothDevice device = (BluetoothDevice) msg.obj;
                        String old_mac = WatchApplication.getDeviceTools().get_ble_mac();
                        // Both addresses are cut to their first 14 characters, so both must be at
                        // least that long. In the usual "AA:BB:CC:DD:EE:FF" form this keeps the
                        // first five bytes, so a device differing only in its last byte counts as
                        // the same watch.
                        old_mac = old_mac.substring(0, 14);
                        String now_mac = device.getAddress();
                        now_mac = now_mac.substring(0, 14);

                        LogUtils.e(TAG, "old_mac:" + old_mac);
                        LogUtils.e(TAG, "now_mac:" + now_mac);

                        // A match stores the device and stops scanning, so later results are
                        // ignored. The upload starts only if updateFileInfo set isOneUpdate.
                        if (old_mac.equals(now_mac)) {
                            // 保存连接上的远程设备
                            mSelectedDevice = device;
                            // 停止搜索蓝牙周围的设备
                            scanLeDevice(false);

                            if (isOneUpdate) {
                                LogUtils.e(TAG, "isOneUpdate");
                                LoadDeviceBle();
                                uploadDevice();
                            }

                        }

                        break;
                    case 100:
                        Log.i(TAG, "(Boolean) msg.obj=" + (Boolean) msg.obj);
                        // Code 100 only records the Boolean carried in obj.
                        isUpdateSuccess = (Boolean) msg.obj;
                        Log.i(TAG, "BisUpdateSuccess=" + isUpdateSuccess);

                        break;

                    case MSG_NEWS2_OTA:
                        int schedule = (int) msg.obj;
                        mOtaView.showOtaProgress(schedule);
                        break;

                    case 102:
                        Log.i(TAG, "(Boolean) msg.obj=" + (Boolean) msg.obj);
                        // Code 102 records the Boolean and, when it is true, opens the success
                        // screen and finishes the activity.
                        isUpdateSuccess = (Boolean) msg.obj;
                        Log.i(TAG, "BisUpdateSuccess=" + isUpdateSuccess);
                        if (isUpdateSuccess) {
                            Intent intent = new Intent(mContext, OtaResultActivity.class);
                            intent.putExtra("success", true);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        }
                        break;

                    case 103:

                        // Code 103 carries its percent in arg1, unlike MSG_NEWS2_OTA, which
                        // carries it in obj.
                        int schedule_state = msg.arg1;

                        Log.i("zznkey", "schedule =" + schedule_state);
                        if (mOtaView != null) {
                            mOtaView.showOtaProgress(schedule_state);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };

    }

    // 查看更新日志的dialog
    public void showPromptDialog() {
        // Shows a notice dialog anchored to the bottom of the screen with a slide animation.
        // Touching outside does not close it; the OK text dismisses it.
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        final View view =  mInflater.inflate(R.layout.dialog_notification_disturb, null);
        TextView mTvOk = view.findViewById(R.id.tv_ok);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        TextView mTvSumary = view.findViewById(R.id.tv_summary);
        mTvTitle.setText(mContext.getResources().getString(R.string.data_notice));
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006)
            mTvSumary.setText(mContext.getResources().getString(R.string.ota_notice_one));
        else
            mTvSumary.setText(mContext.getResources().getString(R.string.ota_notice_one));
        final Dialog dialog = new Dialog(mContext, R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // MATCH_PARENT width makes the dialog span the full screen width.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private Handler mBleHandler;

    /**
     * 升级固件
     */
    public void uploadOta(){
        // 固件升级
        if (mService != null) {
            // Asks the watch whether it is ready for an update, using fixed arguments. Only status
            // 0 continues; other statuses and timeouts are only logged.
            mService.getDeviceProtoOtaPrepareStatus(true, "445", "1305828", new DeviceProtoOtaPrepareStatusListener() {
                private byte[] data;

                @Override
                public void onSuccess(int status) {
                    Log.i(TAG, "getDeviceProtoOtaPrepareStatus onSuccess");
                    if (status == 0) { // 可以升级
                        // Reads all of NewS2Ota.bin, saved by loadNewVersionProgress, into memory.
                        String filePath = new File(mContext.getExternalMediaDirs()[0], "NewS2Ota.bin").getPath();
                        File file = new File(filePath);
                        FileInputStream in = null;
                        try {
                            in = new FileInputStream(file);
                            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = in.read(buffer)) != -1) {
                                outStream.write(buffer, 0, len);
                            }
                            in.close();
                            outStream.close();
                            data = outStream.toByteArray();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A missing or empty file ends here with a toast. data is a field of this
                        // listener, so it keeps the bytes from its last successful read.
                        if (data == null || data.length == 0) {
                            Toast.makeText(mContext, "内置 ota 文件不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Sends the bytes as an "ota" big-data upload. Success opens the result
                        // screen, while timeout and failure are only logged.
                        mService.startUploadBigData("ota", data, new UploadBigDataListener() {
                            @Override
                            public void onSuccess() {
                                Log.e(TAG, "进来了onSuccess");
                                Intent intent = new Intent(mContext, OtaResultActivity.class);
                                intent.putExtra("success", true);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            }

                            @Override
                            public void onProgress(int curPiece, int dataPackTotalPieceLength) {
                                // The new thread only posts the message; the view is updated when
                                // mHandler handles MSG_NEWS2_OTA.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        msg.what = MSG_NEWS2_OTA;
                                        // The percent uses integer division, so piece 3 of 8 gives
                                        // 300 / 8 = 37.
                                        int percent = curPiece * 100 / dataPackTotalPieceLength;
                                        msg.obj = percent;
                                        mHandler.sendMessage(msg);
                                    }
                                }).start();

                                Log.e(TAG, "进来了onProgress" + curPiece * 100 / dataPackTotalPieceLength);
                            }

                            @Override
                            public void onTimeout() {
                                Log.e(TAG, "进来了onTimeout");
                            }

                            @Override
                            public void onFail() {
                                Log.e(TAG, "进来了onFail");
                            }
                        });
                    }
                }

                @Override
                public void timeOut() {
                    Log.e(TAG, "getDeviceProtoOtaPrepareStatus timeOut");
                }
            });

        }
    }

}
