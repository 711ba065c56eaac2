/*
 * Exposes a SQLite database of watch records through the Android ContentProvider interface. The
 * tables are user, step, sleep, heart, sport, step_day, sleep_day, heart_day, temperature_day,
 * oxygen_day, alarm, message, watch_sport and device. One shared static UriMatcher turns each
 * incoming Uri into a numeric code, and every operation switches on that code to pick its table. A
 * bare table Uri acts on the whole table; a Uri ending in a numeric segment confines the operation
 * to the row whose _id equals that segment. query builds its statement with SQLiteQueryBuilder and
 * a per-table column map, insert first checks that the table's column keys are present, and delete
 * and update pass the caller's selection through to SQLiteDatabase. Writes call notifyChange and
 * query cursors register on the queried Uri, all through the one DatabaseHelper created in
 * onCreate.
 */
package com.evritro.lenovo.smart.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.evritro.lenovo.smart.data.local.DatabaseHelper;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.LogUtils;

import java.util.HashMap;

/**
 * Between calls the only per-instance state is mDBHelper, and every method re-reads the Uri
 * through mMatcher. To add a table you need two match codes, two addURI lines, a column map, and a
 * case in each of query, insert, delete, update and getType. A table left out of any one of these
 * switches falls into that method's default branch, which throws IllegalArgumentException.
 */
public class WatchProvider extends ContentProvider {
    /**
     * Log tag passed to LogUtils by query, insert, delete and update.
     */
    private static final String TAG = "WatchProvider";

    /**
     * Codes come in pairs: an odd code for a table's bare Uri and the next even code for the same
     * table's Uri ending in a number, e.g. 3 for step and 4 for step/#. Within this class they are
     * compared only in the switch statements. Each must therefore be distinct, and none may equal
     * UriMatcher.NO_MATCH (-1), which match returns for an unknown Uri and which therefore lands
     * in every default branch.
     */
    public static final int MATCH_USERS = 1;
    public static final int MATCH_USER_ID = 2;
    public static final int MATCH_STEP = 3;
    public static final int MATCH_STEP_ID = 4;
    public static final int MATCH_SLEEP = 5;
    public static final int MATCH_SLEEP_ID = 6;
    public static final int MATCH_HEART = 7;
    public static final int MATCH_HEART_ID = 8;
    public static final int MATCH_SPORT = 9;
    public static final int MATCH_SPORT_ID = 10;
    public static final int MATCH_STEP_DAY = 11;
    public static final int MATCH_STEP_DAY_ID = 12;
    public static final int MATCH_SLEEP_DAY = 13;
    public static final int MATCH_SLEEP_DAY_ID = 14;
    public static final int MATCH_HEART_DAY = 15;
    public static final int MATCH_HEART_DAY_ID = 16;
    public static final int MATCH_ALARM = 17;
    public static final int MATCH_ALARM_ID=18;
    public static final int MATCH_MESSAGE = 19;
    public static final int MATCH_MESSAGE_ID=20;
    public static final int MATCH_WATCH_SPORT = 21;
    public static final int MATCH_WATCH_SPORT_ID=22;
    public static final int MATCH_DEVICE = 23;
    public static final int MATCH_DEVICE_ID=24;
    /**
     * Temperature and oxygen take the last codes, 25 to 28, although their registrations and
     * switch cases sit elsewhere; switches dispatch by value, so the position of a case has no
     * effect on which table is used.
     */
    public static final int MATCH_TEMPERATURE_DAY = 25;
    public static final int MATCH_TEMPERATURE_DAY_ID=26;
    public static final int MATCH_OXYGEN_DAY = 27;
    public static final int MATCH_OXYGEN_DAY_ID=28;


    private static int mUserID=-1;

    /**
     * Column maps for SQLiteQueryBuilder.setProjectionMap, one per table. Each key is a column
     * name a caller may request, and its value is the expression written into the SELECT. Every
     * entry here maps a name to itself, so the maps limit which columns can be asked for rather
     * than renaming anything. When query receives a null projection, the builder expands it into
     * all the values of the chosen map.
     */
    private static final HashMap<String, String> USER_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> STEP_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> SLEEP_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> HEART_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> SPORT_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> STEP_DAY_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> SLEEP_DAY_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> HEART_DAY_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> TEMPERATURE_DAY_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> OXYGEN_DAY_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> ALARM_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> MESSAGE_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> WATCH_SPORT_COLUMN_MAP = new HashMap<String, String>();
    private static final HashMap<String, String> DEVICE_COLUMN_MAP = new HashMap<String, String>();
    /**
     * Populated by the static initializer below, which the JVM completes before any method of this
     * class can run. After that it is only read by match.
     */
    private static final UriMatcher mMatcher;
    static {
        // Using NO_MATCH as the root code means a Uri with the authority but no path returns -1,
        // and so does any path not registered below; each switch sends -1 to its default branch.
        mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // A pattern without # matches only the single table segment, so user matches but user/abc
        // or user/1/2 do not and end up in a default branch.
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","user",MATCH_USERS);
        // # matches one segment made only of digits, so user/5 yields MATCH_USER_ID while user/-5
        // or user/x yields -1. The methods below read that digit segment with
        // getPathSegments().get(1) and splice it into SQL as a number.
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","user/#",MATCH_USER_ID);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","step",MATCH_STEP);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","step/#",MATCH_STEP_ID);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","sleep",MATCH_SLEEP);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","sleep/#",MATCH_SLEEP_ID);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","heart",MATCH_HEART);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","heart/#",MATCH_HEART_ID);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","sport",MATCH_SPORT);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","sport/#",MATCH_SPORT_ID);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","step_day",MATCH_STEP_DAY);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","step_day/#",MATCH_STEP_DAY_ID);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","sleep_day",MATCH_SLEEP_DAY);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","sleep_day/#",MATCH_SLEEP_DAY_ID);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","heart_day",MATCH_HEART_DAY);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","heart_day/#",MATCH_HEART_DAY_ID);
        //温度
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","temperature_day",MATCH_TEMPERATURE_DAY);
        // Each table's two patterns share their first segment, which is what lets the id handlers
        // take index 1 as the row id.
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","temperature_day/#",MATCH_TEMPERATURE_DAY_ID);
        //血氧
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","oxygen_day",MATCH_OXYGEN_DAY);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","oxygen_day/#",MATCH_OXYGEN_DAY_ID);

        // Alarm, message, watch_sport and device use the same two-pattern layout with codes 17 to
        // 24.
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","alarm",MATCH_ALARM);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","alarm/#",MATCH_ALARM_ID);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","message",MATCH_MESSAGE);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","message/#",MATCH_MESSAGE_ID);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","watch_sport",MATCH_WATCH_SPORT);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","watch_sport/#",MATCH_WATCH_SPORT_ID);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","device",MATCH_DEVICE);
        mMatcher.addURI("com.evritro.lenovo.smart.WatchInfo","device/#",MATCH_DEVICE_ID);
    }

    static {
        // Columns of the user table. For every map in this block, insert's branch for the same
        // table requires exactly the map's keys other than _id. A new column has to be added here
        // to become queryable, and to the insert checks to become mandatory.
        USER_COLUMN_MAP.put("_id","_id");
        USER_COLUMN_MAP.put("tag","tag");
        USER_COLUMN_MAP.put("nickname","nickname");
        USER_COLUMN_MAP.put("sex","sex");
        USER_COLUMN_MAP.put("birthday","birthday");
        USER_COLUMN_MAP.put("job_id","job_id");
        USER_COLUMN_MAP.put("face","face");
        USER_COLUMN_MAP.put("create_time","create_time");
        USER_COLUMN_MAP.put("status","status");
        USER_COLUMN_MAP.put("plan_sleep","plan_sleep");
        USER_COLUMN_MAP.put("plan_step","plan_step");
        USER_COLUMN_MAP.put("height","height");
        USER_COLUMN_MAP.put("weight","weight");
        USER_COLUMN_MAP.put("planSleepStart","planSleepStart");
        USER_COLUMN_MAP.put("planSleepEnd","planSleepEnd");
        USER_COLUMN_MAP.put("token","token");

        // Raw step rows spell the user column user_id, as do sleep, heart, sport, alarm,
        // watch_sport and device; a caller filtering by user must use that spelling in its
        // selection for these tables.
        STEP_COLUMN_MAP.put("_id","_id");
        STEP_COLUMN_MAP.put("time","time");
        STEP_COLUMN_MAP.put("sn","sn");
        STEP_COLUMN_MAP.put("duration","duration");
        STEP_COLUMN_MAP.put("user_id","user_id");
        STEP_COLUMN_MAP.put("update_time","update_time");
        STEP_COLUMN_MAP.put("count","count");
        STEP_COLUMN_MAP.put("type","type");
        STEP_COLUMN_MAP.put("post","post");

        // Sleep rows keep total, deep, shallow and awake minutes side by side together with
        // sleep_type.
        SLEEP_COLUMN_MAP.put("_id","_id");
        SLEEP_COLUMN_MAP.put("sn","sn");
        SLEEP_COLUMN_MAP.put("time","time");
        SLEEP_COLUMN_MAP.put("user_id","user_id");
        SLEEP_COLUMN_MAP.put("update_time","update_time");
        SLEEP_COLUMN_MAP.put("total_minutes","total_minutes");
        SLEEP_COLUMN_MAP.put("deep_minutes","deep_minutes");
        SLEEP_COLUMN_MAP.put("shallow_minutes","shallow_minutes");
        SLEEP_COLUMN_MAP.put("awake_minutes","awake_minutes");
        SLEEP_COLUMN_MAP.put("sleep_type","sleep_type");
        SLEEP_COLUMN_MAP.put("post","post");

        // The smallest map: heart has five columns besides _id, and insert requires all five.
        HEART_COLUMN_MAP.put("_id","_id");
        HEART_COLUMN_MAP.put("sn","sn");
        HEART_COLUMN_MAP.put("time","time");
        HEART_COLUMN_MAP.put("user_id","user_id");
        HEART_COLUMN_MAP.put("update_time","update_time");
        HEART_COLUMN_MAP.put("heart_rate","heart_rate");

        // sport has no sn column, unlike step, sleep, heart and watch_sport.
        SPORT_COLUMN_MAP.put("_id","_id");
        SPORT_COLUMN_MAP.put("user_id","user_id");
        SPORT_COLUMN_MAP.put("startTime","startTime");
        SPORT_COLUMN_MAP.put("endTime","endTime");
        SPORT_COLUMN_MAP.put("duration","duration");
        SPORT_COLUMN_MAP.put("trackList","trackList");
        SPORT_COLUMN_MAP.put("sport_type","sport_type");
        SPORT_COLUMN_MAP.put("distance","distance");
        SPORT_COLUMN_MAP.put("consumption","consumption");
        SPORT_COLUMN_MAP.put("speed","speed");
        SPORT_COLUMN_MAP.put("post","post");

        // The daily tables (step_day, sleep_day, heart_day, temperature_day, oxygen_day) spell the
        // user column userId, not user_id; a selection written for the raw tables will not name a
        // valid column here.
        STEP_DAY_COLUMN_MAP.put("_id","_id");
        STEP_DAY_COLUMN_MAP.put("time","time");
        STEP_DAY_COLUMN_MAP.put("sn","sn");
        STEP_DAY_COLUMN_MAP.put("userId","userId");
        STEP_DAY_COLUMN_MAP.put("step","step");
        STEP_DAY_COLUMN_MAP.put("calories","calories");
        STEP_DAY_COLUMN_MAP.put("distance","distance");
        STEP_DAY_COLUMN_MAP.put("data","data");
        STEP_DAY_COLUMN_MAP.put("post","post");

        // sleep_day has awake_times in addition to awake_minutes, plus begin_time and time_out;
        // all twelve non-_id keys are required by insert.
        SLEEP_DAY_COLUMN_MAP.put("_id","_id");
        SLEEP_DAY_COLUMN_MAP.put("time","time");
        SLEEP_DAY_COLUMN_MAP.put("sn","sn");
        SLEEP_DAY_COLUMN_MAP.put("userId","userId");
        SLEEP_DAY_COLUMN_MAP.put("total_minutes","total_minutes");
        SLEEP_DAY_COLUMN_MAP.put("deep_minutes","deep_minutes");
        SLEEP_DAY_COLUMN_MAP.put("shallow_minutes","shallow_minutes");
        SLEEP_DAY_COLUMN_MAP.put("awake_times","awake_times");
        SLEEP_DAY_COLUMN_MAP.put("awake_minutes","awake_minutes");
        SLEEP_DAY_COLUMN_MAP.put("begin_time","begin_time");
        SLEEP_DAY_COLUMN_MAP.put("time_out","time_out");
        SLEEP_DAY_COLUMN_MAP.put("data","data");
        SLEEP_DAY_COLUMN_MAP.put("post","post");

        // heart_day holds separate Sleep and Day groups of Max, Min and Avg, one recentHeart
        // value, and the shared data and post columns.
        HEART_DAY_COLUMN_MAP.put("_id","_id");
        HEART_DAY_COLUMN_MAP.put("time","time");
        HEART_DAY_COLUMN_MAP.put("sn","sn");
        HEART_DAY_COLUMN_MAP.put("userId","userId");
        HEART_DAY_COLUMN_MAP.put("heartSleepMax","heartSleepMax");
        HEART_DAY_COLUMN_MAP.put("heartSleepMin","heartSleepMin");
        HEART_DAY_COLUMN_MAP.put("heartSleepAvg","heartSleepAvg");
        HEART_DAY_COLUMN_MAP.put("heartDayMax","heartDayMax");
        HEART_DAY_COLUMN_MAP.put("heartDayMin","heartDayMin");
        HEART_DAY_COLUMN_MAP.put("heartDayAvg","heartDayAvg");
        HEART_DAY_COLUMN_MAP.put("recentHeart","recentHeart");
        HEART_DAY_COLUMN_MAP.put("data","data");
        HEART_DAY_COLUMN_MAP.put("post","post");



        // Same twelve-key layout as heart_day, with temperature columns in place of heart columns.
        TEMPERATURE_DAY_COLUMN_MAP.put("_id","_id");
        TEMPERATURE_DAY_COLUMN_MAP.put("time","time");
        TEMPERATURE_DAY_COLUMN_MAP.put("sn","sn");
        TEMPERATURE_DAY_COLUMN_MAP.put("userId","userId");
        TEMPERATURE_DAY_COLUMN_MAP.put("temperatureSleepMax","temperatureSleepMax");
        TEMPERATURE_DAY_COLUMN_MAP.put("temperatureSleepMin","temperatureSleepMin");
        TEMPERATURE_DAY_COLUMN_MAP.put("temperatureSleepAvg","temperatureSleepAvg");
        TEMPERATURE_DAY_COLUMN_MAP.put("temperatureDayMax","temperatureDayMax");
        TEMPERATURE_DAY_COLUMN_MAP.put("temperatureDayMin","temperatureDayMin");
        TEMPERATURE_DAY_COLUMN_MAP.put("temperatureDayAvg","temperatureDayAvg");
        TEMPERATURE_DAY_COLUMN_MAP.put("recentTemperature","recentTemperature");
        TEMPERATURE_DAY_COLUMN_MAP.put("data","data");
        TEMPERATURE_DAY_COLUMN_MAP.put("post","post");

        // Same twelve-key layout as heart_day, with oxygen columns in place of heart columns.
        OXYGEN_DAY_COLUMN_MAP.put("_id","_id");
        OXYGEN_DAY_COLUMN_MAP.put("time","time");
        OXYGEN_DAY_COLUMN_MAP.put("sn","sn");
        OXYGEN_DAY_COLUMN_MAP.put("userId","userId");
        OXYGEN_DAY_COLUMN_MAP.put("oxygenSleepMax","oxygenSleepMax");
        OXYGEN_DAY_COLUMN_MAP.put("oxygenSleepMin","oxygenSleepMin");
        OXYGEN_DAY_COLUMN_MAP.put("oxygenSleepAvg","oxygenSleepAvg");
        OXYGEN_DAY_COLUMN_MAP.put("oxygenDayMax","oxygenDayMax");
        OXYGEN_DAY_COLUMN_MAP.put("oxygenDayMin","oxygenDayMin");
        OXYGEN_DAY_COLUMN_MAP.put("oxygenDayAvg","oxygenDayAvg");
        OXYGEN_DAY_COLUMN_MAP.put("recentOxygen","recentOxygen");
        OXYGEN_DAY_COLUMN_MAP.put("data","data");
        OXYGEN_DAY_COLUMN_MAP.put("post","post");


        // alarm has five columns besides _id and uses user_id.
        ALARM_COLUMN_MAP.put("_id","_id");
        ALARM_COLUMN_MAP.put("alarm_hour","alarm_hour");
        ALARM_COLUMN_MAP.put("alarm_minute","alarm_minute");
        ALARM_COLUMN_MAP.put("user_id","user_id");
        ALARM_COLUMN_MAP.put("alarm_flag","alarm_flag");
        ALARM_COLUMN_MAP.put("isRepeat","isRepeat");

        // message has no user column at all. Its twelve columns are three groups (sit, drink,
        // medicine) of Repeat, Interval, Start and End.
        MESSAGE_COLUMN_MAP.put("_id","_id");
        MESSAGE_COLUMN_MAP.put("sitRepeat","sitRepeat");
        MESSAGE_COLUMN_MAP.put("sitInterval","sitInterval");
        MESSAGE_COLUMN_MAP.put("sitStart","sitStart");
        MESSAGE_COLUMN_MAP.put("sitEnd","sitEnd");
        MESSAGE_COLUMN_MAP.put("drinkRepeat","drinkRepeat");
        MESSAGE_COLUMN_MAP.put("drinkInterval","drinkInterval");
        MESSAGE_COLUMN_MAP.put("drinkStart","drinkStart");
        MESSAGE_COLUMN_MAP.put("drinkEnd","drinkEnd");
        MESSAGE_COLUMN_MAP.put("medicineRepeat","medicineRepeat");
        MESSAGE_COLUMN_MAP.put("medicineInterval","medicineInterval");
        MESSAGE_COLUMN_MAP.put("medicineStart","medicineStart");
        MESSAGE_COLUMN_MAP.put("medicineEnd","medicineEnd");

        // watch_sport is the widest raw map, with fourteen required keys in insert, mixing
        // camelCase names with user_id.
        WATCH_SPORT_COLUMN_MAP.put("_id","_id");
        WATCH_SPORT_COLUMN_MAP.put("user_id","user_id");
        WATCH_SPORT_COLUMN_MAP.put("sn","sn");
        WATCH_SPORT_COLUMN_MAP.put("startTime","startTime");
        WATCH_SPORT_COLUMN_MAP.put("duration","duration");
        WATCH_SPORT_COLUMN_MAP.put("sportType","sportType");
        WATCH_SPORT_COLUMN_MAP.put("calories","calories");
        WATCH_SPORT_COLUMN_MAP.put("heartOrigin","heartOrigin");
        WATCH_SPORT_COLUMN_MAP.put("maxHeart","maxHeart");
        WATCH_SPORT_COLUMN_MAP.put("minHeart","minHeart");
        WATCH_SPORT_COLUMN_MAP.put("step","step");
        WATCH_SPORT_COLUMN_MAP.put("sportUIType","sportUIType");
        WATCH_SPORT_COLUMN_MAP.put("sportDistance","sportDistance");
        WATCH_SPORT_COLUMN_MAP.put("sportHR","sportHR");
        WATCH_SPORT_COLUMN_MAP.put("post","post");

        // device keys include firmwareId and firmwareVersion alongside sn; all seven non-_id keys
        // are required by insert.
        DEVICE_COLUMN_MAP.put("_id","_id");
        DEVICE_COLUMN_MAP.put("user_id","user_id");
        DEVICE_COLUMN_MAP.put("firmwareId","firmwareId");
        DEVICE_COLUMN_MAP.put("type","type");
        DEVICE_COLUMN_MAP.put("sn","sn");
        DEVICE_COLUMN_MAP.put("deviceName","deviceName");
        DEVICE_COLUMN_MAP.put("deviceModel","deviceModel");
        DEVICE_COLUMN_MAP.put("firmwareVersion","firmwareVersion");
    }
    /**
     * Created in onCreate and used by query, insert, delete and update. Nothing in this class
     * closes it or the databases it hands out.
     */
    private DatabaseHelper mDBHelper;


    /**
     * The platform instantiates providers through a public no-argument constructor; getContext()
     * only becomes usable afterwards, which is why setup that needs a Context lives in onCreate.
     */
    public WatchProvider() {
    }

    @Override
    public boolean onCreate() {
        // This method opens no database itself; each data method asks the helper for a readable or
        // writable database when it runs.
        mDBHelper = new DatabaseHelper(this.getContext());

        // Returning true reports the provider as loaded; there is no failure path in this method.
        return true;
    }
    /**
     * Resolves the table from the Uri, configures a SQLiteQueryBuilder for it, and runs the
     * caller's projection, selection, arguments and sort order against the readable database. It
     * returns an open cursor that the caller must close. For an id Uri the row restriction is
     * added with appendWhere, which the builder ANDs with the caller's selection. For example,
     * step/42 with selection "time > ?" becomes roughly WHERE (_id = 42) AND (time > ?). An
     * unknown Uri throws IllegalArgumentException before any database is requested.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        LogUtils.d(TAG,"insert data...");
        // A fresh builder for every call, so the table, column map and where clause of one query
        // never carry into the next.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // Each case sets the table and its column map, and the id cases also restrict to one row.
        // The statement is only built after the switch, so every case must leave the builder fully
        // configured before break.
        switch(mMatcher.match(uri)) {
            // Bare table Uri: apart from the caller's selection there is no restriction, so a null
            // selection returns every user row.
            case MATCH_USERS:
                qb.setTables("user");
                qb.setProjectionMap(USER_COLUMN_MAP);
                break;
            case MATCH_USER_ID:
                qb.setTables("user");
                qb.setProjectionMap(USER_COLUMN_MAP);
                // For user/7 the path segments are [user, 7], so get(1) is "7" and the clause is
                // _id = 7. Because # matched digits only, the spliced text is a plain number, and
                // the caller's selectionArgs bind only the placeholders in the caller's own
                // selection.
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            // The remaining cases repeat the user pattern. The table string given to setTables for
            // a code must match the one used for the same code in insert, delete and update, or
            // reads and writes would address different tables.
            case MATCH_STEP:
                qb.setTables("step");
                qb.setProjectionMap(STEP_COLUMN_MAP);
                break;
            case MATCH_STEP_ID:
                qb.setTables("step");
                qb.setProjectionMap(STEP_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            case MATCH_SLEEP:
                qb.setTables("sleep");
                qb.setProjectionMap(SLEEP_COLUMN_MAP);
                break;
            case MATCH_SLEEP_ID:
                qb.setTables("sleep");
                qb.setProjectionMap(SLEEP_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            case MATCH_HEART:
                qb.setTables("heart");
                qb.setProjectionMap(HEART_COLUMN_MAP);
                break;
            case MATCH_HEART_ID:
                qb.setTables("heart");
                qb.setProjectionMap(HEART_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            case MATCH_SPORT:
                qb.setTables("sport");
                qb.setProjectionMap(SPORT_COLUMN_MAP);
                break;
            case MATCH_SPORT_ID:
                qb.setTables("sport");
                qb.setProjectionMap(SPORT_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            // step_day queries filter by user with userId, as named in STEP_DAY_COLUMN_MAP, not
            // user_id.
            case MATCH_STEP_DAY:
                qb.setTables("step_day");
                qb.setProjectionMap(STEP_DAY_COLUMN_MAP);
                break;
            case MATCH_STEP_DAY_ID:
                qb.setTables("step_day");
                qb.setProjectionMap(STEP_DAY_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            case MATCH_SLEEP_DAY:
                qb.setTables("sleep_day");
                qb.setProjectionMap(SLEEP_DAY_COLUMN_MAP);
                break;
            case MATCH_SLEEP_DAY_ID:
                qb.setTables("sleep_day");
                qb.setProjectionMap(SLEEP_DAY_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            case MATCH_HEART_DAY:
                qb.setTables("heart_day");
                qb.setProjectionMap(HEART_DAY_COLUMN_MAP);
                break;
            case MATCH_HEART_DAY_ID:
                qb.setTables("heart_day");
                qb.setProjectionMap(HEART_DAY_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            case MATCH_ALARM:
                qb.setTables("alarm");
                qb.setProjectionMap(ALARM_COLUMN_MAP);
                break;
            case MATCH_ALARM_ID:
                qb.setTables("alarm");
                qb.setProjectionMap(ALARM_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            // MESSAGE_COLUMN_MAP has no user column, so rows of this table cannot be filtered per
            // user through a column name.
            case MATCH_MESSAGE:
                qb.setTables("message");
                qb.setProjectionMap(MESSAGE_COLUMN_MAP);
                break;
            case MATCH_MESSAGE_ID:
                qb.setTables("message");
                qb.setProjectionMap(MESSAGE_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            case MATCH_WATCH_SPORT:
                qb.setTables("watch_sport");
                qb.setProjectionMap(WATCH_SPORT_COLUMN_MAP);
                break;
            case MATCH_WATCH_SPORT_ID:
                qb.setTables("watch_sport");
                qb.setProjectionMap(WATCH_SPORT_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            case MATCH_DEVICE:
                qb.setTables("device");
                qb.setProjectionMap(DEVICE_COLUMN_MAP);
                break;
            case MATCH_DEVICE_ID:
                qb.setTables("device");
                qb.setProjectionMap(DEVICE_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            // Temperature and oxygen cases come after device in the switch, but dispatch is by
            // code value, so their position does not matter.
            case MATCH_TEMPERATURE_DAY:
                qb.setTables("temperature_day");
                qb.setProjectionMap(TEMPERATURE_DAY_COLUMN_MAP);
                break;
            case MATCH_TEMPERATURE_DAY_ID:
                qb.setTables("temperature_day");
                qb.setProjectionMap(TEMPERATURE_DAY_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            case MATCH_OXYGEN_DAY:
                qb.setTables("oxygen_day");
                qb.setProjectionMap(OXYGEN_DAY_COLUMN_MAP);
                break;
            case MATCH_OXYGEN_DAY_ID:
                qb.setTables("oxygen_day");
                qb.setProjectionMap(OXYGEN_DAY_COLUMN_MAP);
                qb.appendWhere("_id = "+uri.getPathSegments().get(1));
                break;
            // Reached for UriMatcher.NO_MATCH, i.e. any Uri with another authority, an
            // unregistered path or a non-numeric id. The warning is logged before the exception
            // goes back to the caller.
            default:
                LogUtils.w(TAG,"Query Unknown URI "+uri);
                throw new IllegalArgumentException("Query Unknown URI " + uri);
        }

        // Requested only after the switch, so a rejected Uri never reaches the database helper.
        SQLiteDatabase db = mDBHelper.getReadableDatabase();

        // groupBy and having are passed as null and no limit is given, so every row that matches
        // the combined where clause is returned in sortOrder, or in database order when sortOrder
        // is null.
        Cursor c = qb.query(
                db,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder
        );

        /**
         *   Tells the Cursor what URI to watch, so it knows
         *   when its source data changes
         */
        c.setNotificationUri(getContext().getContentResolver(), uri);
        // The observer registered just above also listens to descendants of the Uri. A cursor on
        // the step table Uri is therefore told about a later notifyChange on step/42. The cursor
        // stays open for the caller.
        return c;
    }

    /**
     * Handle incoming requests to insert a new row.
     * @param uri The Uri pattern to insert into.
     * @param initvalues A set of column_name/value pairs to add to the database.
     * @return The URI of the inserted row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues initvalues) {
        // Only bare table Uris are accepted. An id Uri such as step/5 has no case here and throws
        // IllegalArgumentException; the row id comes back from db.insert instead.
        LogUtils.d(TAG,"add data...");

        // A null argument is rejected with SQLException before any key check, so the containsKey
        // calls below never run on null.
        if (initvalues == null) {
            throw new SQLException("Failed to insert row into, initvalues is NULL!");
        }

        // values refers to the caller's own object, not a copy; nothing below modifies it, so the
        // caller's ContentValues are the same after the call.
        ContentValues values = initvalues;
        long rowID;

        // Both are assigned by every case that does not throw, and the default branch throws, so
        // they are definitely set when db.insert runs.
        Uri result_uri;
        String table_name;
        // Each case checks, in a fixed order, that every column key of its table other than _id is
        // present; the first missing key throws SQLException. containsKey tests only presence, so
        // a key put with a null value passes and null is written. Extra keys are not rejected
        // here. A key that is not a column, or a value breaking a table constraint, makes
        // db.insert return -1, which ends in the SQLException at the end of the method.
        switch(mMatcher.match(uri))
        {
            // Fifteen keys are required for a user row, every entry of USER_COLUMN_MAP except _id.
            // The order of the checks decides only which missing key is reported first.
            case MATCH_USERS:
                if (values.containsKey("tag") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.TAG does not exists!");
                }
                if (values.containsKey("nickname") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.NICKNAME does not exists!");
                }
                if (values.containsKey("sex") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.SEX does not exists!");
                }
                if (values.containsKey("birthday") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.BIRTHDAY does not exists!");
                }
                if (values.containsKey("job_id") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.JOBID does not exists!");
                }
                if (values.containsKey("face") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.FACE does not exists!");
                }
                if (values.containsKey("create_time") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.CREATETIME does not exists!");
                }
                if (values.containsKey("status") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.STATUS does not exists!");
                }
                if (values.containsKey("plan_sleep") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.PLANSLEEP does not exists!");
                }
                if (values.containsKey("plan_step") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.PLANSTEP does not exists!");
                }

                if (values.containsKey("height") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.HEIGHT does not exists!");
                }
                if (values.containsKey("weight") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.WEIGHT does not exists!");
                }
                if (values.containsKey("planSleepStart") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.PLANSLEEPSTART does not exists!");
                }
                if (values.containsKey("planSleepEnd") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.PLANSLEEPEND does not exists!");
                }
                if (values.containsKey("token") == false) {
                    throw new SQLException("Failed to insert row into, UserInfo.TOKEN does not exists!");
                }
                // table_name decides where the row is written, while result_uri only shapes the
                // Uri that is returned and notified; both must refer to the same table for
                // observers to hear about the new row.
                table_name = "user";
                // CONTENT_URI comes from WatchInfo; the new row id is appended to it after a
                // successful write.
                result_uri = WatchInfo.UserInfo.CONTENT_URI;
                break;
            // Eight keys, all of STEP_COLUMN_MAP except _id, with the user column spelled user_id.
            case MATCH_STEP:
                if (values.containsKey("time") == false) {
                    throw new SQLException("Failed to insert row into,StepInfo.TIME does not exists!");
                }
                if (values.containsKey("sn") == false) {
                    throw new SQLException("Failed to insert row into, StepInfo.SN does not exists!");
                }
                if (values.containsKey("duration") == false) {
                    throw new SQLException("Failed to insert row into, StepInfo.DURATION does not exists!");
                }
                if (values.containsKey("user_id") == false) {
                    throw new SQLException("Failed to insert row into, StepInfo.USERID does not exists!");
                }
                if (values.containsKey("update_time") == false) {
                    throw new SQLException("Failed to insert row into, StepInfo.UPDATETIME does not exists!");
                }
                if (values.containsKey("count") == false) {
                    throw new SQLException("Failed to insert row into, StepInfo.COUNT does not exists!");
                }
                if (values.containsKey("type") == false) {
                    throw new SQLException("Failed to insert row into, StepInfo.TYPE does not exists!");
                }
                if (values.containsKey("post") == false) {
                    throw new SQLException("Failed to insert row into, StepInfo.POST does not exists!");
                }
                table_name = "step";
                result_uri = WatchInfo.StepInfo.CONTENT_URI;
                break;
            // Ten keys; this case checks sn before time, unlike the map order, which only changes
            // which missing key is reported first.
            case MATCH_SLEEP:
                if (values.containsKey("sn") == false) {
                    throw new SQLException("Failed to insert row into, SleepInfo.SN does not exists!");
                }
                if (values.containsKey("time") == false) {
                    throw new SQLException("Failed to insert row into, SleepInfo.TIME does not exists!");
                }
                if (values.containsKey("user_id") == false) {
                    throw new SQLException("Failed to insert row into, SleepInfo.USERID does not exists!");
                }
                if (values.containsKey("update_time") == false) {
                    throw new SQLException("Failed to insert row into, SleepInfo.UPDATETIME does not exists!");
                }
                if (values.containsKey("total_minutes") == false) {
                    throw new SQLException("Failed to insert row into, SleepInfo.TOTALMINUTES does not exists!");
                }
                if (values.containsKey("deep_minutes") == false) {
                    throw new SQLException("Failed to insert row into, SleepInfo.DEEPMINUTES does not exists!");
                }
                if (values.containsKey("shallow_minutes") == false) {
                    throw new SQLException("Failed to insert row into, SleepInfo.SHALLOWMINUTES does not exists!");
                }
                if (values.containsKey("awake_minutes") == false) {
                    throw new SQLException("Failed to insert row into, SleepInfo.AWAKEMINUTES does not exists!");
                }
                if (values.containsKey("sleep_type") == false) {
                    throw new SQLException("Failed to insert row into, SleepInfo.SLEEPTYPE does not exists!");
                }
                if (values.containsKey("post") == false) {
                    throw new SQLException("Failed to insert row into, SleepInfo.POST does not exists!");
                }
                table_name = "sleep";
                result_uri = WatchInfo.SleepInfo.CONTENT_URI;
                break;
            // Five keys, the smallest required set together with alarm.
            case MATCH_HEART:
                if (values.containsKey("sn") == false) {
                    throw new SQLException("Failed to insert row into, HeartInfo.SN does not exists!");
                }
                if (values.containsKey("time") == false) {
                    throw new SQLException("Failed to insert row into, HeartInfo.TIME does not exists!");
                }
                if (values.containsKey("user_id") == false) {
                    throw new SQLException("Failed to insert row into, HeartInfo.USERID does not exists!");
                }
                if (values.containsKey("update_time") == false) {
                    throw new SQLException("Failed to insert row into, HeartInfo.UPDATETIME does not exists!");
                }
                if (values.containsKey("heart_rate") == false) {
                    throw new SQLException("Failed to insert row into, HeartInfo.HEARTRATE does not exists!");
                }
                table_name = "heart";
                result_uri = WatchInfo.HeartInfo.CONTENT_URI;
                break;
            // Ten keys, including trackList, consumption and speed.
            case MATCH_SPORT:
                if (values.containsKey("user_id") == false) {
                    throw new SQLException("Failed to insert row into, SportInfo.MATCH_USER_ID does not exists!");
                }
                if (values.containsKey("startTime") == false) {
                    throw new SQLException("Failed to insert row into, SportInfo.STARTTIME does not exists!");
                }
                if (values.containsKey("endTime") == false) {
                    throw new SQLException("Failed to insert row into, SportInfo.ENDTIME does not exists!");
                }
                if (values.containsKey("duration") == false) {
                    throw new SQLException("Failed to insert row into, SportInfo.DURATION does not exists!");
                }
                if (values.containsKey("trackList") == false) {
                    throw new SQLException("Failed to insert row into, SportInfo.TRACKLIST does not exists!");
                }
                if (values.containsKey("sport_type") == false) {
                    throw new SQLException("Failed to insert row into, SportInfo.SPORTTYPE does not exists!");
                }
                if (values.containsKey("distance") == false) {
                    throw new SQLException("Failed to insert row into, SportInfo.DISTANCE does not exists!");
                }
                if (values.containsKey("consumption") == false) {
                    throw new SQLException("Failed to insert row into, SportInfo.CONSUMPTION does not exists!");
                }
                if (values.containsKey("speed") == false) {
                    throw new SQLException("Failed to insert row into, SportInfo.SPEED does not exists!");
                }
                if (values.containsKey("post") == false) {
                    throw new SQLException("Failed to insert row into, SportInfo.POST does not exists!");
                }
                table_name = "sport";
                result_uri = WatchInfo.SportInfo.CONTENT_URI;
                break;
            // Eight keys. Daily tables use userId, so a caller that fills user_id fails the first
            // check here.
            case MATCH_STEP_DAY:
                if (values.containsKey("userId") == false) {
                    throw new SQLException("Failed to insert row into, StepDayInfo.USERID does not exists!");
                }
                if (values.containsKey("sn") == false) {
                    throw new SQLException("Failed to insert row into, StepDayInfo.SN does not exists!");
                }
                if (values.containsKey("time") == false) {
                    throw new SQLException("Failed to insert row into, StepDayInfo.TIME does not exists!");
                }
                if (values.containsKey("step") == false) {
                    throw new SQLException("Failed to insert row into, StepDayInfo.STEP does not exists!");
                }
                if (values.containsKey("calories") == false) {
                    throw new SQLException("Failed to insert row into, StepDayInfo.CALORIES does not exists!");
                }
                if (values.containsKey("distance") == false) {
                    throw new SQLException("Failed to insert row into, StepDayInfo.DISTANCE does not exists!");
                }
                if (values.containsKey("data") == false) {
                    throw new SQLException("Failed to insert row into, StepDayInfo.DATA does not exists!");
                }
                if (values.containsKey("post") == false) {
                    throw new SQLException("Failed to insert row into, StepDayInfo.POST does not exists!");
                }
                table_name = "step_day";
                result_uri = WatchInfo.StepDayInfo.CONTENT_URI;
                break;
            // Twelve keys, including both awake_times and awake_minutes as well as begin_time and
            // time_out.
            case MATCH_SLEEP_DAY:
                if (values.containsKey("userId") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.USERID does not exists!");
                }
                if (values.containsKey("sn") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.SN does not exists!");
                }
                if (values.containsKey("time") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.TIME does not exists!");
                }
                if (values.containsKey("total_minutes") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.TOTALMINUTES does not exists!");
                }
                if (values.containsKey("deep_minutes") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.DEEPMINUTES does not exists!");
                }
                if (values.containsKey("shallow_minutes") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.SHALLOWMINUTES does not exists!");
                }
                if (values.containsKey("awake_times") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.AWAKETIMES does not exists!");
                }
                if (values.containsKey("awake_minutes") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.AWAKEMINUTES does not exists!");
                }
                if (values.containsKey("begin_time") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.BEGINTIME does not exists!");
                }
                if (values.containsKey("time_out") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.TIMEOUT does not exists!");
                }
                if (values.containsKey("data") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.DATA does not exists!");
                }
                if (values.containsKey("post") == false) {
                    throw new SQLException("Failed to insert row into, SleepDayInfo.POST does not exists!");
                }
                table_name = "sleep_day";
                result_uri = WatchInfo.SleepDayInfo.CONTENT_URI;
                break;
            // Twelve keys: userId, sn, time, the six Sleep and Day Max/Min/Avg values,
            // recentHeart, data and post.
            case MATCH_HEART_DAY:
                if (values.containsKey("userId") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.USERID does not exists!");
                }
                if (values.containsKey("sn") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.SN does not exists!");
                }
                if (values.containsKey("time") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.TIME does not exists!");
                }
                if (values.containsKey("heartSleepMax") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.HEARTSLEEPMAX does not exists!");
                }
                if (values.containsKey("heartSleepMin") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.HEARTSLEEPMIN does not exists!");
                }
                if (values.containsKey("heartSleepAvg") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.HEARTSLEEPAVG does not exists!");
                }
                if (values.containsKey("heartDayMax") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.HEARTDAYMAX does not exists!");
                }
                if (values.containsKey("heartDayMin") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.HEARTDAYMIN does not exists!");
                }
                if (values.containsKey("heartDayAvg") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.HEARTDAYAVG does not exists!");
                }
                if (values.containsKey("recentHeart") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.RECENTHEART does not exists!");
                }
                if (values.containsKey("data") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.DATA does not exists!");
                }
                if (values.containsKey("post") == false) {
                    throw new SQLException("Failed to insert row into, HeartDayInfo.POST does not exists!");
                }
                table_name = "heart_day";
                result_uri = WatchInfo.HeartDayInfo.CONTENT_URI;
                break;
            // Twelve keys mirroring heart_day with temperature columns.
            case MATCH_TEMPERATURE_DAY:
                if (values.containsKey("userId") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.USERID does not exists!");
                }
                if (values.containsKey("sn") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.SN does not exists!");
                }
                if (values.containsKey("time") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.TIME does not exists!");
                }
                if (values.containsKey("temperatureSleepMax") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.HEARTSLEEPMAX does not exists!");
                }
                if (values.containsKey("temperatureSleepMin") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.HEARTSLEEPMIN does not exists!");
                }
                if (values.containsKey("temperatureSleepAvg") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.HEARTSLEEPAVG does not exists!");
                }
                if (values.containsKey("temperatureDayMax") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.HEARTDAYMAX does not exists!");
                }
                if (values.containsKey("temperatureDayMin") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.HEARTDAYMIN does not exists!");
                }
                if (values.containsKey("temperatureDayAvg") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.HEARTDAYAVG does not exists!");
                }
                if (values.containsKey("recentTemperature") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.RECENTHEART does not exists!");
                }
                if (values.containsKey("data") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.DATA does not exists!");
                }
                if (values.containsKey("post") == false) {
                    throw new SQLException("Failed to insert row into, TemperatureDayInfo.POST does not exists!");
                }
                table_name = "temperature_day";
                result_uri = WatchInfo.TemperatureDayInfo.CONTENT_URI;
                break;
            // Twelve keys mirroring heart_day with oxygen columns.
            case MATCH_OXYGEN_DAY:
                if (values.containsKey("userId") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.USERID does not exists!");
                }
                if (values.containsKey("sn") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.SN does not exists!");
                }
                if (values.containsKey("time") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.TIME does not exists!");
                }
                if (values.containsKey("oxygenSleepMax") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.HEARTSLEEPMAX does not exists!");
                }
                if (values.containsKey("oxygenSleepMin") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.HEARTSLEEPMIN does not exists!");
                }
                if (values.containsKey("oxygenSleepAvg") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.HEARTSLEEPAVG does not exists!");
                }
                if (values.containsKey("oxygenDayMax") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.HEARTDAYMAX does not exists!");
                }
                if (values.containsKey("oxygenDayMin") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.HEARTDAYMIN does not exists!");
                }
                if (values.containsKey("oxygenDayAvg") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.HEARTDAYAVG does not exists!");
                }
                if (values.containsKey("recentOxygen") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.RECENTHEART does not exists!");
                }
                if (values.containsKey("data") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.DATA does not exists!");
                }
                if (values.containsKey("post") == false) {
                    throw new SQLException("Failed to insert row into, OxygenDayInfo.POST does not exists!");
                }
                table_name = "oxygen_day";
                result_uri = WatchInfo.OxygenDayInfo.CONTENT_URI;
                break;


            // Five keys; alarm uses user_id like the raw tables.
            case MATCH_ALARM:
                if (values.containsKey("alarm_hour") == false) {
                    throw new SQLException("Failed to insert row into, AlarmInfo.ALARMHOUR does not exists!");
                }
                if (values.containsKey("alarm_minute") == false) {
                    throw new SQLException("Failed to insert row into, AlarmInfo.ALARMMINUTE does not exists!");
                }
                if (values.containsKey("user_id") == false) {
                    throw new SQLException("Failed to insert row into, AlarmInfo.USERID does not exists!");
                }
                if (values.containsKey("alarm_flag") == false) {
                    throw new SQLException("Failed to insert row into, AlarmInfo.ALARMFLAG does not exists!");
                }
                if (values.containsKey("isRepeat") == false) {
                    throw new SQLException("Failed to insert row into, AlarmInfo.ISREPEAT does not exists!");
                }
                table_name = "alarm";
                result_uri = WatchInfo.AlarmInfo.CONTENT_URI;
                break;
            // Twelve keys, four for each of the sit, drink and medicine groups; no user key is
            // required because the table has none.
            case MATCH_MESSAGE:
                if (values.containsKey("sitRepeat") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.SITREPEAT does not exists!");
                }
                if (values.containsKey("sitInterval") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.SITINTERVAL does not exists!");
                }
                if (values.containsKey("sitStart") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.SITSTART does not exists!");
                }
                if (values.containsKey("sitEnd") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.SITEND does not exists!");
                }
                if (values.containsKey("drinkRepeat") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.DRINKREPEAT does not exists!");
                }
                if (values.containsKey("drinkInterval") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.DRINKINTERVAL does not exists!");
                }
                if (values.containsKey("drinkStart") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.DRINKSTART does not exists!");
                }
                if (values.containsKey("drinkEnd") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.DRINKEND does not exists!");
                }
                if (values.containsKey("medicineRepeat") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.MEDICINEREPEAT does not exists!");
                }
                if (values.containsKey("medicineInterval") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.MEDICINEINTERVAL does not exists!");
                }
                if (values.containsKey("medicineStart") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.MEDICINESTART does not exists!");
                }
                if (values.containsKey("medicineEnd") == false) {
                    throw new SQLException("Failed to insert row into, MessageInfo.MEDICINEEND does not exists!");
                }
                table_name = "message";
                result_uri = WatchInfo.MessageInfo.CONTENT_URI;
                break;
            // Fourteen keys, the largest required set, including heartOrigin, sportUIType and
            // sportHR.
            case MATCH_WATCH_SPORT:
                if (values.containsKey("user_id") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.USER_ID does not exists!");
                }
                if (values.containsKey("sn") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.SN does not exists!");
                }
                if (values.containsKey("startTime") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.STARTTIME does not exists!");
                }
                if (values.containsKey("duration") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.DURATION does not exists!");
                }
                if (values.containsKey("sportType") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.SPORTTYPE does not exists!");
                }
                if (values.containsKey("calories") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.CALORIES does not exists!");
                }
                if (values.containsKey("heartOrigin") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.HEARTORIGIN does not exists!");
                }
                if (values.containsKey("maxHeart") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.MAXHEART does not exists!");
                }
                if (values.containsKey("minHeart") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.MINHEART does not exists!");
                }
                if (values.containsKey("step") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.STEP does not exists!");
                }
                if (values.containsKey("sportUIType") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.SPORTUITYPE does not exists!");
                }
                if (values.containsKey("sportDistance") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.SPORTDISTANCE does not exists!");
                }
                if (values.containsKey("sportHR") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.SPORTHR does not exists!");
                }
                if (values.containsKey("post") == false) {
                    throw new SQLException("Failed to insert row into, WatchSportInfo.POST does not exists!");
                }
                table_name = "watch_sport";
                result_uri = WatchInfo.WatchSportInfo.CONTENT_URI;
                break;
            // Seven keys, every device column except _id.
            case MATCH_DEVICE:
                if (values.containsKey("user_id") == false) {
                    throw new SQLException("Failed to insert row into, DeviceInfo.USER_ID does not exists!");
                }
                if (values.containsKey("firmwareId") == false) {
                    throw new SQLException("Failed to insert row into, DeviceInfo.FIRMAREID does not exists!");
                }
                if (values.containsKey("type") == false) {
                    throw new SQLException("Failed to insert row into, DeviceInfo.TYPE does not exists!");
                }
                if (values.containsKey("sn") == false) {
                    throw new SQLException("Failed to insert row into, DeviceInfo.SN does not exists!");
                }
                if (values.containsKey("deviceName") == false) {
                    throw new SQLException("Failed to insert row into, DeviceInfo.DEVICENAME does not exists!");
                }
                if (values.containsKey("deviceModel") == false) {
                    throw new SQLException("Failed to insert row into, DeviceInfo.DEVICEMODEL does not exists!");
                }
                if (values.containsKey("firmwareVersion") == false) {
                    throw new SQLException("Failed to insert row into, DeviceInfo.FIRMWAREVERSION does not exists!");
                }
                table_name = "device";
                result_uri = WatchInfo.DeviceInfo.CONTENT_URI;
                break;
            // Id Uris and unknown Uris both land here. Unlike query, delete and update, nothing is
            // logged before throwing.
            default:
                throw new IllegalArgumentException("Insert Unknown URI" + uri);
        }

        // Opened only after validation, so a rejected request never asks for the writable
        // database.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        // nullColumnHack is null. An empty ContentValues would not be insertable, but every
        // matched case requires at least five keys, so values is never empty here.
        rowID = db.insert(table_name, null, values);


        // db.insert returns -1 when the row could not be written; any other row id counts as
        // success. A caller-supplied _id may be 0 (the user table takes the user id as its _id),
        // so 0 is a written row too. A failed write falls through to the SQLException below.
        if (rowID >= 0) {
            // Example: a step row stored with id 12 yields the step CONTENT_URI with /12 appended.
            Uri uri2 = ContentUris.withAppendedId(result_uri, rowID);
            // The notification goes to the new row's Uri, not the request Uri. Cursors from query
            // registered on the table Uri also receive it when CONTENT_URI is that table Uri,
            // since their registration includes descendants.
            getContext().getContentResolver().notifyChange(uri2, null);
            return uri2;
        }
        // Reached only when db.insert returned -1.
        throw new SQLException("Failed to insert row into " + uri);
    }

    /**
     * Deletes from the table chosen by the Uri and returns the number of rows removed. Bare table
     * Uris pass selection and selectionArgs straight to SQLiteDatabase.delete, so a null or empty
     * selection removes every row of that table. Id Uris put the row restriction in front of the
     * caller's selection. The notification is sent after the switch whether or not any row was
     * removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogUtils.d(TAG,"delete data...");

        String table_name;

        // Obtained before the Uri is matched, so an unknown Uri still requests the writable
        // database before the default branch throws.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        // Each matched case overwrites this with the count SQLite reports, and the default throws,
        // so the initial 0 is never returned as is.
        int count = 0;
        switch(mMatcher.match(uri)) {
            // With a null selection, SQLiteDatabase.delete removes all rows of user and returns
            // how many there were.
            case MATCH_USERS:
                count = db.delete("user", selection, selectionArgs);
                break;
            case MATCH_USER_ID:
                table_name = "user";
                // For user/7 this is "7"; # guarantees digits only, so it can be concatenated into
                // the clause as a number.
                String rowId = uri.getPathSegments().get(1);
                // Builds _id=<digits>, and when selection is non-empty appends AND (selection).
                // The parentheses keep an OR inside the caller's selection from escaping the id
                // test. Example: user/7 with "status=? OR tag=?" gives _id=7 AND (status=? OR
                // tag=?), which can delete at most row 7. Without them SQL would read (_id=7 AND
                // status=?) OR tag=?. selectionArgs bind only the caller's placeholders, since the
                // id is inlined.
                count = db.delete(
                        table_name,
                        "_id=" + rowId + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            // The other tables repeat the same pair: a whole-table delete with the caller's
            // selection, or a single-row delete with the id clause built as for user.
            case MATCH_STEP:
                count = db.delete("step", selection, selectionArgs);
                break;
            case MATCH_STEP_ID:
                table_name = "step";
                String rowId1 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId1 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_SLEEP:
                count = db.delete("sleep", selection, selectionArgs);
                break;
            case MATCH_SLEEP_ID:
                table_name = "sleep";
                String rowId2 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId2 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_HEART:
                count = db.delete("heart", selection, selectionArgs);
                break;
            case MATCH_HEART_ID:
                table_name = "heart";
                String rowId3 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId3 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_SPORT:
                count = db.delete("sport", selection, selectionArgs);
                break;
            case MATCH_SPORT_ID:
                table_name = "sport";
                String rowId4 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId4 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            // Daily tables are deleted the same way; a per-user delete here must name userId in
            // the selection.
            case MATCH_STEP_DAY:
                count = db.delete("step_day", selection, selectionArgs);
                break;
            case MATCH_STEP_DAY_ID:
                table_name = "step_day";
                String rowId5 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId5 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_SLEEP_DAY:
                count = db.delete("sleep_day", selection, selectionArgs);
                break;
            case MATCH_SLEEP_DAY_ID:
                table_name = "sleep_day";
                String rowId6 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId6 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_HEART_DAY:
                count = db.delete("heart_day", selection, selectionArgs);
                break;
            case MATCH_HEART_DAY_ID:
                table_name = "heart_day";
                String rowId7 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId7 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            // temperature_day and oxygen_day have their own row id variables but the same clause
            // shape, and their table names match those used in query and insert for codes 25 to
            // 28.
            case MATCH_TEMPERATURE_DAY:
                count = db.delete("temperature_day", selection, selectionArgs);
                break;
            case MATCH_TEMPERATURE_DAY_ID:
                table_name = "temperature_day";
                String rowId20 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId20 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_OXYGEN_DAY:
                count = db.delete("oxygen_day", selection, selectionArgs);
                break;
            case MATCH_OXYGEN_DAY_ID:
                table_name = "oxygen_day";
                String rowId21 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId21 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;


            case MATCH_ALARM:
                count = db.delete("alarm", selection, selectionArgs);
                break;
            case MATCH_ALARM_ID:
                table_name = "alarm";
                String rowId9 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId9 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            // Without a selection this clears the whole message table; it has no user column to
            // narrow by.
            case MATCH_MESSAGE:
                count = db.delete("message", selection, selectionArgs);
                break;
            case MATCH_MESSAGE_ID:
                table_name = "message";
                String rowId10 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId10 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_WATCH_SPORT:
                count = db.delete("watch_sport", selection, selectionArgs);
                break;
            case MATCH_WATCH_SPORT_ID:
                table_name = "watch_sport";
                String rowId11 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId11 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_DEVICE:
                count = db.delete("device", selection, selectionArgs);
                break;
            case MATCH_DEVICE_ID:
                table_name = "device";
                String rowId12 = uri.getPathSegments().get(1);
                count = db.delete(
                        table_name,
                        "_id=" + rowId12 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            // Unknown Uri: logged and rejected, so no notification is sent for it.
            default:
                LogUtils.w(TAG,"delete Unknown URI "+uri);
                throw new IllegalArgumentException("delete Unknown URI " + uri);
        }
        // Sent for the request Uri even when count is 0. Cursors from query on this Uri, or on its
        // table Uri through descendant registration, are told to refresh.
        getContext().getContentResolver().notifyChange(uri, null);
        // The number of rows SQLite reported deleted; 0 when the where clause matched nothing.
        return count;
    }

    /**
     * 	 Handle incoming requests to update rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Updates rows of the table chosen by the Uri with the given values and returns how many
        // rows changed. values goes to SQLiteDatabase.update without any key check, unlike insert.
        // A null or empty ContentValues makes SQLiteDatabase throw IllegalArgumentException, and a
        // column the table lacks surfaces as an exception from the database rather than a count.
        LogUtils.d(TAG,"update data...");

        String table_name;

        // As in delete, the database is obtained before the Uri is matched.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Replaced by SQLite's count of changed rows in every matched case; the default throws.
        int count = 0;
        switch(mMatcher.match(uri)) {
            // Bare table update: a null or empty selection applies values to every row of user.
            case MATCH_USERS:
                count = db.update("user",values,  selection,
                        selectionArgs);
                break;
            case MATCH_USER_ID:
                table_name = "user";
                String rowId = uri.getPathSegments().get(1);
                // Same id clause as delete. For user/42 with selection "status=?" it becomes
                // _id=42 AND (status=?), so at most one row changes, and only when its status also
                // matches the argument.
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            // The remaining cases apply the same two shapes to each table. The table string for a
            // code must match the one used by the other switches.
            case MATCH_STEP:
                count = db.update("step",values,  selection,
                        selectionArgs);
                break;
            case MATCH_STEP_ID:
                table_name = "step";
                String rowId1 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId1 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_SLEEP:
                count = db.update("sleep",values,  selection,
                        selectionArgs);
                break;
            case MATCH_SLEEP_ID:
                table_name = "sleep";
                String rowId2 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId2 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_HEART:
                count = db.update("heart",values,  selection,
                        selectionArgs);
                break;
            case MATCH_HEART_ID:
                table_name = "heart";
                String rowId3 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId3 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_SPORT:
                count = db.update("sport",values,  selection,
                        selectionArgs);
                break;
            case MATCH_SPORT_ID:
                table_name = "sport";
                String rowId4 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId4 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            // Daily-table updates scoped to one user need userId=? in the selection, not
            // user_id=?.
            case MATCH_STEP_DAY:
                count = db.update("step_day",values,  selection,
                        selectionArgs);
                break;
            case MATCH_STEP_DAY_ID:
                table_name = "step_day";
                String rowId5 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId5 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_SLEEP_DAY:
                count = db.update("sleep_day",values,  selection,
                        selectionArgs);
                break;
            case MATCH_SLEEP_DAY_ID:
                table_name = "sleep_day";
                String rowId6 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId6 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_HEART_DAY:
                count = db.update("heart_day",values,  selection,
                        selectionArgs);
                break;
            case MATCH_HEART_DAY_ID:
                table_name = "heart_day";
                String rowId7 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId7 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            // temperature_day and oxygen_day follow the same shapes, each with its own row id
            // variable.
            case MATCH_TEMPERATURE_DAY:
                count = db.update("temperature_day",values,  selection,
                        selectionArgs);
                break;
            case MATCH_TEMPERATURE_DAY_ID:
                table_name = "temperature_day";
                String rowId20 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId20 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_OXYGEN_DAY:
                count = db.update("oxygen_day",values,  selection,
                        selectionArgs);
                break;
            case MATCH_OXYGEN_DAY_ID:
                table_name = "oxygen_day";
                String rowId21 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId21 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;



            case MATCH_ALARM:
                count = db.update("alarm",values,  selection,
                        selectionArgs);
                break;
            case MATCH_ALARM_ID:
                table_name = "alarm";
                String rowId9 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId9 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_MESSAGE:
                count = db.update("message",values,  selection,
                        selectionArgs);
                break;
            case MATCH_MESSAGE_ID:
                table_name = "message";
                String rowId10 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId10 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_WATCH_SPORT:
                count = db.update("watch_sport",values,  selection,
                        selectionArgs);
                break;
            case MATCH_WATCH_SPORT_ID:
                table_name = "watch_sport";
                String rowId11 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId11 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            case MATCH_DEVICE:
                count = db.update("device",values,  selection,
                        selectionArgs);
                break;
            case MATCH_DEVICE_ID:
                table_name = "device";
                String rowId12 = uri.getPathSegments().get(1);
                count = db.update(
                        table_name,
                        values,
                        "_id=" + rowId12 + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            // Unknown Uri: logged, then rejected before any row is touched, though the writable
            // database has already been requested.
            default:
                LogUtils.w(TAG,"update Unknown URI "+uri);
                throw new IllegalArgumentException("update Unknown URI " + uri);
        }
        // Sent for the request Uri regardless of count, so observers refresh even when nothing
        // matched.
        getContext().getContentResolver().notifyChange(uri, null);
        // The number of rows SQLite reported updated.
        return count;
    }

    /**
     * Maps a matched Uri to a MIME type. All bare table codes share one dir type and all id codes
     * share one item type, so the type tells a caller whether the Uri names many rows or one, but
     * not which table. An unknown Uri throws IllegalArgumentException instead of returning null.
     */
    @Override
    public String getType(Uri uri) {
        switch (mMatcher.match(uri)) {
            case MATCH_STEP:
            case MATCH_SLEEP:
            case MATCH_HEART:
            case MATCH_SPORT:
            case MATCH_STEP_DAY:
            case MATCH_SLEEP_DAY:
            case MATCH_HEART_DAY:
            case MATCH_TEMPERATURE_DAY:
            case MATCH_OXYGEN_DAY:
            case MATCH_ALARM:
            case MATCH_MESSAGE:
            case MATCH_WATCH_SPORT:
            case MATCH_DEVICE:
            case MATCH_USERS:
                // vnd.android.cursor.dir/ is the platform prefix for a set of rows; the subtype
                // after the slash is the same for every table here.
                return "vnd.android.cursor.dir/vnd.lenovo.WatchCtrl";

            case MATCH_STEP_ID:
            case MATCH_SLEEP_ID:
            case MATCH_HEART_ID:
            case MATCH_SPORT_ID:
            case MATCH_STEP_DAY_ID:
            case MATCH_SLEEP_DAY_ID:
            case MATCH_HEART_DAY_ID:
            case MATCH_TEMPERATURE_DAY_ID:
            case MATCH_OXYGEN_DAY_ID:
            case MATCH_ALARM_ID:
            case MATCH_MESSAGE_ID:
            case MATCH_WATCH_SPORT_ID:
            case MATCH_DEVICE_ID:
            case MATCH_USER_ID:
                // vnd.android.cursor.item/ is the platform prefix for a single row; again one
                // subtype covers every table.
                return "vnd.android.cursor.item/vnd.lenovo.WatchCtrl";

            default:
                // A Uri that query would reject is rejected here too, since both consult the same
                // matcher.
                throw new IllegalArgumentException("getType Unknown URI" + uri);
        }
    }

}
