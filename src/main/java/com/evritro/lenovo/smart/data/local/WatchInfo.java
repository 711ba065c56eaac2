/*
 * Defines the content-provider contract for the app's local watch data: one shared authority and
 * MIME type pair, then one static nested class per table giving its content URI, its column-name
 * constants and any integer codes stored in its columns. Every nested class implements
 * BaseColumns, so each table also inherits the "_id" and "_count" column names. Each nested class
 * wraps a non-static inner record class that holds one row's values with defaults, so a record is
 * created through an instance of its contract class, for example new WatchInfo.StepInfo().new
 * Step(). User-id columns are spelled "user_id" in some tables and "userId" in others, so each
 * table's own constant must be used when building selections or ContentValues.
 */
package com.evritro.lenovo.smart.data.local;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

/**
 * WatchInfo holds no instance state; its nested classes are static, so they are reached as
 * WatchInfo.StepInfo and so on without creating a WatchInfo.
 */
public class WatchInfo {

    /**
     * These follow Android's MIME convention: vnd.android.cursor.dir marks a result of many rows
     * and vnd.android.cursor.item a single row; both share one subtype, so one pair covers every
     * table rather than one pair per table.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lenovo.WatchCtrl";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.lenovo.WatchCtrl";
    /**
     * AUTHORITY is the host part of every CONTENT_URI below; it has to equal the authority the
     * provider is registered under, or ContentResolver calls with these URIs find no provider.
     */
    public static final String AUTHORITY = "com.evritro.lenovo.smart.WatchInfo";
    /**
     * sqlite_sequence is SQLite's internal table that records, for each table declared with
     * AUTOINCREMENT, the largest row id handed out so far; its two columns are name (the table
     * name) and seq (that id), matching the two constants below.
     */
    public static final String SQLITE_TABLE_NAME = "sqlite_sequence";
    /**
     * Filtering sqlite_sequence on this column with a table name, then reading SQLITE_SEQ_VALUE,
     * gives the last id assigned in that table; a table that never had a row inserted has no entry
     * there.
     */
    public static final String SQLITE_SEQ_NAME = "name";
    public static final String SQLITE_SEQ_VALUE = "seq";

    /**
     * Contract for the user table; besides CONTENT_URI it offers two more URIs on the same
     * authority, and it also carries the sex codes and the POST/NOT_POST flag values.
     */
    public static final class UserInfo implements BaseColumns{

        /**
         * User holds one user row with defaults: sex SEX_NONE (2), status 1, plan_step 10000,
         * plan_sleep "480", height "180" and weight "80". plan_sleep, height and weight are
         * strings while plan_step is an int, so callers parse those three before doing arithmetic
         * with them.
         */
        public class User {
            /**
             * UserInfo declares no constant named for id; the inherited _ID, "_id", is the only id
             * column name it provides.
             */
            public int id = 0;
            public String tag = "";
            public String nickname = "";
            /**
             * The initializer refers to UserInfo's static SEX_NONE, which an inner class can read
             * directly, so a new User starts as 2 rather than 0, which would be SEX_GIRY.
             */
            public int sex = SEX_NONE;
            public String birthday = "";
            public int job_id = 0;
            public String face = "";
            public long create_time = 0;
            public int status = 1;
            public int plan_step = 10000;
            public String plan_sleep = "480";
            public String height = "180";
            public String weight = "80";
            public String token = "";
            /**
             * code and others have no column constant in UserInfo, unlike most other fields of
             * User.
             */
            public String code = "";
            /**
             * planSleepStart and planSleepEnd have no initializer, so both start at the int
             * default 0; their columns are PLANSLEEPSTART and PLANSLEEPEND, spelled in camel case
             * unlike the snake-case names of the other user columns.
             */
            public int planSleepStart;
            public int planSleepEnd;
            public String others = "";

            @Override
            public String toString() {
                // The string covers id through token only; code, planSleepStart, planSleepEnd and
                // others do not appear when a User is logged.
                return "User{" +
                        "id=" + id +
                        ", tag='" + tag + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", sex=" + sex +
                        ", birthday='" + birthday + '\'' +
                        ", job_id=" + job_id +
                        ", face='" + face + '\'' +
                        ", create_time=" + create_time +
                        ", status=" + status +
                        ", plan_step=" + plan_step +
                        ", plan_sleep='" + plan_sleep + '\'' +
                        ", height='" + height + '\'' +
                        ", weight='" + weight + '\'' +
                        ", token='" + token + '\'' +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/user");
        public static final Uri CONTENT_URI_FOR_USER = Uri.parse("content://" + 0 + "@" + AUTHORITY + "/user");
        /**
         * Differs from CONTENT_URI only in its last path segment, "loginuser" instead of "user",
         * so matching on the path is what separates the two.
         */
        public static final Uri CONTENT_LOGINUSER_URI = Uri.parse("content://" + AUTHORITY+ "/loginuser");

        /**
         * TAG is the column name "tag", matching User.tag; it is not a log tag.
         */
        public static final String TAG = "tag";
        public static final String NICKNAME = "nickname";
        public static final String SEX = "sex";
        public static final String BIRTHDAY = "birthday";
        public static final String JOBID = "job_id";
        public static final String FACE = "face";
        public static final String CREATETIME = "create_time";
        public static final String STATUS = "status";
        public static final String PLANSTEP = "plan_step";
        public static final String PLANSLEEP = "plan_sleep";
        public static final String HEIGHT = "height";
        public static final String WEIGHT = "weight";
        public static final String TOKEN = "token";
        public static final String PLANSLEEPSTART = "planSleepStart";
        public static final String PLANSLEEPEND = "planSleepEnd";

        // 0女， 1男， 2未知
        public static final int SEX_GIRY = 0;
        public static final int SEX_BOY = 1;
        /**
         * These three codes are the values User.sex takes; a new User starts with SEX_NONE.
         */
        public static final int SEX_NONE = 2;


        /**
         * POST and NOT_POST are 1 and 0, the same values the post fields of Step (0 not uploaded,
         * 1 done) and the other records use, even though the constants sit in UserInfo.
         */
        public static final int POST = 1;
        public static final int NOT_POST = 0;
    }

    /*
    *  睡觉闹钟表
    * */
    public static final class AlarmInfo implements BaseColumns, Serializable {

        /**
         * Alarm holds one alarm row; a new one rings at 10:00 (hour 10, minute 0), repeats
         * (isRepeat 1, REPEAT_TRUE) and has alarm_flag 255. As an inner class it carries a
         * reference to its AlarmInfo instance, and serializing an Alarm also writes that instance,
         * which works because AlarmInfo is Serializable too.
         */
        public class Alarm implements Serializable {
            /**
             * alarm_id starts at -1 while the other records' ids start at 0; AlarmInfo has no
             * constant named for it, only the inherited _ID.
             */
            public int alarm_id = -1;
            public int alarm_hour = 10;
            public int alarm_minute = 0;
            public int alarm_flag = 255;
            public int user_id = 0;
            public int isRepeat = 1;

            @Override
            public String toString() {
                return "Alarm{" +
                        "alarm_id=" + alarm_id +
                        ", alarm_hour=" + alarm_hour +
                        ", alarm_minute=" + alarm_minute +
                        ", alarm_flag=" + alarm_flag +
                        ", isRepeat=" + isRepeat +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/alarm");

        public static final String ALARMHOUR = "alarm_hour";
        public static final String ALARMMINUTE = "alarm_minute";
        public static final String ALARMFLAG = "alarm_flag";
        public static final String USERID = "user_id";
        /**
         * The isRepeat column holds REPEAT_TRUE (1) or REPEAT_FALSE (0); the column name is camel
         * case while the other alarm columns are snake case.
         */
        public static final String ISREPEAT = "isRepeat";

        /**
         * These are separate constants from MessageInfo's REPEAT_TRUE and REPEAT_FALSE, though
         * both pairs have the values 1 and 0.
         */
        public static final int REPEAT_TRUE = 1;
        public static final int REPEAT_FALSE = 0;
    }

    /*
    * 运动表
    */
    public static final class StepInfo implements  BaseColumns{

        /**
         * Step holds one step-table row: steps in count, time spent in duration, keyed by device
         * (sn), user and time; type starts as TYPE_WALK (1) and post as 0.
         */
        public class Step {

            public int id = 0;
            /**
             * time and update_time are long here, while the daily tables such as StepDay hold time
             * as int; reading a long column with Cursor.getInt would truncate it, so cursor reads
             * should keep these types.
             */
            public long time = 0L;
            public String sn = "";//用于标识设备的唯一标识
            public int duration = 0 ;//持续运动时间
            public int user_id = 0;//用户ID
            public long update_time = 0;//更新时间
            public int count = 0 ;//步数
            public int type = TYPE_WALK ;//运动类型
            public int post = 0;// 0未上传， 1已完成，初始为0

            @Override
            public String toString() {
                return "Step{" +
                        "id=" + id +
                        ", time=" + time +
                        ", sn='" + sn + '\'' +
                        ", duration=" + duration +
                        ", user_id=" + user_id +
                        ", update_time=" + update_time +
                        ", count=" + count +
                        ", type=" + type +
                        ", post=" + post +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/step");

        public static final String TIME = "time";
        public static final String SN = "sn";
        public static final String DURATION = "duration";
        public static final String USERID = "user_id";
        public static final String UPDATETIME = "update_time";
        public static final String COUNT = "count";
        public static final String TYPE = "type";
        public static final String POST = "post";

        /**
         * The values stored in the type column: 1 for walking, 2 for running; a stored 0 matches
         * neither.
         */
        public static final int TYPE_WALK = 1;
        public static final int TYPE_RUN = 2;
    }

    /*
    *  睡眠表
    */
    public static final class SleepInfo implements BaseColumns{

        /**
         * Sleep holds one sleep-table row; the minute totals are separate ints stored as given,
         * and this class computes none from the others, so total_minutes is not derived from the
         * deep, shallow and awake parts. sleep_type starts as TYPE_DEEP.
         */
        public class Sleep {
            public int id = 0;
            public String sn = "";
            public long time = 0L;
            public int user_id = 0;
            /**
             * update_time and time are long, as in Step; keep getLong when reading them back.
             */
            public long update_time = 0L;
            public int total_minutes = 0 ;// 总用时
            public int deep_minutes = 0 ;// 深睡时间
            public int shallow_minutes = 0; // 浅睡时间
            public int awake_minutes = 0; // 醒着清醒时间
            public int sleep_type = TYPE_DEEP; //睡眠类型
            public int post = 0; //是否已上传

            @Override
            public String toString() {
                return "Sleep{" +
                        "id=" + id +
                        ", sn='" + sn + '\'' +
                        ", time=" + time +
                        ", user_id=" + user_id +
                        ", update_time=" + update_time +
                        ", total_minutes=" + total_minutes +
                        ", deep_minutes=" + deep_minutes +
                        ", shallow_minutes=" + shallow_minutes +
                        ", awake_minutes=" + awake_minutes +
                        ", sleep_type=" + sleep_type +
                        ", post=" + post +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/sleep");

        public static final String SN = "sn";
        public static final String TIME = "time";
        /**
         * Here the user column is "user_id"; SleepDayInfo uses "userId" for the same idea, so the
         * two tables cannot share a selection string.
         */
        public static final String USERID = "user_id";
        public static final String UPDATETIME = "update_time";
        public static final String TOTALMINUTES = "total_minutes";
        public static final String DEEPMINUTES = "deep_minutes";
        public static final String SHALLOWMINUTES = "shallow_minutes";
        public static final String AWAKEMINUTES = "awake_minutes";
        public static final String SLEEPTYPE = "sleep_type";
        public static final String POST = "post";

        /**
         * TYPE_DEEP is 1 and TYPE_SHALLOW is 0, so a sleep_type of 0 means shallow sleep rather
         * than unset.
         */
        public static final int TYPE_DEEP = 1; // 深睡
        public static final int TYPE_SHALLOW = 0; // 浅睡
    }

    /*
    *  心跳表
    */
    public static final class HeartInfo implements  BaseColumns{
        /**
         * Heart holds a single heart_rate reading per device, user and time, with the same key
         * fields as Sleep and Step.
         */
        public class Heart {
            public int id = 0;
            public String sn = "";
            public long time = 0L;
            public int user_id = 0;
            public long update_time = 0L;
            public int heart_rate = 0 ;//心率数

            @Override
            public String toString() {
                return "Heart{" +
                        "id=" + id +
                        ", sn='" + sn + '\'' +
                        ", time=" + time +
                        ", user_id=" + user_id +
                        ", update_time=" + update_time +
                        ", heart_rate=" + heart_rate +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/heart");

        public static final String SN = "sn";
        public static final String TIME = "time";
        public static final String USERID = "user_id";
        public static final String UPDATETIME = "update_time";
        public static final String HEARTRATE = "heart_rate";
    }

    /*
   *  体温表
   */
    public static final class TemperatureInfo implements  BaseColumns {
        /**
         * Temperature holds a single reading in temperature_rate as an int, while TemperatureDay
         * keeps its temperature values as floats; copying a float value into this field drops its
         * fraction, for example 36.8 becomes 36.
         */
        public class Temperature {
            public int id = 0;
            public String sn = "";
            public long time = 0L;
            public int user_id = 0;
            public long update_time = 0L;
            public int temperature_rate = 0;//体温率数

            @Override
            public String toString() {
                // The label printed here reads "Heart{", so logged Temperature and Heart objects
                // can only be told apart by the last field name, temperature_rate versus
                // heart_rate.
                return "Heart{" +
                        "id=" + id +
                        ", sn='" + sn + '\'' +
                        ", time=" + time +
                        ", user_id=" + user_id +
                        ", update_time=" + update_time +
                        ", temperature_rate=" + temperature_rate +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/temperature");

        public static final String SN = "sn";
        public static final String TIME = "time";
        public static final String USERID = "user_id";
        public static final String UPDATETIME = "update_time";
        public static final String TEMPERATURERATE = "temperature_rate";
    }

    /*
 *  血氧表
 */
    public static final class OxygenInfo implements  BaseColumns {
        /**
         * Oxygen holds a single oxygen_rate reading as an int, keyed like Heart and Temperature by
         * device, user and time.
         */
        public class Oxygen {
            public int id = 0;
            public String sn = "";
            public long time = 0L;
            public int user_id = 0;
            public long update_time = 0L;
            public int oxygen_rate = 0;//氧气率数

            @Override
            public String toString() {
                // As in Temperature, the printed label is "Heart{"; the oxygen_rate field name is
                // what identifies the object in logs.
                return "Heart{" +
                        "id=" + id +
                        ", sn='" + sn + '\'' +
                        ", time=" + time +
                        ", user_id=" + user_id +
                        ", update_time=" + update_time +
                        ", oxygen_rate=" + oxygen_rate +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/oxygen");

        public static final String SN = "sn";
        public static final String TIME = "time";
        public static final String USERID = "user_id";
        public static final String UPDATETIME = "update_time";
        public static final String OXYGENRATE = "oxygen_rate";
    }


    /*
   *  运动表
   */
    public static final class SportInfo implements BaseColumns,Serializable{

        /**
         * Sport holds one session with start and end times, duration in seconds and the whole
         * track in one trackList string; distance, consumption and speed are strings defaulting to
         * "0", so they are parsed before arithmetic. It is Serializable together with its
         * enclosing SportInfo, as with Alarm.
         */
        public class Sport implements Serializable {
            public int id = 0;
            public int user_id = 0;
            public long startTime = 0L;
            public long endTime = 0L;
            public int duration = 0 ;// 总用时（单位秒）
            public String trackList = ""; // 运动轨迹
            public int sport_type = SPORT_RUN;
            public String distance = "0";
            public String consumption = "0";
            public String speed = "0";
            public int post = 0;

            @Override
            public String toString() {
                // The string covers id through trackList; sport_type, distance, consumption, speed
                // and post are not printed.
                return "Sport{" +
                        "id=" + id +
                        ", user_id=" + user_id +
                        ", startTime=" + startTime +
                        ", endTime=" + endTime +
                        ", duration=" + duration +
                        ", trackList='" + trackList + '\'' +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/sport");

        public static final String USER_ID = "user_id";
        /**
         * startTime, endTime, trackList and sport_type mix camel and snake case; the strings must
         * be used exactly as written here.
         */
        public static final String STARTTIME = "startTime";
        public static final String ENDTIME = "endTime";
        public static final String DURATION = "duration";
        public static final String TRACKLIST= "trackList";
        public static final String SPORTTYPE= "sport_type";
        public static final String DISTANCE= "distance";
        public static final String CONSUMPTION= "consumption";
        public static final String SPEED= "speed";
        public static final String POST= "post";


        /**
         * Values for the sport_type column; they differ from the WatchSportInfo codes, where
         * running is 0 and bike is 3, so codes from one table cannot be copied into the other
         * unchanged.
         */
        public static final int SPORT_RUN = 1;
        public static final int SPORT_BIKE = 2;

    }

    /**
     * Contract for sessions recorded under the watch_sport path, with a wider set of sport-type
     * codes than SportInfo; it and its WatchSport record are both Serializable, so a WatchSport
     * can be serialized along with its enclosing instance.
     */
    public static final class WatchSportInfo implements BaseColumns,Serializable{
        /**
         * WatchSport holds one session with a default sportType of SPORT_Watch_RUN (0); calories
         * and sportDistance are floats, heart readings are kept as the heartOrigin string plus
         * maxHeart and minHeart, and duration is in seconds.
         */
        public class WatchSport implements Serializable{
            public int id = 0;
            public int userId = 0;
            public String sn = "";
            public long startTime = 0L;
            public int duration = 0 ;// 总用时（单位秒）
            public int sportType = SPORT_Watch_RUN;
            public float calories =0f;
            public String heartOrigin = "";
            public int maxHeart =0;
            public int minHeart =0;
            public int sportUIType = 0;
            public float sportDistance = 0f;
            public int sportHR = 0;
            public int step = 0;
            public int post = 0;

            @Override
            public String toString() {
                // sportUIType, sportDistance and sportHR are left out of this string, so they do
                // not show in logs.
                return "WatchSport{" +
                        "id=" + id +
                        ", userId=" + userId +
                        ", sn='" + sn + '\'' +
                        ", startTime=" + startTime +
                        ", duration=" + duration +
                        ", sportType=" + sportType +
                        ", calories=" + calories +
                        ", heartOrigin='" + heartOrigin + '\'' +
                        ", maxHeart=" + maxHeart +
                        ", minHeart=" + minHeart +
                        ", step=" + step +
                        ", post=" + post +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/watch_sport");

        /**
         * The column is "user_id" while the matching WatchSport field is userId; the rest of this
         * table's columns use the field names as they are.
         */
        public static final String USER_ID = "user_id";
        public static final String SN = "sn";
        public static final String STARTTIME = "startTime";
        public static final String DURATION = "duration";
        public static final String HEARTORIGIN = "heartOrigin";
        public static final String SPORTTYPE= "sportType";
        public static final String CALORIES= "calories";
        public static final String MAXHEART = "maxHeart";
        public static final String MINHEART = "minHeart";
        public static final String SPORTUITYPE = "sportUIType";
        public static final String SPORTDISTANCE = "sportDistance";
        public static final String SPORTHR = "sportHR";
        public static final String STEP= "step";
        public static final String POST= "post";


        /**
         * Codes for the sportType column run from 0 to 32, but no constant here has the value 11,
         * so a stored 11 has no name in this class.
         */
        public static final int SPORT_Watch_RUN = 0;
        public static final int SPORT_Watch_WALK = 1;
        public static final int SPORT_Watch_CLIMB = 2;
        public static final int SPORT_Watch_BIKE = 3;
        public static final int SPORT_Watch_PINGPONG = 4;
        public static final int SPORT_Watch_BASKETBALL = 5;
        public static final int SPORT_Watch_BADMINTON = 6;
        public static final int SPORT_Watch_FOOTBALL = 7;
        public static final int SPORT_Watch_SWIM = 8;
        public static final int SPORT_Watch_JUMP_ROPE = 9;
        public static final int SPORT_Watch_TENNIS = 10;
        public static final int SPORT_Watch_RUGBY = 12;
        public static final int SPORT_Watch_BASEBALL = 13;
        public static final int SPORT_Watch_VOLLEYBALL = 14;
        public static final int SPORT_Watch_CRICKET = 15;
        public static final int SPORT_Watch_HOCKEY = 16;
        public static final int SPORT_Watch_DANCE = 17;
        public static final int SPORT_Watch_SPINNING = 18;
        public static final int SPORT_Watch_YOGA = 19;
        public static final int SPORT_Watch_SIT_UP = 20;
        public static final int SPORT_Watch_TREADMILL = 21;
        public static final int SPORT_Watch_GYMNASTICS= 22;
        public static final int SPORT_Watch_BOATING = 23;
        public static final int SPORT_Watch_JUMPING_JACK = 24;
        public static final int SPORT_Watch_FREETRAINING = 25;

        /**
         * Codes 26 to 32 continue the list; any new code has to stay unique within this class,
         * since the column holds only the number.
         */
        public static final int SPORT_Watch_INDOOR_CYCLING = 26;//室内骑行
        public static final int SPORT_Watch_SKATEBOARD = 27;//滑板
        public static final int SPORT_Watch_CORE_TRAINING = 28;//核心训练
        public static final int SPORT_Watch_ELLIPTICAL_MACHINE = 29;//椭圆机
        public static final int SPORT_Watch_S6_DANCE = 30;//萨尔萨舞
        public static final int SPORT_Watch_BOXING = 31;//拳击
        public static final int SPORT_Watch_FREE_SPARRING = 32;//自由搏击

    }


    /*
  *  天睡眠表
  */
    public static final class SleepDayInfo implements BaseColumns{
        /**
         * SleepDay holds one day's sleep summary, with time as an int rather than a long;
         * begin_time is text in "HH:mm" form defaulting to "22:00", and time_out starts at 0,
         * which equals TYPE_TIMEOUT.
         */
        public class SleepDay {
            public int id = 0;
            public String sn = "";
            public int time = 0;
            public int userId = 0;
            public int total_minutes = 0 ;// 总时间
            public int deep_minutes = 0 ;// 深睡时间
            public int shallow_minutes = 0; // 浅睡时间
            public int awake_times = 0; // 清醒次数
            public int awake_minutes = 0; // 醒着清醒时间
            public String begin_time = "22:00"; //睡眠开始时间
            public int time_out = 0; //是否正常结束，默认是正常结束
            public String data = ""; //具体详细的数据
            public int post = 0; //是否已上传

            @Override
            public String toString() {
                // awake_minutes and post are printed inside quotes although they are ints, and
                // begin_time and time_out are not printed.
                return "SleepDay{" +
                        "id=" + id +
                        ", sn='" + sn + '\'' +
                        ", time=" + time +
                        ", userId=" + userId +
                        ", total_minutes=" + total_minutes +
                        ", deep_minutes=" + deep_minutes +
                        ", shallow_minutes=" + shallow_minutes +
                        ", awake_times=" + awake_times +
                        ", awake_minutes='" + awake_minutes + '\'' +
                        ", post='" + post + '\'' +
                        ", data='" + data + '\'' +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/sleep_day");

        public static final String SN = "sn";
        public static final String TIME = "time";
        /**
         * This table's user column is "userId", unlike "user_id" in SleepInfo; queries must use
         * SleepDayInfo.USERID here.
         */
        public static final String USERID = "userId";
        public static final String TOTALMINUTES = "total_minutes";
        public static final String DEEPMINUTES = "deep_minutes";
        public static final String SHALLOWMINUTES = "shallow_minutes";
        public static final String AWAKETIMES = "awake_times";
        public static final String AWAKEMINUTES = "awake_minutes";
        public static final String DATA = "data";
        public static final String POST = "post";
        public static final String BEGINTIME = "begin_time";
        public static final String TIMEOUT = "time_out"; //是否正常结束

        /**
         * Values for the time_out column; a new SleepDay starts at 0, which is TYPE_TIMEOUT.
         */
        public static final int TYPE_TIMEOUT = 0; //正常结束
        public static final int TYPE_TIMEON = 1; //异常结束
    }



    /*
  *  天记步表
  */
    public static final class StepDayInfo implements BaseColumns{
        /**
         * StepDay holds one day's step summary: step as an int, calories and distance as floats,
         * and time as an int like the other daily records.
         */
        public class StepDay {
            public int id = 0;
            public String sn = "";
            public int time = 0;
            public int userId = 0;
            public int step = 0 ;// 步数
            public float calories = 0;
            public float distance = 0;
            public String data = ""; //具体详细的数据
            public int post = 0; //是否已上传

            @Override
            public String toString() {
                return "StepDay{" +
                        "id=" + id +
                        ", sn='" + sn + '\'' +
                        ", time=" + time +
                        ", userId=" + userId +
                        ", step=" + step +
                        ", calories=" + calories +
                        ", distance=" + distance +
                        ", post=" + post +
                        ", data='" + data + '\'' +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/step_day");

        public static final String SN = "sn";
        public static final String TIME = "time";
        /**
         * The user column is "userId" here, as in the other daily tables.
         */
        public static final String USERID = "userId";
        public static final String STEP = "step";
        public static final String CALORIES = "calories";
        public static final String DISTANCE = "distance";
        public static final String DATA = "data";
        public static final String POST = "post";
    }

    /*
  *  天心跳表
  */
    public static final class HeartDayInfo implements BaseColumns{
        /**
         * HeartDay holds one day's heart summary, split into sleep-period and whole-day maximum,
         * minimum and average, plus the latest reading in recentHeart; every value is an int
         * defaulting to 0.
         */
        public class HeartDay {
            public int id = 0;
            public String sn = "";
            public int time = 0;
            public int userId = 0;
            public int heartSleepMax = 0; //睡眠时间最大心跳
            public int heartSleepMin = 0;
            public int heartSleepAvg = 0;
            public int heartDayMax = 0;
            public int heartDayMin = 0;
            public int heartDayAvg = 0;
            public int recentHeart = 0;//最近一次心跳

            public String data = ""; //具体详细的数据
            public int post = 0; //是否已上传

            @Override
            public String toString() {
                // recentHeart has a column (RECENTHEART) but is not part of this string.
                return "HeartDay{" +
                        "id=" + id +
                        ", sn='" + sn + '\'' +
                        ", time=" + time +
                        ", userId=" + userId +
                        ", heartSleepMax=" + heartSleepMax +
                        ", heartSleepMin=" + heartSleepMin +
                        ", heartSleepAvg=" + heartSleepAvg +
                        ", heartDayMax=" + heartDayMax +
                        ", heartDayMin=" + heartDayMin +
                        ", heartDayAvg=" + heartDayAvg +
                        ", post=" + post +
                        ", data='" + data + '\'' +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/heart_day");

        public static final String SN = "sn";
        public static final String TIME = "time";
        public static final String USERID = "userId";
        /**
         * The six summary columns share the record's field spellings, for example "heartSleepAvg"
         * for heartSleepAvg, so values map by identical name.
         */
        public static final String HEARTSLEEPAVG = "heartSleepAvg";
        public static final String HEARTSLEEPMAX= "heartSleepMax";
        public static final String HEARTSLEEPMIN= "heartSleepMin";
        public static final String HEARTDAYAVG = "heartDayAvg";
        public static final String HEARTDAYMIN = "heartDayMin";
        public static final String HEARTDAYMAX = "heartDayMax";
        public static final String RECENTHEART = "recentHeart";
        public static final String DATA = "data";
        public static final String POST = "post";
    }


    /*
  *  天血氧表
  */
    public static final class OxygenDayInfo implements BaseColumns{
        /**
         * OxygenDay mirrors HeartDay for blood oxygen: sleep-period and whole-day maximum, minimum
         * and average plus recentOxygen, all ints defaulting to 0.
         */
        public class OxygenDay {
            public int id = 0;
            public String sn = "";
            public int time = 0;
            public int userId = 0;
            public int oxygenSleepMax = 0; //睡眠时间最大血氧
            public int oxygenSleepMin = 0;
            public int oxygenSleepAvg = 0;
            public int oxygenDayMax = 0;
            public int oxygenDayMin = 0;
            public int oxygenDayAvg = 0;
            public int recentOxygen = 0;//最近一次血氧
            public String data = ""; //具体详细的数据
            public int post = 0; //是否已上传

            @Override
            public String toString() {
                // Each summary field is printed after a separate ", " and a leading space, and
                // recentOxygen is not printed.
                return "OxygenDay{" +
                        "id=" + id +
                        ", sn='" + sn + '\'' +
                        ", time=" + time +
                        ", userId=" + userId +
                        ", " +
                        " oxygenSleepMax=" + oxygenSleepMax +
                        ", " +
                        " oxygenSleepMin=" + oxygenSleepMin +
                        ", " +
                        " oxygenSleepAvg=" + oxygenSleepAvg +
                        ", " +
                        " oxygenDayMax=" + oxygenDayMax +
                        ", " +
                        " oxygenDayMin=" + oxygenDayMin +
                        ", " +
                        " oxygenDayAvg=" + oxygenDayAvg +
                        ", post=" + post +
                        ", data='" + data + '\'' +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/oxygen_day");

        public static final String SN = "sn";
        public static final String TIME = "time";
        public static final String USERID = "userId";
        public static final String OXYGENSLEEPAVG = "oxygenSleepAvg";
        public static final String OXYGENSLEEPMAX= "oxygenSleepMax";
        public static final String OXYGENSLEEPMIN= "oxygenSleepMin";
        public static final String OXYGENDAYAVG = "oxygenDayAvg";
        public static final String OXYGENDAYMIN = "oxygenDayMin";
        public static final String OXYGENDAYMAX = "oxygenDayMax";
        public static final String RECENTOXYGEN = "recentOxygen";
        public static final String DATA = "data";
        public static final String POST = "post";
    }


    /*
 *  天体温表
 */
    public static final class TemperatureDayInfo implements BaseColumns{
        /**
         * TemperatureDay follows the same layout as HeartDay and OxygenDay, but its summary and
         * recent values are floats, so reads from a cursor use getFloat rather than getInt to keep
         * fractions.
         */
        public class TemperatureDay {
            public int id = 0;
            public String sn = "";
            public int time = 0;
            public int userId = 0;
            public float temperatureSleepMax = 0; //睡眠时间最大体温
            public float temperatureSleepMin = 0;
            public float temperatureSleepAvg = 0;
            public float temperatureDayMax = 0;
            public float temperatureDayMin = 0;
            public float temperatureDayAvg = 0;
            public float recentTemperature = 0;//最近一次体温
            public String data = ""; //具体详细的数据
            public int post = 0; //是否已上传

            @Override
            public String toString() {
                // recentTemperature is not printed in this string.
                return "TemperatureDay{" +
                        "id=" + id +
                        ", sn='" + sn + '\'' +
                        ", time=" + time +
                        ", userId=" + userId +
                        ", " +
                        "temperatureSleepMax=" + temperatureSleepMax +
                        ", " +
                        "temperatureSleepMin=" + temperatureSleepMin +
                        ", " +
                        "temperatureSleepAvg=" + temperatureSleepAvg +
                        ", " +
                        "temperatureDayMax=" + temperatureDayMax +
                        ", " +
                        "temperatureDayMin=" + temperatureDayMin +
                        ", " +
                        "temperatureDayAvg=" + temperatureDayAvg +
                        ", post=" + post +
                        ", data='" + data + '\'' +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/temperature_day");

        public static final String SN = "sn";
        public static final String TIME = "time";
        public static final String USERID = "userId";
        public static final String TEMPERATURESLEEPAVG = "temperatureSleepAvg";
        public static final String TEMPERATURESLEEPMAX= "temperatureSleepMax";
        public static final String TEMPERATURESLEEPMIN= "temperatureSleepMin";
        public static final String TEMPERATUREDAYAVG = "temperatureDayAvg";
        public static final String TEMPERATUREDAYMIN = "temperatureDayMin";
        public static final String TEMPERATUREDAYMAX = "temperatureDayMax";
        public static final String RECENTTEMPERATURE = "recentTemperature";
        public static final String DATA = "data";
        public static final String POST = "post";
    }

    /*
 *  设备信息表
 */
    public static final class DeviceInfo implements BaseColumns,Serializable{

        /**
         * Device holds one device row linked to a user by user_id, with firmwareId and type as
         * ints and the serial (sn), name, model and firmware version as strings; it is
         * Serializable together with its DeviceInfo instance.
         */
        public class Device implements Serializable{
            public int id = 0;
            public int user_id = 0;
            public int firmwareId = 0;
            public int type = 0;
            public String sn = "";
            public String deviceName = "";
            public String deviceModel = "";
            public String firmwareVersion = "";

            @Override
            public String toString() {
                return "Device{" +
                        "id=" + id +
                        ", user_id=" + user_id +
                        ", firmwareId=" + firmwareId +
                        ", type=" + type +
                        ", sn='" + sn + '\'' +
                        ", deviceName='" + deviceName + '\'' +
                        ", deviceModel='" + deviceModel + '\'' +
                        ", firmwareVersion='" + firmwareVersion + '\'' +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/device");

        public static final String FIRMWAREVERSION = "firmwareVersion";
        public static final String DEVICEMODEL = "deviceModel";
        public static final String SN = "sn";
        public static final String DEVICENAME = "deviceName";
        /**
         * The constant is named FIRMAREID but its value is "firmwareId", matching the Device
         * field.
         */
        public static final String FIRMAREID = "firmwareId";
        public static final String TYPE= "type";
        public static final String USER_ID= "user_id";

    }


    /*
     *  提醒设置表
     */
    public static final class MessageInfo implements BaseColumns,Serializable{

        /**
         * Message holds the reminder settings in one row; each of the sit, drink and medicine
         * reminders has an on/off int, an interval and a start and end time as "HH:mm" strings.
         * Defaults are off, with 12-hour windows whose starts step by 15 minutes: sit 08:00-20:00,
         * drink 08:15-20:15, medicine 08:30-20:30.
         */
        public class Message implements Serializable{
            public int id = 0;
            /**
             * The three Repeat fields take MessageInfo.REPEAT_TRUE (1) or REPEAT_FALSE (0); each
             * starts at 0.
             */
            public int sitRepeat = 0;//坐下提示是否开启，1为开启，0为关闭
            public int sitInterval = 1;//坐下提示的间隔时间，以小时为单位
            /**
             * Start and end are plain strings, so comparing two times means parsing the hour and
             * minute first; compared as text, "08:00" sorts before "20:00" only because both have
             * two-digit hours.
             */
            public String sitStart = "08:00";//坐下提示开始的时间
            public String sitEnd = "20:00";//坐下提示结束的时间
            public int drinkRepeat = 0;//饮水提示是否开启，1为开启，0为关闭
            public int drinkInterval = 1;//饮水提示的间隔时间，以小时为单位
            public String drinkStart = "08:15";//饮水提示的开始时间
            public String drinkEnd = "20:15";//饮水提示的结束时间
            public int medicineRepeat = 0;//吃药提示是否开启，1为开启，0为关闭
            public int medicineInterval = 1;//吃药提示的间隔时间，以小时为单位
            public String medicineStart = "08:30";//吃药提示的开始时间
            public String medicineEnd = "20:30";//吃药提示结束的时间
            @Override
            public String toString() {
                return "Message{" +
                        "id=" + id +
                        ", sitRepeat=" + sitRepeat +
                        ", sitInterval=" + sitInterval +
                        ", sitStart='" + sitStart + '\'' +
                        ", sitEnd='" + sitEnd + '\'' +
                        ", drinkRepeat=" + drinkRepeat +
                        ", drinkInterval=" + drinkInterval +
                        ", drinkStart='" + drinkStart + '\'' +
                        ", drinkEnd='" + drinkEnd + '\'' +
                        ", medicineRepeat=" + medicineRepeat +
                        ", medicineInterval=" + medicineInterval +
                        ", medicineStart='" + medicineStart + '\'' +
                        ", medicineEnd='" + medicineEnd + '\'' +
                        '}';
            }
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/message");

        /**
         * Each column name equals its Message field name, for example "sitRepeat" for sitRepeat.
         */
        public static final String SITREPEAT= "sitRepeat";
        public static final String SITINTERVAL = "sitInterval";
        public static final String SITSTART= "sitStart";
        public static final String SITEND = "sitEnd";
        public static final String DRINKREPEAT = "drinkRepeat";
        public static final String DRINKINTERVAL = "drinkInterval";
        public static final String DRINKSTART= "drinkStart";
        public static final String DRINKEND= "drinkEnd";
        public static final String MEDICINEREPEAT = "medicineRepeat";
        public static final String MEDICINEINTERVAL = "medicineInterval";
        public static final String MEDICINESTART= "medicineStart";
        public static final String MEDICINEEND= "medicineEnd";

        /**
         * The on/off values for sitRepeat, drinkRepeat and medicineRepeat.
         */
        public static final int REPEAT_TRUE = 1;
        public static final int REPEAT_FALSE = 0;

    }

}
