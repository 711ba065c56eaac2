/*
 * Acts as the app-side gateway to a Bluetooth LE watch: it configures the GATT channel, scans and
 * connects through the kernel's BLE utility, runs authorization, and forwards many device commands
 * to a protocol implementation picked from the current device description. That description, a
 * DeviceInfoModel, is loaded from the local database by firmware number, refreshed from the
 * server, or parsed from the built-in AUTH_JSON. It drives the protocol choice, the OTA updater
 * and the feature flags, which are substring searches on its function list. Authorization outcomes
 * go into a DeviceAuthStateHelper that listeners register with, and onInstall must run first
 * because it stores the Context and creates that helper. Firmware updates chain a download, which
 * records the file path in a shared field, with an updater chosen by the model's otaType.
 */
package com.obteto.protocol.ble;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obteto.core.KernelHelper;
import com.obteto.core.Result;
import com.obteto.core.component.model.api.MessageType;
import com.obteto.core.component.protocol.ble.BaseBleProtocolComponent;
import com.obteto.core.component.protocol.ble.BleProtocolProxyService;
import com.obteto.core.component.protocol.ble.DeviceAuthStateChangeListener;
import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;
import com.obteto.core.component.util.ble.BleScanCallBack;
import com.obteto.core.component.util.ble.BleStateChangeListener;
import com.obteto.core.component.util.ble.DataAvailableListener;
import com.obteto.core.component.util.http.DownLoadCallback;
import com.obteto.core.util.ApplicationUtils;
import com.obteto.core.util.FileUtils;
import com.obteto.core.util.LogUtils;
import com.obteto.core.util.RxUtils;
import com.obteto.core.util.SpUtils;
import com.obteto.protocol.ble.api.BleApiService;
import com.obteto.protocol.ble.api.SingleBleWriteListener;
import com.obteto.protocol.ble.watch.BleProtocolC001Impl;
import com.obteto.protocol.ble.c007.BleProtocolC007Impl;
import com.obteto.protocol.ble.db.BaseBleModelDb;
import com.obteto.protocol.ble.db.DeviceInfoDao;
import com.obteto.protocol.ble.db.DeviceInfoModel;
import com.obteto.protocol.ble.ota.ambiq2.AmFirmwareUpdate2;
import com.obteto.protocol.ble.ota.c001.C001FirmwareUpdate;
import com.obteto.protocol.ble.ota.c007.NormalFirmwareUpdate;
import com.obteto.protocol.ble.ota.dfu.DfuFirmwareUpdate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议
 */
public class BleProtocolComponent extends BaseBleProtocolComponent implements BleStateChangeListener {

    /**
     * Built-in device description, parsed when no cached row exists and the server is either not
     * asked or fails. It must carry every key onJsonToDeviceModel reads (firmwareNumber, version,
     * dialNumber, pointerNumber, otaType, protocolType, chipNumber, functionList and picture.xh),
     * or parsing throws JSONException. Its protocolType of 2 selects the BleProtocolC007Impl
     * proxy, and its otaType of 4 selects DfuFirmwareUpdate.startNewDfu.
     */
    private static final String AUTH_JSON = "{\"version\":3,\"appNumber\":\"AP110002\",\"firmwareNumber\":\"PL001\",\"picture\":{\"xh\":\"https:\\/\\/cdn.example\\/device-image\\/1542025733991android_img_device_watch@2x.png\",\"xxh\":\"https:\\/\\/cdn.example\\/device-image\\/1542025736009android_img_device_watch@3x.png\"},\"dialNumber\":1,\"pointerNumber\":0,\"otaType\":4,\"protocolType\":2,\"functionList\":[{\"functionNumber\":\"00100001\"},{\"functionNumber\":\"00100002\"},{\"functionNumber\":\"00100003\"},{\"functionNumber\":\"00100004\"},{\"functionNumber\":\"00100005\"},{\"functionNumber\":\"00100006\"},{\"functionNumber\":\"00100007\"},{\"functionNumber\":\"00100009\"},{\"functionNumber\":\"00100010\"},{\"functionNumber\":\"00200001\"},{\"functionNumber\":\"00200002\"},{\"functionNumber\":\"00200003\"},{\"functionNumber\":\"00200006\"},{\"functionNumber\":\"00200007\"},{\"functionNumber\":\"00200008\"},{\"functionNumber\":\"00200012\"},{\"functionNumber\":\"00200013\"},{\"functionNumber\":\"00200015\"},{\"functionNumber\":\"00200016\"},{\"functionNumber\":\"00200017\"},{\"functionNumber\":\"00200020\"},{\"functionNumber\":\"00200022\"},{\"functionNumber\":\"00300005\"},{\"functionNumber\":\"00300012\"},{\"functionNumber\":\"00300016\"}],\"chipNumber\":\"70023\"}";
    /**
     * protocolType values from the description: 1 selects BleProtocolC001Impl, while 2 and every
     * other value select BleProtocolC007Impl. 2 is also what getProtocolType reports when no model
     * is loaded.
     */
    private static final int NEW_PROTOCOL = 2;
    /**
     * Also written by reqFirmwareError when the device message does not have "0EFF" starting at
     * index 6.
     */
    private static final int OLD_PROTOCOL = 1;
    /** 固件路径 (下載成功 固件的路徑) */
    private volatile String mFirmwarePath;

    /**
     * Both proxies are created lazily by getBleProtocolProxyService and then kept. A change of
     * protocolType therefore switches between two existing instances instead of rebuilding one,
     * and each proxy received mContext as it was at the moment it was created.
     */
    private BleProtocolC001Impl mBleProtocolC001;
    private BleProtocolC007Impl mBleProtocolC007;
    private Context mContext;
    /**
     * Created by onInstall. It holds the authorization flag that isAuthorized reads and that
     * authorizationService and onStateChange write, and it keeps the listeners added through
     * addDeviceAuthStateChangeListener.
     */
    private DeviceAuthStateHelper mDeviceAuthStateHelper;
    /**
     * Current device description, read and written through the synchronized getDeviceInfoModel and
     * setDeviceInfoModel, which lock on this instance; the firmware path uses the class lock
     * instead. It stays null until authorization, reqDeviceInfo or reqFirmwareError fills it, and
     * the feature methods fall back to a fixed answer while it is null.
     */
    private DeviceInfoModel mDeviceInfoModel;

    /**
     * downloadFirmware stores the finished file's path here from its download callback. The class
     * lock plus the volatile field let updateFirmwareWithDownload read the path on another thread
     * once the download has completed.
     */
    public void setFirmwarePath(String firmwarePath) {
        synchronized (BleProtocolComponent.class) {
            mFirmwarePath =firmwarePath;
        }
    }
    public String getFirmwarePath() {
        synchronized (BleProtocolComponent.class) {
            return mFirmwarePath;
        }
    }

    /** 設備協議 (根据protocolType生成相对应的实现) */
    @Override
    public BleProtocolProxyService getBleProtocolProxyService() {
        // Chooses the implementation anew on every call from the current model: protocolType 1
        // gives the C001 proxy, any other value gives C007, and with no model C007 is used as
        // well. Because the choice is remade per call, commands issued before and after
        // authorization loads a model can reach different proxies.
        if (getDeviceInfoModel() != null) {
            if (OLD_PROTOCOL == getDeviceInfoModel().protocolType) {
                if (null == mBleProtocolC001)
                    mBleProtocolC001 = new BleProtocolC001Impl(mContext);
                return mBleProtocolC001;
            } else {
                if (mBleProtocolC007 == null)
                    mBleProtocolC007 = new BleProtocolC007Impl(mContext);
                return mBleProtocolC007;
            }
        }
        if (mBleProtocolC007 == null)
            mBleProtocolC007 = new BleProtocolC007Impl(mContext);
        return mBleProtocolC007;
    }

    /** 设备协议 (获取类型) */
    @Override
    public int getProtocolType() {
        // Falls back to NEW_PROTOCOL, which matches the C007 proxy that getBleProtocolProxyService
        // hands out when no model is loaded.
        if (this.getDeviceInfoModel() != null) {
            return this.getDeviceInfoModel().protocolType;
        }
        return NEW_PROTOCOL;
    }

    @Override
    public void onBleInitialization() {
        // The channel UUIDs are set first. After that, registering this component means every
        // later connection change reaches onStateChange, and through it the automatic
        // authorization.
        initBleChannel();
        KernelHelper.getInstance().getBleUtilComponentService().addBleStateChangeListener(this);
    }

    /** 搜索设备 */
    @Override
    public Observable<String> startSearchDevice() {
        // Cold Observable: each subscription starts its own scan. Each discovered device is
        // emitted as a JSON string with name, address and rssi, and the end of the scan completes
        // the stream.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                KernelHelper.getInstance().getBleUtilComponentService().startSearchDevice(new BleScanCallBack() {
                    @Override
                    public void onBleScanNew(String name, String deviceMac, int rssi) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name", name);
                            jsonObject.put("address", deviceMac);
                            jsonObject.put("rssi", rssi);
                        } catch (JSONException e1) {
                            // A failed put is only printed; the partly filled object is still
                            // emitted below.
                            e1.printStackTrace();
                        }
                        e.onNext(jsonObject.toString());
                    }

                    @Override
                    public void onBleScanEnd() {
                        e.onComplete();
                    }
                });
                // Runs on dispose and also after onComplete, since the emitter disposes itself
                // then. In both cases endSearchDevice(null) stops the scan.
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        KernelHelper.getInstance().getBleUtilComponentService().endSearchDevice(null);
                    }
                });
            }
        });
    }

    /** 連線監聽 */
    @Override
    public Single<String> connectDevice(final String deviceMac) {
        LogUtils.e("BleProtocol","connectDevice");
        // Succeeds only on a state change with status true and reconnect false. Other changes are
        // ignored and leave the listener waiting. After 24 seconds without success, the timeout
        // fails the Single with a TimeoutException and disposes upstream.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> e) throws Exception {
                final BleStateChangeListener listener = new BleStateChangeListener() {
                    @Override
                    public void onStateChange(boolean status, boolean reconnect) {
                        if (status && !reconnect) e.onSuccess("Connect Success");
                    }
                };
                KernelHelper.getInstance().getBleUtilComponentService().connectDevice(deviceMac, listener);
                // The cancellable runs on that timeout disposal, on dispose by the subscriber, and
                // right after onSuccess. In every one of these cases the listener is removed from
                // the BLE utility.
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        KernelHelper.getInstance().getBleUtilComponentService().removeBleStateChangeListener(listener);
                    }
                });
            }
        }).timeout(24L, TimeUnit.SECONDS)
                .compose(RxUtils.bleSingleSchedulers());
    }

    /** 连接手表 */
    public Result<String> connectWatch(final String deviceMac) {
        // Blocking counterpart of connectDevice. It registers a similar listener, then holds the
        // caller's thread on the latch for up to 12 seconds, and turns the outcome into a Result
        // code instead of an Rx signal.
        final Result<String> result = new Result();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final BleStateChangeListener listener = new BleStateChangeListener() {
            @Override
            public void onStateChange(boolean status, boolean reconnect) {
                if (status && !reconnect) {
                    // 10000 marks success, and releasing the latch lets await return before the 12
                    // seconds are up.
                    result.setCode(10000);
                    countDownLatch.countDown();
                }
            }
        };
        KernelHelper.getInstance().getBleUtilComponentService().connectDevice(deviceMac, listener);
        try {
            countDownLatch.await(12, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // After a timeout or an interrupted wait, the code is still whatever the new Result
        // started with; when that is 0 it becomes 10001 with "Time out". Example: a connect
        // reported after 5 seconds returns 10000 and "Success", while no report within 12 seconds
        // returns 10001 and "Time out".
        if (result.getCode() == 0) {
            result.setCode(10001);
            result.setMsg("Time out");
        } else if (result.getCode() == 10000) {
            result.setMsg("Success");
        }
        // The listener is removed in both outcomes, so later connection events stop writing into
        // this Result.
        KernelHelper.getInstance().getBleUtilComponentService().removeBleStateChangeListener(listener);
        return result;
    }

    /** 獲取授權 */
    @Override
    public Single<String> authorization(final boolean isRequired) {
        // Single.just(0).flatMap defers the database lookup and the model setup until
        // subscription. Each subscriber therefore reads the cache at that moment, not when
        // authorization() is called, and resubscribing repeats the whole sequence.
        return Single.just(0).flatMap(new Function <Integer, SingleSource<String> >() {
            @Override
            public SingleSource<String> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                // The cached description is looked up by firmware number. If a row exists, it is
                // used right away and a background server refresh is started. If none exists, the
                // server's description of another watch's number, or the built-in AUTH_JSON, is
                // parsed instead, so a model is in place before the proxy is chosen below.
                DeviceInfoModel deviceInfoModel = getDeviceInfoDao().reqDeviceInfoModel(DeviceCompat.getFirmwareNumber());
                if (deviceInfoModel != null) {
                    LogUtils.e("author","deviceInfoModel="+deviceInfoModel.toString());

                    setDeviceInfoModel(deviceInfoModel);
                    // The refresh runs detached on the io scheduler. Its parsed reply can replace
                    // the model after the proxy below has already been chosen from the cached one.
                    reqDeviceInfo();
                } else if (!DeviceCompat.getDeviceNumberNew().equals(DeviceCompat.getFirmwareNumber())) {
                    // A server failure is replaced by AUTH_JSON, so this branch fails only if
                    // parsing or the proxy's authorization fails. The parsed JSON may describe a
                    // different firmware number, and whichever row results becomes the current
                    // model.
                    return KernelHelper.getInstance().getHttpProtocolComponentService().reqFirmwareInfo(ApplicationUtils.getProjectId(mContext), DeviceCompat.getFirmwareNumber(), "Android")
                            .onErrorReturnItem(AUTH_JSON)
                            .flatMap(new Function<String, SingleSource<String>>() {
                                @Override
                                public SingleSource<String> apply(String json) throws Exception {
                                    onJsonToDeviceModel(json);
                                    return authorizationService(isRequired);
                                }
                            });
                }else {
                    // A JSONException thrown here propagates out of the flatMap function and ends
                    // the Single with that error.
                    onJsonToDeviceModel(AUTH_JSON);
                }
                // Reached after a cache hit and after parsing AUTH_JSON; the server branch returns
                // its own chained call above.
                return authorizationService(isRequired);
            }
        });
    }

    private Single<String> authorizationService(final boolean isRequired) {
        // With isRequired true the caller records the outcome itself, as onStateChange does
        // together with isActive. With false this method writes the flag directly: true on
        // success, and false on any error from the proxy's authorization.
        return getBleProtocolProxyService().authorization(isRequired)
                .doOnSuccess(new Consumer <String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (!isRequired)
                            mDeviceAuthStateHelper.setAuthorized(true);
                    }
                })
                .doOnError(new Consumer <Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isRequired)
                            mDeviceAuthStateHelper.setAuthorized(false);
                    }
                });
    }


    private void reqDeviceInfo() {
        // Background refresh of the cached description. The server reply is parsed into the model,
        // which also saves a new row or updates one when the version differs. Errors are dropped,
        // so a failed request leaves the cached model in place, and the returned Disposable is not
        // kept.
        KernelHelper.getInstance().getHttpProtocolComponentService().reqFirmwareInfo(ApplicationUtils.getProjectId(mContext), DeviceCompat.getFirmwareNumber(),"Android")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DisposableSingleObserver <String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            onJsonToDeviceModel(s);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }



    /** 請求韌體失敗 */
    private void reqFirmwareError() {
        // Fills in a fallback only when no model exists. The protocol is taken from where "0EFF"
        // occurs in the BLE utility's device message, pointerNumber is set to 3, and functionList
        // is set to an empty JSON array, so every feature check against the list reports false.
        if (getDeviceInfoModel() == null) {
            setDeviceInfoModel(new DeviceInfoModel());
            // The index must be exactly 6. A message with "0EFF" at index 6 gives the new
            // protocol, and "0EFF" at any other index, or absent (-1), gives the old one.
            if (6 == KernelHelper.getInstance().getBleUtilComponentService().getDeviceMessage().indexOf("0EFF")) {
                getDeviceInfoModel().protocolType = NEW_PROTOCOL;
                getDeviceInfoModel().pointerNumber = 3;
                getDeviceInfoModel().functionList = "[]";
            } else {
                getDeviceInfoModel().protocolType = OLD_PROTOCOL;
                getDeviceInfoModel().pointerNumber = 3;
                getDeviceInfoModel().functionList = "[]";
            }
            LogUtils.f("后台请求失败，且本地没有手表信息缓存");
        }
    }

    /** 开始配对H001 */
    @Override
    public Single<String> pairH001() {
        // Like the one-line methods that follow, this forwards to whichever proxy
        // getBleProtocolProxyService picks at the moment of the call, so its behaviour follows the
        // current protocolType.
        return getBleProtocolProxyService().pairH001();
    }

    /** 设置正常应答 */
    @Override
    public Single<String> setNormalAck(int flow) {
        return getBleProtocolProxyService().setNormalAck(flow);
    }

    /** 根据name查找mac */
    @Override
    public Single<String> reqDeviceMacByName(final String deviceName) {
        // Scans until an advertised name equals deviceName exactly, then emits that device's MAC
        // and stops the scan. A null deviceName never matches. If the scan ends without a match,
        // the Single fails with an error.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> e) throws Exception {
                KernelHelper.getInstance().getBleUtilComponentService().startSearchDevice(new BleScanCallBack() {
                    @Override
                    public void onBleScanNew(String name, String deviceMac, int rssi) {
                        Log.d("WatchUpgradeActivity", "Name = "+name);
                        if (deviceName != null && deviceName.equals(name)) {
                            e.onSuccess(deviceMac);
                            KernelHelper.getInstance().getBleUtilComponentService().endSearchDevice(null);
                        }
                    }
                    @Override
                    public void onBleScanEnd() {
                        e.onError(new Throwable("发现设备失败"));
                    }
                });
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        KernelHelper.getInstance().getBleUtilComponentService().endSearchDevice(null);
                    }
                });
            }
        });
    }

    /**
     * Generic write helper. A null service fails at once with NullPointerException. Otherwise each
     * subscription writes on apiService.sendChannel(), passing the apiService and the emitter to a
     * SingleBleWriteListener, and the result is limited to 12 seconds before the shared BLE
     * schedulers are applied.
     */
    private <T> Single<T> commonBleSingle(final BleApiService <T> apiService) {
        if (apiService == null) return Single.error(new NullPointerException());
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(final SingleEmitter<T> singleEmitter) throws Exception {
                final DataAvailableListener listener = KernelHelper.getInstance().getBleUtilComponentService()
                        .doWrite(apiService.sendChannel(), new SingleBleWriteListener<>(apiService, singleEmitter));
                // The listener returned by doWrite is cancelled when the Single is disposed. That
                // happens on the timeout, on dispose by the subscriber, and after the emitter
                // signals success or error. A null listener is skipped.
                singleEmitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        if (null != listener) listener.onCancel();
                    }
                });
            }
        }).timeout(12L, TimeUnit.SECONDS).compose(RxUtils.<T>bleSingleSchedulers());
    }

    /** 注入组件 */
    @Override
    public void onInstall(Context context) {
        // Must run before any call that reads mContext or mDeviceAuthStateHelper. isAuthorized,
        // authorizationService, onStateChange and the listener methods use the helper without a
        // null check.
        mContext = context;
        mDeviceAuthStateHelper = new DeviceAuthStateHelper();
    }

    @Override
    public void allInstall(Context context) {}
     /** 注销组件 */
    @Override
    public void onUninstall(Context context) {
        // Only the Context is released. The helper, the cached model and both proxies remain as
        // they are.
        mContext = null;
    }

    /** 初始化通道，传入服务和特征的UUID */
    private void initBleChannel() {
        // The service and its three characteristics follow the Bluetooth base UUID form, and only
        // the leading 16-bit part varies. configurationId is the standard Client Characteristic
        // Configuration descriptor, which is written to turn on notifications.
        String serviceId = "0000a800-0000-1000-8000-00805f9b34fb";
        String[] characteristicId = new String[]{"0000a801-0000-1000-8000-00805f9b34fb",
                "0000a802-0000-1000-8000-00805f9b34fb", "0000a803-0000-1000-8000-00805f9b34fb"};
        String configurationId = "00002902-0000-1000-8000-00805f9b34fb";
        KernelHelper.getInstance().getBleUtilComponentService().setBleChannel(serviceId, characteristicId, configurationId);
    }

    /** 設備狀態更改 */
    @Override
    public void onStateChange(boolean state, final boolean isActive) {
        // A connection that is up and active triggers authorization with isRequired true, limited
        // to 8 seconds, and the outcome is stored together with isActive. A disconnect (state
        // false) marks the device unauthorized at once. state true with isActive false changes
        // nothing.
        if (state && isActive) {
            authorization(true).compose(RxUtils.<String>bleSingleSchedulers())
                    .timeout(8L, TimeUnit.SECONDS)
                    .subscribeWith(new DisposableSingleObserver <String>() {
                        @Override
                        public void onSuccess(String s) {
                            // isRequired true kept authorizationService from writing the flag, so
                            // this is the only place the result of this path is recorded.
                            mDeviceAuthStateHelper.setAuthorized(true, isActive);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mDeviceAuthStateHelper.setAuthorized(false, isActive);
                        }
                    });
        } else if (!state) {
            mDeviceAuthStateHelper.setAuthorized(false, isActive);
        }
    }

    @Override
    public Single<String> sportScenes(boolean entering) {
        return getBleProtocolProxyService().sportScenes(entering);
    }

    /** 计步 */
    @Override
    public Observable<Integer> setStepChangeListener() {
        return getBleProtocolProxyService().setStepChangeListener();
    }

    @Override
    public Single<String> climbScene(boolean entering) {
        return getBleProtocolProxyService().climbScene(entering);
    }

    @Override
    public Single<String> runScene(boolean entering) {
        return getBleProtocolProxyService().runScene(entering);
    }

    @Override
    public Single<String> swimScene(boolean entering) {
        return getBleProtocolProxyService().swimScene(entering);
    }

    /** 运动数据监听 */
    @Override
    public Observable<String> setRunChangeListener() {
        return getBleProtocolProxyService().setRunChangeListener();
    }

    /** 開通運動數據實時上報 */
    @Override
    public Single<String> runDateUpdate(boolean entering) {
        return getBleProtocolProxyService().runDateUpdate(entering);
    }

    /** 同步步数时间間隔 */
    @Override
    public Single<String> runDateUpdateTime(int seconds) {
        return getBleProtocolProxyService().runDateUpdateTime(seconds);
    }

    /** 同步历史运动数据 */
    @Override
    public Single<String> getHistoryRun() {
        return getBleProtocolProxyService().getHistoryRun();
    }

    /** 读取当天的总步数 */
    @Override
    public Single<Integer> onDayStep() {
        return getBleProtocolProxyService().onDayStep();
    }

    /** 对表模式 */
    @Override
    public Single<String> timeCorrectionMode(boolean enabled) {
        return getBleProtocolProxyService().timeCorrectionMode(enabled);
    }

    @Override
    public Single<String> timeHeartbeat() {
        return getBleProtocolProxyService().timeHeartbeat();
    }

    /** 設置時間 */
    @Override
    public Single<String> setTimePosition(int position, int hour, int minute, int second) {
        return getBleProtocolProxyService().setTimePosition(position, hour, minute, second);
    }

    /** 设置指针走针 */
    @Override
    public Single<String> setTimePositionSmall(int position, int value) {
        return getBleProtocolProxyService().setTimePositionSmall(position, value);
    }

    @Override
    public Single<String> setMcuTime(int position, Date locationDate) {
        return getBleProtocolProxyService().setMcuTime(position, locationDate);
    }

    @Override
    public Single<String> getWatchTime() {
        return getBleProtocolProxyService().getWatchTime();
    }

    @Override
    public Single<String> setWatchTime(Date locationDate) {
        return getBleProtocolProxyService().setWatchTime(locationDate);
    }

    /** 时间回包 */
    @Override
    public Observable<String> setTimeGetListener() {
        return getBleProtocolProxyService().setTimeGetListener();
    }

    @Override
    public Observable<Integer> setOnTimeGet2Listener() {
        return getBleProtocolProxyService().setOnTimeGet2Listener();
    }

    /** 控制相机功能 */
    @Override
    public Single<String> cameraMode(boolean entering) {
        return getBleProtocolProxyService().cameraMode(entering);
    }

    /** 相机心跳包 */
    @Override
    public Single<String> cameraHeartbeat() {
        return getBleProtocolProxyService().cameraHeartbeat();
    }

    /** 监听相机*/
    @Override
    public Observable<String> setCameraListener() {
        return getBleProtocolProxyService().setCameraListener();
    }

    /** 请求设备电量 */
    @Override
    public Single<String> reqElectricity() {
        return getBleProtocolProxyService().reqElectricity();
    }

    /** 获取手环 SN 码 */
    @Override
    public Single<String> reqSNCode() {
        return getBleProtocolProxyService().reqSNCode();
    }

    /** 获取手环 Mac 地址 */
    @Override
    public Single<String> reqMacCode() {
        return getBleProtocolProxyService().reqMacCode();
    }

    /** 本地的 SN 码 */
    @Override
    public String getSNCode() {
        // The SN cache is keyed per device: "DEVICE_SN_" followed by the current MAC from the BLE
        // utility. When nothing is stored under that key, the fixed default string is returned.
        String key = "DEVICE_SN_" + KernelHelper.getInstance().getBleUtilComponentService().getDeviceMac();
        return SpUtils.getString(mContext, key, "000216171001A00055F3");
    }

    /** 请求分包数据 */
    @Override
    public Single<String> reqPackageData(int dataType) {
        // Each data type is allowed only when its feature flag from the kernel's protocol service
        // is true; otherwise the Single fails with a descriptive error and nothing is written.
        // Type 0 needs no flag, and unknown types fail. Example: dataType 2 on a device whose
        // heartRate() is false returns an error without reaching the proxy.
        switch (dataType) {
            case 1:
                // When the kernel's service is this component, sleepApp is the one flag that is
                // true while no model is loaded, so type 1 goes through even before authorization.
                if (KernelHelper.getInstance().getBleProtocolComponentService().sleepApp())
                    return getBleProtocolProxyService().reqPackageData(dataType);
                else return Single.error(new Throwable("不支持睡眠分包数据"));
            case 2:
                if (KernelHelper.getInstance().getBleProtocolComponentService().heartRate())
                    return getBleProtocolProxyService().reqPackageData(dataType);
                else return Single.error(new Throwable("不支持心率分包数据"));
            case 6:
                if (KernelHelper.getInstance().getBleProtocolComponentService().bloodPressure())
                    return getBleProtocolProxyService().reqPackageData(dataType);
                else return Single.error(new Throwable("不支持血压分包数据"));
            case 0:
                return getBleProtocolProxyService().reqPackageData(dataType);
            case 9:
                if (KernelHelper.getInstance().getBleProtocolComponentService().environmentTemp())
                    return getBleProtocolProxyService().reqPackageData(dataType);
                else return Single.error(new Throwable("不支持环境温度分包数据"));
            case 8:
                if (KernelHelper.getInstance().getBleProtocolComponentService().bodyTemp())
                    return getBleProtocolProxyService().reqPackageData(dataType);
                else return Single.error(new Throwable("不支持体温分包数据"));
            case 10:
                if (KernelHelper.getInstance().getBleProtocolComponentService().airPressure())
                    return getBleProtocolProxyService().reqPackageData(dataType);
                else return Single.error(new Throwable("不支持气压分包数据"));
            case 11:
                if (KernelHelper.getInstance().getBleProtocolComponentService().vitality())
                    return getBleProtocolProxyService().reqPackageData(dataType);
                else return Single.error(new Throwable("不支持活动量分包数据"));
            default:
                return Single.error(new Throwable("无法识别分包类型"));
        }
    }

    @Override
    public Single<String> reqScenePackageData(int dataType) {
        // Legacy scene types fall back to their newer codes. 3, 4 and 5 are sent unchanged when
        // the old setting is supported; otherwise they are sent as 19, 20 and 21 when only the
        // newer setting is supported. Example: dataType 3 with runSetting false and runNewSetting
        // true requests 19, and with both false the Single fails.
        switch (dataType) {
            case 4:
                if (KernelHelper.getInstance().getBleProtocolComponentService().climbSetting())
                    return getBleProtocolProxyService().reqScenePackageData(dataType);
                else if (KernelHelper.getInstance().getBleProtocolComponentService().climbNewSetting())
                    return getBleProtocolProxyService().reqScenePackageData(20);
                else return Single.error(new Throwable("不支持登山场景"));
            case 3:
                if (KernelHelper.getInstance().getBleProtocolComponentService().runSetting())
                    return getBleProtocolProxyService().reqScenePackageData(dataType);
                else if (KernelHelper.getInstance().getBleProtocolComponentService().runNewSetting())
                    return getBleProtocolProxyService().reqScenePackageData(19);
                else return Single.error(new Throwable("不支持跑步场景"));
            case 5:
                if (KernelHelper.getInstance().getBleProtocolComponentService().swimSetting())
                    return getBleProtocolProxyService().reqScenePackageData(dataType);
                else if (KernelHelper.getInstance().getBleProtocolComponentService().swimNewSetting())
                    return getBleProtocolProxyService().reqScenePackageData(21);
                else return Single.error(new Throwable("不支持游泳场景"));
            // The newer codes have no fallback and need their own flag.
            case 19:
                if (KernelHelper.getInstance().getBleProtocolComponentService().runNewSetting())
                    return getBleProtocolProxyService().reqScenePackageData(dataType);
                else return Single.error(new Throwable("不支持新跑步场景"));
            case 20:
                if (KernelHelper.getInstance().getBleProtocolComponentService().climbNewSetting())
                    return getBleProtocolProxyService().reqScenePackageData(dataType);
                else return Single.error(new Throwable("不支持新登山场景"));
            case 21:
                if (KernelHelper.getInstance().getBleProtocolComponentService().swimNewSetting())
                    return getBleProtocolProxyService().reqScenePackageData(dataType);
                else return Single.error(new Throwable("不支持新游泳场景"));
            default:
                return Single.error(new Throwable("无法识别运动类型"));
        }
    }

    @Override
    public Single<String> reqSleepDataForWatch() {
        return getBleProtocolProxyService().reqSleepDataForWatch();
    }

    @Override
    public Single<String> reqSleepPackageData() {
        return getBleProtocolProxyService().reqSleepPackageData();
    }

    @Override
    public Single<String> reqSleepPackageNewData() {
        return getBleProtocolProxyService().reqSleepPackageNewData();
    }

    @Override
    public Single<String> setNotifySwitch(long position) {
        return getBleProtocolProxyService().setNotifySwitch(position);
    }

    @Override
    public Single<String> setNotifySwitch2(int QQ, int WX, int Skype, int weibo, int FB, int twitter, int whatsApp, int line, int incomingCall, int message, int absenceCall, int calendar, int mail, int contact, int tim, int TB, int JD, int dingding, int instagram) {
        return getBleProtocolProxyService().setNotifySwitch2(QQ, WX, Skype, weibo, FB, twitter, whatsApp, line, incomingCall, message, absenceCall, calendar, mail, contact, tim, TB, JD, dingding, instagram);
    }

    @Override
    public Single<String> getNotifySwitchStatus() {
        return getBleProtocolProxyService().getNotifySwitchStatus();
    }

    @Override
    public Single<String> notify(long value) {
        return getBleProtocolProxyService().notify(value);
    }

    @Override
    public Single<String> notify2(MessageType messageType) {
        return getBleProtocolProxyService().notify2(messageType);
    }

    @Override
    public Single<String> cancelNotify(long value) {
        return getBleProtocolProxyService().cancelNotify(value);
    }

    @Override
    public Single<String> cancelNotify2(MessageType messageType) {
        return getBleProtocolProxyService().cancelNotify2(messageType);
    }

    @Override
    public Single<String> setShockSetting(int call, int sms, int alarm, int sedentary, int achieve) {
        return getBleProtocolProxyService().setShockSetting(call, sms, alarm, sedentary, achieve);
    }

    /** 特殊事件震动 */
    @Override
    public Single<String> specialEvent(int count, int intensity, int bright, int frequency) {
        return getBleProtocolProxyService().specialEvent(count, intensity, bright, frequency);
    }
    /** 设置信息详情 */
    @Override
    public Single<String> setMessageDetail(int messageType, int index, byte[] message) {
        return getBleProtocolProxyService().setMessageDetail(messageType, index, message);
    }

    @Override
    public Single<String> setMessageDetail2(MessageType messageType, String msg) {
        // An empty or null message is rejected before the feature check, so nothing is written for
        // it.
        if (TextUtils.isEmpty(msg)) return Single.error(new Throwable("消息不能为空"));
        if (KernelHelper.getInstance().getBleProtocolComponentService().messageDetail())
            return getBleProtocolProxyService().setMessageDetail2(messageType, msg);
        return Single.error(new Throwable("该设备不支持消息详情"));
    }

    @Override
    public Single<String> setMessageDetail2(MessageType messageType, int messageId, String msg) {
        if (TextUtils.isEmpty(msg)) return Single.error(new Throwable("消息不能为空"));
        if (KernelHelper.getInstance().getBleProtocolComponentService().messageDetail2())
            return getBleProtocolProxyService().setMessageDetail2(messageType, messageId, msg);
        return Single.error(new Throwable("该设备不支持消息详情2"));
    }

    @Override
    public Single<String> setMessageDetail2Cancel(MessageType messageType, int id) {
        if (KernelHelper.getInstance().getBleProtocolComponentService().messageDetail2())
            return getBleProtocolProxyService().setMessageDetail2Cancel(messageType, id);
        return Single.error(new Throwable("该设备不支持消息详情2"));
    }

    @Override
    public Observable<Boolean> setPhoneListener() {
        return getBleProtocolProxyService().setPhoneListener();
    }

    /** 请求UV等级 */
    @Override
    public Single<String> reqUVLevel() {
        if (KernelHelper.getInstance().getBleProtocolComponentService().uvMeasure())
            return getBleProtocolProxyService().reqUVLevel();
        return Single.error(new Throwable("该设备不支持UV检测"));
    }

    @Override
    public boolean isAuthorized() {
        // Reads the helper's flag, which authorizationService writes when isRequired is false and
        // onStateChange writes on every completed automatic authorization or disconnect.
        return mDeviceAuthStateHelper.isAuthorized();
    }

    @Override
    public String getDeviceName() {
        return KernelHelper.getInstance().getBleUtilComponentService().getDeviceName();
    }

    @Override
    public void putDeviceName(String deviceName) {
        KernelHelper.getInstance().getBleUtilComponentService().putDeviceName(deviceName);
    }

    @Override
    public Single<String> setNotDisturbSwitch(boolean notDisturb) {
        return getBleProtocolProxyService().setNotDisturbSwitch(notDisturb);
    }

    @Override
    public Single<Boolean> getNotDisturbSwitch() {
        return getBleProtocolProxyService().getNotDisturbSwitch();
    }

    @Override
    public Single<String> setNotDisturbStatus(Date startDate, Date endDate, boolean isOpen) {
        return getBleProtocolProxyService().setNotDisturbStatus(startDate, endDate, isOpen);
    }

    @Override
    public Single<String> getNotDisturbStatus() {
        return getBleProtocolProxyService().getNotDisturbStatus();
    }

    @Override
    public Single<String> setAlarmSetting(int position, int time, boolean toggle, int period) {
        return getBleProtocolProxyService().setAlarmSetting(position, time, toggle, period);
    }

    @Override
    public Single<String> getAlarmSetting(int position) {
        return getBleProtocolProxyService().getAlarmSetting(position);
    }

    @Override
    public Single<String> setAlarmSetting2(int position, int time, boolean toggle, int period, boolean snooze_switch, int snooze_time) {
        return getBleProtocolProxyService().setAlarmSetting2(position, time, toggle, period, snooze_switch, snooze_time);
    }

    @Override
    public Single<String> getAlarmSetting2(int position) {
        return getBleProtocolProxyService().getAlarmSetting2(position);
    }

    @Override
    public Observable<Integer> setAlarmListener() {
        return getBleProtocolProxyService().setAlarmListener();
    }

    @Override
    public Observable<String> setSearchPhoneListener() {
        return getBleProtocolProxyService().setSearchPhoneListener();
    }

    @Override
    public Single<String> setDisConnectRemind(boolean remind) {
        return getBleProtocolProxyService().setDisConnectRemind(remind);
    }

    @Override
    public Single<Boolean> getDisConnectStatus() {
        return getBleProtocolProxyService().getDisConnectStatus();
    }

    @Override
    public Single<String> getFirmwareVersion() {
        return getBleProtocolProxyService().getFirmwareVersion();
    }

    @Override
    public Single<String> setSportAims(int aims) {
        return getBleProtocolProxyService().setSportAims(aims);
    }

    @Override
    public Single<Integer> getSportAims() {
        return getBleProtocolProxyService().getSportAims();
    }

    @Override
    public Single<String> setBleName(String name) {
        return getBleProtocolProxyService().setBleName(name);
    }

    @Override
    public Observable<Integer> setMusicPlayPauseListener() {
        return getBleProtocolProxyService().setMusicPlayPauseListener();
    }

    @Override
    public Observable<Integer> setMusicUpDownListener() {
        return getBleProtocolProxyService().setMusicUpDownListener();
    }

    @Override
    public Observable<Integer> setMusicVolumeListener() {
        return getBleProtocolProxyService().setMusicVolumeListener();
    }

    @Override
    public Single<String> setLongSitSwitch(boolean remind) {
        return getBleProtocolProxyService().setLongSitSwitch(remind);
    }

    @Override
    public Single<Boolean> getLongSitSwitch() {
        return getBleProtocolProxyService().getLongSitSwitch();
    }

    @Override
    public Single<String> setLongSitStatus(Date startDate, Date endDate, Date startLunchDate, Date endLunchDate, int duration) {
        return getBleProtocolProxyService().setLongSitStatus(startDate, endDate, startLunchDate, endLunchDate, duration);
    }

    @Override
    public Single<String> getLongSitStatus() {
        return getBleProtocolProxyService().getLongSitStatus();
    }

    /** 更新韌體 */
    @Override
    public Observable<UpdateProcessModel> updateFirmware(String firmwarePath) {
        // A file that FileUtils cannot resolve fails with "Download fail" before otaType is
        // consulted. Types 3 and 6 share AmFirmwareUpdate2. With no model, getOTAType reports 7,
        // which matches no branch and fails with "Device cant update".
        if (FileUtils.getFileByPath(firmwarePath) != null) {
            if (getOTAType() == 2) {
                return new DfuFirmwareUpdate().start(mContext, firmwarePath);
            } else if (getOTAType() == 1) {
                return new NormalFirmwareUpdate().update(mContext, firmwarePath);
            } else if (getOTAType() == 3) {
                return new AmFirmwareUpdate2().update(mContext, firmwarePath);
            } else if (getOTAType() == 4) {
                return new DfuFirmwareUpdate().startNewDfu(mContext, firmwarePath);
            } else if (getOTAType() == 5) {
                // Type 5 casts the current proxy to BleProtocolC001Impl, so it needs protocolType
                // 1. With any other protocolType the cast throws ClassCastException while this
                // Observable is being built.
                return new C001FirmwareUpdate().update(mContext, firmwarePath,
                        (BleProtocolC001Impl) getBleProtocolProxyService());
            } else if (getOTAType() == 6) {
                return new AmFirmwareUpdate2().update(mContext, firmwarePath);
            }
            return Observable.error(new Exception("Device cant update"));
        }
        return Observable.error(new Exception("Download fail"));
    }

    /** 下載並更新韌體 */
    @Override
    public Observable<UpdateProcessModel> updateFirmwareWithDownload(String httpUrl) {
        // concat subscribes to the update stream only after the download completes, and
        // Observable.just(...).flatMap delays the getFirmwarePath() read until then, so the update
        // sees the path the download just stored. Reading the path when this method is called
        // would pick up the previous download's path, or null. A failed download ends the stream
        // before any update starts.
        return Observable.concat(downloadFirmware(httpUrl), Observable.just(httpUrl).flatMap(new Function <String, ObservableSource <UpdateProcessModel>>() {
            @Override
            public ObservableSource <UpdateProcessModel> apply(String s) throws Exception {
                return updateFirmware(getFirmwarePath());
            }
        }));
    }

    @Override
    public void putOTAPassive(String mac, boolean isPassive) {
        // The passive-OTA flag is stored per device, under the MAC followed by "_OTA_STATUS".
        // getOTAPassive reads the same key.
        SpUtils.putBoolean(mContext, mac + "_OTA_STATUS", isPassive);
    }

    @Override
    public boolean getOTAPassive(String mac) {
        return SpUtils.getBoolean(mContext, mac + "_OTA_STATUS");
    }

    private Observable<UpdateProcessModel> downloadFirmware(final String httpUrl) {
        return Observable.create(new ObservableOnSubscribe <UpdateProcessModel>() {
            @Override
            public void subscribe(final ObservableEmitter<UpdateProcessModel> emitter) throws Exception {
                // Downloads into the external cache directory, or into the internal cache when
                // getExternalCacheDir() returns null. onSuccess repeats the same choice to build
                // the final path, so both must stay in step.
                KernelHelper.getInstance().getHttpUtilComponentService().startDownLoadZip(mContext.getExternalCacheDir() == null ? mContext.getCacheDir().getPath() : mContext.getExternalCacheDir().getPath(), httpUrl, new DownLoadCallback() {
                    @Override
                    public void onProgress(int progress) {
                        UpdateProcessModel model = new UpdateProcessModel();
                        model.setProcess(progress);
                        // Progress events carry status 105 with the reported percentage;
                        // completion carries status 106 with process 100.
                        model.setStatus(105);
                        model.setMsg("Download firmware zip");
                        emitter.onNext(model);
                    }

                    @Override
                    public void onSuccess(String fileName) {
                        UpdateProcessModel model = new UpdateProcessModel();
                        model.setProcess(100);
                        model.setStatus(106);
                        model.setMsg("Download firmware complete");
                        // The path is stored before onComplete, so the concatenated update in
                        // updateFirmwareWithDownload reads it. Example: cache dir /cache and
                        // fileName fw.zip give /cache/fw.zip.
                        setFirmwarePath((mContext.getExternalCacheDir() == null ? mContext.getCacheDir().getPath() : mContext.getExternalCacheDir().getPath()) + File.separator + fileName);
                        emitter.onNext(model);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The original cause is replaced by a fixed exception, so subscribers see
                        // only "Firmware download fail".
                        emitter.onError(new Exception("Firmware download fail"));
                    }
                });

            }
        });
    }

    @Override
    public int getSmallCount() {
        return DeviceCompat.getSmallCount();
    }

    @Override
    public boolean haveUV() {
        return DeviceCompat.haveUV();
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String getDeviceNumberNew() {
        return null;
    }

    @Override
    public void addDeviceAuthStateChangeListener(DeviceAuthStateChangeListener listener) {
        mDeviceAuthStateHelper.addDeviceAuthStateChangeListener(listener);
    }

    @Override
    public void removeDeviceAuthStateChangeListener(DeviceAuthStateChangeListener listener) {
        mDeviceAuthStateHelper.removeDeviceAuthStateChangeListener(listener);
    }

    @Override
    public Observable<String> startOTA(String path) {
        // Forwarded like the commands above; unlike updateFirmware, it does not check otaType or
        // whether the path exists.
        return getBleProtocolProxyService().startOTA(path);
    }

    @Override
    public Single<String> intoDfu() {
        return getBleProtocolProxyService().intoDfu();
    }

    @Override
    public String getDeviceNumber() {
        // A null or empty firmware number is reported as "NoWatch".
        return TextUtils.isEmpty(DeviceCompat.getFirmwareNumber()) ? "NoWatch" : DeviceCompat.getFirmwareNumber();
    }

    @Override
    public Single<String> setStateSynchronization() {
        return getBleProtocolProxyService().setStateSynchronization();
    }

    @Override
    public Observable<String> createStateSynchronizationListener() {
        return getBleProtocolProxyService().createStateSynchronizationListener();
    }

    /**
     * Both accessors lock on this instance, and each call locks on its own. A read followed by a
     * field write, as in onJsonToDeviceModel, therefore spans several separate locked steps.
     */
    private synchronized DeviceInfoModel getDeviceInfoModel() {
        return mDeviceInfoModel;
    }

    private synchronized void setDeviceInfoModel(DeviceInfoModel deviceInfoModel) {
        mDeviceInfoModel = deviceInfoModel;
    }

    private DeviceInfoDao getDeviceInfoDao() {
        // Passes mContext each time, so database access relies on onInstall having stored it.
        return BaseBleModelDb.getInstance(mContext)
                .deviceInfoDao();
    }

    /**
     * The returned row id and the update count below are not used by onJsonToDeviceModel.
     */
    private long saveDeviceModel(DeviceInfoModel model) {
        return getDeviceInfoDao().save(model);
    }

    private int upDateDeviceModel(DeviceInfoModel model) {
        return getDeviceInfoDao().upDate(model);
    }

    private DeviceInfoModel reqDeviceModel(String deviceNumber) {
        return getDeviceInfoDao().reqDeviceInfoModel(deviceNumber);
    }

    @Override
    public int getOTAType() {
        // Without a model this reports 7, which none of updateFirmware's branches accept.
        if (getDeviceInfoModel() != null) {
            return getDeviceInfoModel().otaType;
        }
        return 7;
    }

    @Override
    public boolean haveSystemSetting() {
        return false;
    }

    @Override
    public boolean haveSecondHand() {
        return DeviceCompat.haveSecondHand();
    }

    @Override
    public boolean havePointer() {
        return !DeviceCompat.isD001();
    }

    @Override
    public boolean haveHeartRate() {
        return DeviceCompat.haveHeartRate();
    }

    @Override
    public boolean haveLanguageAndTime() {
        return DeviceCompat.haveLanguageAndTime();
    }

    @Override
    public boolean haveNewAlarm() {
        return false;
    }

    @Override
    public boolean newAlarm() {
        return true;
    }

    @Override
    public boolean haveWatchMode() {
        return DeviceCompat.haveWatchMode();
    }

    @Override
    public boolean haveSleepDataForWatch() {
        return DeviceCompat.haveSleepDataForWatch();
    }

    @Override
    public boolean haveMessageDetails() {
        return DeviceCompat.isH001();
    }

    @Override
    public boolean haveWatchbandWarn() {
        return DeviceCompat.isH001();
    }

    @Override
    public boolean haveWeather() {
        return DeviceCompat.isH001() || DeviceCompat.isD001();
    }

    @Override
    public int dialNumber() {
        // The stored dial count is reduced by one, and a missing model or a stored 0 both give 0.
        // Example: AUTH_JSON's dialNumber 1 gives 0, and a stored 3 gives 2.
        if (getDeviceInfoModel() != null && getDeviceInfoModel().dialNumber != 0) {
            return getDeviceInfoModel().dialNumber - 1;
        }
        return 0;
    }

    @Override
    public int pointerNumber() {
        // 3 is the fallback without a model, the same value that reqFirmwareError writes.
        if (getDeviceInfoModel() != null) return getDeviceInfoModel().pointerNumber;
        return 3;
    }

    @Override
    public String watchPicture() {
        // picture holds the picture.xh value taken from the description JSON; an empty string is
        // returned without a model.
        if (getDeviceInfoModel() != null) return getDeviceInfoModel().picture;
        return "";
    }

//----------------------------------------------功能--------------------------------------

    @Override
    public boolean savePowerMode() {
        // Every feature method in this section searches the functionList text, which is the JSON
        // array serialized by onJsonToDeviceModel, such as [{"functionNumber":"00100002"},...],
        // for its eight-digit code. A missing model gives false.
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00100002");
    }

    @Override
    public boolean greenMode() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00100003");
    }

    /**
     * Unlike the other flags, this one is true without a model. With AUTH_JSON's list it is also
     * true, while sleepFirmware is false there because 00100008 is absent.
     */
    @Override
    public boolean sleepApp() {
        //没有设备信息时默认true
        return getDeviceInfoModel() == null || (getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00100007"));
    }

    @Override
    public boolean sleepFirmware() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00100008");
    }

    @Override
    public boolean sleepNewFirmware() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00100010");
    }

    @Override
    public boolean raiseLight() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200004");
    }

    @Override
    public boolean watchLanguage() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200005");
    }

    @Override
    public boolean timeUnit() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200006");
    }

    @Override
    public boolean temperatureUnit() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200007");
    }

    @Override
    public boolean metricUnit() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200008");
    }

    @Override
    public boolean musicControl() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200009");
    }

    @Override
    public boolean uvMeasure() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200010");
    }

    @Override
    public boolean nfcCard() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200011");
    }

    @Override
    public boolean shakeRefuse() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200022");
    }

    @Override
    public boolean messageDetail() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200015");
    }

    /**
     * Always false, whatever the model contains.
     */
    @Override
    public boolean messageDetail2() {
        return false;
    }

    @Override
    public boolean userInfo() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200018");
    }

    @Override
    public boolean shockLevel() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00200019");
    }

//-----------------------------------------------算法---------------------------------------------

    @Override
    public boolean algorithmSetting() {
        // Same substring check as above. With the AUTH_JSON list, weatherSetting and runSetting
        // are true, while heartRate and climbSetting are false.
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300001");
    }

    @Override
    public boolean locationSetting() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300002");
    }

    @Override
    public boolean juristicSetting() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300003");
    }

    @Override
    public boolean latitudeSetting() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300004");
    }

    @Override
    public boolean weatherSetting() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300005");
    }

    @Override
    public boolean heartRate() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300006");
    }

    @Override
    public boolean bloodPressure() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300007");
    }

    @Override
    public boolean environmentTemp() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300008");
    }

    @Override
    public boolean bodyTemp() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300009");
    }

    @Override
    public boolean airPressure() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300010");
    }

    @Override
    public boolean vitality() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300022");
    }

    @Override
    public boolean pressureIndex() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300011");
    }

    @Override
    public boolean runSetting() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300012");
    }

    @Override
    public boolean climbSetting() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300013");
    }

    @Override
    public boolean swimSetting() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300014");
    }

    @Override
    public boolean runNewSetting() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300019");
    }

    @Override
    public boolean climbNewSetting() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300020");
    }

    @Override
    public boolean swimNewSetting() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300021");
    }

    @Override
    public boolean altitude() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300015");
    }

    @Override
    public boolean geomagnetic() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300016");
    }

    @Override
    public boolean sunRiseSunDown() {
        return getDeviceInfoModel() != null && getDeviceInfoModel().functionList.contains("00300017");
    }
//----------------------------------------以上功能----------------------------------------

    @Override
    public boolean haveAltitudeCalibration() {
        return DeviceCompat.haveAltitudeCalibration();
    }

    @Override
    public boolean haveBloodPressureCalibration() {
        return DeviceCompat.haveBloodPressureCalibration();
    }

    @Override
    public boolean haveSunRiseDown() {
        return DeviceCompat.isD001();
    }

    @Override
    public Observable<String> createWeatherListener() {
        return getBleProtocolProxyService().createWeatherListener();
    }

    @Override
    public Single<String> setWeather(int weatherType, int lowTemp, int highTemp, int currentTemp) {
        return getBleProtocolProxyService().setWeather(weatherType, lowTemp, highTemp, currentTemp);
    }

    @Override
    public Single<String> setFromWeather(int weatherType, int lowTemp, int highTemp, int currentTemp) {
        // Gated by the kernel service's weatherSetting: without it the Single fails and nothing is
        // written, whereas setWeather above forwards unconditionally.
        if (KernelHelper.getInstance().getBleProtocolComponentService().weatherSetting())
            return getBleProtocolProxyService().setFromWeather(weatherType, lowTemp, highTemp, currentTemp);
        return Single.error(new Throwable("该设备不支持天气"));
    }

    @Override
    public Single<String> getCurrentHeartRate() {
        return getBleProtocolProxyService().getCurrentHeartRate();
    }

    @Override
    public Observable<Integer> createHeartRateListener() {
        return getBleProtocolProxyService().createHeartRateListener();
    }

    @Override
    public Observable<String> createInfraredTempListener() {
        return getBleProtocolProxyService().createInfraredTempListener();
    }

    @Override
    public Single<Integer> getHistoryHeartRate() {
        return getBleProtocolProxyService().getHistoryHeartRate();
    }

    @Override
    public Single<String> setPersonalMsg(int height, int weight, int age, int gender) {
        return getBleProtocolProxyService().setPersonalMsg(height, weight, age, gender);
    }

    @Override
    public Single<String> getPersonalMsg() {
        return getBleProtocolProxyService().getPersonalMsg();
    }

    @Override
    public Single<String> setLanguageAndTime(int language, int unit) {
        return getBleProtocolProxyService().setLanguageAndTime(language, unit);
    }

    @Override
    public Single<String> getLanguageAndTime() {
        return getBleProtocolProxyService().getLanguageAndTime();
    }

    @Override
    public Single<String> setSystemSetting2(int metricImperial, int time, int temp) {
        return getBleProtocolProxyService().setSystemSetting2(metricImperial, time, temp);
    }

    /** 系统设置 */
    @Override
    public Single<String> getSystemSetting2() {
        return getBleProtocolProxyService().getSystemSetting2();
    }

    @Override
    public Single<String> callSensorDataUpload(int type, boolean entering) {
        return getBleProtocolProxyService().callSensorDataUpload(type, entering);
    }

    @Override
    public Observable<String> createCallSensorDataUploadListener() {
        return getBleProtocolProxyService().createCallSensorDataUploadListener();
    }

    /** 功能开关 */
    @Override
    public Single<String> setFunctionSwitch(int liftingSwitch, int blockSwitch) {
        return getBleProtocolProxyService().setFunctionSwitch(liftingSwitch, blockSwitch);
    }

    @Override
    public Single<String> getFunctionSwitchStatus() {
        return getBleProtocolProxyService().getFunctionSwitchStatus();
    }

    /** 进入测试模式 */
    @Override
    public Single<Integer> setTestMode(boolean entering) {
        return getBleProtocolProxyService().setTestMode(entering);
    }

    @Override
    public Single<String> setAutoTest(boolean start) {
        return getBleProtocolProxyService().setAutoTest(start);
    }

    @Override
    public Observable<String> createAutoTestListener() {
        return getBleProtocolProxyService().createAutoTestListener();
    }

    @Override
    public Single<String> setSubjectTest(boolean start, int testItems, int itemParameters) {
        return getBleProtocolProxyService().setSubjectTest(start, testItems, itemParameters);
    }

    @Override
    public Observable<String> createAutoTestSubjectListener() {
        return getBleProtocolProxyService().createAutoTestSubjectListener();
    }

    @Override
    public Single<String> setSNCodeClient(int length, byte[] sn) {
        return getBleProtocolProxyService().setSNCodeClient(length, sn);
    }

    @Override
    public Single<String> getSNCodeClient() {
        return getBleProtocolProxyService().getSNCodeClient();
    }

    @Override
    public Single<String> getTestList() {
        return getBleProtocolProxyService().getTestList();
    }

    @Override
    public Single<String> setLEDTest(int led, int run, int doneTime) {
        return getBleProtocolProxyService().setLEDTest(led, run, doneTime);
    }

    @Override
    public Single<String> setOLEDTest(int run, int doneTime) {
        return getBleProtocolProxyService().setOLEDTest(run, doneTime);
    }

    @Override
    public Single<String> setMotorTest(boolean run) {
        return getBleProtocolProxyService().setMotorTest(run);
    }

    @Override
    public Single<String> setPointerTest(int pointer, boolean run, boolean direction, int doneStep) {
        return getBleProtocolProxyService().setPointerTest(pointer, run, direction, doneStep);
    }

    @Override
    public Single<String> setButtonInfo() {
        return getBleProtocolProxyService().setButtonInfo();
    }

    @Override
    public Single<Long> getButtonTestTimes(int id) {
        return getBleProtocolProxyService().getButtonTestTimes(id);
    }

    @Override
    public Observable<String> createButtonCountListener() {
        return getBleProtocolProxyService().createButtonCountListener();
    }

    @Override
    public Single<String> setGreenModeAndPowerSaveMode(int model) {
        return getBleProtocolProxyService().setGreenModeAndPowerSaveMode(model);
    }

    @Override
    public Single<String> setAirPressureCalibration(int currentAltitude, int seaLevelPressure) {
        return getBleProtocolProxyService().setAirPressureCalibration(currentAltitude, seaLevelPressure);
    }

    @Override
    public Single<String> setBloodPressureCalibration(int start, int SBP, int DBP) {
        return getBleProtocolProxyService().setBloodPressureCalibration(start, SBP, DBP);
    }

    @Override
    public Observable<String> createBloodPressureCalibrationResult() {
        return getBleProtocolProxyService().createBloodPressureCalibrationResult();
    }

    @Override
    public Single<Boolean> getBloodPressureCalibrationStatus() {
        return getBleProtocolProxyService().getBloodPressureCalibrationStatus();
    }

    @Override
    public Single<Boolean> setBloodPressureMeasureScene(boolean entering) {
        return getBleProtocolProxyService().setBloodPressureMeasureScene(entering);
    }

    @Override
    public Single<String> setBloodPressureHeartPackage() {
        return getBleProtocolProxyService().setBloodPressureHeartPackage();
    }

    @Override
    public Observable<String> bloodPressureResult() {
        return getBleProtocolProxyService().bloodPressureResult();
    }

    @Override
    public Single<String> setAutoTestBloodPressureTime(int startHour, int startMinute, int endHour, int endMinute, boolean toggle) {
        return getBleProtocolProxyService().setAutoTestBloodPressureTime(startHour, startMinute, endHour, endMinute, toggle);
    }

    @Override
    public Single<String> getAutoTestBloodPressureTime() {
        return getBleProtocolProxyService().getAutoTestBloodPressureTime();
    }

    @Override
    public Single<String> setInfraredTemperatureAlarmSetting(boolean toggle, float highTemp, float lowTemp) {
        return getBleProtocolProxyService().setInfraredTemperatureAlarmSetting(toggle, highTemp, lowTemp);
    }

    @Override
    public Single<String> getInfraredTemperatureAlarmStatus() {
        return getBleProtocolProxyService().getInfraredTemperatureAlarmStatus();
    }

    @Override
    public Single<Float> setInfraredTemperatureMeasure(int type) {
        return getBleProtocolProxyService().setInfraredTemperatureMeasure(type);
    }

    @Override
    public Single<String> setEnvironmentTemperatureAlarmSetting(boolean toggle, float highTemp, float lowTemp) {
        return getBleProtocolProxyService().setEnvironmentTemperatureAlarmSetting(toggle, highTemp, lowTemp);
    }

    @Override
    public Single<String> getEnvironmentTemperatureAlarmStatus() {
        return getBleProtocolProxyService().getEnvironmentTemperatureAlarmStatus();
    }

    @Override
    public Observable<String> createEnvironmentTemperatureListener() {
        return getBleProtocolProxyService().createEnvironmentTemperatureListener();
    }

    @Override
    public Observable<String> createBodyTemperatureListener() {
        return getBleProtocolProxyService().createBodyTemperatureListener();
    }

    @Override
    public Single<String> setLocalCoordinatesSetting(float longitude, float latitude) {
        return getBleProtocolProxyService().setLocalCoordinatesSetting(longitude, latitude);
    }

    @Override
    public Observable<String> createLocalCoordinatesListener() {
        return getBleProtocolProxyService().createLocalCoordinatesListener();
    }

    @Override
    public Single<String> setHumidityThresholdSetting(float temp, int percent) {
        return getBleProtocolProxyService().setHumidityThresholdSetting(temp, percent);
    }

    @Override
    public Single<String> reqHumidityThresholdStatus() {
        return getBleProtocolProxyService().reqHumidityThresholdStatus();
    }

    @Override
    public Single<String> setChangeThresholdSetting(int changeCount) {
        return getBleProtocolProxyService().setChangeThresholdSetting(changeCount);
    }

    @Override
    public Single<Integer> reqChangeThresholdStatus() {
        return getBleProtocolProxyService().reqChangeThresholdStatus();
    }

    @Override
    public Observable<Long> createPeeRemindListener() {
        return getBleProtocolProxyService().createPeeRemindListener();
    }

    @Override
    public Observable<Long> createDiapersReplaceRemindListener() {
        return getBleProtocolProxyService().createDiapersReplaceRemindListener();
    }

    @Override
    public Single<String> reqDiapersReplaceNumber() {
        return getBleProtocolProxyService().reqDiapersReplaceNumber();
    }

    @Override
    public Single<List<Long>> reqPeeRecordNumber() {
        return getBleProtocolProxyService().reqPeeRecordNumber();
    }

    @Override
    public Single<Boolean> callPeeRecordDelete() {
        return getBleProtocolProxyService().callPeeRecordDelete();
    }

    @Override
    public Observable<Integer> createOTAControlListener() {
        return getBleProtocolProxyService().createOTAControlListener();
    }

    @Override
    public Single<String> setOTAControl(int functionType) {
        return getBleProtocolProxyService().setOTAControl(functionType);
    }

    /**
     * 解析设备信息JSON，本地没有缓存或版本不同时保存或更新
     */
    private void onJsonToDeviceModel(String json) throws JSONException {
        // Every key read here is required: a missing firmwareNumber, version, dialNumber,
        // pointerNumber, otaType, protocolType, chipNumber, functionList or picture.xh throws
        // JSONException before the model or the database is touched. functionList is kept as the
        // array's JSON text for the substring feature checks.
        LogUtils.e("BleProtocolComponent","json="+json);
        JSONObject jsonObject = new JSONObject(json);
        String firmwareNumber = jsonObject.getString("firmwareNumber");
        int version = jsonObject.getInt("version");
        int dialNumber = jsonObject.getInt("dialNumber");
        int pointerNumber = jsonObject.getInt("pointerNumber");
        int otaType = jsonObject.getInt("otaType");
        int protocolType = jsonObject.getInt("protocolType");
        String chipNumber = jsonObject.getString("chipNumber");
        String functionList = jsonObject.getJSONArray("functionList").toString();
        String watchPicture = jsonObject.getJSONObject("picture").getString("xh");

        // The cached row of the parsed firmwareNumber replaces the current model before the
        // comparison below. If the cached row has the same version, it stays in effect and every
        // parsed value is discarded.
        setDeviceInfoModel(getDeviceInfoDao().reqDeviceInfoModel(firmwareNumber));
        //本地没有该手表信息，或者手表信息版本更新
        if (getDeviceInfoModel() == null) {
            // No cached row exists, so a new model is filled from the parsed values and inserted
            // with saveDeviceModel.
            setDeviceInfoModel(new DeviceInfoModel());
            getDeviceInfoModel().firmwareNumber = firmwareNumber;
            getDeviceInfoModel().version = version;
            getDeviceInfoModel().dialNumber = dialNumber;
            getDeviceInfoModel().pointerNumber = pointerNumber;

            getDeviceInfoModel().otaType = otaType;
            getDeviceInfoModel().protocolType = protocolType;

            getDeviceInfoModel().chipNumber = chipNumber;
            getDeviceInfoModel().functionList = functionList;
            getDeviceInfoModel().picture = watchPicture;
            saveDeviceModel(getDeviceInfoModel());
        } else if (version != getDeviceInfoModel().version) {
            long id = getDeviceInfoModel().id;
            setDeviceInfoModel(new DeviceInfoModel());
            getDeviceInfoModel().id = id;
            getDeviceInfoModel().firmwareNumber = firmwareNumber;
            getDeviceInfoModel().version = version;
            getDeviceInfoModel().dialNumber = dialNumber;
            getDeviceInfoModel().pointerNumber = pointerNumber;

            getDeviceInfoModel().otaType = otaType;
            getDeviceInfoModel().protocolType = protocolType;

            getDeviceInfoModel().chipNumber = chipNumber;
            getDeviceInfoModel().functionList = functionList;
            getDeviceInfoModel().picture = watchPicture;
            upDateDeviceModel(getDeviceInfoModel());
        }
    }
}
