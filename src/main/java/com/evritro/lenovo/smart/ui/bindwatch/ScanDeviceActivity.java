/*
 * Scans for nearby Bluetooth LE watches, keeps those whose names fit the watch type the
 * application is set to, and starts binding the one the user picks. onCreate sets up the views,
 * the adapters and the UI-thread handler in a fixed order, then starts a timed scan. The scan
 * callback turns each advertisement into hex text and posts the device to mHandler, which applies
 * the per-type name filter and fills the list adapter, the grid adapter and two parallel name and
 * address lists. Confirming either broadcasts a connect request or, for the default watch type,
 * chains connect, authorization, firmware-version and serial-number requests through the kernel
 * BLE service. showBind then opens the result screen, on failure only once enough time has passed
 * since binding began.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.adapter.W3WatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.W4WatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.WS2ProWatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.WS6ProWatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.WS8WatchAdapter;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.ui.mywatch.WatchContract;
import com.evritro.lenovo.smart.ui.mywatch.WatchPresenter;
import com.evritro.lenovo.smart.util.DeviceTools;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.widget.WaterWaveView;
import com.obteto.core.KernelHelper;
import com.obteto.core.util.RxUtils;

import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the WatchContract view handed to WatchPresenter; showBind is this activity's
 * implementation of that contract's bind-result call.
 */
public class ScanDeviceActivity extends AppCompatActivity implements WatchContract.View {


    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null until that call
     * runs.
     */
    @BindView(R.id.searchBtn)
    ImageView mIvWatch;
    @BindView(R.id.watchWave)
    WaterWaveView mWatchWave;
    @BindView(R.id.ll_scan)
    LinearLayout mLayoutScanLL;
    @BindView(R.id.ll_blu_err)
    LinearLayout mLayoutErro;
    @BindView(R.id.layout_scan_watch)
    FrameLayout mLayoutScan;
    @BindView(R.id.layout_find_watch)
    LinearLayout mLayoutFind;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Broadcast actions for connect requests. W4, S2Pro and S6Pro each use their own action, S8,
     * WD006 and S4 share the S8 action, and the default type uses the NEWC2 action for names
     * containing "Watch C2-".
     */
    private static final String MSG_CONNECT_RECEIVER = "msg_connect";
    private static final String MSG_CONNECT_RECEIVER_S2PRO = "msg_connect_s2pro";
    private static final String MSG_CONNECT_RECEIVER_S8 = "msg_connect_s8";
    private static final String MSG_CONNECT_RECEIVER_S6PRO = "msg_connect_s6pro";
    private static final String MSG_CONNECT_RECEIVER_NEWC2 = "msg_connect_newc2";
    private Intent mIntent;
    /**
     * Hex text searched for in the upper-case hex dump of each scan record; whether it is present
     * decides the connect flag the scan callback passes to mHandler.
     */
    private static final String PL001 = "504C303031";
    /**
     * Device settings store taken from the application when the field is set; it holds the stored
     * mac or serial, name, version and device type written during binding.
     */
    private DeviceTools mDeviceTools = WatchApplication.getDeviceTools();
    /**
     * Carries both the 10-second scan stop and the 25-second bind fallback; onDestroy removes all
     * of its pending callbacks.
     */
    private Handler ScanfHandler;
    // Stops scanning after 10 seconds.
    private int ScanDeviceTime = 10000;
    /**
     * Delay in milliseconds before the confirm fallback calls showBind(false). For types that
     * showBind compares against 20000 this fails the bind, while for types compared against 30000
     * the call comes too early and only the dialog is dismissed.
     */
    private int ScanConnectTime = 25000;
    /**
     * True only between startSCanf and stopSCanf; the scan callback drops any result that arrives
     * while it is false.
     */
    private boolean isBLEScanning = false;

    /**
     * Set in initView from getDefaultAdapter; onCreate and scanLeDevice use it only after initView
     * has run.
     */
    public BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Found in initView and filled in initSetAdapter, so initView must run first.
     */
    private ListView device_list;
    private LeDeviceListAdapter mLeDeviceListAdapter;

    /**
     * Message code for one scanned device, sent by sendDeviceDate and handled in mHandler.
     */
    public static final int MESSAGE_BLE_SCANF = 101;

    /**
     * Created in initHandle on the main thread, so scan results are filtered and shown on the UI
     * thread.
     */
    private Handler mHandler;

    private Context mContext;


    /**
     * Grid of found watches; addData is called for every result that passes the name filter, and
     * tapping a cell sets mPostion.
     */
    private ScanWatchAdapter mAdapter;
    /**
     * Parallel lists: index i of mListDevice and mListMax hold the name and address of the same
     * watch. An entry is added only for a new name, so a second device with a name already listed
     * keeps the first address.
     */
    private List<String> mListDevice = new ArrayList<>();
    private WatchPresenter mPresenter;
    private List<String> mListMax = new ArrayList<>();
    private Dialog mUpdateDialog;
    /**
     * Index into mListDevice and mListMax for the watch to bind; it starts at 0, so confirming
     * without tapping binds the first watch found.
     */
    private int mPostion = 0;
    /**
     * Time confirm was pressed; showBind(false) compares the elapsed time against 20000 or 30000
     * ms to decide whether to report failure.
     */
    private long mLoadingTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scand_device);
        ButterKnife.bind(this);
        mContext = this;
        // The wave runs while scanning; stopSCanf stops it only when nothing was found.
        mWatchWave.startWaveAnim();
        mPresenter = new WatchPresenter(this, this);
        mPresenter.start();
        setTitle("ScanDeviceActivity");
        // Order matters: initView sets mBluetoothAdapter, ScanfHandler and device_list,
        // initSetAdapter needs device_list, and initHandle must create mHandler before any scan
        // result is posted.
        initView();
        initSetAdapter();
        initHandle();

        // BluetoothAdapter.enable returns before the radio is on, so the scan that initData starts
        // right after may begin while Bluetooth is still switching on.
        if (!mBluetoothAdapter.isEnabled())
            mBluetoothAdapter.enable();
        initData();
    }

    /**
     * Picks title and watch image from the application's watch type. W4 changes only the title and
     * keeps the layout's image, and any type not listed gets the wd001 title and image.
     */
    void initView() {
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
            mTitle.setText(getResources().getString(R.string.watch_name_s2));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
            mTitle.setText(getResources().getString(R.string.watch_name_ute));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_ute));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
            mTitle.setText(getResources().getString(R.string.watch_name_s8));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_s8));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
            mTitle.setText(getResources().getString(R.string.watch_name_wd006));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_wd006));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
            mTitle.setText(getResources().getString(R.string.watch_name_s6pro));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_s6pro));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
            mTitle.setText(getResources().getString(R.string.watch_name_s4));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_s4));
        } else {
            mTitle.setText(getResources().getString(R.string.watch_name_wd001));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_wd001));
        }
        device_list = (ListView) findViewById(R.id.device_list);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ScanfHandler = new Handler();
        // The grid adapter gets the same list objects this activity appends to; two columns per
        // row.
        mAdapter = new ScanWatchAdapter(getApplicationContext(), mListDevice, mListMax);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * Clears any stored mac before scanning so a value from an earlier binding is not kept; a null
     * or empty value skips the reset, and both branches start the same scan.
     */
    void initData() {

        if ((mDeviceTools.get_ble_mac() != null) && (!mDeviceTools.get_ble_mac().equals(""))) {
            mDeviceTools.set_ble_mac("");
            scanLeDevice(true);
        } else {
            scanLeDevice(true);
        }
    }

    /**
     * Sets up the plain device list; a tap there sends a per-type connect broadcast and jumps
     * straight to the home screen without the bind flow in onViewClicked.
     */
    void initSetAdapter() {

        mLeDeviceListAdapter = new LeDeviceListAdapter(this);

        device_list.setAdapter(mLeDeviceListAdapter);



        device_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Each listed type broadcasts the tapped device's name and address; the default
                // type sends nothing but still opens HomeActivity.
                if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
                    BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);
                    Intent intent = new Intent(MSG_CONNECT_RECEIVER);
                    intent.putExtra("deviceName", device.getName());
                    intent.putExtra("device", device.getAddress());
                    sendBroadcast(intent);
                } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                    BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);
                    Intent intent = new Intent(MSG_CONNECT_RECEIVER_S2PRO);
                    intent.putExtra("deviceName", device.getName());
                    intent.putExtra("device", device.getAddress());
                    sendBroadcast(intent);
                } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
                    BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);
                    Intent intent = new Intent(MSG_CONNECT_RECEIVER_S8);
                    intent.putExtra("deviceName", device.getName());
                    intent.putExtra("device", device.getAddress());
                    sendBroadcast(intent);
                } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
                    BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);
                    Intent intent = new Intent(MSG_CONNECT_RECEIVER_S8);
                    intent.putExtra("deviceName", device.getName());
                    intent.putExtra("device", device.getAddress());
                    sendBroadcast(intent);
                } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                    BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);
                    Intent intent = new Intent(MSG_CONNECT_RECEIVER_S6PRO);
                    intent.putExtra("deviceName", device.getName());
                    intent.putExtra("device", device.getAddress());
                    sendBroadcast(intent);
                } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
                    BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);
                    Intent intent = new Intent(MSG_CONNECT_RECEIVER_S8);
                    intent.putExtra("deviceName", device.getName());
                    intent.putExtra("device", device.getAddress());
                    sendBroadcast(intent);
                }
                // Runs for every type; finish removes this screen, and onDestroy then stops the
                // scan and clears the handlers.
                startActivity(new Intent(ScanDeviceActivity.this, HomeActivity.class));
                finish();

            }
        });

    }


    @OnClick({R.id.btn_again, R.id.btn_ok, R.id.ll_back})
    public void onViewClicked(View view) {
        // Three buttons: retry the scan, confirm binding the selected watch, and go back.
        switch (view.getId()) {
            case R.id.btn_again:
                // Retry swaps the error layout back to the scanning layout and starts another
                // 10-second scan. startSCanf clears only the list adapter, so mListDevice,
                // mListMax and the grid keep entries from the earlier scan.
                mLayoutErro.setVisibility(View.GONE);
                mLayoutScanLL.setVisibility(View.VISIBLE);
                mWatchWave.startWaveAnim();
                scanLeDevice(true);
                break;
            case R.id.btn_ok:
                // Confirm does nothing when no watch passed the filter; otherwise mPostion must be
                // a valid index into both lists.
                if (mListDevice.size() > 0) {

                    // Kept in a field so the success, error and timeout paths can dismiss it.
                    mUpdateDialog = mPresenter.showDialogUpdate();

                    // Broadcast types set setOldNewC2(0), reset alarms on their watch adapter and
                    // send name and address at mPostion; W4 and S6Pro also add identifying "1".
                    // The outcome is handled outside this file, and here only the 25-second
                    // fallback calls showBind(false).
                    if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
                        WatchApplication.getMessageUtils().setOldNewC2(0);
                        W4WatchAdapter.initAlarm();

                        Intent intent = new Intent(MSG_CONNECT_RECEIVER);
                        intent.putExtra("deviceName", mListDevice.get(mPostion));
                        intent.putExtra("device", mListMax.get(mPostion));
                        intent.putExtra("identifying", "1");
                        sendBroadcast(intent);

                    } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                        WatchApplication.getMessageUtils().setOldNewC2(0);
                        WS2ProWatchAdapter.initAlarm();
                        Intent intent = new Intent(MSG_CONNECT_RECEIVER_S2PRO);
                        intent.putExtra("deviceName", mListDevice.get(mPostion));
                        intent.putExtra("device", mListMax.get(mPostion));
                        sendBroadcast(intent);
                    } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
                        WatchApplication.getMessageUtils().setOldNewC2(0);
                        WS8WatchAdapter.initAlarm();
                        Intent intent = new Intent(MSG_CONNECT_RECEIVER_S8);
                        intent.putExtra("deviceName", mListDevice.get(mPostion));
                        intent.putExtra("device", mListMax.get(mPostion));
                        sendBroadcast(intent);
                    } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
                        WatchApplication.getMessageUtils().setOldNewC2(0);
                        WS8WatchAdapter.initAlarm();
                        Intent intent = new Intent(MSG_CONNECT_RECEIVER_S8);
                        intent.putExtra("deviceName", mListDevice.get(mPostion));
                        intent.putExtra("device", mListMax.get(mPostion));
                        sendBroadcast(intent);
                    } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                        WatchApplication.getMessageUtils().setOldNewC2(0);
                        WS6ProWatchAdapter.initAlarm();
                        Intent intent = new Intent(MSG_CONNECT_RECEIVER_S6PRO);
                        intent.putExtra("deviceName", mListDevice.get(mPostion));
                        intent.putExtra("device", mListMax.get(mPostion));
                        intent.putExtra("identifying", "1");
                        sendBroadcast(intent);
                    } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
                        WatchApplication.getMessageUtils().setOldNewC2(0);
                        WS8WatchAdapter.initAlarm();
                        Intent intent = new Intent(MSG_CONNECT_RECEIVER_S8);
                        intent.putExtra("deviceName", mListDevice.get(mPostion));
                        intent.putExtra("device", mListMax.get(mPostion));
                        sendBroadcast(intent);
                    } else {
                        String substr = mListDevice.get(mPostion);
                        // Default type: a name containing "Watch C2-" goes the broadcast route
                        // with the NEWC2 action and sets setOldNewC2(1) after sending; any other
                        // name binds through the kernel BLE service chain below.
                        if (mListDevice.get(mPostion).contains("Watch C2-")) {
                            W3WatchAdapter.initAlarm();
                            Intent intent = new Intent(MSG_CONNECT_RECEIVER_NEWC2);
                            intent.putExtra("deviceName", mListDevice.get(mPostion));
                            intent.putExtra("device", mListMax.get(mPostion));
                            sendBroadcast(intent);
                            WatchApplication.getMessageUtils().setOldNewC2(1);
                        } else {
                            WatchApplication.getMessageUtils().setOldNewC2(0);
                            CompositeDisposable compositeDisposable = new CompositeDisposable();
                            // connectDevice with the selected address runs first; its result
                            // string is only logged, and authorization(false) becomes the value
                            // that reaches onSuccess.
                            compositeDisposable.add(KernelHelper.getInstance().getBleProtocolComponentService()// 绑定设备
                                    .connectDevice(mListMax.get(mPostion)).flatMap(new Function<String, SingleSource<String>>() {
                                        @Override
                                        public SingleSource<String> apply(String s) throws Exception {
                                            LogUtils.e("ScanDevice", "apply s=" + s);
                                            // BindMatchesActivity opens as soon as the connect
                                            // step succeeds, before authorization finishes.
                                            Intent intent = new Intent(mContext, BindMatchesActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mContext.startActivity(intent);
                                            return KernelHelper.getInstance().getBleProtocolComponentService().authorization(false);
                                        }
                                    }).compose(RxUtils.singleSchedulers()).subscribeWith(new DisposableSingleObserver<String>() {
                                @Override
                                public void onSuccess(String value) {
                                    CompositeDisposable compositeDisposable = new CompositeDisposable();
                                    compositeDisposable.add(KernelHelper.getInstance().getBleProtocolComponentService() // 获取当前设备的版本号
                                            .getFirmwareVersion().subscribeWith(new DisposableSingleObserver<String>() {
                                                @Override
                                                public void onSuccess(String s) {
                                                    WatchApplication.getDeviceTools().set_device_version(s);
                                                    CompositeDisposable compositeDisposable = new CompositeDisposable();
                                                    compositeDisposable.add(KernelHelper.getInstance().getBleProtocolComponentService()
                                                            .reqSNCode().subscribeWith(new DisposableSingleObserver<String>() {
                                                                @Override
                                                                public void onSuccess(String s) {
                                                                    // Serial received: the dialog closes and the serial
                                                                    // is stored as the ble mac, then saved to
                                                                    // preferences and inserted for the W3 adapter before
                                                                    // the result screen opens.
                                                                    if (mUpdateDialog != null)
                                                                        mUpdateDialog.dismiss();
                                                                    LogUtils.e("ScanDeviceActivity", "reqSNCode=" + s);
                                                                    mDeviceTools.set_ble_mac(s);

                                                                    OkUtils.setPreSN(s);
                                                                    W3WatchAdapter.insertSn(s);
                                                                    // showBind(true) opens the success screen and calls
                                                                    // finish, but finish only schedules destruction, so
                                                                    // the remaining lines in this callback still run.
                                                                    showBind(true);
                                                                    WatchApplication.getInstance().setShowLoading(false);
                                                                    WatchApplication.getInstance().setShowConnect(true);
                                                                    // mListDevice still holds the bound name at mPostion
                                                                    // because neither list is cleared while binding.
                                                                    mDeviceTools.set_ble_name(mListDevice.get(mPostion));
                                                                    Intent intent = new Intent("msg_update_watch_status");
                                                                    intent.putExtra("success", true);

                                                                    OkUtils.setPreBind("bind");
                                                                    OkUtils.setPreInit("init");

                                                                    //登陆成功后第一发给手表时间
                                                                    sendBroadcast(intent);
                                                                    // Once the status broadcast goes out, sleep, time
                                                                    // and step data are synced and the watch's time,
                                                                    // battery, personal data, find-phone listener and
                                                                    // 24-hour format are set.
                                                                    WatchApplication.getWatchInstance().syncSleep();
                                                                    WatchApplication.getWatchInstance().syncTime();
                                                                    WatchApplication.getWatchInstance().syncStep();
                                                                    WatchApplication.getMessageUtils().setWatchMode(false);
                                                                    WatchApplication.getWatchInstance().setWatchTime();
                                                                    W3WatchAdapter.reqDeviceElectricity();
                                                                    W3WatchAdapter.setPersonalMsg();
                                                                    WatchApplication.getWatchInstance().createSearchPhoneListener();// 设置寻找手机监听并注册
                                                                    WatchApplication.getWatchInstance().setWatchTimeFormat(WatchApplication.getMessageUtils().get24());

                                                                    // This path marks the device with type 3 and id "3".
                                                                    DeviceTools deviceTools = WatchApplication.getDeviceTools();
                                                                    deviceTools.set_device_type(3);
                                                                    deviceTools.set_device_id("3");
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    KernelHelper.getInstance().getBleUtilComponentService().clearConnect();
                                                                    LogUtils.e("ScanDeviceActivity", "reqSNCode=" + e.getMessage());
                                                                }
                                                            }));
                                                    LogUtils.e("ScanDeviceActivity", "getFirmwareVersion=" + s);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    KernelHelper.getInstance().getBleUtilComponentService().clearConnect();
                                                    LogUtils.e("ScanDeviceActivity", "getFirmwareVersion=" + e.getMessage());
                                                }
                                            }));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Connect or authorization failure: the dialog is closed and
                                    // showBind(false) is called, but an error within 20 seconds of
                                    // confirming is below every threshold in showBind, so the
                                    // screen stays open until the fallback.
                                    LogUtils.e("ScanDevice", "onError=" + e.getMessage());
                                    if (mUpdateDialog != null)
                                        mUpdateDialog.dismiss();
                                    showBind(false);
                                }
                            }));
                        }
                    }

                    // Set for every type, after the request has been started.
                    mLoadingTime = System.currentTimeMillis();
                    // Fallback 25000 ms after confirming. For W3, 25000 > 20000, so
                    // showBind(false) shows the failed result and finishes; for a type in the
                    // 30000 branch nothing happens except the dialog closing. On success the
                    // activity has finished and onDestroy removes this callback.
                    ScanfHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showBind(false);
                            if (mUpdateDialog != null)
                                mUpdateDialog.dismiss();
                        }
                    }, ScanConnectTime);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSCanf();
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        ScanfHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        mWatchWave.stopWaveAnim();
        mPresenter.unRegisterReceiver();
        // Cleared only after stopLeScan, because stopping needs the same callback object that
        // started the scan.
        if (!(mLeScanCallback == null)) {
            mLeScanCallback = null;
        }
    }

    void initHandle() {

        // The no-argument Handler binds to the Looper of the thread creating it, which is the main
        // thread here since initHandle runs in onCreate.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MESSAGE_BLE_SCANF:

                        BluetoothDevice device = (BluetoothDevice) msg.obj;
                        String name = device.getName();
                        // arg1 comes from the scan callback: 0 when the scan record's hex text
                        // contains PL001, 1 when it does not; so bConnect here is true exactly
                        // when PL001 was found.
                        int arg1 = msg.arg1;
                        boolean bConnect = arg1 == 0 ? true : false;
                        boolean bName = false;
                        // Devices with no name are dropped for every type, since bName stays
                        // false.
                        if (name != null && name.length() > 0) {
                            bName = true;
                        }

                        // Case-sensitive substring match per watch type. The default type also
                        // accepts any named device whose record contained PL001, whatever its
                        // name.
                        if (bName == true) {
                            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
                                if (name.contains("WatchS2_") || name.contains("ZHKJ_")) {
                                    bName = true;
                                } else {
                                    bName = false;
                                }
                            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                                if (name.contains("Watch S2 Pro")) {
                                    bName = true;
                                } else {
                                    bName = false;
                                }
                            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
                                if (name.contains("S8")) {
                                    bName = true;
                                } else {
                                    bName = false;
                                }
                            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
                                if (name.contains("WD06")) {
                                    bName = true;
                                } else {
                                    bName = false;
                                }
                            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                                if (name.contains("E15") || name.contains("S6 Pro")) {
                                    bName = true;
                                } else {
                                    bName = false;
                                }
                            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
                                if (name.contains("DIZO") || name.contains("Watch S4")) {
                                    bName = true;
                                } else {
                                    bName = false;
                                }
                            } else {
                                if (bConnect == true || name.contains("XWatch") || name.contains("Watch C2-")) {
                                    bName = true;
                                } else {
                                    bName = false;
                                }
                            }
                        }
                        // Each accepted result goes into the list adapter, switches the title and
                        // layout to the found view, and is passed to the grid adapter, even when
                        // the same device is reported again.
                        if (bName) {
                            BluetoothDevice bluetoothDevice = (BluetoothDevice) msg.obj;
                            mLeDeviceListAdapter.addDevice(bluetoothDevice);
                            mLeDeviceListAdapter.notifyDataSetChanged();

                            mTitle.setText(getResources().getString(R.string.bind_device_apply));
                            mLayoutScan.setVisibility(View.GONE);
                            mLayoutFind.setVisibility(View.VISIBLE);
                            mAdapter.addData(name, bluetoothDevice.getAddress());
                            // Only a name not yet listed grows the parallel lists, keeping their
                            // indices aligned.
                            if (!mListDevice.contains(name)) {
                                mListDevice.add(name);
                                mListMax.add(bluetoothDevice.getAddress());
                            }
                            // The listener is set again on every accepted result; each time it
                            // only records the tapped grid position into mPostion.
                            mAdapter.setOnItemClickLitener(new ScanWatchAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, String mac, int position) {
                                    LogUtils.e("onItemClick", "mac=" + mac);
                                    mPostion = position;
                                }
                            });
                        }

                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    /**
     * Turns each byte into two upper-case hex digits: masking with 0xFF gives 0 to 255, and
     * one-digit results get a leading zero. Example: {0x05, (byte)0xAB} gives "05" + "AB" =
     * "05AB". A null array gives a single space, and an empty array gives "".
     */
    public static String byteToString(byte[] data) {
        if (data == null) {
            return " ";
        }
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < data.length; i++) {
            String s = Integer.toHexString(data[i] & 0xFF);
            if (s.length() == 1) {
                sb.append("0");
                sb.append(s);
            } else {
                sb.append(s);
            }
        }

        return sb.toString().toUpperCase();
    }

    /**
     * Packs the device and its PL001 flag into a MESSAGE_BLE_SCANF message for mHandler.
     */
    void sendDeviceDate(BluetoothDevice device, int connect) {
        Message message = new Message();
        message.what = MESSAGE_BLE_SCANF;
        message.obj = device;
        message.arg1 = connect;
        mHandler.sendMessage(message);
    }

    /**
     * With enable true, posts a stop for ScanDeviceTime later and starts the scan; with false,
     * stops at once.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            if (!mBluetoothAdapter.isEnabled())
                mBluetoothAdapter.enable();

            // After 10000 ms the scan ends, and stopSCanf shows the error layout if nothing was
            // added.
            ScanfHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopSCanf();

                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, ScanDeviceTime);
            // The flag is set before startLeScan, so the first callbacks are not dropped;
            // startSCanf also empties the list adapter.
            startSCanf();
            mBluetoothAdapter.startLeScan(mLeScanCallback);

        } else {
            stopSCanf();
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Clears the scanning flag; the error layout replaces the scanning layout only when the list
     * adapter is empty, otherwise the found view stays.
     */
    void stopSCanf() {
        isBLEScanning = false;

        //未扫描到设备
        if (mLeDeviceListAdapter.getCount() == 0) {
            mLayoutErro.setVisibility(View.VISIBLE);
            mLayoutScanLL.setVisibility(View.GONE);
            mWatchWave.stopWaveAnim();
        }
    }

    /**
     * Empties the list adapter so each scan starts from an empty list, then lets the callback
     * forward results.
     */
    void startSCanf() {
        mLeDeviceListAdapter.clear();
        isBLEScanning = true;
    }


    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                // Hands each result to the UI thread so isBLEScanning and mHandler are used there.
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            String msg = ScanDeviceActivity.byteToString(scanRecord);

                            int a;
                            boolean bConnect = false;
                            boolean bAdmin = false;

                            // Looks at the first "FF" in the hex text. Only records longer than 60
                            // characters (more than 30 bytes) are checked, and the two-character
                            // pieces at a+2 and a+6 are compared with "50". If "FF" is absent, a
                            // is -1 and the pieces at offsets 1 and 5 are compared instead.
                            a = msg.indexOf("FF");
                            if (msg.length() > 60 && a + 8 <= msg.length()) {
                                if ("50".equals(msg.substring(a + 6, a + 8)) || "50".equals(msg.substring(a + 2, a + 4))) {
                                    bConnect = true;
                                }
                            }
                            // A device named "DfuTarg" sets bAdmin.
                            if (device != null && TextUtils.equals(device.getName(), "DfuTarg")) {
                                bAdmin = true;
                            }
                            // bConnect and bAdmin here decide only whether the record is logged;
                            // bConnect is overwritten next.
                            if (bConnect == true || bAdmin == true) {
                                LogUtils.e("main", "msg=" + msg);
                            }
                            // Final flag: 1 when the record lacks PL001, 0 when it contains it.
                            bConnect = !msg.contains(PL001);
                            // Results after stopSCanf are ignored, including ones queued before
                            // the stop.
                            if (isBLEScanning == true) {
                                sendDeviceDate(device, bConnect ? 1 : 0);
                            }
                        }
                    });
                }

            };


    @Override
    public void showBind(boolean isSuccess) {
        Intent intent = new Intent();
        intent.setClass(this, BindResultActivity.class);
        if (isSuccess) {
            intent.putExtra("bindResult", "bindSuccess");
            intent.putExtra("sn", WatchApplication.getDeviceTools().get_ble_mac());
            startActivity(intent);
            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
                WatchApplication.getDeviceTools().setWatchConnectType("W4");
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                WatchApplication.getDeviceTools().setWatchConnectType("UTE");
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
                WatchApplication.getDeviceTools().setWatchConnectType("S8");
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
                WatchApplication.getDeviceTools().setWatchConnectType("WD006");
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                WatchApplication.getDeviceTools().setWatchConnectType("S6Pro");
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
                WatchApplication.getDeviceTools().setWatchConnectType("WS4");
            } else {
                WatchApplication.getDeviceTools().setWatchConnectType("W3");
            }
            if (mUpdateDialog != null && mUpdateDialog.isShowing())
                mUpdateDialog.dismiss();
            finish();
        } else {
            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3) {
                if (System.currentTimeMillis() - mLoadingTime > 20000) {
                    // Disconnects through the presenter before showing the failed result and
                    // finishing.
                    mPresenter.dissConnectDevice();
                    intent.putExtra("bindResult", "bindFailed");
                    startActivity(intent);
                    if (mUpdateDialog != null && mUpdateDialog.isShowing())
                        mUpdateDialog.dismiss();
                    finish();
                }
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                if (System.currentTimeMillis() - mLoadingTime > 20000) {
                    mPresenter.dissConnectDevice();
                    intent.putExtra("bindResult", "bindFailed");
                    startActivity(intent);
                    if (mUpdateDialog != null && mUpdateDialog.isShowing())
                        mUpdateDialog.dismiss();
                    finish();
                }
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
                if (System.currentTimeMillis() - mLoadingTime > 20000) {
                    mPresenter.dissConnectDevice();
                    intent.putExtra("bindResult", "bindFailed");
                    startActivity(intent);
                    if (mUpdateDialog != null && mUpdateDialog.isShowing())
                        mUpdateDialog.dismiss();
                    finish();
                }
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
                if (System.currentTimeMillis() - mLoadingTime > 20000) {
                    mPresenter.dissConnectDevice();
                    intent.putExtra("bindResult", "bindFailed");
                    startActivity(intent);
                    if (mUpdateDialog != null && mUpdateDialog.isShowing())
                        mUpdateDialog.dismiss();
                    finish();
                }
            } else {
                if (System.currentTimeMillis() - mLoadingTime > 30000) {
                    mPresenter.dissConnectDevice();
                    intent.putExtra("bindResult", "bindFailed");
                    startActivity(intent);
                    if (mUpdateDialog != null && mUpdateDialog.isShowing())
                        mUpdateDialog.dismiss();
                    finish();
                }
            }
        }
    }
}
