/*
 * Reads and writes workout records for the signed-in user through the Android ContentResolver at
 * WatchInfo.SportInfo.CONTENT_URI, copying cursor rows into WatchInfo.SportInfo.Sport objects or
 * summing them into chart items. Single-record lookups sort by startTime descending with LIMIT 1
 * and read that row; list lookups walk the cursor from start to end. Chart methods run one query
 * per time bucket (hour, day or month) and total the rows whose sport_type equals the requested
 * type, which the method comments label 1 for running and 2 for cycling. Most methods filter by
 * OkUtils.getPreUserId(), while getAllSport takes the user id as an argument. Each method opens
 * and closes its own cursors, and most catch exceptions, print them and return what they built
 * before the failure.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.bean.HealthSportBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * No fields are declared, so calls share no state here; each filtered call reads the user id again
 * when it builds its selection, and the result follows whatever OkUtils.getPreUserId() returns at
 * that moment.
 */
public class SportDao {

    /**
     * 获取最后的运动
     */
    public static WatchInfo.SportInfo.Sport getLastSport(Context con) {
        // The Sport is created before the query and returned even when no row exists, so callers
        // always get an object and must test a field such as startTime to tell "no records" from a
        // real one; getHomeSport makes that same startTime test.
        WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // The LIMIT is placed inside the sortOrder string because this query() overload has no
            // separate limit argument; with descending startTime the one row left is the user's
            // most recently started workout.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null, "user_id = " + OkUtils.getPreUserId(), null,
                    "startTime DESC LIMIT 1");
            if (cursor != null) {
                // With at most one row, moveToLast reaches the same row moveToFirst would; on an
                // empty cursor it returns false and the Sport keeps its default fields.
                if (cursor.moveToLast()) {
                    // Each column is found by name at read time, so the mapping does not depend on
                    // column order in the table; a missing column makes the getter throw, and the
                    // catch below then returns a partly filled Sport.
                    sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                    sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                    sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                    sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                    sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                    sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                    sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                    sport.post = cursor.getInt(cursor.getColumnIndex("post"));


                }
            }
        } catch (Exception e) {
            // The exception is only printed; control falls through to return the Sport as filled
            // so far.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return sport;
    }

    public static WatchInfo.SportInfo.Sport getSportByTime(Context con, long startTime) {
        // Unlike getLastSport, the result starts as null and an object is made only when a row is
        // read, so null means either no matching record or a failed query.
        WatchInfo.SportInfo.Sport sport = null;
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // startTime must equal the stored value exactly, in the same units it was saved with;
            // no sort order is given, so if several rows share that start, moveToLast takes the
            // last one in the provider's natural order.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null, "user_id = " + OkUtils.getPreUserId()
                    + " and startTime = " + startTime, null,null);
            if (cursor != null) {
                if (cursor.moveToLast()) {

                    sport = new WatchInfo.SportInfo().new Sport();
                    sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                    sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                    sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                    sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                    sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                    sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                    sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                    sport.post = cursor.getInt(cursor.getColumnIndex("post"));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any half-filled object is dropped, so a failure looks the same to the caller as "not
            // found".
            sport = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sport;
    }

    /**
     * 获取最后运动跑步
     */
    public static WatchInfo.SportInfo.Sport getLastRunSport(Context con) {
        // As in getLastSport, a Sport is returned even when the user has no type-1 record, with
        // its default fields.
        WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // Same as getLastSport with an added sport_type = 1 condition, giving the newest
            // record of that type only.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                    "sport_type = " + 1
                            + " and user_id = " + OkUtils.getPreUserId(), null,
                    "startTime DESC LIMIT 1");
            if (cursor != null) {
                if (cursor.moveToLast()) {

                    sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                    sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                    sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                    sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                    sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                    sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                    sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                    sport.post = cursor.getInt(cursor.getColumnIndex("post"));

                }
            }
        } catch (Exception e) {
            // Errors leave the Sport as filled before the failure and still return it.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sport;
    }

    /**
     * 获取最后运动骑行
     */
    public static WatchInfo.SportInfo.Sport getLastBikeSport(Context con) {
        // The result is never null; an empty match leaves default fields.
        WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // Differs from getLastRunSport only in the type value, 2, in the selection.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                    "sport_type = " + 2
                            + " and user_id = " + OkUtils.getPreUserId(), null,
                    "startTime DESC LIMIT 1");
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                    sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                    sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                    sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                    sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                    sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                    sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                    sport.post = cursor.getInt(cursor.getColumnIndex("post"));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sport;
    }


    /**
     * 获取最后运动
     */
    public static List<WatchInfo.SportInfo.Sport> getHomeSport(Context con) {
        // Produces zero, one or two records: first the user's newest workout of any type, then the
        // newest of the other type, so a list of two holds the latest of each kind with the more
        // recent one first.
        List<WatchInfo.SportInfo.Sport> sportList = new ArrayList<WatchInfo.SportInfo.Sport>();
        WatchInfo.SportInfo.Sport sport1 = new WatchInfo.SportInfo().new Sport();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // The first query ignores type, so sport1 is whichever kind was started last.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                    "user_id = " + OkUtils.getPreUserId(), null,
                    "startTime DESC LIMIT 1");
            if (cursor != null) {
                if (cursor.moveToLast()) {

                    sport1.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    sport1.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    sport1.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                    sport1.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                    sport1.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    sport1.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                    sport1.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                    sport1.distance = cursor.getString(cursor.getColumnIndex("distance"));
                    sport1.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                    sport1.speed = cursor.getString(cursor.getColumnIndex("speed"));
                    sport1.post = cursor.getInt(cursor.getColumnIndex("post"));
                    // Added only after a row was read, so a user with no records gets an empty
                    // list and the second query is skipped.
                    sportList.add(sport1);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // sport2 is a separate object so that sport1 in the list is not overwritten by the second
        // read.
        WatchInfo.SportInfo.Sport sport2 = new WatchInfo.SportInfo().new Sport();
        // startTime > 0 is the test for "the first query found a row"; a record whose stored
        // startTime is 0 or lower also skips the second query.
        if (sport1.startTime > 0){
            try {
                // The cursor variable is reused; the first cursor was already closed by the
                // finally above, so reassigning it does not lose an open cursor. The 3 - type
                // arithmetic runs for any value, for example latest type 1 queries type 2, latest
                // type 2 queries type 1.
                Calendar calendar = Calendar.getInstance();
                // the other sport type (1 <-> 2)
                cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                        "sport_type = " + (3 - sport1.sport_type) +
                                " and user_id = " + OkUtils.getPreUserId(), null,
                        "startTime DESC LIMIT 1");
                // A null cursor or no row of the other type leaves the list with the single first
                // record.
                if (cursor != null) {
                    if (cursor.moveToLast()) {
                        sport2.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        sport2.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                        sport2.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                        sport2.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                        sport2.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                        sport2.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                        sport2.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                        sport2.distance = cursor.getString(cursor.getColumnIndex("distance"));
                        sport2.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                        sport2.speed = cursor.getString(cursor.getColumnIndex("speed"));
                        sport2.post = cursor.getInt(cursor.getColumnIndex("post"));
                        sportList.add(sport2);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // The list order is fixed by insertion: most recent workout first, then the other type's
        // latest.
        return sportList;
    }

    /**
     * 获取最后运动
     */
    public static List<HealthSportBean> getHomePhoneSport(Context con) {

        // Always aims for exactly two beans, one per type, including a placeholder for a type with
        // no records, unlike getHomeSport which adds only found rows.
        List<HealthSportBean> sportList = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;

        try {
            // i is both the type queried and the type written to the bean; type 1 runs first, type
            // 2 second.
            for(int i = 1; i <= 2; i++){
                // Closes the previous iteration's cursor before the variable is overwritten; the
                // last one is closed in finally.
                if (cursor != null) {
                    cursor.close();
                }
                Calendar calendar = Calendar.getInstance();
                cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                        "user_id = " + OkUtils.getPreUserId() + " and " +
                        "sport_type = '" + i + "'", null,
                        "startTime DESC LIMIT 1");

                // A new Sport and bean per type; when no row is found the bean is still filled
                // from the Sport's default fields.
                WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
                HealthSportBean healthSportBean = new HealthSportBean();
                if (cursor != null) {
                    if (cursor.moveToLast()) {
                        sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                        sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                        sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                        sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                        sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                        sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                        sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                        sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                        // sport_type is not copied from the row; the bean's type comes from the
                        // loop index instead.
                        sport.post = cursor.getInt(cursor.getColumnIndex("post"));
                    }

                }

                healthSportBean.setStartTime(sport.startTime);
                healthSportBean.setDuration(sport.duration);
                // Using i keeps the placeholder for an empty type labelled with the type that was
                // asked for.
                healthSportBean.setSportType(i);
                healthSportBean.setTrackList(sport.trackList);
                healthSportBean.setSpeed(sport.speed);
                healthSportBean.setDistance(sport.distance);
                // A null consumption becomes 0f; a string that is not a float throws
                // NumberFormatException, which leaves the loop through the catch, so only the
                // beans added before it are returned.
                healthSportBean.setCalories(sport.consumption == null ? 0f : Float.valueOf(sport.consumption));
                // The order value depends only on the type: 2 for type 1 and 6 for type 2, the
                // same on every call.
                if (i == 1){
                    healthSportBean.setOrder(2);
                }else {
                    healthSportBean.setOrder(6);
                }
                sportList.add(healthSportBean);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Logged at error level on every call, with the list printed through each bean's toString.
        LogUtils.e("SportDao","size=" + sportList.size() + ",sports=" + sportList);
        return sportList;
    }

    /**
     * 插入、更新运动
     */
    public static int insertOrUpdateSportInfo(Context con, WatchInfo.SportInfo.Sport sport, boolean bInsert) {
        ContentResolver contentResolver = con.getContentResolver();
        // Every column except _id is written, so the caller must set all fields; fields left at
        // defaults overwrite stored values on update.
        ContentValues values = new ContentValues();
        values.put("user_id", sport.user_id);
        values.put("startTime", sport.startTime);
        values.put("endTime", sport.endTime);
        values.put("duration", sport.duration);
        values.put("trackList", sport.trackList);
        values.put("sport_type", sport.sport_type);
        values.put("distance", sport.distance);
        values.put("consumption", sport.consumption);
        values.put("speed", sport.speed);
        values.put("post", sport.post);
        // true adds a new row and returns its new _id; false rewrites the row whose _id equals
        // sport.id and returns that id.
        if (bInsert) {
            Uri ret = null;
            try {
                // A provider failure thrown here returns -1 right away.
                ret = contentResolver.insert(WatchInfo.SportInfo.CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            // -1 remains the result when insert returns a null Uri or the read-back finds no row.
            int id = -1;
            if (ret != null) {
                // The new _id is read back by querying the returned Uri rather than parsing it, so
                // the provider must answer queries on that single-row Uri.
                Cursor cursor = contentResolver.query(ret, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        id = cursor.getInt(cursor.getColumnIndex("_id"));
                    }
                    // This cursor is closed only on the normal path; an exception from query or
                    // getInt here propagates to the caller instead of returning -1.
                    cursor.close();
                }
            }
            return id;
        } else {
            int count = 0;
            try {
                // The update is keyed by _id alone, without a user_id condition, and sport.id must
                // be a row key from an earlier read or insert.
                count = contentResolver.update(WatchInfo.SportInfo.CONTENT_URI, values, "_id=" + sport.id, null);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            // update returns the number of changed rows, so a count of 0, when no row has that id,
            // also returns sport.id; -1 comes from the exception path above.
            if (count >= 0) {
                return sport.id;
            } else
                return -1;
        }

    }

    /**
     * 获取所有运动数据
     */
    public static List<WatchInfo.SportInfo.Sport> getAllSport(Context con, int nUserID) {
        // The user id is a parameter here rather than read from OkUtils, and no sort order is
        // given, so rows arrive in the provider's natural order.
        List<WatchInfo.SportInfo.Sport> sportList = new ArrayList<WatchInfo.SportInfo.Sport>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null, "user_id = " + nUserID, null, null);
            if (cursor != null) {
                // moveToNext from the position before the first row visits every row once; an
                // empty cursor gives an empty list.
                while (cursor.moveToNext()) {
                    WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
                    sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                    sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                    sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                    sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                    sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                    sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                    sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                    sport.post = cursor.getInt(cursor.getColumnIndex("post"));
                    sportList.add(sport);
                }
            }
        } catch (Exception e) {
            // A failure partway through returns the records read before it.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sportList;
    }

    /**
     * 查询所有的跑步
     */
    public static List<WatchInfo.SportInfo.Sport> getAllRunSport(Context con) {
        // Returns every type-1 record of the current user, newest start first; empty when there
        // are none.
        List<WatchInfo.SportInfo.Sport> sportList = new ArrayList<WatchInfo.SportInfo.Sport>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // Type and user are both filtered in the selection, unlike getAllLocalRunSport, which
            // filters the type in Java.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                    "sport_type = " + 1 +
                            " and " +
                            "user_id = " + OkUtils.getPreUserId(), null, "startTime DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
                    sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                    sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                    sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                    sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                    sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                    sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                    sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                    sport.post = cursor.getInt(cursor.getColumnIndex("post"));
                    sportList.add(sport);
                }
            }
        } catch (Exception e) {
            // On failure the rows read so far are returned in their sorted order.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sportList;
    }

    /**
     * 查询所有的骑行
     */
    public static List<WatchInfo.SportInfo.Sport> getAllBikingSport(Context con) {
        // Mirror of getAllRunSport for type 2, newest start first.
        List<WatchInfo.SportInfo.Sport> sportList = new ArrayList<WatchInfo.SportInfo.Sport>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // Both conditions are in the selection, so only type-2 rows of the current user are
            // fetched.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                    "sport_type = " + 2 + " and " +
                            "user_id = " + OkUtils.getPreUserId(), null, "startTime DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
                    sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                    sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                    sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                    sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                    sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                    sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                    sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                    sport.post = cursor.getInt(cursor.getColumnIndex("post"));
                    sportList.add(sport);
                }
            }
        } catch (Exception e) {
            // On failure the rows read so far are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sportList;
    }


    /**
     * 获取所有没有上传的本地运动
     */
    public static List<WatchInfo.SportInfo.Sport> getAllLocalSport(Context con) {
        // Lists the current user's records whose post flag is 0, of every type, in natural
        // provider order.
        List<WatchInfo.SportInfo.Sport> sportList = new ArrayList<WatchInfo.SportInfo.Sport>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // post is written by insertOrUpdateSportInfo from sport.post, so a record leaves this
            // list once it is saved with post set to a non-zero value.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                    "post = " + 0 +
                            " and " +
                            "user_id = " + OkUtils.getPreUserId(), null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
                    sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                    sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                    sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                    sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                    sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                    sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                    sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                    sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                    sport.post = cursor.getInt(cursor.getColumnIndex("post"));
                    sportList.add(sport);
                }
            }
        } catch (Exception e) {
            // On failure the rows read so far are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sportList;
    }

    /**
     * 获取没有上传的跑步
     */
    public static List<WatchInfo.SportInfo.Sport> getAllLocalRunSport(Context con) {
        // Returns only type-1 records with post = 0 for the current user.
        List<WatchInfo.SportInfo.Sport> sportList = new ArrayList<WatchInfo.SportInfo.Sport>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // The selection fetches every unposted row of the user; the type is checked per row
            // below rather than in SQL.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                    "post = " + 0 + " and " +
                            "user_id = " + OkUtils.getPreUserId(), null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rows of any other type are skipped without building a Sport.
                    if (cursor.getInt(cursor.getColumnIndex("sport_type")) == 1) {
                        WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
                        sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                        sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                        sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                        sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                        sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                        sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                        sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                        sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                        sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                        sport.post = cursor.getInt(cursor.getColumnIndex("post"));
                        sportList.add(sport);
                    }
                }
            }
        } catch (Exception e) {
            // On failure the matching rows read so far are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sportList;
    }

    /**
     * 获取没有上传的骑行
     */
    public static List<WatchInfo.SportInfo.Sport> getAllLocalBikeSport(Context con) {
        // Returns only type-2 records with post = 0 for the current user.
        List<WatchInfo.SportInfo.Sport> sportList = new ArrayList<WatchInfo.SportInfo.Sport>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // As in getAllLocalRunSport, all unposted rows are fetched and the type is checked in
            // Java.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                    "post = " + 0 + " and " +
                            "user_id = " + OkUtils.getPreUserId(), null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Only type 2 passes; other rows are skipped.
                    if (cursor.getInt(cursor.getColumnIndex("sport_type")) == 2) {
                        WatchInfo.SportInfo.Sport sport = new WatchInfo.SportInfo().new Sport();
                        sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                        sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                        sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                        sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                        sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                        sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                        sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                        sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                        sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                        sport.post = cursor.getInt(cursor.getColumnIndex("post"));
                        sportList.add(sport);
                    }
                }
            }
        } catch (Exception e) {
            // On failure the matching rows read so far are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sportList;
    }
    /**
     * type 1跑步，2骑行
     * 今天的时间分段运动的公里数，时间，消耗热量
     */
    public static List<ColumnarItem> getHourOfTodaySport(Context con, int type) {
        // One item per hour of today, 24 when every query returns a cursor; each holds the summed
        // distance, summed endTime minus startTime, and summed consumption of that hour's rows of
        // the given type.
        List<ColumnarItem> items = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // i is the hour index; the bucket spans CalendarUtils.getHourToday(i) to
            // getHourToday(i + 1).
            for (int i = 0; i < 24; i++) {
                if (cursor != null) {
                    // Closes the previous hour's cursor before reassigning; the last one is closed
                    // in finally.
                    cursor.close();
                }
                // SQL BETWEEN includes both ends, so if getHourToday(i + 1) equals the next
                // bucket's start, a record starting on that instant is counted in both hours. All
                // types are fetched and filtered in Java below.
                cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null, "startTime between " + CalendarUtils.getHourToday(i) + " and " + CalendarUtils.getHourToday(i + 1)
                        + " and user_id = " + OkUtils.getPreUserId(), null, null);
                if (cursor != null) {
                    // An item is added even when no rows match, so empty hours hold zeros and list
                    // index i matches hour i as long as every query returns a cursor.
                    ColumnarItem item = new ColumnarItem();
                    float distance = 0;
                    int fastTime = 0;
                    float total =0;
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(cursor.getColumnIndex("sport_type")) == type){
                            // distance is stored as text and parsed here; a null or non-numeric
                            // value throws, which ends the loop and returns only the hours already
                            // added.
                            distance += Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")));
                            // Time comes from the two timestamps rather than the duration column,
                            // and the long difference is cast to int, e.g. startTime 1000 and
                            // endTime 61000 add 60000.
                            int tmpTime = (int) (cursor.getLong(cursor.getColumnIndex("endTime")) - cursor.getLong(cursor.getColumnIndex("startTime")));
                            fastTime += tmpTime;
                            String consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                            // A null consumption counts as 0; other values are parsed as floats.
                            total += consumption == null ? 0f : Float.valueOf(consumption);
                        }

                    }
                    // The distance total is stored as text, e.g. 1.5 and 2.0 give "3.5"; the label
                    // field carries the consumption total, not a display label.
                    item.setValue(distance + "");
                    item.setFastTime(fastTime);
                    item.setLabel(total + "");
                    items.add(item);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * 一周的运动公里数
     */
    public static List<ColumnarItem> getDayOfWeekSport(Context con, int type) {
        // Seven daily buckets, each with the total and the largest single distance of rows of the
        // given type.
        List<ColumnarItem> items = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // 86400000 ms is one day, so date is six days before now; offsets 0 to 6 are then
            // passed with it to CalendarUtils.getDayStart and getDayEnd.
            Date date = new Date(System.currentTimeMillis() - 86400000L * 6);
            for (int i = 0; i < 7; i++) {
                // Closes the previous day's cursor before reassigning it.
                if (cursor != null) {
                    cursor.close();
                }
                // One query per day, bounded by that day's start and end from CalendarUtils; type
                // filtering happens in Java.
                cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                        "startTime between " + CalendarUtils.getDayStart(date, i) + " and " + CalendarUtils.getDayEnd(date, i) +
                                " and user_id = " + OkUtils.getPreUserId()
                        , null, null);
                if (cursor != null) {
                    ColumnarItem item = new ColumnarItem();
                    // values sums the distances and top keeps the largest, e.g. rows 2.0, 5.0 and
                    // 1.0 give values 8.0 and top 5.0; a day with no matching rows gives 0 and 0.
                    float top = 0, values = 0;
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(cursor.getColumnIndex("sport_type")) == type) {
                            values += Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")));
                            if (top < Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")))) {
                                top = Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")));
                            }
                        }
                    }

                    item.setValue(values + "");
                    item.setTop(top);
                    // The label is the day's start timestamp as text, left for the caller to
                    // format.
                    item.setLabel(CalendarUtils.getDayStart(date, i) + "");

                    // Logs the bounds of each day's bucket at error level.
                    LogUtils.e("SportDao","start:" + CalendarUtils.getDayStart(date, i) + "end:" + CalendarUtils.getDayEnd(date, i));
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * 一个月的运动公里数
     */
    public static List<ColumnarItem> getDayOfMonthSport(Context con, int type) {
        // Thirty daily buckets built the same way as getDayOfWeekSport.
        List<ColumnarItem> items = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // Both factors are cast to long because 86400000 × 29 is 2,505,600,000, above int's
            // maximum of 2,147,483,647; int arithmetic would wrap to a negative offset and push
            // date into the future.
            long offsetT = (long) 86400000 * (long) 29;
            Date date = new Date(System.currentTimeMillis() - offsetT);
            // Offsets 0 to 29 from a date 29 days back give thirty days, the last of them today.
            for (int i = 0; i < 30; i++) {
                if (cursor != null) {
                    cursor.close();
                }
                // As in the weekly method, one query per day with type filtering in Java.
                cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                        "startTime between " + CalendarUtils.getDayStart(date, i) + " and " + CalendarUtils.getDayEnd(date, i) +
                                " and user_id = " + OkUtils.getPreUserId()
                        , null, null);
                if (cursor != null) {
                    ColumnarItem item = new ColumnarItem();
                    // Same sum and maximum as the weekly method; empty days give 0 and 0.
                    float top = 0, values = 0;
                    while (cursor.moveToNext()) {

                        if (cursor.getInt(cursor.getColumnIndex("sport_type")) == type) {
                            values += Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")));
                            if (top < Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")))) {
                                top = Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")));
                            }
                        }
                    }
                    item.setValue(values + "");
                    item.setTop(top);
                    // The label holds the day's start timestamp as text.
                    item.setLabel(CalendarUtils.getDayStart(date, i) + "");
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * 一年的运动公里数
     */
    public static List<ColumnarItem> getMonthOfYearSport(Context con, int type) {
        // Twelve monthly buckets, oldest first, each with the total and largest single distance of
        // rows of the given type.
        List<ColumnarItem> items = new ArrayList<>();
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {

            // Each bucket starts from a fresh Calendar for now with the time of day cleared, so
            // earlier iterations do not carry over.
            for (int i = 1; i < 13; i++) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.MILLISECOND, 0);
                ColumnarItem item = new ColumnarItem();
                // Calendar.MONTH is zero-based and a default lenient Calendar rolls month 12 into
                // January of the next year. For a March date (MONTH 2): i = 1 gives April last
                // year, i = 9 December, i = 10 month 12 of last year, which becomes January, and i
                // = 12 March this year, so the buckets end with the current month.
                if (c.get(Calendar.MONTH) + i <= 12) {
                    // Day 1 is set together with year and month, so a current date such as the
                    // 31st cannot spill into the next month.
                    c.set(c.get(Calendar.YEAR) - 1, c.get(Calendar.MONTH) + i, 1);
                } else {
                    c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + i - 12, 1);
                }
                // Bucket bounds come from CalendarUtils for the month the Calendar now points at.
                long start = CalendarUtils.getMonthOfYearStart(c);
                long end = CalendarUtils.getMonthOfYearEnd(c);

                // Logs each month's bounds at error level.
                LogUtils.e("SportDao","start:" + start + ",end:" + end);
                // Closes the previous month's cursor before reassigning it.
                if (cursor != null) {
                    cursor.close();
                }
                // BETWEEN includes both bounds; all types are fetched and filtered in Java below.
                cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                        "startTime between " + start + " and " + end +
                                " and user_id = " + OkUtils.getPreUserId()
                        , null, null);
                if (cursor != null) {
                    // Same sum and maximum as the daily methods; a month with no matching rows
                    // gives 0 and 0.
                    float values = 0, top = 0;
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(cursor.getColumnIndex("sport_type")) == type) {
                            values += Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")));
                            if (top < Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")))) {
                                top = Float.valueOf(cursor.getString(cursor.getColumnIndex("distance")));
                            }
                        }
                    }
                    item.setValue(values + "");
                    item.setTop(top);
                    // The label is the month's start timestamp as text.
                    item.setLabel(start + "");
                    items.add(item);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
    public static WatchInfo.SportInfo.Sport getSportById(Context con, int sportId) {
        // null is returned only for a null cursor or an exception; an id with no matching row
        // still yields a Sport with default fields.
        WatchInfo.SportInfo.Sport sport = null;
        ContentResolver contentResolver = con.getContentResolver();
        Cursor cursor = null;
        try {
            // Both user and _id must match, so an id that belongs to another user is not found.
            cursor = contentResolver.query(WatchInfo.SportInfo.CONTENT_URI, null,
                    "user_id = " + OkUtils.getPreUserId()
                            + " and _id = " + sportId, null, null);
            if (cursor != null) {
                // The object is made as soon as a cursor exists, before any row is read.
                sport = new WatchInfo.SportInfo().new Sport();
                if (cursor.getCount() > 0 || cursor.getColumnCount() > 0) {
                    // Each row read overwrites the fields, so if several rows matched, the last
                    // one wins.
                    while (cursor.moveToNext()) {
                        sport.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        sport.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                        sport.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                        sport.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                        sport.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                        sport.trackList = cursor.getString(cursor.getColumnIndex("trackList"));
                        sport.sport_type = cursor.getInt(cursor.getColumnIndex("sport_type"));
                        sport.distance = cursor.getString(cursor.getColumnIndex("distance"));
                        sport.consumption = cursor.getString(cursor.getColumnIndex("consumption"));
                        sport.speed = cursor.getString(cursor.getColumnIndex("speed"));
                        sport.post = cursor.getInt(cursor.getColumnIndex("post"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any partly filled object is dropped on failure.
            sport = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sport;
    }

}
