/*
 * Test screen that fills the local watch database with sample data at the press of one button. It
 * first makes sure a user with id 10 exists. It then writes one step, sleep, sport and heart
 * record for that user and appends a line of true/false results to the text view. The repository
 * is the NewatchRepository singleton fetched in onCreate. ButterKnife fills the bound views before
 * setListener runs, because setListener dereferences mBtnStart.
 */
package com.evritro.lenovo.smart.test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.SportBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.LogUtils;

import java.util.List;

public class AutoTestActivity extends AppCompatActivity implements LifecycleOwner {

  private WatchRepository mWatchRepo;
  private Context mContext;
  /**
   * Never cleared, so every press adds one more result line and the view shows all runs since the
   * activity was created.
   */
  private StringBuilder mBuilder = new StringBuilder();
  @BindView(R.id.btn_start)
  Button mBtnStart;
  @BindView(R.id.tv_result)
  TextView mTvResult;
  private static final String TAG = AutoTestActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auto_test);
    mWatchRepo = NewatchRepository.getInstance();
    // Must run before setListener; until bind the @BindView fields are null.
    ButterKnife.bind(this);
    mContext = this;
    setListener();
  }

  private void setListener() {
    mBtnStart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UserLoginOrRegister();
      }
    });
  }

  /**
   * Sets up the local test user 10 that the sample records belong to, writes one record of each
   * kind and shows whether each write succeeded.
   */
  private void UserLoginOrRegister() {
    initMyLocalUser("10");
    // Java evaluates the appends left to right, so the writes happen in the order step, sleep,
    // sport, heart. A run might read "step=true, sleep=true, sport=true, heart=false".
    mBuilder.append("step=").append(insertStepTest()).append(", sleep=").append(insertSleepTest())
        .append(", sport=").append(insertSportTest()).append(", heart=").append(insertHeartTest()).append('\n');
    mTvResult.setText(mBuilder);
  }

  private void PostDevice() {
  }

  private void initMyLocalUser(String remoteId) {
    // Integer.valueOf throws NumberFormatException if remoteId is not a decimal number.
    WatchInfo.UserInfo.User user = mWatchRepo.getUserByUsrID(mContext, Integer.valueOf(remoteId));
    // A new user is built and saved both when none is found and when the returned record carries a
    // different id.
    if (user == null || user.id != Integer.valueOf(remoteId)) {//如果没有用户信息，就创建并同步到数据库
      user = new WatchInfo.UserInfo().new User();
      user.id = Integer.valueOf(remoteId);
      user.tag = "nicknamec";
      user.nickname = "nicknamec";
      user.sex = 2;//1男 2女
      user.birthday = "1970-1-1";
      user.job_id = 0;
      user.face = "sadfdsfdasfads";
      user.create_time = (int) System.currentTimeMillis();
      user.status = 1;
      user.plan_step = 20000;
      user.plan_sleep = "480";//睡眠计划，以分钟为单位
      long i = mWatchRepo.insertOrUpdateUserInfo(mContext, user, true);
      LogUtils.e("Basic", "i=" + i);//同步到数据库，并返回创建影响数量
    } else {
      LogUtils.e("Basic", "user=" + user.toString());
    }
  }

  public boolean insertStepTest() {//测试生成步数数据
    WatchInfo.StepInfo.Step step = new WatchInfo.StepInfo().new Step();

    step.time = System.currentTimeMillis();
    step.sn = WatchApplication.getInstance().getSN();// 连接过的手表的唯一id
    step.user_id = 10;
    step.duration = 5 * 60;//5分钟
    step.update_time = System.currentTimeMillis();
    step.count = 186;
    step.type = 1;//运动类型：1-步走 2-跑步 3-自定义运动
    step.post = 0;//0新增,1修改,2删除, 这里本来用post字段，表示数据是否需要同步，如果自己是新生成的就是0，如果是自己改变的是1，如果是删除数据的是2，等待同步，初始创建为0，同步之后置为1即可

    long i = mWatchRepo.insertOrUpdateStepInfo(mContext, step, true);
    // A positive value from the repository counts as success; zero or a negative value makes this
    // report false.
    return i > 0;
  }

  public boolean insertSleepTest() {//测试生成睡眠数据
    WatchInfo.SleepInfo.Sleep sleep = new WatchInfo.SleepInfo().new Sleep();

    sleep.sn = WatchApplication.getInstance().getSN();// 连接过的手表的唯一id
    // 3 600 000 ms is one hour, so the record is placed one hour after the time getTimesmorning
    // returns; update_time gets the same value.
    sleep.time = CalendarUtils.getTimesmorning() + 3600000L;
    sleep.user_id = 10;
    sleep.update_time = CalendarUtils.getTimesmorning() + 3600000L;
    // The parts add up to the total: 0 deep + 120 shallow + 0 awake = 120 minutes.
    sleep.total_minutes = 120;
    sleep.deep_minutes = 0;
    sleep.shallow_minutes = 120;
    sleep.awake_minutes = 0;
    sleep.sleep_type = 0;
    sleep.post = 0;//0新增,1修改,2删除, 这里本来用post字段，表示数据是否需要同步，如果自己是新生成的就是0，如果是自己改变的是1，如果是删除数据的是2，等待同步，初始创建为0，同步之后置为1即可

    long i = mWatchRepo.insertOrUpdateSleepInfo(mContext, sleep, true);
    return i > 0;
  }


  public boolean insertSportTest() {
    WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
    sport.user_id = 10;
    sport.startTime = System.currentTimeMillis();
    // The clock is read again here, so the gap from startTime is 10 000 ms plus whatever time
    // passed between the two reads.
    sport.endTime = System.currentTimeMillis() + 10000;
    sport.duration = 10;
    // The track is stored as JSON text: an array of two objects, each with string fields "a" and
    // "o".
    sport.trackList =
        "[{\"a\":\"40.0474690156605\",\"o\":\"116.2982655427543\"},{\"a\":\"40.04754299357\",\"o\":\"116.298725120927\"}]";
    sport.post = 0;//0新增,1修改,2删除, 这里本来用post字段，表示数据是否需要同步，如果自己是新生成的就是0，如果是自己改变的是1，如果是删除数据的是2，等待同步，初始创建为0，同步之后置为1即可

    long i = mWatchRepo.insertOrUpdateSportInfo(mContext, sport, true);
    return i > 0;
  }


  /**
   * An empty list skips the loop and returns false. Times arrive as numeric strings in seconds and
   * are scaled to milliseconds, e.g. "120" becomes 120 000. Any non-numeric time makes
   * Long.valueOf or Integer.valueOf throw.
   */
  private boolean InsertSport(List<SportBean.ListBean> sportList) {
    // 只处理第一条记录
    for (SportBean.ListBean sportBean : sportList) {
      WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
      sport.user_id = 10;
      sport.startTime = Long.valueOf(sportBean.getStartTime()) * 1000;
      sport.endTime = Long.valueOf(sportBean.getEndTime()) * 1000;
      sport.duration = Integer.valueOf(sportBean.getTimeTotal());
      sport.trackList = sportBean.getTrackList();
      // Unlike the sample writes above, which use 0, these records get post set to 1.
      sport.post = 1;//0新增,1修改,2删除, 这里本来用post字段，表示数据是否需要同步，如果自己是新生成的就是0，如果是自己改变的是1，如果是删除数据的是2，等待同步，初始创建为0，同步之后置为1即可

      long i = mWatchRepo.insertOrUpdateSportInfo(mContext, sport, true);
      return i > 0;
    }
    return false;
  }

  public boolean insertHeartTest() {
    WatchInfo.HeartInfo.Heart heart = new WatchInfo.HeartInfo().new Heart();

    heart.sn = WatchApplication.getInstance().getSN();// 连接过的手表的唯一id
    heart.time = System.currentTimeMillis();
    heart.user_id = 10;
    heart.update_time = System.currentTimeMillis();
    heart.heart_rate = 50;

    long i = mWatchRepo.insertOrUpdateHeartInfo(mContext, heart, true);
    return i > 0;
  }

  private void PostLocalStep() {
    // Whatever list the repository returns is handed to postLocalStep as is, with the application
    // context.
    List<WatchInfo.StepInfo.Step> localStepList = mWatchRepo.getAllLocalStep(mContext);

    mWatchRepo.postLocalStep(getApplicationContext(), localStepList);
  }

  private void PostLocalSleep() {
    List<WatchInfo.SleepInfo.Sleep> localSleepList = mWatchRepo.getAllLocalSleep(mContext);
    // Posting happens only when at least one local sleep record exists; null or empty lists are
    // skipped.
    if (localSleepList != null && localSleepList.size() > 0) {
      mWatchRepo.postLocalSleep(getApplicationContext(), localSleepList);
    }
  }

  private void PostLocalSport() {
    List<WatchInfo.SportInfo.Sport> sportList = mWatchRepo.getAllLocalSport(mContext);
    if (sportList != null && sportList.size() > 0) {
      // The whole list is logged only when it holds at least one record.
      LogUtils.e(TAG, "allLocalSport = " + sportList);
      for (int i = 0; i < sportList.size(); i++) {
        WatchInfo.SportInfo.Sport mSport = sportList.get(i);
      }
    }
  }

  public void GetStep() {
    WatchInfo.StepInfo.Step mStep = mWatchRepo.getLastStep(mContext);
    // String concatenation prints "null" when there is no last step, so this line is fine with an
    // empty table.
    LogUtils.e(TAG, "lastStep = " + mStep);
  }

  public void GetSleep() {
    WatchInfo.SleepInfo.Sleep mSleep = mWatchRepo.getLastSleep(mContext);
    LogUtils.e(TAG, "lastSleep = " + mSleep);
  }

  public void GetSport() {
  }
}
