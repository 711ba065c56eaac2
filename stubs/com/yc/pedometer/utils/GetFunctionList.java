// Stand-in for com.yc.pedometer.utils.GetFunctionList (the S2Pro/S8 watch maker's SDK, not served by any
// registry): whether the connected band supports a function, from the function bits it reports.
package com.yc.pedometer.utils;

import android.content.Context;

import com.yc.pedometer.sdk.StandInBand;

public final class GetFunctionList {

    private GetFunctionList() {
    }

    public static boolean isSupportFunction_Second(Context context, int function) {
        return (StandInBand.get().functionSecond & function) == function;
    }

    public static boolean isSupportFunction_Third(Context context, int function) {
        return (StandInBand.get().functionThird & function) == function;
    }
}
