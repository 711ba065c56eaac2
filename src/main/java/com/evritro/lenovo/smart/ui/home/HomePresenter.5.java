package com.evritro.lenovo.smart.ui.home;

import android.content.Context;
import android.util.Log;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.BikeBean;
import com.evritro.lenovo.smart.data.bean.GetWatchSportBean;
import com.evritro.lenovo.smart.data.bean.OxygenDayBean;
import com.evritro.lenovo.smart.data.bean.SportBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {
    private final static String TAG = HomePresenter.class.getSimpleName();

    private Context mContext;
    private WatchRepository mWatchRepo;
    private HomeContract.View mHomeView;
    private int mStepDayPage = 1;
    private int mOxygenDayPage = 1;
    private int mSportRunPage = 1;
    private int mSportBikePage = 1;
    private int mWatchSportPage = 1;

    //获取每日血氧数据
    public void GetOxygenDay(int lastOxygenDay) {
        LogUtils.e(TAG, "lastOxygenDay=" + lastOxygenDay);
        // The observer text shown while loading is passed as an escaped string.
        mWatchRepo.getOxygenDay(mContext, lastOxygenDay,mOxygenDayPage, new BaseObserver<OxygenDayBean>(mContext, "\u6b63\u5728\u52a0\u8f7d\u4f53\u6e29") {
            @Override
            protected void onSuccees(BaseEntry<OxygenDayBean> baseEntry) throws Exception {

                LogUtils.e(TAG, "oxygenDayBean=" + baseEntry);
                if (baseEntry != null) {
                    // The raw response is shown to the view only when one is attached, and storing
                    // continues even without a view.
                    if (mHomeView != null) mHomeView.showRemoteInfo(baseEntry.toString());
                    OxygenDayBean data = baseEntry.getData();
                    LogUtils.e(TAG,"updateOxygen:"+data);
                    if(data!=null&&data.getList()!=null&&data.getList().size()>0){
                        LogUtils.e(TAG,"updateOxygen1:"+data.getList());
                        // Rows are written before the next page is requested, so pages saved
                        // earlier are kept even if a later page fails.
                        InsertOxygenDay(data.getList());
                    }
                    LogUtils.e(TAG,"updateOxygen2:");
                    if (data != null && data.getPageInfo() != null) {
                        int maxPage = data.getPageInfo().getPageCount();//最大页号
                        // The page counter lives in a field and is only ever incremented in this
                        // class, so a later call continues from the page the previous run reached
                        // rather than from 1.
                        if(maxPage>mOxygenDayPage){
                            // Each successful response with more pages requests the next one with
                            // the same lastOxygenDay, so all pages are fetched one after another,
                            // and the loop ends once the reported page count is not above the
                            // current page.
                            mOxygenDayPage++;
                            GetOxygenDay(lastOxygenDay);
                        }else if(maxPage ==mOxygenDayPage ||maxPage == 0){
                            // A zero update time is never saved, so the previously stored
                            // timestamp survives an empty or partial answer.
                            if(baseEntry.getData().getUpdateTime()!=0){
                                WatchApplication.getDeviceTools().set_upload_oxygen_time(baseEntry.getData().getUpdateTime());
                                WatchApplication.getDeviceTools().setUserGetOxygen(true);
                                LogUtils.e(TAG,"\u4fdd\u5b58\u4e0b\u6765\u7684\u5fc3\u7387\u65f6\u95f4\u6233\uff1a"+baseEntry.getData().getUpdateTime());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {
                // A failure only logs. The page counter is not changed, so a retry requests the
                // same page.
                LogUtils.e(TAG, "isNetWorkError:" + netWorkError);

            }
        });
    }

    /**
     * 保存每日血氧数据
     * @param oxygenDayList
     */
    private void InsertOxygenDay(List<OxygenDayBean.ListBean> oxygenDayList){
        LogUtils.e(TAG,"updateOxygen3:");
        WatchInfo.OxygenDayInfo.OxygenDay entity;
        for(OxygenDayBean.ListBean item:oxygenDayList){
            entity = new WatchInfo.OxygenDayInfo().new OxygenDay();
            entity.sn = item.getSn();
            entity.time = item.getTime();
            entity.userId = item.getUserId();
            entity.oxygenDayMax = item.getOxygenDayMax();
            entity.oxygenDayMin = item.getOxygenDayMin();
            entity.oxygenDayAvg = item.getOxygenDayAvg();
            entity.recentOxygen = item.getRecentOxygen();
            entity.data = item.getData();
            // post = 1 marks the row as already on the server.
            entity.post = 1;//从网络获取的数据标记为1
            int findId
                    =mWatchRepo.getOxygenDayByTime(mContext, entity.time,entity.userId,entity.sn);
            // Time, user id and sn together identify a day. A match reuses the local id so the row
            // is updated in place and not duplicated.
            if (findId!=-1){
                entity.id = findId;//获取之前存储在本地库的数据的Id
                int update=mWatchRepo.insertOrUpdateOxygenDayInfo(mContext, entity, false);
                LogUtils.e(TAG,"oxygenDay update = "+update);
            }else{
                int insert=mWatchRepo.insertOrUpdateOxygenDayInfo(mContext, entity, true);
                LogUtils.e(TAG,"oxygenDay insert = "+insert);
            }
        }
        LogUtils.e(TAG,"updateOxygen4:");
    }


    //跑步
    public void GetRunSport(final long timeNow) {
        LogUtils.e(TAG,"lastRun = "+timeNow);
        mWatchRepo.getRunSport(mContext, timeNow, mSportRunPage,new BaseObserver<SportBean>(mContext,"\u52a0\u8f7d\u8dd1\u6b65\u6570\u636e") {
            @Override
            protected void onSuccees(BaseEntry<SportBean> baseEntry) throws Exception {
                LogUtils.e(TAG, "sportBean=" + baseEntry);
                if (baseEntry != null) {
                    if (mHomeView != null) mHomeView.showRemoteInfo(baseEntry.toString());
                    SportBean data = baseEntry.getData();
                    if(data!=null&&data.getList()!=null&&data.getList().size()>0){
                        InsertRunSport(data.getList());
                    }
                    if (data != null && data.getPageInfo() != null) {
                        String maxPage = data.getPageInfo().getLast_page();//最大页号
                        // last_page arrives as a string. A non-numeric value makes Integer.valueOf
                        // throw NumberFormatException out of onSuccees, and a null value skips
                        // both paging and the timestamp save.
                        if(maxPage!=null&&Integer.valueOf(maxPage)>mSportRunPage){
                            // Same paging rule as GetOxygenDay, using the run page counter.
                            mSportRunPage++;
                            GetRunSport(timeNow);
                        }else if((maxPage!=null&&(Integer.valueOf(maxPage)==mSportRunPage ||Integer.valueOf(maxPage)==0))){
                            if(baseEntry.getData().getUpdateTime()!=0){
                                WatchApplication.getDeviceTools().set_upload_run(baseEntry.getData().getUpdateTime());
                                LogUtils.e(TAG,"\u4fdd\u5b58\u4e0b\u6765\u7684\u8dd1\u6b65\u65f6\u95f4\u6233\uff1a"+baseEntry.getData().getUpdateTime());
                                WatchApplication.getDeviceTools().setUserGetRun(true);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {

            }
        });
    }

    //骑行
    public void GetBikeSport(final long timeNow) {
        LogUtils.e(TAG,"lastBike = "+timeNow);
        mWatchRepo.getBikeSport(mContext, timeNow, mSportBikePage,new BaseObserver<BikeBean>(mContext,"\u52a0\u8f7d\u8dd1\u6b65\u6570\u636e") {
            @Override
            protected void onSuccees(BaseEntry<BikeBean> baseEntry) throws Exception {
                LogUtils.e(TAG, "sportBean=" + baseEntry);
                if (baseEntry != null) {
                    if (mHomeView != null) mHomeView.showRemoteInfo(baseEntry.toString());
                    BikeBean data = baseEntry.getData();
                    if(data!=null&&data.getList()!=null&&data.getList().size()>0){
                        InsertBikeSport(data.getList());
                    }
                    if (data != null && data.getPageInfo() != null) {
                        String maxPage = data.getPageInfo().getLast_page();//最大页号
                        if(maxPage!=null&&Integer.valueOf(maxPage)>mSportBikePage){
                            // Same paging rule as GetOxygenDay, using the bike page counter.
                            mSportBikePage++;
                            GetBikeSport(timeNow);
                        }else if((maxPage!=null&&(Integer.valueOf(maxPage)==mSportBikePage||Integer.valueOf(maxPage)==0))){
                            if(baseEntry.getData().getUpdateTime()!=0){
                                WatchApplication.getDeviceTools().set_upload_bike(baseEntry.getData().getUpdateTime());
                                WatchApplication.getDeviceTools().setUserGetBike(true);
                                LogUtils.e(TAG,"\u4fdd\u5b58\u4e0b\u6765\u7684\u9a91\u884c\u65f6\u95f4\u6233\uff1a"+baseEntry.getData().getUpdateTime());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {

            }
        });
    }

    //手表运动
    public void GetWatchSport(final long timeNow) {
        LogUtils.e(TAG,"lastWatchSport = "+timeNow);
        mWatchRepo.getWatchSport(mContext, timeNow, mWatchSportPage,new BaseObserver<GetWatchSportBean>(mContext,"\u52a0\u8f7d\u8dd1\u6b65\u6570\u636e") {
            @Override
            protected void onSuccees(BaseEntry<GetWatchSportBean> baseEntry) throws Exception {
                LogUtils.e(TAG, "sportBean=" + baseEntry);
                if (baseEntry != null) {
                    if (mHomeView != null) mHomeView.showRemoteInfo(baseEntry.toString());
                    GetWatchSportBean data = baseEntry.getData();
                    if(data!=null&&data.getList()!=null&&data.getList().size()>0){
                        InsertWatchSport(data.getList());
                    }
                    if (data != null && data.getPageInfo() != null) {
                        String maxPage = data.getPageInfo().getLast_page();//最大页号
                        if(maxPage!=null&&Integer.valueOf(maxPage)>mWatchSportPage){
                            // Same paging rule as GetOxygenDay, using the watch sport page
                            // counter. This response exposes its timestamp as update_time.
                            mWatchSportPage++;
                            GetWatchSport(timeNow);
                        }else if((maxPage!=null&&(Integer.valueOf(maxPage)==mWatchSportPage||Integer.valueOf(maxPage)==0))){
                            if(baseEntry.getData().getUpdate_time()!=0){
                                WatchApplication.getDeviceTools().set_upload_watch_sport(baseEntry.getData().getUpdate_time());
                                WatchApplication.getDeviceTools().setUserGetWatchSport(true);
                                LogUtils.e(TAG,"\u4fdd\u5b58\u4e0b\u6765\u7684\u624b\u8868\u8fd0\u52a8\u65f6\u95f4\u6233\uff1a"+baseEntry.getData().getUpdate_time());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {

            }
        });
    }

    /**
     * Stores run records from one page. Existing start times are left untouched and only new ones
     * are inserted.
     */
    private void InsertRunSport(List<SportBean.ListBean> runSportList){
        WatchInfo.SportInfo.Sport entity;

        for(SportBean.ListBean item:runSportList){
            entity = new WatchInfo.SportInfo().new Sport();
            // The owner is taken from the stored user id, not from the server item.
            entity.user_id = OkUtils.getPreUserId();
            // Server times are in seconds and local times in milliseconds, e.g. "1600000000"
            // becomes 1600000000000. A null or non-numeric string throws NumberFormatException and
            // stops the rest of this page.
            entity.startTime = Long.valueOf(item.getStartTime()) *1000L;
            entity.endTime = Long.valueOf(item.getEndTime())*1000L;
            entity.duration =Integer.valueOf(item.getTimeTotal());
            entity.trackList = item.getTrackList();
            entity.speed = item.getSpeedAverage();
            entity.distance = item.getDistanceTotal();
            entity.consumption = item.getCalorie();
            entity.sport_type = Integer.valueOf(item.getType());
            entity.post = 1;//从网络获取的数据标记为1
            // Start time alone is the duplicate key. A record whose start time is already stored
            // is skipped, not updated, even if its other fields changed.
            WatchInfo.SportInfo.Sport item_s = mWatchRepo.getSportByTime(mContext, entity.startTime);
            if(item_s==null){//开始时间作为唯一标识
                int insertInfo = mWatchRepo.insertOrUpdateSportInfo(mContext, entity, true);
                if (insertInfo>0) {
                    LogUtils.e(TAG, "\u8f68\u8ff9\u63d2\u5165\u6210\u529f\uff1a" + insertInfo);
                } else {
                    LogUtils.e(TAG, "\u8f68\u8ff9\u63d2\u5165\u5931\u8d25");
                }
            }else{
                LogUtils.e(TAG,"\u8fd0\u52a8\uff08\u624b\u673a\uff09\u6570\u636e\u5df2\u5b58\u5728");
            }
        }
    }

    /**
     * Stores bike records from one page with the same rules as InsertRunSport.
     */
    private void InsertBikeSport(List<BikeBean.ListBean> bikeSportList){
        WatchInfo.SportInfo.Sport entity;

        for(BikeBean.ListBean item:bikeSportList){
            entity = new WatchInfo.SportInfo().new Sport();
            Log.e(TAG,"bike item="+item);
            entity.user_id = OkUtils.getPreUserId();
            // Seconds to milliseconds, as for runs.
            entity.startTime = Long.valueOf(item.getStartTime()) *1000L;
            entity.endTime = Long.valueOf(item.getEndTime())*1000L;
            entity.duration =Integer.valueOf(item.getTimeTotal());
            entity.trackList = item.getTrackList();
            entity.speed = item.getSpeedAverage();
            entity.distance = item.getDistanceTotal();
            entity.consumption = item.getCalorie();
            entity.sport_type = Integer.valueOf(item.getType());
            entity.post = 1;//从网络获取的数据标记为1
            // Bike records share the sport table with runs and use the same start-time duplicate
            // check, so a bike and a run with equal start times cannot both be stored.
            WatchInfo.SportInfo.Sport item_s = mWatchRepo.getSportByTime(mContext, entity.startTime);
            if(item_s==null){//开始时间作为唯一标识
                int insertInfo = mWatchRepo.insertOrUpdateSportInfo(mContext, entity, true);

                if (insertInfo>0) {
                    LogUtils.e(TAG, "\u8f68\u8ff9\u63d2\u5165\u6210\u529f\uff1a" + insertInfo);
                } else {
                    LogUtils.e(TAG, "\u8f68\u8ff9\u63d2\u5165\u5931\u8d25");
                }
            }else{
                LogUtils.e(TAG,"\u8fd0\u52a8\uff08\u624b\u673a\uff09\u6570\u636e\u5df2\u5b58\u5728");
            }
        }
    }


    /**
     * Inserts one heart record with rate 50 at the current time for the stored user.
     */
    public void insertHeartTest(){
        WatchInfo.HeartInfo.Heart heart =  new WatchInfo.HeartInfo().new Heart();
        heart.sn = "WA2FBYSAQK320091";
        heart.time = System.currentTimeMillis();
        heart.user_id = OkUtils.getPreUserId();
        heart.update_time = System.currentTimeMillis();
        heart.heart_rate = 50;
        int insertInfo= mWatchRepo.insertOrUpdateHeartInfo(mContext,heart,true);
        LogUtils.e(TAG,"\u63d2\u5165\u5fc3\u7387"+(insertInfo!=-1?"\u6210\u529f":"\u5931\u8d25")+insertInfo);
        // -1 is treated as the failed insert result. On success the latest heart value is reloaded
        // only while a view is attached.
        if(insertInfo!=-1){
            if(mHomeView!=null) getHeartLast();
        }

    }

    /**
     * Same as insertHeartTest, but time and update time are shifted one day forward.
     */
    public void insertHeartMonthTest(){
        WatchInfo.HeartInfo.Heart heart =  new WatchInfo.HeartInfo().new Heart();
        heart.sn = "WA2FBYSAQK320091";
        // 86400000 ms is one day, so this record is dated 24 hours ahead of now.
        heart.time = System.currentTimeMillis()+86400000L;
        heart.user_id = OkUtils.getPreUserId();
        heart.update_time = System.currentTimeMillis()+86400000L;
        heart.heart_rate = 50;
        int insertInfo= mWatchRepo.insertOrUpdateHeartInfo(mContext,heart,true);
        LogUtils.e(TAG,"\u63d2\u5165\u5fc3\u7387"+(insertInfo!=-1?"\u6210\u529f":"\u5931\u8d25")+insertInfo);
        if(insertInfo!=-1){
            if(mHomeView!=null) getHeartLast();
        }

    }

    /**
     * Delegates to the application's watch instance.
     */
    public void initWatchSN() {
        WatchApplication.getWatchInstance().initWatchSN();
    }

    public void syncWatchData() {
        WatchApplication.getWatchInstance().syncTime();
    }

    /**
     * Registration and unregistration use the same context, so they should be called in pairs.
     */
    public void registerEvent() {
        WatchApplication.getWatchInstance().registerEvent(mContext);
    }

    public void unRegisterEvent() {
        WatchApplication.getWatchInstance().unRegisterEvent(mContext);
    }

}
