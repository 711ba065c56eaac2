/*
 * Shows one recorded sport session on a map screen. onCreate loads the record chosen in the
 * application, parses its track text into segments of latitude/longitude pairs (mAllHistory) and
 * computes their bounding box (mBoundsList). Both the AMap MapView and the Google map fragment
 * later read that shared state to draw green polylines and fit the camera. The session's date,
 * distance, duration, calories and pace fill the text views. An AMap location client and the
 * orientation sensor keep a rotated current-position icon on both maps. mLastX, written by the
 * sensor listener, is read when the Google marker is rebuilt on each location fix.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.bean.PostLatLng;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GPSUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.PrefHelper;
import com.evritro.lenovo.smart.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BasicMapActivity extends AppCompatActivity implements OnMapReadyCallback
        , GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener
        , SportContract.View,LocationSource,
        AMapLocationListener {

    private final static String TAG = BasicMapActivity.class.getSimpleName();
    private static final String PREF_FILENAME_BEAUTY = "beautyCarcat";
    private static final String PREF_KEY_MAP = "map";
    /**
     * Populated nowhere in the shown code; the tracks are kept in mAllHistory instead.
     */
    private List<LatLng> mLatLng = new ArrayList<>();
    private GoogleMap mMap;
    private AMapLocationClientOption aMapLocationClientOption;
    private Polyline mMutablePolyline;
    private WatchInfo.SportInfo.Sport sport;
    /**
     * One inner list per track segment, each point holding text values where getA() is used as
     * latitude and getO() as longitude. Filled once in onCreate and read by both map renderers.
     */
    ArrayList<ArrayList<PostLatLng>> mAllHistory = new ArrayList<>();
    private boolean mBInit = false;
    /**
     * Holds four values in the order minLat, minLng, maxLat, maxLng, as built by getBoundsList. It
     * stays empty when no segment was parsed, which is why every reader first checks that
     * mAllHistory is non-empty.
     */
    private List<Double> mBoundsList = new ArrayList<>();
    private SportPresenter mPresenter;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_consumption)
    TextView mTvConsumption;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.layout_google)
    RelativeLayout mLayoutGoogle;
    @BindView(R.id.map_gd)
    MapView mapView;
    private AMap mMapGaode;
    private MarkerOptions mMark;
    private OnLocationChangedListener mListener;
    private AMapLocationClient aMapLocationClient;
    /**
     * Last successful AMap fix, kept so the address button can re-centre both maps on it.
     */
    private AMapLocation mAMapLocation;
    private boolean mBFirstInit = true;
    /**
     * The order here matters: the views are bound before they are used, and the track is parsed
     * and the bounds are computed before the Google map is requested and initView draws anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SportPresenter(getBaseContext(), this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
            //这个属性设置后，会改变status bar上Icon 和字体的颜色
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        setContentView(R.layout.basic_demo);

        ButterKnife.bind(this);
        // The distance unit label follows the application's unit flag, so it shows either the mile
        // string or the kilometre string.
        mTvUnit.setText(WatchApplication.getInstance().ismIsMi() ? getResources().getString(R.string.mi) : getResources().getString(R.string.kilometers));

        int id = WatchApplication.getInstance().getmSelectSportId();
        // If no sport matches the selected id, nothing below runs, so neither map is requested or
        // drawn.
        sport = mPresenter.getSportById(id);
        if (sport != null) {
            //去掉轨迹数据中的转义字符
            sport.trackList = sport.trackList.replace("\\", "");
            // After the backslashes are removed, one pair of surrounding quotes is also dropped.
            // For example, "[[{...}]]" wrapped in quotes becomes [[{...}]].
            if (sport.trackList.startsWith("\"") && sport.trackList.endsWith("\"")) {
                sport.trackList = sport.trackList.substring(1, sport.trackList.length() - 1);
            }
            // An empty track returns before the map fragment is requested and before initView, so
            // the MapView never receives its onCreate call.
            if (sport.trackList.length() == 0)
                return;
            LogUtils.e(TAG, sport.trackList);
            // A single segment such as [{...}] is wrapped into [[{...}]], so that the parse below
            // always sees a list of segments.
            if (sport.trackList.startsWith("[{"))
                sport.trackList = '[' + sport.trackList + ']';
            ArrayList<PostLatLng> listP;
            ArrayList listAllList = GsonUtils.stringToList(sport.trackList, ArrayList.class);
            for (int m = 0; m < listAllList.size(); m++) {
                listP = new ArrayList<>();
                int n = 0;
                // Each inner list is handled through its string form, for example [{a=22.5,
                // o=113.9}, {a=22.6, o=114.0}]. The number of "a=" occurrences gives the number of
                // points.
                for (int i = 0; i < GsonUtils.countStr(listAllList.get(m).toString(), "a="); i++) {
                    // The latitude is the text between "a=" and the next comma, and the longitude
                    // is the text between "o=" and the next "}", both searched from cursor n. With
                    // the example above and n=0, this yields "22.5" and "113.9".
                    listP.add(new PostLatLng(listAllList.get(m).toString().substring(listAllList.get(m).toString().indexOf("a=", n) + 2, listAllList.get(m).toString().indexOf(",", n)), listAllList.get(m).toString().substring(listAllList.get(m).toString().indexOf("o=", n) + 2, listAllList.get(m).toString().indexOf("}", n))));
                    // The cursor moves two characters past the closing brace, skipping "}," so
                    // that the next search starts at the following entry.
                    n = listAllList.get(m).toString().indexOf("}", n) + 2;
                    LogUtils.e(TAG, "listP=" + listP);
                }
                mAllHistory.add(listP);
                LogUtils.e(TAG, "mAllHistory=" + mAllHistory);
            }

            // Bounds are computed only when at least one segment exists; otherwise mBoundsList
            // stays empty.
            if (mAllHistory.size() > 0)
                mBoundsList = getBoundsList();

            // The Google map is requested even when no segment parsed, so onMapReady still runs;
            // its callbacks guard on mAllHistory being empty.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

            if (mAllHistory.size() == 0)//坐标数据不合法
                return;

            initView(savedInstanceState);
        }
    }

    /**
     * Sets up the AMap view: it forwards onCreate to the MapView, chooses which map is visible,
     * draws each segment, schedules the camera fit, fills the statistics and turns on the location
     * dot and the sensor. It is only reached with at least one parsed segment.
     */
    private void initView(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        mMapGaode = mapView.getMap();

        // The stored map choice defaults to "gaode" when the system language contains "zh" and to
        // "google" otherwise. Any stored value other than "google" shows the AMap view.
        String system_language = SystemUtils.getSystemLanguage().contains("zh") ? "gaode" : "google";
        String mapName = new PrefHelper(this, PREF_FILENAME_BEAUTY).getString(PREF_KEY_MAP, system_language);
        if (mapName.equals("google")) {
            mLayoutGoogle.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
        } else {
            mLayoutGoogle.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
        }

        // Each segment becomes its own green polyline 15 px wide, so gaps between segments are not
        // joined.
        for (int i = 0; i < mAllHistory.size(); i++) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(Color.GREEN).width(15);
            for (int k = 0; k < mAllHistory.get(i).size(); k++) {
                polylineOptions.add(new com.amap.api.maps.model.LatLng(Double.valueOf(mAllHistory.get(i).get(k).getA()), Double.valueOf(mAllHistory.get(i).get(k).getO())));
            }
            mMapGaode.addPolyline(polylineOptions);
            mMapGaode.getUiSettings().setZoomControlsEnabled(false);
        }
        // The camera fit runs 3000 ms later on the main thread. It frames all points with 100 px
        // padding over a 500 ms animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAllHistory.size() > 0) {
                    // The arguments are minLat, minLng, maxLat, maxLng, so the first point passed
                    // is the south-west corner and the second is the north-east corner.
                    LatLngBounds bounds = createBounds(mBoundsList.get(0), mBoundsList.get(1), mBoundsList.get(2), mBoundsList.get(3));
                    if (bounds != null) {
                        mMapGaode.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(bounds, 100), 500, null);
                    } else {
                        // If building the bounds failed, the camera centres on the first point of
                        // the first segment and zooms to one level below the map's maximum.
                        mMapGaode.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(Double.valueOf(mAllHistory.get(0).get(0).getA()), Double.valueOf(mAllHistory.get(0).get(0).getO()))));
                        mMapGaode.moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(mMapGaode.getMaxZoomLevel() - 1f));
                    }
                }
            }
        }, 3000);

        // A sport_type of 1 is labelled as a run; every other value is labelled as a ride.
        String sportType = sport.sport_type == 1 ? getResources().getString(R.string.run) : getResources().getString(R.string.bike);
        String date = sportType + " " + DateUtils.getSportDate(sport.startTime);
        mTvDate.setText(date);
        // The stored distance text is parsed as a float, passed through GPSUtils.showDistance and
        // printed with two decimals.
        mTvDistance.setText(String.format(Locale.CHINA, "%.2f", GPSUtils.showDistance(Float.valueOf(sport.distance))));// 米和千米
        // The start and end times are divided by 1000, which treats them as milliseconds and gives
        // whole seconds to format.
        mTvTime.setText(DateUtils.formatSecond((int) ((sport.endTime - sport.startTime) / 1000)));
        mTvConsumption.setText(String.format(Locale.CHINA, "%.2f", Float.valueOf(sport.consumption)));//卡路里


        // The speed is read as whole seconds per unit and split into minutes and seconds with
        // prime marks. For example, 330 gives 330/60 = 5 and 330%60 = 30, shown as 05′30″.
        mTvSpeed.setText(String.format(Locale.CHINA, "%02d",     // 配速
                Integer.valueOf(sport.speed) / 60) + '\u2032' +
                String.format(Locale.CHINA, "%02d", Integer.valueOf(sport.speed) % 60) + '\u2033');

        //自定义一个定位蓝点样式
        mMapGaode.setLocationSource(this);
        //设置默认定位按钮是否显示，非必需设置。
        mMapGaode.getUiSettings().setMyLocationButtonEnabled(false);
        //设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mMapGaode.setMyLocationEnabled(true);
        // Stroke and fill are transparent, so only the icon is seen and no accuracy circle is
        // drawn. The sensor later replaces this style with a rotated one.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_address_rotary));
        myLocationStyle.myLocationType(6);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(100);
        myLocationStyle.anchor(0.5f, 0.5f);
        mMapGaode.setMyLocationStyle(myLocationStyle);
        // The sensor is registered last, after mMapGaode is set, because its callback restyles
        // mMapGaode.
        initSensor();
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The camera fit waits for the map-loaded callback and is not done here. The polylines are
        // added at once through initMyTrajectory.
        mMap = googleMap;
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                if (mAllHistory.size() > 0) {
                    com.google.android.gms.maps.model.LatLngBounds bounds = createGoogleBounds(mBoundsList.get(0), mBoundsList.get(1), mBoundsList.get(2), mBoundsList.get(3));
                    if (bounds != null) {
                        mMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 100), 500, null);
                    } else {
                        // If the Google bounds could not be built, the camera centres on the first
                        // point of the last segment. This differs from the AMap fallback, which
                        // uses the first segment.
                        initCamera(new LatLng(Double.valueOf(mAllHistory.get(mAllHistory.size() - 1).get(0).getA()), Double.valueOf(mAllHistory.get(mAllHistory.size() - 1).get(0).getO())));
                    }
                }
            }
        });

        // The polylines are drawn at once, without waiting for the map to load.
        initMyTrajectory();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private Marker perth;

    /**
     * A marker is added only on the first call. Later calls leave the existing marker unchanged,
     * whatever position or draggable flag they pass.
     */
    private void displayPerth(boolean draggable, LatLng latLng) {
        if (perth == null) {
            perth = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("Your Position"));

            perth.setDraggable(draggable);
        }
    }

    /**
     * Waits 200 ms on a background thread and then moves the Google camera on the UI thread to the
     * given point at zoom 17. mMap must already be set when the runnable runs.
     */
    private void initCamera(final LatLng sydney) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(sydney, 17f));
                    }

                });
            }
        }).start();
    }

    /**
     * Returns early until onMapReady has set mMap. After that, each segment becomes a separate
     * polyline.
     */
    private void initMyTrajectory() {
        if (mMap == null)
            return;
        for (int j = 0; j < mAllHistory.size(); j++) {
            com.google.android.gms.maps.model.PolylineOptions polylineOptions = new com.google.android.gms.maps.model.PolylineOptions();
            polylineOptions.color(Color.GREEN).width(15);
            for (int i = 0; i < mAllHistory.get(j).size(); i++) {
                polylineOptions.add(new LatLng(Double.valueOf(mAllHistory.get(j).get(i).getA()), Double.valueOf(mAllHistory.get(j).get(i).getO())));
            }
            // This call overrides the green colour and width 15 set above, so each Google polyline
            // uses the app's green resource at width 12.
            polylineOptions.color(getResources().getColor(R.color.green)).width(12);
            // Only the polyline of the last segment stays referenced; the earlier ones are kept
            // only by the map.
            mMutablePolyline = mMap.addPolyline(polylineOptions);
        }
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LogUtils.i("MapsActivity", "--onConnected--");
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void showGoogle() {
        mLayoutGoogle.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.GONE);
    }

    @Override
    public void showGaode() {
        mLayoutGoogle.setVisibility(View.GONE);
        mapView.setVisibility(View.VISIBLE);
    }

    /**
     * Back closes the screen, settings opens the presenter's map chooser, and the address button
     * re-centres both maps on the last location fix.
     */
    @OnClick({R.id.iv_back, R.id.iv_settings,R.id.iv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_settings:
                mPresenter.showMapSelectDialog(this);
                break;
            case R.id.iv_address:
                mBFirstInit = true;
                // The button does nothing until at least one successful fix has arrived in
                // onLocationChanged.
                if(null != mAMapLocation) {
                    mMapGaode.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude())));
                    mMapGaode.moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(mMapGaode.getMaxZoomLevel() - 1f));
                    if(mMap != null) {
                        // The Google camera moves only if that map is ready; the move goes through
                        // the same 200 ms delayed path used for the initial fallback.
                        initCamera(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
                    }
                }
                break;
        }
    }


    /**
     * Part of AMap's LocationSource contract: the map calls this after setMyLocationEnabled(true)
     * and passes the listener that draws the location dot. The client is created and started only
     * once, while the field is null, in high-accuracy mode.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (aMapLocationClient == null) {
            aMapLocationClient = new AMapLocationClient(this);
            aMapLocationClientOption = new AMapLocationClientOption();
            //设置定位监听
            aMapLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            aMapLocationClient.setLocationOption(aMapLocationClientOption);
            aMapLocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener first makes onLocationChanged ignore any late fixes. The client is
        // then stopped, destroyed and dropped, so a later activate creates a new one.
        mListener = null;
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
        }
        aMapLocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * The sensor listener is unregistered and the location client destroyed before the MapView is
     * torn down, so no callback restyles a destroyed map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(myListener);
        }
        destroyLocation();
        mapView.onDestroy();

    }

    /**
     * Destroys the client and clears both the client and option fields. Because the null check
     * guards it, calling it after deactivate has no effect.
     */
    private void destroyLocation() {
        if (null != aMapLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
            aMapLocationClientOption = null;
        }
    }

    /**
     * 根据两个对角点创建高德地图的经纬度范围，失败时返回null
     */
    public static LatLngBounds createBounds(Double latA1, Double lngA2, Double latB1, Double lngB2) {
        // The corners are reordered, so the arguments may be given in either order. For example,
        // (10, 20, 5, 30) gives south-west (5, 20) and north-east (10, 30). Any exception from the
        // bounds constructor is caught and null is returned.
        Double minLatitude;
        Double maxLatitude;
        Double minLongitude;
        Double maxLongitude;
        if (latA1 >= latB1) {
            minLatitude = latB1;
            maxLatitude = latA1;
        } else {
            minLatitude = latA1;
            maxLatitude = latB1;
        }

        if (lngA2 >= lngB2) {
            minLongitude = lngB2;
            maxLongitude = lngA2;
        } else {
            minLongitude = lngA2;
            maxLongitude = lngB2;
        }

        com.amap.api.maps.model.LatLng southwest = new com.amap.api.maps.model.LatLng(minLatitude.doubleValue(), minLongitude.doubleValue());
        com.amap.api.maps.model.LatLng northeast = new com.amap.api.maps.model.LatLng(maxLatitude.doubleValue(), maxLongitude.doubleValue());
        try {
            return new LatLngBounds(southwest, northeast);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same corner ordering as createBounds, but it builds Google's LatLngBounds. Callers use a
     * null result as the signal to fall back to a single-point camera move.
     */
    public static com.google.android.gms.maps.model.LatLngBounds createGoogleBounds(Double latA1, Double lngA2, Double latB1, Double lngB2) {
        Double minLatitude;
        Double maxLatitude;
        Double minLongitude;
        Double maxLongitude;
        if (latA1 >= latB1) {
            minLatitude = latB1;
            maxLatitude = latA1;
        } else {
            minLatitude = latA1;
            maxLatitude = latB1;
        }

        if (lngA2 >= lngB2) {
            minLongitude = lngB2;
            maxLongitude = lngA2;
        } else {
            minLongitude = lngA2;
            maxLongitude = lngB2;
        }

        LatLng southwest = new LatLng(minLatitude.doubleValue(), minLongitude.doubleValue());
        LatLng northeast = new LatLng(maxLatitude.doubleValue(), maxLongitude.doubleValue());
        try {
            return new com.google.android.gms.maps.model.LatLngBounds(southwest, northeast);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Scans every point of every segment for the extreme latitudes and longitudes and returns them
     * as [minLat, minLng, maxLat, maxLng].
     */
    private List<Double> getBoundsList() {
        List<Double> bounds = new ArrayList<>();
        Double maxLat = 0.0;
        Double maxLng = 0.0;
        Double minLat = 0.0;
        Double minLng = 0.0;
        for (int m = 0; m < mAllHistory.size(); m++) {
            for (int i = 0; i < mAllHistory.get(m).size(); i++) {
                Double lat = Double.valueOf(mAllHistory.get(m).get(i).getA());
                Double lng = Double.valueOf(mAllHistory.get(m).get(i).getO());
                // A running value that is exactly 0 counts as unset and takes the current point.
                // So the first point seeds all four values, and any value that becomes 0 is seeded
                // again by the next point.
                if (minLat == 0)
                    minLat = lat;
                if (minLng == 0)
                    minLng = lng;
                if (maxLat == 0)
                    maxLat = lat;
                if (maxLng == 0)
                    maxLng = lng;

                if (minLat > lat)
                    minLat = lat;
                if (minLng > lng)
                    minLng = lng;
                if (maxLat < lat)
                    maxLat = lat;
                if (maxLng < lng)
                    maxLng = lng;
            }
        }

        // The order here is the contract for createBounds, createGoogleBounds and every
        // mBoundsList.get(0..3) call.
        bounds.add(minLat);
        bounds.add(minLng);
        bounds.add(maxLat);
        bounds.add(maxLng);

        return bounds;
    }

    /**
     * 定位回调：更新定位蓝点，并在谷歌地图上绘制当前位置标记。
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored unless the map has activated the source. An error code of 0 means
        // success; any other code is only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mAMapLocation = amapLocation;
                mListener.onLocationChanged(amapLocation);
                // 显示系统小蓝点
                String locationInfo = "当前地点：" + amapLocation.getProvider() + amapLocation.getCity() + amapLocation.getStreet() +amapLocation.getStreetNum();
                LogUtils.e(TAG,locationInfo);
                // On the Google map, the previous position marker is removed and a new one is
                // added for each fix. This keeps exactly one marker, using the same icon as the
                // AMap dot.
                if(mMap != null) {
                    if(mMarker != null) {
                        mMarker.remove();
                    }
                    mMark = new MarkerOptions();//在构造器创建Marker对象。
                    mMark.position(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
                    mMark.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_address_rotary));
                    // The marker takes the latest heading recorded by the orientation sensor, so
                    // it starts at 0 until the sensor reports a change.
                    mMark.rotation(mLastX);
                    mMark.anchor(0.5f,0.5f);
                    mMark.visible(true);
                    mMarker = mMap.addMarker(mMark);
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.e(TAG,errText);
            }
        }
    }

    SensorManager mSensorManager;//定义传感器管理器
    Sensor mSensor;
    private Marker mMarker;
    View view1;
    ImageView imageView;
    /**
     * Registers the orientation listener at UI rate. If the device has no such sensor, nothing is
     * registered and the icons keep their default rotation.
     */
    public void initSensor() {
        // Get an instance of the SensorManager
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        if (mSensor != null) {
            mSensorManager.registerListener(myListener, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Last heading applied to the icons, in degrees. It is shared between the sensor callback and
     * onLocationChanged.
     */
    private float mLastX = 0;
    //定义方向传感器监听器
    final SensorEventListener myListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                float x = sensorEvent.values[SensorManager.DATA_X];//绕Z轴转过的角度
                // Headings within 1 degree of the last applied one are skipped to avoid restyling
                // on every event. From 10, a reading of 10.5 is ignored and 11.5 is applied.
                if (Math.abs(x - mLastX) > 1) {
                    setMyMarkerStyleUnEntitingXuanZhuan(x);
                    mLastX = x;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Rebuilds the AMap location icon from a freshly inflated view whose image is rotated by z. If
     * a Google marker exists, it is rotated to match.
     */
    public void setMyMarkerStyleUnEntitingXuanZhuan(float z) {
        LogUtils.e(TAG, "float z=" + z);
        // A new view is inflated on every call, because the icon is rendered from the view as it
        // is when fromView runs.
        view1 = View.inflate(this, R.layout.pokemon_custom_my_location_one, null);
        imageView = view1.findViewById(R.id.my_icon);
        imageView.setRotation(z);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromView(view1));
        myLocationStyle.myLocationType(6);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(100);
        myLocationStyle.anchor(0.5f, 0.5f);
        mMapGaode.setMyLocationStyle(myLocationStyle);
        // The Google marker exists only after the first successful fix, so before that only the
        // AMap icon rotates.
        if(null != mMarker)
            mMarker.setRotation(z);
    }


}
