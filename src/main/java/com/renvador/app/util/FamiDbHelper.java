/*
 * Creates and versions a local SQLite database named MyDb with ten tables, each tagged by a uid
 * column alongside text payload columns. getInstance hands out one shared helper. onCreate builds
 * every table. On any version change, onUpgrade drops all ten tables and rebuilds them, so stored
 * rows are discarded rather than migrated.
 */
package com.renvador.app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FamiDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "MyDb";
	/**
	 * Raising this number makes the framework call onUpgrade on existing installs, which wipes
	 * every table.
	 */
	private static final int DATABASE_VERSION = 23;
	private static FamiDbHelper instance = null;

	private FamiDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The Context from the first call is the one passed to the helper. Later calls return the same
	 * instance and ignore their argument.
	 */
	public static FamiDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new FamiDbHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String QUERY_CREATE_TABLE_CONTACTS = "create table Contacts (_id integer primary key autoincrement,uid integer,otherId integer, userData text, userDetail text );";
		String QUERY_CREATE_TABLE_FAMILYS = "create table Familys (_id integer primary key autoincrement,uid integer,fid integer,familyData text,familyDetailData text );";
		// SQLite has no long type. A column declared long gets numeric affinity, so integer
		// timestamps are stored as integers.
		String QUERY_CREATE_TABLE_NEWS = "create table News (_id integer primary key autoincrement,uid integer,otherId integer,mid integer,newsData text, addTime long default 0, localId integer default 0 );";
		String QUERY_CREATE_TABLE_NEWS_INFO = "create table NewsInfo (_id integer primary key autoincrement,uid integer,mid integer,infoData text, lastUpdateTime long default 0);";
		String QUERY_CREATE_TABLE_MY_TASKS = "create table MyTasks (_id integer primary key autoincrement,uid integer,taskData text,localId integer default 0);";
		String QUERY_CREATE_TABLE_MY_TASKS_LOG = "create table MyTasksLog (_id integer primary key autoincrement,uid integer, taskId text,parameters text,status integer,failureDes text);";
		String QUERY_CREATE_TABLE_MSGS = "create table Msgs (_id integer primary key autoincrement,uid integer,model text,action text,data text,ifRead integer default 0);";
		String QUERY_CREATE_TABLE_INVITEACTIVE = "create table InviteActive (_id integer primary key autoincrement,uid integer,otherId integer, userData text );";
		String QUERY_CREATE_TABLE_PHOTOS = "create table Photos (_id integer primary key autoincrement,uid integer,mid integer,mUid text,url text, sharePostTime long, hot integer, reserve text);";
		String QUERY_CREATE_TABLE_DYNAMICS = "create table Dynamics (_id integer primary key autoincrement,uid integer, did text, data text, add_time long, isread text);";
		db.execSQL(QUERY_CREATE_TABLE_CONTACTS);
		db.execSQL(QUERY_CREATE_TABLE_FAMILYS);
		db.execSQL(QUERY_CREATE_TABLE_NEWS);
		db.execSQL(QUERY_CREATE_TABLE_NEWS_INFO);
		db.execSQL(QUERY_CREATE_TABLE_MY_TASKS);
		db.execSQL(QUERY_CREATE_TABLE_MY_TASKS_LOG);
		db.execSQL(QUERY_CREATE_TABLE_MSGS);
		db.execSQL(QUERY_CREATE_TABLE_INVITEACTIVE);
		db.execSQL(QUERY_CREATE_TABLE_PHOTOS);
		db.execSQL(QUERY_CREATE_TABLE_DYNAMICS);
	}

	/**
	 * oldVersion and newVersion are not consulted. Any upgrade path, one step or many, ends with
	 * the same empty schema from onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS Contacts");
		db.execSQL("DROP TABLE IF EXISTS Familys");
		db.execSQL("DROP TABLE IF EXISTS News");
		db.execSQL("DROP TABLE IF EXISTS MyTasks");
		db.execSQL("DROP TABLE IF EXISTS MyTasksLog");
		db.execSQL("DROP TABLE IF EXISTS Msgs");
		db.execSQL("DROP TABLE IF EXISTS InviteActive");
		db.execSQL("DROP TABLE IF EXISTS Photos");
		db.execSQL("DROP TABLE IF EXISTS NewsInfo");
		db.execSQL("DROP TABLE IF EXISTS Dynamics");
		// Every table that onCreate creates must also be dropped above, or onCreate would fail
		// because the table already exists.
		onCreate(db);
	}
}
