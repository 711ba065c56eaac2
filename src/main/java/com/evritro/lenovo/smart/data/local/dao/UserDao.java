/*
 * Reads and writes one user record through the UserInfo content provider, matching rows by the _id
 * column. The read path copies each provider column into a User. The write path puts a User's
 * fields into ContentValues under the same column names. Both methods therefore need changing
 * together when a column is added or renamed.
 */
package com.evritro.lenovo.smart.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.data.local.WatchInfo.UserInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.UserInfo.User;

public class UserDao {

	public static User getUserByUsrID(Context con, int nUserID) {
		User user = null;
		Cursor cursor = null;
		try {
			// The int id is concatenated into the selection, so no selection arguments are needed.
			cursor = con.getContentResolver().query(UserInfo.CONTENT_URI, null, "_id" + " = " + nUserID, null, null);
			if (cursor == null) {
				return user;
			}
			// The User is created before any row is read, so a query matching no row returns a
			// User with default field values rather than null.
			user = new UserInfo().new User();
			if (cursor.getCount() > 0 || cursor.getColumnCount() > 0) {
				// Each row overwrites every field, so if several rows matched, the last row's
				// values are returned.
				while (cursor.moveToNext()) {
					user.id = cursor.getInt(cursor.getColumnIndex("_id"));
					user.tag = cursor.getString(cursor.getColumnIndex("tag"));
					user.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
					user.sex = cursor.getInt(cursor.getColumnIndex("sex"));
					user.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
					user.job_id = cursor.getInt(cursor.getColumnIndex("job_id"));
					user.face = cursor.getString(cursor.getColumnIndex("face"));
					user.create_time = cursor.getLong(cursor.getColumnIndex("create_time"));
					user.status = cursor.getInt(cursor.getColumnIndex("status"));
					user.plan_step = cursor.getInt(cursor.getColumnIndex("plan_step"));
					user.plan_sleep = cursor.getString(cursor.getColumnIndex("plan_sleep"));
					user.height = cursor.getString(cursor.getColumnIndex("height"));
					user.weight = cursor.getString(cursor.getColumnIndex("weight"));
					user.planSleepStart = cursor.getInt(cursor.getColumnIndex("planSleepStart"));
					user.planSleepEnd = cursor.getInt(cursor.getColumnIndex("planSleepEnd"));
					user.token = cursor.getString(cursor.getColumnIndex("token"));
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed query or column read returns null, the same result as a null cursor.
			return null;
		}

		return user;
	}

	// 插入或更新
	public static int insertOrUpdateUserInfo(Context con, User u, boolean bInsert) {
		ContentResolver cr = con.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("_id", u.id);
		values.put("tag", u.tag);
		values.put("nickname", u.nickname);
		values.put("sex", u.sex);
		values.put("birthday", u.birthday);
		values.put("job_id", u.job_id);
		values.put("face", u.face);
		values.put("create_time", u.create_time);
		values.put("status", u.status);
		values.put("plan_step", u.plan_step);
		values.put("plan_sleep", u.plan_sleep);
		values.put("height", u.height);
		values.put("weight", u.weight);
		values.put("planSleepStart", u.planSleepStart);
		values.put("planSleepEnd", u.planSleepEnd);
		values.put("token", u.token);

		if (bInsert) {
			Uri uri;
			try {
				uri = cr.insert(UserInfo.CONTENT_URI, values);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			if (uri != null) {
				// The new row is read back through the returned Uri to get its stored _id; an
				// empty cursor leaves nID at -1.
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor != null) {
					int nID = -1;
					if (cursor.moveToNext()) {
						nID = cursor.getInt(cursor.getColumnIndex("_id"));
					}
					cursor.close();
					return nID;
				}
			}
		} else {
			try {
				// update returns a row count, and the >= 0 test also accepts 0, so u.id is
				// returned even when no row had that id.
				int updateId = cr.update(UserInfo.CONTENT_URI, values, "_id" + "=" + u.id, null);
				if (updateId >= 0) {
					return u.id;
				} else {
					return -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		// Reached when insert gives a null Uri or the read-back query gives a null cursor.
		return -1;
	}
}
