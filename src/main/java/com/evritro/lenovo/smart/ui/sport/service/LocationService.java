/*
 * Runs a foreground service that asks the platform LocationManager for GPS fixes and rebroadcasts
 * each fix inside the app. onStartCommand first promotes the service to the foreground with the
 * notification from buildNotification, then obtains mManager and registers the service itself as
 * the LocationListener. onDestroy undoes these steps in turn: it drops the foreground state,
 * unregisters, calls stopLocation and releases the media player. Each fix reaches
 * onLocationChanged and goes out as a package-scoped broadcast, while bound clients reach the
 * running instance through LoactionBinder.
 */
package com.evritro.lenovo.smart.ui.sport.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.ui.welcome.WelcomeActivity;
import com.evritro.lenovo.smart.util.ConfUtils;
import com.evritro.lenovo.smart.util.LogUtils;

public class LocationService extends Service implements LocationListener {
    private static final String PRIMARY_CHANNEL = "default";
    /**
     * Identifier passed to startForeground. stopForeground later removes the notification posted
     * under it.
     */
    private static int NOTI_ID = 123321;
    /**
     * Static cache shared by every instance; getNotificationManager fills it on first use.
     */
    private static NotificationManager mNotificationManager;
    private LocationManager mManager;
    private boolean mIsWifiCloseable = false;
    private MediaPlayer bgmediaPlayer;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Foreground comes before registering for updates, and mManager must be set before
        // startLocationUpdates dereferences it. START_STICKY asks the system to recreate the
        // service after killing it.
        super.onStartCommand(intent, flags, startId);
        applyNotiKeepMech();
        mManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        startLocationUpdates();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // When the service was only bound and never started, mManager is still null.
        // stopLocationUpdates then catches the resulting exception and returns false.
        unApplyNotiKeepMech();
        stopLocationUpdates();
        stopLocation();

        if(bgmediaPlayer != null) {
            bgmediaPlayer.release();
        }
        super.onDestroy();
    }

    void stopLocation() {

        if (mLocationClient != null) {
            // 停止定位
            mLocationClient.stopLocation();
        }
    }

    // build: 保账 service 在后台
    public Notification buildNotification(Context ctx) {
        PendingIntent ret;

        // From Android S on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there. FLAG_UPDATE_CURRENT with request code 0 makes repeated calls reuse one
        // PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ret = PendingIntent.getActivity(ctx, 0,
                    new Intent(ctx, WelcomeActivity.class), PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        }else
        {
            ret = PendingIntent.getActivity(ctx, 0,
                    new Intent(ctx, WelcomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }


        Notification notification;

        String contextNotify = ctx.getResources().getString(R.string.sport_doing);

        // Android 8.0 and later require a channel. Creating one whose id already exists does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= 26) {
            // 设定 channel
            NotificationChannel channel = new NotificationChannel(PRIMARY_CHANNEL,
                    contextNotify, NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationManager manager = getNotificationManager(ctx);
            manager.createNotificationChannel(channel);


            notification = new Notification.Builder(ctx, PRIMARY_CHANNEL)
                    .setContentText(contextNotify)
                    .setContentIntent(ret)
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true)
                    .build();

            /**
             * 播放静音音乐
             */
            if (bgmediaPlayer == null) {
                // Runs only on this API 26+ branch and only once per instance, because later calls
                // see a non-null player; onDestroy releases it.
                bgmediaPlayer = MediaPlayer.create(this, R.raw.slient);
                bgmediaPlayer.setLooping(true);
                bgmediaPlayer.start();
            }
        }
        else {
            // Older releases build without a channel. setSmallIcon is required here or the
            // notification is not shown.
            Notification.Builder builder = new Notification.Builder(ctx);
            builder.setSmallIcon(R.drawable.logo); // 添加通知的状态栏图标，必须设置，否则无法显示

            builder.setContentText(contextNotify)
                    .setWhen(System.currentTimeMillis());

            notification = builder.build();
        }

        return notification;
    }

    private static NotificationManager getNotificationManager(Context ctx) {
        if (mNotificationManager == null)
            mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        return mNotificationManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LoactionBinder();
    }

    protected void applyNotiKeepMech() {
        // startForeground needs the notification before the service can run in the foreground.
        startForeground(NOTI_ID, buildNotification(getBaseContext()));
    }

    public void unApplyNotiKeepMech() {
        // Passing true also removes the notification.
        stopForeground(true);
    }

    @Override
    public void onLocationChanged(Location l) {
        Intent intent = new Intent("location_in_background");
        // setPackage limits delivery to receivers in this app. The Location travels as a
        // Parcelable extra under "location_data".
        intent.setPackage(getPackageName());
        intent.putExtra("location_data", l);
        sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    public class LoactionBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    protected boolean startLocationUpdates() {
        boolean ret = false;
        try {
            // The interval is configured in seconds and converted to milliseconds, so a value of 2
            // gives 2000 ms. The minimum distance is scaled by 0.1 metres, so 10 gives 1.0 m. A
            // SecurityException, thrown when location permission is missing, is logged and the
            // method returns false.
            mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
            ConfUtils.INTERVAL_LOCATION * 1000L, ConfUtils.MIN_DISTANCE * 0.1f, this);

            ret = true;
        }catch (SecurityException e)
        {
            LogUtils.e("LocationService", "gps exception");
        }catch (Exception e) {
                LogUtils.e("LocationService", "gps exception");
        }
        return ret;
    }

    protected boolean stopLocationUpdates() {
        boolean ret = false;
        try {
            // Removes every request that uses this listener. Any exception, including one from a
            // null mManager, is logged and yields false.
            mManager.removeUpdates(this);
            ret = true;
        }catch (SecurityException e)
        {
            LogUtils.e("LocationService", "gps exception");
        }catch (Exception e) {
            LogUtils.e("LocationService", "gps exception");
        }
        return ret;
    }

}
