// Stand-in for com.yc.server.yc_sdk.common.UpdateManager (the S2Pro/S8 watch maker's SDK, not served by
// any registry): only the application context the SDK keeps once it starts (set by BLEServiceOperate).
package com.yc.server.yc_sdk.common;

import android.content.Context;

public class UpdateManager {

    public static Context mContext;
}
