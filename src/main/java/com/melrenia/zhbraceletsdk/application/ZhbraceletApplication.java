/*
 * Application subclass holding a ServiceConnection that stores the ZhBraceletService instance when
 * a bind connects and resets it to null on disconnect; onCreate adds nothing to the superclass.
 */
package com.melrenia.zhbraceletsdk.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

public class ZhbraceletApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

    }
    private ZhBraceletService mBraceletService = null;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast holds only for the LocalBinder that ZhBraceletService.onBind returns.
            mBraceletService = ((ZhBraceletService.LocalBinder)iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBraceletService = null;
        }
    };




}
