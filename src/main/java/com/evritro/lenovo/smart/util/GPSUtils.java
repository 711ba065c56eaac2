/*
 * Checks whether a location provider is on and shifts WGS-84 coordinates to GCJ-02 inside a
 * rectangle around China. It also scales kilometers to miles when the app's setting asks for it.
 * For the shift, the two transform polynomials give raw offsets from the reference point 105°E,
 * 35°N, and the ellipsoid constants scale these into degrees. Distance output reads the unit flag
 * from WatchApplication on every call, so a changed setting applies at once.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;
import android.location.LocationManager;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;

import java.util.Locale;

/**
 * Location helpers of the phone-tracked sports: whether GPS is on, the WGS-84 to GCJ-02 shift used
 * inside China, and distances shown in the unit the user chose (kilometers or miles).
 */
public class GPSUtils {

    private static final double PI = Math.PI;
    // Krasovsky 1940 ellipsoid, as the GCJ-02 offset uses it.
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final float KM_TO_MI = 0.6213712f;

    public static boolean isOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location counts as open.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean outOfChina(double lat, double lon) {
        // A plain latitude and longitude rectangle; any point outside it is treated as outside
        // China.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * @return {lat, lon} in GCJ-02; outside China the point is returned unchanged
     */
    public static double[] gps84_To_Gcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature, A(1−EE)/(1−EE·sin²lat)^1.5, times PI/180,
        // which is the length of one degree of latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // A/sqrt(1−EE·sin²lat)·cos(lat) is the radius of the parallel, so this divides by the
        // length of one degree of longitude at that latitude.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Kilometers in the chosen unit.
     */
    public static float showDistance(float km) {
        // For example, 5 km with miles chosen gives about 3.107.
        return WatchApplication.getInstance().ismIsMi() ? km * KM_TO_MI : km;
    }

    /**
     * Kilometers as text with the chosen unit.
     */
    public static String showUnitDistance(Context context, float km) {
        boolean mi = WatchApplication.getInstance().ismIsMi();
        // Prints two decimals with a "." point, so 3.107 becomes "3.11", followed by the chosen
        // unit's string.
        return String.format(Locale.CHINA, "%.2f", showDistance(km))
                + context.getString(mi ? R.string.mi : R.string.kilometers);
    }
}
