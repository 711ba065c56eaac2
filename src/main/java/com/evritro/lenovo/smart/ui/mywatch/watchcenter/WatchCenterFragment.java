/*
 * Shows a grid of watch dials that the repository returns page by page, and sends a chosen dial to
 * the connected band. Three parallel lists hold each dial's image URL, bin URL and id. onResume
 * and initData fill them, and MusicListAdapter draws the grid from them; a cell click opens
 * WatchTransferDialog with the three values at that position. Separately, mHandler runs a
 * section-by-section request through loadData, and its result fills watchList, which decides
 * whether the empty tip shows. The band reports progress through onlineDialStatus, which forwards
 * the code to mHandler; codes 1 and 18 start OnlineDialDataTask, which reads the saved bin file
 * and writes it over BLE.
 */
package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.WatchCenterBean;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.BitmapUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.pedometer.dial.HttpRequestor;
import com.yc.pedometer.dial.OnlineDialUtil;
import com.yc.pedometer.dial.PostUtil;
import com.yc.pedometer.dial.Rgb;
import com.yc.pedometer.dial.UIFile;
import com.yc.pedometer.dial.WatchChanged;
import com.yc.pedometer.listener.OnlineDialListener;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.utils.BLEVersionUtils;
import com.yc.pedometer.utils.LogUtils;
import com.yc.pedometer.utils.SPUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnlineDialListener so the BLE service can deliver dial status codes to
 * onlineDialStatus once the fragment is registered.
 */
public class WatchCenterFragment extends BaseFragment implements OnlineDialListener {

    private final String TAG = "BiaoPanCenterFragment";
    Unbinder unbinder;

    private Context mContext;

    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.no_dial_tip)
    RelativeLayout no_dial_tip;
    @BindView(R.id.xxListView)
    GridView xxListView;
    MusicListAdapter musicListAdapter;


    private String watchBin;
    private String watchName;
    private int watchBiaoPan;
    private String watchBiaoPanPic;

    private WatchTransferDialog mWatchTransferDialog;

    private UIFile mUIFile;

    /**
     * Dials from the section request in loadData; isNoHasDial reads it to show or hide the empty
     * tip, and the result is either replaced or appended depending on dialCount.
     */
    List<UIFile> watchList = new ArrayList<>();
    /**
     * Total reported by the server in the last loadData response; case 0 of mHandler compares it
     * with dialSec * dialSecCount to stop further requests.
     */
    private int dialCount = 0;
    /**
     * Index of the next section to request; it starts at 0 and grows by one each time case 0 sends
     * a request.
     */
    private int dialSec = 0;
    /**
     * Sent with every section request and used both in the stop check of case 0 and in the
     * replace-or-append choice in loadData.
     */
    private int dialSecCount = 18;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Each call creates a new fragment; nothing is cached, just as in newInstance.
     */
    public static WatchCenterFragment getInstance() {
        final WatchCenterFragment instance = new WatchCenterFragment();
        return instance;
    }

    public static WatchCenterFragment newInstance() {
        final WatchCenterFragment fragment = new WatchCenterFragment();
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        final View rootView = inflater.inflate(R.layout.fragment_wacth_center, null);
        mContext = getActivity();
        // Fills every @BindView field from this root; later methods use those fields directly, and
        // mContext, the host activity, is used by every request.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e("biaopanzhongxin","表盘中心");
        // With no BLE service the fragment is not registered as listener here, so band status
        // codes do not reach it through this call.
        BluetoothLeService bleService = BLEServiceOperate.getInstance(mContext).getBleService();
        if (bleService != null) {
            // RegularDial must be set because onlineDialStatus drops every status while any other
            // dial status is active.
            OnlineDialUtil.getInstance().setDialStatus(OnlineDialUtil.DialStatus.RegularDial);
            bleService.setOnlineDialListener(this);
            LogUtils.e("biaopanwsf","表盘中心");
        }

        WriteCommandToBLE.getInstance(mContext).readDeviceOnlineDialConfiguration();

        // The grid reads its rows from mForceBiaoList, so the adapter shows whatever the
        // repository callbacks add there.
        musicListAdapter = new MusicListAdapter(getContext(),watchList);
        xxListView.setAdapter(musicListAdapter);

        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        isNoHasDial();

        // Runs case 0 of mHandler after one second, which requests dial section 0 through
        // loadData.
        mHandler.sendEmptyMessageDelayed(0, 1000);

        if (!NetworkUtils.getInstance(mContext).isNetworkAvailable()) {
            ShowAlphaDialog.show(2,getContext());
        }

        // biaoPanType picks the dial set asked of the repository; S2Pro and S4 map to their own
        // names and every other type to S8, and onResume sets it again the same way.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
            biaoPanType = "S2Pro";
            LogUtils.e("biaopanzhongxin","S2Pro");
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
            biaoPanType = "S4";
            LogUtils.e("biaopanzhongxin","S4");
        } else {
            biaoPanType = "S8";
            LogUtils.e("biaopanzhongxin","S8");
        }
        LogUtils.e("biaopanzhongxinA1","onCreate");
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);

        mTitle.setText(getString(R.string.watch_setting));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtils.e("wsffffffffffff","123456");
                // The reload runs one second later on the main thread through a new Handler, then
                // closes the header.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh starts again from page 1 and replaces the grid.
                        mForceBiaoList.clear();
                        mForceBinList.clear();
                        mWatchNameList.clear();
                        biaoPanPage = 0;
                        initData();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogUtils.e("wsffffffffffff","123");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more keeps the lists and lets initData append the next page; after
                        // onResume has loaded page 1, this asks for page 2.
                        initData();
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
    }

    private void initData() {

        // The page counter is increased before the request: a load-more asks for the page after
        // the last one shown; a refresh resets it to 0 first and so asks for page 1.
        biaoPanPage++;
        // Asks for biaoPanNum dials, 20 by default, of the current biaoPanType on page
        // biaoPanPage; the callbacks update the shared lists.
        NewatchRepository.getInstance().getWatch(mContext,biaoPanType,"", biaoPanPage, biaoPanNum, new BaseObserver<WatchCenterBean>(mContext, "") {
            @Override
            protected void onSuccees(BaseEntry<WatchCenterBean> t) throws Exception {
                List<WatchCenterBean.ListBean> list = t.getData().getList();
                // A null list adds nothing and leaves the grid as it is; each item is appended to
                // all three lists together, so one index in each describes one dial.
                if(list != null){
                    for (int i = 0; i < list.size(); i++) {
                        String binUrl = t.getData().getList().get(i).getBinUrl();
                        String picUrl = t.getData().getList().get(i).getPicUrl();
                        String name = t.getData().getList().get(i).getName();
                        int id = t.getData().getList().get(i).getId();

                        LogUtils.e("WSFBIAOBIAOP1", "---------------------");
                        LogUtils.e("WSFBIAOBIAOP1", name + "---" + binUrl + "-----" + picUrl);
                        mForceBiaoList.add(picUrl);
                        mForceBinList.add(binUrl);
                        // The id, as a string, becomes watchName on click and names the .bin file
                        // that OnlineDialDataTask reads.
                        mWatchNameList.add("" + id);
                        musicListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Failures are only logged; biaoPanPage stays increased, so the next load-more
                // asks for the page after the failed one.
                LogUtils.e("WSFBIAOBIAOP1",e.toString()+"---"+e.getMessage());
            }
        });
    }

    /**
     * Grid adapter that counts and returns rows from the fragment's mForceBiaoList, with click
     * data read from the two parallel lists.
     */
    public class MusicListAdapter extends BaseAdapter

    {
        private Context mContext;

        public MusicListAdapter(Context context,List<UIFile> groupList) {
            super();
            this.mContext = context;
        }

        @Override
        public int getCount() {

            return mForceBiaoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mForceBiaoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Cells are reused: a new cell is inflated and its holder stored in the tag only when
            // convertView is null; otherwise the stored holder is taken back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.xxitemwatch,
                        null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The parent must be a PullableGridView or the cast throws; while it is measuring, the
            // cell is returned without loading the image or setting the click.
            if (((PullableGridView) parent).isOnMeasure) {
                return convertView;
            }

            BitmapUtil.loadBitmap(getContext(),mForceBiaoList.get(position), holder.ivBiaoPan);

            holder.ivBiaoPan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three lists are read at the same position, which needs them to stay the
                    // same length and in the same order.
                    watchBin = mForceBinList.get(position);
                    watchBiaoPanPic = mForceBiaoList.get(position);
                    watchName = mWatchNameList.get(position);

                    LogUtils.e("wsfwatchname",watchName+"-----"+watchBin);
                    // The dialog is kept in the field so mHandler can dismiss it when a transfer
                    // ends with a CRC or size failure.
                    mWatchTransferDialog = new WatchTransferDialog(getActivity(), WatchTransferDialog.Status.NotStart, watchBiaoPanPic, watchName,
                            watchBin, new WatchTransferDialog.OnUpgradeStateValue() {

                        @Override
                        public void onCompelete() {
                            // A null or empty stored list is replaced by an empty one, so the
                            // stored value is valid JSON afterwards; otherwise the parsed list is
                            // written back.
                            List<UIFile> groups = stringToUIFileList(SPUtil.getInstance(mContext).getLocalWatchList());
                            if (groups == null || groups.size() == 0) {
                                groups = new ArrayList<>();
                                SPUtil.getInstance(mContext).setLocalWatchList(new Gson().toJson(groups));
                            } else {
                                for (UIFile uiFile : groups) {
                                }
                                SPUtil.getInstance(mContext).setLocalWatchList(new Gson().toJson(groups));
                            }

                            //同步数据
                            if (NetworkUtils.getInstance(getContext()).isNetworkAvailable()) {
                                // Subscribers on the default EventBus receive WatchChanged(0) only
                                // when the network is available.
                                EventBus.getDefault().post(new WatchChanged(0));

                            }
                        }
                    });
                    mWatchTransferDialog.show();

                }
            });
            return convertView;
        }

        /**
         * Holder for one grid cell; ButterKnife.bind fills ivBiaoPan through its matching binding
         * class.
         */
        class ViewHolder {
            @BindView(R.id.ivBiaoPan)
            RoundedImageView ivBiaoPan;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Reads the stream one byte at a time until read returns -1 and returns all the bytes; the
     * input stream itself is not closed here.
     */
    private byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte[] imgdata = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    /**
     * Builds the request map on the calling thread, runs the POST and parsing on the io scheduler,
     * and handles the parsed list on the main thread.
     */
    private void loadData(int sec, String btname, String mac, String dpi, String maxCapacity, int type, int shape, String language, int compatible) {
        HttpRequestor httpRequestor = new HttpRequestor();

        // Both the section index sec and the section size dialSecCount go into the request map,
        // together with the band and screen values.
        HashMap<String, String> hashMap = PostUtil.getInstance(mContext).getWatchHashMap(sec, dialSecCount, btname, mac, dpi, maxCapacity, type, shape, language, compatible);
        try {
            Flowable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, Object>() {
                @Override
                public Object apply(Integer integer) throws Exception {

                    String response = httpRequestor.doPost("https://dials.example/ci-yc/index.php/api/client/getWatchs", hashMap);

                    JSONObject jsonObject = new JSONObject(response);
                    int flag = jsonObject.getInt("flag");
                    OnlineDialUtil.LogI("flag: " + flag);
                    LogUtils.i("watchCenterWsf","flag: " + flag);
                    // A negative flag means this request yields no list.
                    if (flag < 0) {
                        return null;
                    }

                    // count is stored before the list is parsed, so the main-thread consumer and
                    // the next case-0 check both use this response's total.
                    dialCount = jsonObject.getInt("count");

                    JSONArray jsonArray = jsonObject.getJSONArray("list");

                    String data = jsonArray.toString();
                    Gson gson = new Gson();

                    Type listType = new TypeToken<List<UIFile>>() {
                    }.getType();

                    List<UIFile> v = gson.fromJson(data, listType);

                    // Sorted by UIFile's natural order, which Collections.sort requires it to
                    // have.
                    Collections.sort(v);

                    return v;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object v) throws Exception {

                    if (v != null) {
                        List<UIFile> watchList_res = (List<UIFile>) v;

                        LogUtils.d("flag","dialCount: " + dialCount + ",dialSecCount: " + dialSecCount + ",dialSec: " + dialSec + ",v.size(): " + watchList_res.size());
                        LogUtils.i("watchCenterWsf","dialCount: " + dialCount + ",dialSecCount: " + dialSecCount + ",dialSec: " + dialSec + ",v.size(): " + watchList_res.size());

                        // With dialCount 12 and dialSecCount 18, one section holds everything, so
                        // the list is replaced; with dialCount 30, each section's results are
                        // appended.
                        if (dialCount <= dialSecCount) {
                            watchList = watchList_res;
                            LogUtils.e("watchCenterWsf","UIFILE...1");
                        } else {
                            watchList.addAll(watchList_res);
                            LogUtils.e("watchCenterWsf","UIFILE...");
                        }

                        LogUtils.d("flag","dialCount: " + dialCount + ",dialSecCount: " + dialSecCount + ",watchList.size(): " + watchList.size());
                        LogUtils.i("watchCenterWsf","dialCount: " + dialCount + ",dialSecCount: " + dialSecCount + ",watchList.size(): " + watchList.size());

                        // The tip is updated only when the adapter already exists.
                        if (musicListAdapter != null) {
                            musicListAdapter.notifyDataSetChanged();
                            isNoHasDial();
                        }
                    }
                    System.out.println("-------");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // errors are ignored
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved dial file off the main thread and sends it to the band from onPostExecute on
     * the main thread; each message 1 or 18 starts a new task.
     */
    public class OnlineDialDataTask extends AsyncTask<Void, Void, Boolean> {

        String stringData = null;

        byte[] data = null;
        byte[] bytes;
        long rechargeSpan=0;

        @Override
        protected Boolean doInBackground(Void...params) {
            rechargeSpan = System.currentTimeMillis();
            final String watchPath;
            // The file name is watchName, the id picked in the grid, so a dial must have been
            // clicked first; the file lives in the app's external files directory.
            watchPath = mContext.getExternalFilesDir(null) + "/" + watchName + ".bin";
            try {
                // If reading throws, data stays null and nothing is sent.
                data = Rgb.getInstance().readBinToByte(mContext, watchPath);
                LogUtils.e("WSFBIAOPAN","异步进来");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Elapsed milliseconds since doInBackground started, used only for logging.
            long l = System.currentTimeMillis() - rechargeSpan;
            OnlineDialUtil.LogI(" 耗时" + l+" 豪秒");
            LogUtils.i("WSFBIAOPAN",  " 耗时" + l+" 豪秒");
            // Missing or empty data is not sent to the band.
            if (data != null && data.length > 0) {
                LogUtils.e("WSFBIAOPAN","S2PROjinlai");
                WriteCommandToBLE.getInstance(mContext).sendOnlineDialData(data);
            }
        }

    }

    /**
     * Returns null for null or empty text, otherwise the list parsed by Gson; the caller in
     * onCompelete treats null like an empty list.
     */
    private List<UIFile> stringToUIFileList(String persons) {
        if (TextUtils.isEmpty(persons)) {
            return null;
        }
        Gson gson = new Gson();
        Type listType = new TypeToken<List<UIFile>>() {
        }.getType();

        List<UIFile> groups = gson.fromJson(persons, listType);
        return groups;

    }

    @Override
    public void onResume() {
        // Every resume reloads from page 1: the listener and biaoPanType are set again, the three
        // lists are cleared and page 1 is requested.
        super.onResume();

        BluetoothLeService bleService = BLEServiceOperate.getInstance(mContext).getBleService();
        if (bleService != null) {
            OnlineDialUtil.getInstance().setDialStatus(OnlineDialUtil.DialStatus.RegularDial);
            bleService.setOnlineDialListener(this);
            LogUtils.e("WSFBIAOBIAOP","表盘中心");
        }

        // Any type other than S2Pro or S4 is requested here as "S8".
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
            biaoPanType = "S2Pro";
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
            biaoPanType = "S4";
        } else {
            biaoPanType = "S8";
        }

        LogUtils.e("biaopanzhongxin","onResume");

        mForceBiaoList.clear();
        mForceBinList.clear();
        mWatchNameList.clear();

        // Page 1 is requested directly here, unlike initData, which increments first; a following
        // load-more therefore asks for page 2.
        biaoPanPage = 1;

        LogUtils.e("biaopanzhongxin","A"+biaoPanPage+"---"+biaoPanNum);
        NewatchRepository.getInstance().getWatch(mContext,biaoPanType,"", biaoPanPage, biaoPanNum, new BaseObserver<WatchCenterBean>(mContext, "") {
            @Override
            protected void onSuccees(BaseEntry<WatchCenterBean> t) throws Exception {

                List<WatchCenterBean.ListBean> list = t.getData().getList();
                if(list != null){
                    LogUtils.e("biaopanzhongxin","onResumegetWatch");
                    for (int i = 0; i < list.size(); i++) {

                        String binUrl = t.getData().getList().get(i).getBinUrl();
                        String picUrl = t.getData().getList().get(i).getPicUrl();
                        String name = t.getData().getList().get(i).getName();
                        int id = t.getData().getList().get(i).getId();

                        LogUtils.e("biaopanzhongxin", "---------------------");
                        LogUtils.e("biaopanzhongxin", name + "---" + binUrl + "-----" + picUrl);
                        mForceBiaoList.add(picUrl);
                        mForceBinList.add(binUrl);
                        mWatchNameList.add("" + id);
                        musicListAdapter.notifyDataSetChanged();
                    }
                }

                // t.getMessage() must be non-null here, or the toString call throws inside the
                // success callback.
                LogUtils.e("biaopanzhongxin",t.getCode()+"----"+t.getMessage().toString());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtils.e("biaopanzhongxin",e.toString()+"---"+e.getMessage());
            }
        });
        LogUtils.e("biaopanzhongxin","onResumeAAAAAA");
    }

    public void setUIFile(UIFile uiFile) {
        mUIFile = uiFile;
    }

    /**
     * Status codes reach mHandler only while the dial status is RegularDial, which onViewCreated
     * and onResume set; sending through mHandler moves the handling onto the handler's thread.
     */
    @Override
    public void onlineDialStatus(int status) {

        if (OnlineDialUtil.getInstance().getDialStatus() == OnlineDialUtil.DialStatus.RegularDial) {

            OnlineDialUtil.LogI("onlineDialStatus  status =" + status);
            LogUtils.i("watchCenterWsf","onlineDialStatus  status =" + status);

            mHandler.sendEmptyMessage(status);
        } else {
            LogUtils.i("watchCenterWsf","onlineDialStatus  status = lose");
        }
    }

    public static final int PREPARE_SEND_ONLINE_DIAL_DATA_s6Pro = 18;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // dial configuration read from the band: request the next page of dials
                case 0:
                    OnlineDialUtil.LogI("获取手环的表盘配置ok");
                    LogUtils.i("watchCenterWsf","获取手环的表盘配置ok");
                    // Section 0 always sends; after that, with dialSecCount 18 and dialCount 30,
                    // dialSec 1 gives 18 and sends again, while dialSec 2 gives 36 and shows the
                    // no-more toast.
                    if (dialSec != 0 && (dialSec * dialSecCount) >= dialCount) {
                        ToastUtils.show(mContext.getResources().getString(R.string.no_more));
                    } else {
                        String btname = BLEVersionUtils.getInstance(mContext).getBleVersionName();
                        String mac = BLEVersionUtils.getInstance(mContext).getBleMac();
                        String dpi = SPUtil.getInstance(mContext).getResolutionWidthHeight();
                        String maxCapacity = SPUtil.getInstance(mContext).getDialMaxDataSize();
                        int size;
                        String language = judgeLanguage();
                        int compatible = SPUtil.getInstance(mContext).getDialScreenCompatibleLevel();

                        // The resolution read from SPUtil is overridden by type: S2Pro sends
                        // 240*280 with shape 1, and every other type sends 360*360 with shape 2.
                        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                            size = 1;
                            dpi = "240*280";
                        } else {
                            size = 2;
                            dpi = "360*360";
                        }

                        loadData(dialSec, btname, mac, dpi, maxCapacity, 0, size, language,compatible);
                        // Increased right after the request starts, so the next case-0 message
                        // asks for the following section even if this response has not arrived
                        // yet.
                        dialSec++;
                    }
                    break;
                // band is ready to receive the dial data
                case 1:
                case PREPARE_SEND_ONLINE_DIAL_DATA_s6Pro:
                    OnlineDialUtil.LogI("准备发送表盘数据");
                    LogUtils.e("WSFBIAOPAN","准备发送表盘数据");
                    // Both ready codes go through the same task, which reads the file and sends
                    // it.
                    new OnlineDialDataTask().execute();
                    break;
                // transfer completed successfully
                case 2:
                    OnlineDialUtil.LogI("发送完成，成功");
                    LogUtils.i("watchCenterWsf","发送完成，成功");
                    ToastUtils.show(mContext.getResources().getString(R.string.send_online_dial_success));


                    break;
                // transfer completed, CRC check failed
                case 3:

                    OnlineDialUtil.LogI("发送完成，校验失败");
                    LogUtils.i("watchCenterWsf","发送完成，校验失败");
                    ToastUtils.show(mContext.getResources().getString(R.string.send_online_dial_crc_fail));
                    // The dialog exists only after a dial has been clicked, hence the null check.
                    if (mWatchTransferDialog!=null) {
                        mWatchTransferDialog.dismissDialog();
                    }
                    break;
                // transfer completed, dial data too large
                case 4:
                    OnlineDialUtil.LogI("发送完成，表盘数据太大");
                    LogUtils.i("watchCenterWsf","发送完成，表盘数据太大");
                    ToastUtils.show(mContext.getResources().getString(R.string.send_online_dial_data_too_large));
                    if (mWatchTransferDialog!=null) {
                        mWatchTransferDialog.dismissDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Maps the default locale to the request language: zh_CN, zh_TW, zh_MO and zh_HK give cn,
     * while en_US or plain zh give en; contains also matches longer forms such as zh_TW_#Hant.
     */
    public String judgeLanguage() {
        String locale = Locale.getDefault().toString();
        LogUtils.d("zh_CN", "locale = judgeLanguage =" + locale);
        LogUtils.i("watchCenterWsfzh_CN", "locale = judgeLanguage =" + locale);
        if (locale.contains("zh_CN") || locale.contains("zh_TW")
                || locale.contains("zh_MO") || locale.contains("zh_HK")) {
            return "cn";
        }
        return "en";
    }

    /**
     * Page of the grid request; onResume sets it to 1, a refresh sets it to 0, and initData
     * increments it before each request.
     */
    private int biaoPanPage = 1;
    /**
     * Page size sent with every getWatch request.
     */
    private int biaoPanNum = 20;
    private String biaoPanType = "S2Pro";

    /**
     * Grid image URLs; together with mForceBinList and mWatchNameList it forms three parallel
     * lists indexed by grid position, always cleared and filled together.
     */
    private ArrayList<String> mForceBiaoList = new ArrayList<>();
    private ArrayList<String> mForceBinList = new ArrayList<>();
    private ArrayList<String> mWatchNameList = new ArrayList<>();

    private void isNoHasDial() {
        // A null and an empty watchList both show the tip; a null no_dial_tip field makes the
        // method return without changes.
        if (watchList == null || watchList.size() == 0) {
            if (no_dial_tip == null) {
                return;
            }
            no_dial_tip.setVisibility(View.VISIBLE);
        } else {
            if (no_dial_tip == null) {
                return;
            }
            no_dial_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("biaopanzhongxin", "onDestroy");
        mForceBiaoList.clear();
        mForceBinList.clear();
        mWatchNameList.clear();
        biaoPanPage = 1;
    }
}
