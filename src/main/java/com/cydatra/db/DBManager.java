/*
 * Caches ad categories, cities and push messages in a local SQLite database behind one shared
 * instance. get() returns the singleton, and init(Context) must run before any other method,
 * because every call goes through helper, which stays null until then. The category and city
 * tables are replaced by calling deleteTable and then the matching insert. Push messages are
 * appended one at a time and read or deleted per user id.
 */
package com.cydatra.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydatra.MyApplication;
import com.cydatra.bean.AdKind;
import com.cydatra.bean.CityBean;
import com.cydatra.bean.JpushBean;
import com.cydatra.bean.User;

import java.util.LinkedList;
import java.util.List;

/**
 * 本地 SQLite 缓存：广告类型（ad_tag）、城市（city_table）、推送消息（push_info）。
 * 先 get().init(context)，查询结果从不为 null。
 */
public class DBManager {
	static final String DB_NAME = "cydatra.db";
	static final int DB_VERSION = 1;
	static final String TABLE_AD_TAG = "ad_tag";
	static final String TABLE_CITY = "city_table";
	static final String TABLE_PUSH = "push_info";

	private static DBManager instance;
	private SQLiteOpenHelper helper;

	/**
	 * Synchronized, so two threads calling it at the same moment cannot create two instances.
	 */
	public static synchronized DBManager get() {
		if (instance == null) {
			instance = new DBManager();
		}
		return instance;
	}

	public void init(Context context) {
		// The application context is passed so the helper does not keep an Activity alive. The
		// database file is only created or opened on the first getWritableDatabase or
		// getReadableDatabase call.
		helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// ad_tag and city_table have no key, so inserting the same list twice duplicates
				// the rows; call deleteTable first.
				db.execSQL("CREATE TABLE " + TABLE_AD_TAG + " (id INTEGER, name TEXT)");
				db.execSQL("CREATE TABLE " + TABLE_CITY + " (city_code INTEGER, city_name TEXT)");
				// _id autoincrements and records the order in which pushes arrived, which
				// queryPushInfoList sorts on. The server's id is stored as plain text.
				db.execSQL("CREATE TABLE " + TABLE_PUSH + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " id TEXT, title TEXT, message TEXT, user_id TEXT, user_type TEXT,"
						+ " notify_type INTEGER, publish_type INTEGER, status INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** 清空一张表（ad_tag 或 city_table），重新写入前调用 */
	public void deleteTable(String table) {
		helper.getWritableDatabase().delete(table, null, null);
	}

	public void insertAdType(List<AdKind> list) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// One transaction makes the batch all-or-nothing and avoids a commit per row.
		// endTransaction commits only if setTransactionSuccessful was reached, so an exception
		// inside the loop rolls the whole batch back.
		db.beginTransaction();
		try {
			for (AdKind kind : list) {
				ContentValues values = new ContentValues();
				values.put("id", kind.getId());
				values.put("name", kind.getName());
				db.insert(TABLE_AD_TAG, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public List<AdKind> queryAdType() {
		LinkedList<AdKind> list = new LinkedList<AdKind>();
		Cursor c = helper.getReadableDatabase().query(TABLE_AD_TAG,
				new String[] { "id", "name" }, null, null, null, null, "rowid");
		while (c.moveToNext()) {
			AdKind kind = new AdKind();
			kind.setId(c.getInt(0));
			kind.setName(c.getString(1));
			list.add(kind);
		}
		c.close();
		return list;
	}

	public void insertCity(LinkedList<CityBean> list) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Uses the same all-or-nothing batch as insertAdType; city_code is stored as an INTEGER.
		db.beginTransaction();
		try {
			for (CityBean city : list) {
				ContentValues values = new ContentValues();
				values.put("city_code", city.getCity_code());
				values.put("city_name", city.getCity_name());
				db.insert(TABLE_CITY, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public List<CityBean> queryCities() {
		LinkedList<CityBean> list = new LinkedList<CityBean>();
		Cursor c = helper.getReadableDatabase().query(TABLE_CITY,
				new String[] { "city_code", "city_name" }, null, null, null, null, "rowid");
		while (c.moveToNext()) {
			CityBean city = new CityBean();
			city.setCity_code(c.getInt(0));
			city.setCity_name(c.getString(1));
			list.add(city);
		}
		c.close();
		return list;
	}

	/** 保存一条推送消息（MyReceiver 收到推送时调用） */
	public void insertPushInfo(JpushBean bean) {
		ContentValues values = new ContentValues();
		values.put("id", bean.getId());
		values.put("title", bean.getTitle());
		values.put("message", bean.getMessage());
		values.put("user_id", bean.getUserId());
		values.put("user_type", bean.getUserType());
		values.put("notify_type", bean.getNotifyType());
		values.put("publish_type", bean.getPublishType());
		values.put("status", bean.getStatus());
		// Written outside a transaction, one row per call. Every push is kept, duplicates
		// included, because id is not unique.
		helper.getWritableDatabase().insert(TABLE_PUSH, null, values);
	}

	/** 当前登录用户的推送消息（与 deletePushInfo 一样按用户），最新的在前 */
	public LinkedList<JpushBean> queryPushInfoList() {
		LinkedList<JpushBean> list = new LinkedList<JpushBean>();
		User user = MyApplication.get().getUser_2();
		// With no current user, the filter becomes user_id = "", which matches only rows saved
		// with an empty userId. _id DESC puts the last inserted message first: rows 1, 2, 3 come
		// back as 3, 2, 1.
		Cursor c = helper.getReadableDatabase().query(TABLE_PUSH,
				new String[] { "id", "title", "message", "user_id", "user_type",
						"notify_type", "publish_type", "status" },
				"user_id = ?", new String[] { user == null ? "" : user.getId() }, null, null, "_id DESC");
		while (c.moveToNext()) {
			JpushBean bean = new JpushBean();
			bean.setId(c.getString(0));
			bean.setTitle(c.getString(1));
			bean.setMessage(c.getString(2));
			bean.setUserId(c.getString(3));
			bean.setUserType(c.getString(4));
			bean.setNotifyType(c.getInt(5));
			bean.setPublishType(c.getInt(6));
			bean.setStatus(c.getInt(7));
			list.add(bean);
		}
		c.close();
		return list;
	}

	/** 删除某个用户的推送消息 */
	public void deletePushInfo(String userId) {
		// Matches user_id exactly, so it removes the same rows that queryPushInfoList would list
		// for that id.
		helper.getWritableDatabase().delete(TABLE_PUSH, "user_id = ?", new String[] { userId });
	}
}
