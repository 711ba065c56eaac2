package com.evritro.lenovo.smart.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.WatchHeartBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.OkUtils;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String MAC = "C0:11:22:33:44:55";

    private static HomeActivity startHome() {
        Application app = RuntimeEnvironment.getApplication();
        ZhBraceletService svc = Robolectric.buildService(ZhBraceletService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhBraceletService.class), svc.onBind(new Intent()));
        OkUtils.setPreUserId(7);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 7;
        user.nickname = "Ann";
        user.birthday = "1990-5-6";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void homeShowsHealthAndTheMinePage() {
        HomeActivity activity = startHome();
        activity.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void healthPageShowsTheHeartTheWatchSynced() {
        HomeActivity activity = startHome();
        WatchApplication.getDeviceTools().set_ble_mac(MAC);
        OkUtils.setPreSN(MAC);
        WatchHeartBean heart = new WatchHeartBean();
        heart.setWoHeartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        heart.setWoHeartRecent(81);
        List<Integer> slots = new ArrayList<>(Collections.nCopies(288, 0));
        slots.set(100, 81);
        heart.setWoHeartData(slots);
        WatchApplication.getInstance().setmHeartBean(heart);
        activity.sendBroadcast(new Intent("msg_insert_heart_today"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("81", ((TextView) activity.findViewById(R.id.tv_heart_rate)).getText().toString());
    }
}
