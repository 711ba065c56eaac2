/*
 * Acts as the process-wide Android Application and the shared holder for app state. On start it
 * builds the static device and message helpers, picks a watch adapter type from the stored
 * connection type, gives that adapter W3 settings and data helpers, registers the location
 * receiver and loads the private.key asset text. Other code reaches the shared state through
 * getInstance() and the static getters: the adapter, a lazily built OkHttpClient, cached health
 * beans and lists, and UI flags. Activities report their lifecycle so the counters can forward
 * first and last transitions to the adapter, and they add and remove themselves so exit() and
 * exitAll() can finish them.
 */
package com.evritro.lenovo.smart;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;

import androidx.multidex.MultiDexApplication;

import com.hjq.toast.ToastUtils;
import com.evritro.lenovo.smart.base.BaseWatchAdapter;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.WatchHeartBean;
import com.evritro.lenovo.smart.data.bean.WatchMotionBean;
import com.evritro.lenovo.smart.data.bean.WatchOxygenBean;
import com.evritro.lenovo.smart.data.bean.WatchSleepBean;
import com.evritro.lenovo.smart.data.bean.WatchSportBean;
import com.evritro.lenovo.smart.data.bean.WatchTemperatureBean;
import com.evritro.lenovo.smart.data.remote.CookieReadInterceptor;
import com.evritro.lenovo.smart.data.remote.CookiesSaveInterceptor;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.bindwatch.BindMatchesActivity;
import com.evritro.lenovo.smart.ui.sport.service.LocationChangBroadcastReceiver;
import com.evritro.lenovo.smart.util.DeviceTools;
import com.evritro.lenovo.smart.util.InterceptorUtil;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.MessageUtils;
import com.evritro.lenovo.smart.util.RSAUtils;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.evritro.lenovo.smart.util.W3DataStoreHelper;
import com.evritro.lenovo.smart.util.W3SettingsHelper;
import com.obteto.core.KernelManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class WatchApplication extends MultiDexApplication {
    private static WatchApplication sInstance;
    private static final String TAG = "WatchApplication";
    /**
     * Number of started activities that have not yet stopped; onActivityStart and onActivityStop
     * keep it and clamp it at zero.
     */
    private int mForegroundActivityCount;
    /**
     * Number of created activities that have not yet been destroyed; onActivityCreate and
     * onActivityDestroy keep it and clamp it at zero.
     */
    private int mActivityCount;
    /**
     * Weak references let a destroyed activity be collected even if removeActivity was never
     * called for it. An entry whose activity has been collected stays in the list until exit or
     * exitAll clears it.
     */
    private List<WeakReference<Activity>> mList = new LinkedList<>();
    private boolean showConnect = false;
    private boolean showLoading = false;
    private int mOneDayStep = 0;
    private String SN = "";
    private int mSelectSportId = 0;

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public static WatchApplication getInstance() {
        return sInstance;
    }



    /**
     * Built on the first initOKHttp call and shared by every later caller.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Used as seconds for the connect, read and write timeouts alike.
     */
    public static final int TIMEOUT = 60;

    /**
     * Returns the single cached client and builds it only while the field is still null. OkHttp
     * runs these application interceptors in the order they are added: the log interceptor, then
     * CookieReadInterceptor, then CookiesSaveInterceptor.
     */
    public static OkHttpClient initOKHttp() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(InterceptorUtil.LogInterceptor())
                    .addInterceptor(new CookieReadInterceptor())
                    .addInterceptor(new CookiesSaveInterceptor())
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * Static, so every caller of getWatchInstance sees the same adapter until setmWatchInstance
     * releases it and puts a new one in its place.
     */
    private static BaseWatchAdapter mWatchInstance;
    private static MessageUtils mMessageUtils;
    private static DeviceTools mDeviceTools;
    private AdapterManager.WatchType mType;

    private WatchRepository mWatchRepo;
    private String mToken;
    private static boolean DEBUG;
    private static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    private W3SettingsHelper watchSettings;
    private W3DataStoreHelper dataStore;

    /**
     * Latest single readings, set and read by other code through the plain accessors below;
     * nothing in this class fills them.
     */
    private WatchMotionBean mMontionBean;
    private WatchSleepBean mSleepBean;
    private WatchHeartBean mHeartBean;
    private WatchTemperatureBean mTemperatureBean;
    private WatchOxygenBean mOxygenBean;


    @Override
    public void onCreate() {
        super.onCreate();
        mWatchRepo = NewatchRepository.getInstance();
        // Set before any call to getInstance() further down in onCreate, such as the preKey load
        // and ToastUtils.init, which need a non-null instance.
        sInstance = this;
        // Must run before the connection-type check below, because that check reads the static
        // mDeviceTools that this call creates.
        initSharedPreferences();
        initMessagePreference();

        watchSettings = new W3SettingsHelper(this);

        dataStore = new W3DataStoreHelper(this);
        // Maps the stored connection-type string to an adapter type; for example "UTE" gives
        // TYPE_S2Pro and "WS4" gives TYPE_S4. If no string matches, mType keeps its previous
        // value, which is null on a fresh start, and that value goes to
        // AdapterManager.getInstance.
        if (mDeviceTools.getWatchConnectType().equals("UTE")) {
            mType = AdapterManager.WatchType.TYPE_S2Pro;
        } else if (mDeviceTools.getWatchConnectType().equals("W4")) {
            mType = AdapterManager.WatchType.TYPE_W4;
        } else if (mDeviceTools.getWatchConnectType().equals("W3")) {
            mType = AdapterManager.WatchType.TYPE_W3;
        } else if (mDeviceTools.getWatchConnectType().equals("S8")) {
            mType = AdapterManager.WatchType.TYPE_S8;
        } else if (mDeviceTools.getWatchConnectType().equals("WD006")) {
            mType = AdapterManager.WatchType.TYPE_WD006;
        } else if (mDeviceTools.getWatchConnectType().equals("S6Pro")) {
            mType = AdapterManager.WatchType.TYPE_S6Pro;
        } else if (mDeviceTools.getWatchConnectType().equals("WS4")) {
            mType = AdapterManager.WatchType.TYPE_S4;
        }
        // Unlike setmWatchInstance, this start-up path does not call initSDK; it always attaches
        // the settings and data helpers, whatever the type is.
        mWatchInstance = AdapterManager.getInstance(this, mType);
        mWatchInstance.setSettingsSource(watchSettings);
        mWatchInstance.setDataSource(dataStore);
        locationChangBroadcastReceiver = new LocationChangBroadcastReceiver();
        IntentFilter locationFilter = new IntentFilter(LocationChangBroadcastReceiver.ACTION);
        // The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists from API 33
        // (TIRAMISU); older systems use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(locationChangBroadcastReceiver, locationFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(locationChangBroadcastReceiver, locationFilter);
        }
        // Each flag is read through a new MessageUtils rather than the static mMessageUtils
        // created above.
        mIsMi = new MessageUtils(this).getMi();
        mIsTemperature = new MessageUtils(this).getTemperature();
        //X-Core SDK 初始化
        KernelManager.init(this);

        try {
            // Logs only the length of the asset text, which getString reads with a newline added
            // after each line.
            LogUtils.e(TAG, "key length=" + getString(getResources().getAssets().open("private.key")).length());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // preKey becomes whatever RSAUtils.getFromAssets returns for the same asset; the log that
        // follows reports only whether that value is non-null and non-empty.
        preKey = RSAUtils.getFromAssets(getInstance(), "private.key");
        LogUtils.e(TAG, "preKey loaded=" + (preKey != null && !preKey.isEmpty()));
        //toast
        ToastUtils.init(getInstance());
        // Places toasts at the bottom of the screen with x offset 0 and y offset 100.
        ToastUtils.setGravity(Gravity.BOTTOM, 0, 100);
        Log.e("wsfLaug", SystemUtils.getSystemLanguage().toString());
    }


    private String preKey = "";

    public String getPreKey() {
        return preKey;
    }

    public void setPreKey(String preKey) {
        this.preKey = preKey;
    }

    /**
     * Reads the whole stream as UTF-8, one line at a time, and adds "\n" after every line. For
     * example, input "ab\ncd" returns "ab\ncd\n". If readLine fails partway, the text read so far
     * is returned. The stream is not closed here.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    public WatchMotionBean getmMontionBean() {
        return mMontionBean;
    }

    public void setmMontionBean(WatchMotionBean mMontionBean) {
        this.mMontionBean = mMontionBean;
    }

    public WatchSleepBean getmSleepBean() {
        return mSleepBean;
    }

    public void setmSleepBean(WatchSleepBean mSleepBean) {
        this.mSleepBean = mSleepBean;
    }

    public WatchHeartBean getmHeartBean() {
        return mHeartBean;
    }

    public void setmHeartBean(WatchHeartBean mHeartBean) {
        this.mHeartBean = mHeartBean;
    }

    public WatchTemperatureBean getmTemperatureBean() {
        return mTemperatureBean;
    }

    public void setmTemperatureBean(WatchTemperatureBean mTemperatureBean) {
        this.mTemperatureBean = mTemperatureBean;
    }

    public WatchOxygenBean getmOxygenBean() {
        return mOxygenBean;
    }

    public void setmOxygenBean(WatchOxygenBean mOxygenBean) {
        this.mOxygenBean = mOxygenBean;
    }

    public static BaseWatchAdapter getWatchInstance() {
        return mWatchInstance;
    }

    /**
     * Switches to a new adapter type. The old adapter is released and AdapterManager is reset
     * before getInstance is called, so getInstance builds the new adapter instead of handing back
     * the old one. The new adapter always gets initSDK, but only TYPE_W3 is given fresh settings
     * and data helpers.
     */
    public void setmWatchInstance(AdapterManager.WatchType mType) {
        this.mType = mType;
        if (mWatchInstance != null) {
            AdapterManager.reset();
            mWatchInstance.release();
            mWatchInstance = null;
        }
        mWatchInstance = AdapterManager.getInstance(this, mType);
        mWatchInstance.initSDK(this);
        if (mType == AdapterManager.WatchType.TYPE_W3) {
            W3SettingsHelper settings = new W3SettingsHelper(this);
            W3DataStoreHelper dataStore = new W3DataStoreHelper(this);
            mWatchInstance.setSettingsSource(settings);
            mWatchInstance.setDataSource(dataStore);
        }
    }

    private boolean mIsMi = false;
    private boolean mIsTemperature = false;

    public boolean ismIsMi() {
        return mIsMi;
    }

    public void setmIsMi(boolean mIsMi) {
        this.mIsMi = mIsMi;
    }

    public boolean ismIsTemperature() {
        return mIsTemperature;
    }

    public void setmIsTemperature(boolean mIsTemperature) {
        this.mIsTemperature = mIsTemperature;
    }

    /**
     * Finishes every tracked activity that is still alive, except the two home screens matched by
     * local class name. The whole list is then cleared, so the kept home activities are no longer
     * tracked either. Any exception stops the loop and the clear, and is only printed.
     */
    public void exit() {
        try {
            for (WeakReference<Activity> activity : mList) {
                if (activity != null && activity.get() != null) {
                    if (!activity.get().getLocalClassName().equals("test.HomeTestActivity") && !activity.get().getLocalClassName().equals("ui.home.HomeActivity")) {
                        LogUtils.e(TAG, "activity = " + activity.get().getLocalClassName());
                        activity.get().finish();
                    }
                }
            }
            mList.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as exit, but no activity is spared.
     */
    public void exitAll() {
        try {
            for (WeakReference<Activity> activity : mList) {
                if (activity != null && activity.get() != null) {
                    LogUtils.e(TAG, "activity = " + activity.get().getLocalClassName());
                    activity.get().finish();
                }
            }
            mList.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends without a duplicate check, so an activity added twice has two entries.
     */
    public void addActivity(Activity activity) {
        mList.add(new WeakReference<>(activity));
    }

    /**
     * Compares by identity and removes every entry for that activity, including duplicates;
     * passing null removes the entries whose activity has already been collected.
     */
    public void removeActivity(Activity activity) {
        // the list holds weak references, so match on the referenced activity
        Iterator<WeakReference<Activity>> iterator = mList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == activity) {
                iterator.remove();
            }
        }
    }

    private BindMatchesActivity mBindMatchesActivity;

    /**
     * Stores a single BindMatchesActivity reference; the parameter name does not refer to the
     * activity list field.
     */
    public void setActivity(BindMatchesActivity mList) {
        mBindMatchesActivity = mList;
    }

    public BindMatchesActivity getActivity() {
        return mBindMatchesActivity;
    }

    /**
     * When the first Activity created
     */
    protected void onApplicationCreate() {
        mWatchInstance.onApplicationCreate();
    }

    /**
     * When the last Activity destroyed
     */
    protected void onApplicationDestroy() {
        mWatchInstance.onApplicationDestroy();
    }

    /**
     * When the first Activity start
     */
    protected void onApplicationStart() {
        mWatchInstance.onApplicationStart();
    }

    /**
     * When all the Activity stop
     */
    protected void onApplicationStop() {
        mWatchInstance.onApplicationStop();
    }


    /**
     * Calls onApplicationCreate only when the count is at or below zero before it is incremented.
     * Example: counts 0→1 fire the callback, then 1→2 do not.
     */
    public final void onActivityCreate() {
        if (mActivityCount <= 0) {
            mActivityCount = 0;
            onApplicationCreate();
        }
        ++mActivityCount;
    }

    public final void onActivityDestroy() {
        // Decrements first, so going from 1 to 0 fires onApplicationDestroy. An unbalanced extra
        // call also fires it again and resets the count to 0 instead of letting it go negative.
        if (--mActivityCount <= 0) {
            mActivityCount = 0;
            onApplicationDestroy();
        }
    }

    /**
     * Same pattern as onActivityCreate, applied to the foreground count: only the first start
     * after all activities have stopped calls onApplicationStart.
     */
    public final void onActivityStart() {
        if (mForegroundActivityCount <= 0) {
            mForegroundActivityCount = 0;
            onApplicationStart();
        }
        ++mForegroundActivityCount;
    }

    public final void onActivityStop() {
        // Fires onApplicationStop when the last started activity stops; the clamp keeps the count
        // from going below zero.
        if (--mForegroundActivityCount <= 0) {
            mForegroundActivityCount = 0;
            onApplicationStop();
        }
    }

    private static LocationChangBroadcastReceiver locationChangBroadcastReceiver;


    /**
     * Creates the static DeviceTools that getDeviceTools returns; onCreate calls it before any
     * connection-type lookup.
     */
    void initSharedPreferences() {
        mDeviceTools = new DeviceTools(this);
    }

    /**
     * Creates the static MessageUtils that getMessageUtils returns.
     */
    void initMessagePreference() {
        mMessageUtils = new MessageUtils(this);
    }


    public static MessageUtils getMessageUtils() {
        return mMessageUtils;
    }

    public static DeviceTools getDeviceTools() {
        return mDeviceTools;
    }

    public AdapterManager.WatchType getType() {
        return mType;
    }

    public void setType(AdapterManager.WatchType mType) {
        this.mType = mType;
    }

    public int getmSelectSportId() {
        return mSelectSportId;
    }

    public void setmSelectSportId(int mSelectSportId) {
        this.mSelectSportId = mSelectSportId;
    }

    public boolean isShowConnect() {
        return showConnect;
    }

    public void setShowConnect(boolean showConnect) {
        this.showConnect = showConnect;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    private boolean mShowType = false;
    private String mShowSn = "";

    public boolean ismShowType() {
        return mShowType;
    }

    public void setmShowType(boolean mShowType) {
        this.mShowType = mShowType;
    }

    public String getmShowSn() {
        return mShowSn;
    }

    public void setmShowSn(String mShowSn) {
        this.mShowSn = mShowSn;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    private boolean mIsLogOutShow = false;

    /**
     * Append-only caches: the add methods do not deduplicate, and the getters return the live
     * lists, so callers that change them change the shared state.
     */
    private List<WatchMotionBean> mListMotion = new ArrayList<>();
    private List<WatchSleepBean> mListSleep = new ArrayList<>();
    private List<WatchHeartBean> mListHeart = new ArrayList<>();
    private List<WatchTemperatureBean> mListTemperature = new ArrayList<>();
    private List<WatchOxygenBean> mListOxygen = new ArrayList<>();
    private List<WatchSportBean> mListWatchSPort = new ArrayList<>();

    private boolean mIsFaceAlready = true;

    public List<WatchMotionBean> getmListMotion() {
        return mListMotion;
    }

    public void addMotion(WatchMotionBean mMotion) {
        mListMotion.add(mMotion);
    }

    public List<WatchSleepBean> getmListSleep() {
        return mListSleep;
    }

    public void addSleep(WatchSleepBean mSleep) {
        mListSleep.add(mSleep);
    }

    public List<WatchHeartBean> getmListHeart() {
        return mListHeart;
    }

    public void addHeart(WatchHeartBean mHeart) {
        mListHeart.add(mHeart);
    }

    public List<WatchTemperatureBean> getmListTemperature() {
        return mListTemperature;
    }

    public void addTemperature(WatchTemperatureBean mTemperature) {
        mListTemperature.add(mTemperature);
    }

    public List<WatchOxygenBean> getmListOxygen() {
        return mListOxygen;
    }

    public void addOxygen(WatchOxygenBean mOxygen) {
        mListOxygen.add(mOxygen);
    }

    /**
     * Logs the whole list each time it is read, then returns the live list.
     */
    public List<WatchSportBean> getmListWatchSPort() {
        LogUtils.e(TAG, "mListWatchSport = " + mListWatchSPort);
        return mListWatchSPort;
    }

    public void addWatchSport(List<WatchSportBean> mWatchSport) {
    }

    /**
     * Replaces the list reference; callers holding the old list keep a separate object.
     */
    public void setmListWatchSPort(List<WatchSportBean> mListWatchSPort) {
        this.mListWatchSPort = mListWatchSPort;
    }

    public boolean ismIsLogOutShow() {
        return mIsLogOutShow;
    }

    public void setmIsLogOutShow(boolean mIsLogOutShow) {
        this.mIsLogOutShow = mIsLogOutShow;
    }

    public long getmShowLogOutTime() {
        return mShowLogOutTime;
    }

    public void setmShowLogOutTime(long mShowLogOutTime) {
        this.mShowLogOutTime = mShowLogOutTime;
    }

    public boolean ismIsFaceAlready() {
        return mIsFaceAlready;
    }

    public void setmIsFaceAlready(boolean mIsFaceAlready) {
        this.mIsFaceAlready = mIsFaceAlready;
    }

    /**
     * Read and written through the accessors above; starts at 0.
     */
    private long mShowLogOutTime = 0;

    private boolean isCheckUpdate = false;

    public boolean isCheckUpdate() {
        return isCheckUpdate;
    }

    public void setCheckUpdate(boolean checkUpdate) {
        isCheckUpdate = checkUpdate;
    }

    public int getmOneDayStep() {
        return mOneDayStep;
    }

    public void setmOneDayStep(int mOneDayStep) {
        this.mOneDayStep = mOneDayStep;
    }

    /**
     * Daily calorie value kept next to mOneDayStep; nothing in this class computes it.
     */
    private float mOneDayCalorie = 0;

    public float getmOneDayCalorie() {
        return mOneDayCalorie;
    }

    public void setmOneDayCalorie(float mOneDayCalorie) {
        this.mOneDayCalorie = mOneDayCalorie;
    }

}
