/*
 * Caches one user's app data in a single shared SQLite database: shares (News), share info
 * (NewsInfo), dynamics, contacts, messages, families, tasks with their log, and photos. Objects
 * are stored as JSON text, either from GsonHolder's Gson or from a JSONObject's string form, and
 * each row is keyed by the owning uid plus an item key such as mid, localId, did, otherId or fid.
 * Readers turn that JSON back into bean objects. getInstance must be called before any other
 * method, because it is what opens the static writable database every method uses. Most writes log
 * the SQL and its bound parameters through LogUtil after running it.
 */
package com.renvador.app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvador.app.bean.FamiDynamic;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.bean.FamiTask;
import com.renvador.app.bean.SessionKey;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class FamiCacheDao {
    /**
     * Single shared instance, created on the first getInstance call and then returned to every
     * later caller.
     */
    private static FamiCacheDao instance;
    private Context context;
    /**
     * Static, so it outlives the instance field; it is opened once from FamiDbHelper and reused by
     * every method.
     */
    private static SQLiteDatabase database;

    private FamiCacheDao(Context context) {
        // Keeps the application context rather than the caller's context, so the long-lived
        // singleton does not hold on to an Activity. The context is used only for logging.
        this.context = context.getApplicationContext();
    }

    /**
     * The context argument matters only on the first call, or while the database is still null;
     * later callers' contexts are ignored.
     */
    public static FamiCacheDao getInstance(Context context) {
        if (instance == null) {
            instance = new FamiCacheDao(context);
        }

        // Checked on every call, separately from the instance, so a null database is reopened even
        // when the instance already exists.
        if (database == null) {
            database = FamiDbHelper.getInstance(context).getWritableDatabase();
        }

        return instance;
    }

    @Deprecated
    public FamiCacheDao self() {
        return this;
    }

    /**
     * Upserts one share for uid and is the only synchronized writer here. A real mid that already
     * has a row updates that row; a real client sign whose row still has the placeholder mid fills
     * in that row; anything else inserts a new row. With two placeholders (no mid, no sign) every
     * call inserts another row.
     */
    public synchronized void saveShare(FamiShare share, String uid) {
        String mid = share.getMid();
        String localSign = share.getClient_sign();
        // An empty client sign is replaced by placeholderMid so the localId lookup below, and the
        // inserted localId, use one marker for "no local sign".
        if (TextUtil.isEmpty(localSign)) {
            localSign = ShareCache.placeholderMid;
        }

        // Returns before any query when uid is empty, so nothing is written for an anonymous
        // caller even though the sign was already normalised.
        if (TextUtil.isEmpty(uid)) {
            return;
        }

        // This cursor is opened before the branch and closed on both paths below. The second path
        // closes it before it opens its own cursor.
        Cursor c = queryNewsByMid(uid, share.getMid());
        // Updates by mid only when mid is real and a row exists. Example: mid "105" with a stored
        // row for uid "7" takes this branch; a placeholder mid never does, even if a row stored
        // under the placeholder exists.
        if (!ShareCache.placeholderMid.equals(mid) && c.getCount() > 0) {
            // a row with this mid already exists: overwrite it
            Object[] args = {GsonHolder.getGson().toJson(share), uid, mid};
            // newsData and localId are written by two separate statements with the same uid/mid
            // filter.
            database.execSQL("update News set newsData=? where uid=? and mid=?", args);
            LogUtil.log(context, "SQL : mid = " + mid + ", 本地有此数据, 执行更新操作");
            LogUtil.log(context, share.toString());
            LogUtil.log(context, "执行SQL: " + "update News set newsData=? where uid=? and mid=?");
            // Joins the bound arguments with commas only for the log line, then drops the trailing
            // comma. Example: {json, "7", "105"} becomes "json,7,105". The same pattern repeats
            // after every write below.
            String params = "";

            for(Object arg : args) {
                params += arg + ",";
            }

            params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
            LogUtil.log(context, "参数: " + params);
            // Writes share.getClient_sign() itself, not the normalised localSign, so an empty sign
            // is stored here as empty or null rather than as the placeholder.
            Object[] args1 = {share.getClient_sign(), uid, mid};
            database.execSQL("update News set localId=? where uid=? and mid=?", args1);
            LogUtil.log(context, "执行SQL: " + "update News set localId=? where uid=? and mid=?");
            String params1 = "";

            for(Object arg : args1) {
                params1 += arg + ",";
            }

            params1 = TextUtil.isEmpty(params1) ? params1 : params1.substring(0, params1.length() - 1);
            LogUtil.log(context, "参数: " + params1);
            c.moveToFirst();
            // Reads mid back as an integer and then as text, so the check below reports any mid
            // whose text differs from its integer form. For example, "0105" comes back as "105".
            String dbmid = c.getInt(c.getColumnIndex("mid")) + "";
            if (!mid.equals(dbmid)) {
                HeartBeatReporter.reportHeartBeat("覆盖分享异常! mid" + ":" + mid + "-->" + "mid" + ":" + dbmid, mid);
                LogUtil.log(context, "覆盖分享异常! mid" + ":" + mid + "-->" + "mid" + ":" + dbmid);
            }

            c.close();
        } else {
            c.close();
            boolean hasSameNews2;
            // Looks for a row with the same local sign. The query returns at most one row, the one
            // with the highest mid.
            Cursor c2 = queryNewsByLocalId(uid, localSign);
            hasSameNews2 = c2.getCount() > 0;
            String mid2 = "";
            if (hasSameNews2) {
                c2.moveToFirst();
                // mid2 stays "" when no row matched; otherwise it is the stored mid in integer
                // text form.
                mid2 = c2.getInt(c2.getColumnIndex("mid")) + "";
            }

            c2.close();
            // Fills in a locally created row only when the sign is real, a row exists, and that
            // row's mid, read back as integer text, equals placeholderMid. A row whose mid is
            // already real falls through to insert.
            if (!ShareCache.placeholderMid.equals(localSign)
                    && hasSameNews2
                    && ShareCache.placeholderMid.equals(mid2)) {
                // a locally stored share without a mid yet: fill in the data and mid
                Object[] args = new Object[]{GsonHolder.getGson().toJson(share), uid, localSign};
                database.execSQL("update News set newsData=? where uid=? and localId=?", args);
                LogUtil.log(context, "SQL : localid = " + localSign
                        + ", 本地有此数据, 执行更新操作");
                LogUtil.log(context, share.toString());
                LogUtil.log(context, "执行SQL: " + "update News set newsData=? where uid=? and localId=?");
                String params = "";

                for(Object arg : args) {
                    params += arg + ",";
                }

                params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
                LogUtil.log(context, "参数: " + params);
                Object[] args1 = new Object[]{share.getMid(), uid, localSign};
                // Both updates in this branch filter by localId rather than mid, so setting mid
                // second does not stop the row from being found.
                database.execSQL("update News set mid=? where uid=? and localId=?", args1);
                LogUtil.log(context, "执行SQL: " + "update News set mid=? where uid=? and localId=?");
                String params1 = "";

                for(Object arg : args1) {
                    params1 += arg + ",";
                }

                params1 = TextUtil.isEmpty(params1) ? params1 : params1.substring(0, params1.length() - 1);
                LogUtil.log(context, "参数: " + params1);
                HeartBeatReporter.reportHeartBeat("发布分享成功,覆盖本地数据 mid" + ":" + mid
                        + "--> " + "mid" + ":" + mid2, mid);
                LogUtil.log(context, "发布分享成功,覆盖本地数据 mid" + ":" + mid
                        + "--> " + "mid" + ":" + mid2);
            } else {
                // not stored yet: insert a new row
                Object[] args = new Object[]{uid, share.getUid(), mid, GsonHolder.getGson().toJson(share),
                        share.getAdd_time(), localSign};
                database.execSQL("insert into News (uid,otherId,mid,newsData,addTime,localId) values (?,?,?,?,?,?)", args);
                LogUtil.log(context, "SQL : mid = " + mid + ", localid = " + localSign
                        + ", 本地有此数据, 执行更新操作");
                LogUtil.log(context, share.toString());
                LogUtil.log(context, "执行SQL: " + "insert into News (uid,otherId,mid,newsData,addTime,localId) values (?,?,?,?,?,?)");
                String params = "";

                for(Object arg : args) {
                    params += arg + ",";
                }

                params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
                LogUtil.log(context, "参数: " + params);
                HeartBeatReporter.reportHeartBeat("收到一条新分享 mid" + ":" + mid, mid);
                LogUtil.log(context, "收到一条新分享 mid" + ":" + mid);
            }
        }

    }

    /**
     * Inserts or updates the NewsInfo row for info.mid. An existing row counts as a match only if
     * its parsed JSON carries the same mid, so a stored JSON with a different mid leads to a
     * second row being inserted.
     */
    public void saveShareInfo(FamiShareInfo info, String uid) {
        String mid = info.mid;
        FamiShareInfo infoFromDb = this.getShareInfo(mid, uid);
        if (infoFromDb != null && mid.equals(infoFromDb.mid)) {
            this.updateShareInfo(info, uid);
        } else {
            Object[] args = new Object[]{uid, mid, GsonHolder.getGson().toJson(info), info.last_update_time};
            database.execSQL("insert into NewsInfo (uid,mid,infoData,lastUpdateTime) values (?,?,?,?)", args);
            LogUtil.log(context, "执行SQL: " + "insert into NewsInfo (uid,mid,infoData,lastUpdateTime) values (?,?,?,?)");
            String params = "";

            for(Object arg : args) {
                params += arg + ",";
            }

            params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
            LogUtil.log(context, "参数: " + params);
        }

    }

    /**
     * Deletes every NewsInfo row for this uid and mid; only info.mid is read from the argument.
     */
    public void deleteShareInfo(FamiShareInfo info, String uid) {
        Object[] careArgs = new Object[]{uid, info.mid};
        database.execSQL("delete from NewsInfo where uid=? and mid=?", careArgs);
        LogUtil.log(context, "执行SQL: " + "delete from NewsInfo where uid=? and mid=?");
        String params = "";

        for(Object arg : careArgs) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Rewrites infoData and then lastUpdateTime with two statements sharing one filter. It is
     * reached only through saveShareInfo.
     */
    private void updateShareInfo(FamiShareInfo info, String uid) {
        String mid = info.mid;
        Object[] args = new Object[]{GsonHolder.getGson().toJson(info), uid, mid};
        database.execSQL("update NewsInfo set infoData=? where uid=? and mid=?", args);
        LogUtil.log(context, "执行SQL: " + "update NewsInfo set infoData=? where uid=? and mid=?");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
        Object[] args1 = new Object[]{info.last_update_time, uid, mid};
        database.execSQL("update NewsInfo set lastUpdateTime=? where uid=? and mid=?", args1);
        LogUtil.log(context, "执行SQL: " + "update NewsInfo set lastUpdateTime=? where uid=? and mid=?");
        String params1 = "";

        for(Object arg : args1) {
            params1 += arg + ",";
        }

        params1 = TextUtil.isEmpty(params1) ? params1 : params1.substring(0, params1.length() - 1);
        LogUtil.log(context, "参数: " + params1);
    }

    /**
     * Returns the first matching row's infoData parsed into FamiShareInfo, or null when there is
     * no row. The lastUpdateTime column is read but not returned.
     */
    public FamiShareInfo getShareInfo(String mid, String uid) {
        String sql = "select * from NewsInfo where uid=? and mid=?";
        // String.valueOf turns a null uid or mid into the text "null", so a null key queries for
        // that literal value instead of failing.
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(uid), String.valueOf(mid)});
        LogUtil.log(context, "执行SQL: " + sql);
        if (c.getCount() > 0) {
            c.moveToFirst();
            String json = c.getString(c.getColumnIndex("infoData"));
            String lastUpdateTime = c.getString(c.getColumnIndex("lastUpdateTime"));
            FamiShareInfo result = GsonHolder.getGson().fromJson(json, FamiShareInfo.class);
            c.close();
            return result;
        } else {
            c.close();
            return null;
        }
    }

    /**
     * Inserts each dynamic whose did is not yet stored for uid, with isread "0", and returns how
     * many rows it inserted. Example: three dynamics, one already present, returns 2. Existing
     * rows are left unchanged, not updated.
     */
    public int insertDynamics(String uid, ArrayList<FamiDynamic> dynamics) {
        int n = 0;

        for (FamiDynamic dynamic : dynamics) {
            String sql = "select * from Dynamics where uid=? and did=?";
            LogUtil.log(context, "执行SQL: " + sql);
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(uid), String.valueOf(dynamic.get_id())});
            if (c.getCount() != 0) {
                c.close();
            } else {
                c.close();
                Object[] args = new Object[]{uid, dynamic.get_id(), GsonHolder.getGson().toJson(dynamic),
                        dynamic.getAdd_time(), "0"};
                database.execSQL("insert into Dynamics (uid,did,data,add_time,isread) values (?,?,?,?,?)", args);
                ++n;
                LogUtil.log(context, "执行SQL: " + "insert into Dynamics (uid,did,data,add_time,isread) values (?,?,?,?,?)");
                String params = "";

                for(Object arg : args) {
                    params += arg + ",";
                }

                params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
                LogUtil.log(context, "参数: " + params);
            }
        }

        return n;
    }

    /**
     * Returns true when any Dynamics row exists for this uid and the dynamic's id.
     */
    public boolean hasDynamic(String uid, FamiDynamic dynamic) {
        String sql = "select * from Dynamics where uid=? and did=?";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(uid), String.valueOf(dynamic.get_id())});
        if (c.getCount() != 0) {
            c.close();
            return true;
        } else {
            c.close();
            return false;
        }
    }

    /**
     * Only a stored isread of exactly "0" counts as unread; any other value, including null,
     * counts as read. A dynamic with no row returns false.
     */
    public boolean isDynamicRead(String uid, FamiDynamic dynamic) {
        String sql = "select * from Dynamics where uid=? and did=?";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(uid), String.valueOf(dynamic.get_id())});
        if (c.getCount() != 0) {
            c.moveToFirst();
            String isread = c.getString(c.getColumnIndex("isread"));
            c.close();
            return !"0".equals(isread);
        } else {
            c.close();
            return false;
        }
    }

    /**
     * Writes the JSON data and then the isread column from dynamic.getIs_read(). Both must stay in
     * step, because isDynamicRead and the unread counters read the column, not the JSON.
     */
    public void updateDynamic(String uid, FamiDynamic dynamic) {
        Object[] args = new Object[]{GsonHolder.getGson().toJson(dynamic), uid, dynamic.get_id()};
        database.execSQL("update Dynamics set data=? where uid=? and did=?", args);
        LogUtil.log(context, "执行SQL: " + "update Dynamics set data=? where uid=? and did=?");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
        Object[] args1 = new Object[]{dynamic.getIs_read(), uid, dynamic.get_id()};
        database.execSQL("update Dynamics set isread=? where uid=? and did=?", args1);
        LogUtil.log(context, "执行SQL: " + "update Dynamics set isread=? where uid=? and did=?");
        String params1 = "";

        for(Object arg : args1) {
            params1 += arg + ",";
        }

        params1 = TextUtil.isEmpty(params1) ? params1 : params1.substring(0, params1.length() - 1);
        LogUtil.log(context, "参数: " + params1);
    }

    /**
     * Uses the JSON's "uid" field as otherId. optString yields "" when that field is missing, so
     * all such contacts share the otherId "". The method inserts when no row exists for that pair
     * and otherwise hands off to updateContact.
     */
    public void saveContact(JSONObject data, String uid) {
        Cursor c = queryContactByOtherId(data.optString("uid"), uid);
        int count = c.getCount();
        c.close();
        if (count == 0) {
            String user = String.valueOf(data);
            Object[] args = new Object[]{uid, data.optString("uid"), user};
            database.execSQL("insert into Contacts (uid,otherId,userData) values (?,?,?)", args);
            LogUtil.log(context, "执行SQL: " + "insert into Contacts (uid,otherId,userData) values (?,?,?)");
            String params = "";

            for(Object arg : args) {
                params += arg + ",";
            }

            params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
            LogUtil.log(context, "参数: " + params);
        } else {
            this.updateContact(data, uid);
        }

    }

    /**
     * Replaces userData for the contact whose otherId is the JSON's "uid" field; no row is created
     * if none exists.
     */
    public void updateContact(JSONObject data, String uid) {
        Object[] args = new Object[]{String.valueOf(data), uid, data.optString("uid")};
        database.execSQL("update Contacts set userData=? where uid=? and otherId=?", args);
        LogUtil.log(context, "执行SQL: " + "update Contacts set userData=? where uid=? and otherId=?");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Same key as updateContact but writes the separate userDetail column, which saveContact never
     * fills on insert.
     */
    public void updateContactDetail(JSONObject data, String uid) {
        Object[] args = new Object[]{String.valueOf(data), uid, data.optString("uid")};
        database.execSQL("update Contacts set userDetail=? where uid=? and otherId=?", args);
        LogUtil.log(context, "执行SQL: " + "update Contacts set userDetail=? where uid=? and otherId=?");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Always inserts a new row with no duplicate check; the ifRead column is not set here.
     */
    public void insertMsg(JSONObject msg, String uid, String model, String action) {
        Object[] args = new Object[]{uid, model, action, String.valueOf(msg)};
        database.execSQL("insert into Msgs (uid,model,action,data) values (?,?,?,?)", args);
        LogUtil.log(context, "执行SQL: " + "insert into Msgs (uid,model,action,data) values (?,?,?,?)");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Inserts with an empty familyDetailData, which updateFamilyDetail fills later by fid. There
     * is no existence check, so repeated calls add duplicate rows.
     */
    public void insertFamily(JSONObject data, String uid) {
        String family = String.valueOf(data);
        Object[] args = new Object[]{uid, data.optString("fid"), family, ""};
        database.execSQL("insert into Familys (uid,fid,familyData,familyDetailData) values (?,?,?,?)", args);
        LogUtil.log(context, "执行SQL: " + "insert into Familys (uid,fid,familyData,familyDetailData) values (?,?,?,?)");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Updates the detail of the family row matching the JSON's "fid"; a missing fid becomes ""
     * through optString.
     */
    public void updateFamilyDetail(JSONObject data, String uid) {
        String fid = data.optString("fid");
        Object[] args = new Object[]{String.valueOf(data), uid, fid};
        database.execSQL("update Familys set familyDetailData=? where uid=? and fid=?", args);
        LogUtil.log(context, "执行SQL: " + "update Familys set familyDetailData=? where uid=? and fid=?");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Returns an open cursor that the caller must close. uid is placed into the SQL unquoted.
     */
    public Cursor queryContacts(String uid) {
        LogUtil.log(context, "执行SQL: " + "select * from  Contacts where uid=" + uid);
        return database.rawQuery("select * from  Contacts where uid=" + uid, null);
    }

    /**
     * Unlike the neighbouring queries, this one binds its values; the logged text shows them
     * inline only for readability.
     */
    public Cursor queryContactByOtherId(String otherid, String uid) {
        LogUtil.log(context, "执行SQL: " + "select * from  Contacts where otherId=" + otherid + " and uid = " + uid);
        return database.rawQuery("select * from  Contacts where otherId=? and uid = ?", new String[]{String.valueOf(otherid), String.valueOf(uid)});
    }

    public Cursor queryFamilys(String uid) {
        LogUtil.log(context, "执行SQL: " + "select * from  Familys where uid=" + uid);
        return database.rawQuery("select * from Familys where uid=" + uid, null);
    }

    /**
     * Pages are 1-based with 20 rows each, newest _id first. Example: page 3 gives offset 40, so
     * rows 41 to 60.
     */
    public Cursor queryMsgs(int page, String uid) {
        int offset = (page - 1) * 20;
        String limit = " order by _id desc limit " + offset + ",20";
        String sql = "select * from Msgs where uid='" + uid + "' " + limit;
        LogUtil.log(context, "执行SQL: " + sql);
        return database.rawQuery(sql, null);
    }

    /**
     * Returns the open cursor of this uid's messages whose model is exactly system_msg; the caller
     * closes it.
     */
    public Cursor querySystemMsgs(String uid) {
        String sql = "select * from Msgs where uid = " + uid + " and model = 'system_msg'";
        LogUtil.log(context, "执行SQL: " + sql);
        return database.rawQuery(sql, null);
    }

    /**
     * Deletes only this uid's system_msg messages; other models are kept.
     */
    public void deleteSystemMsgs(String uid) {
        String sql = "delete from Msgs where uid=" + uid + " and model = 'system_msg'";
        database.execSQL(sql);
        LogUtil.log(context, "执行SQL: " + sql);
    }

    /**
     * Removes every family row for uid; the uid text goes straight into the statement.
     */
    public void deleteFamilys(String uid) {
        String sql = "delete from Familys where uid=" + uid;
        database.execSQL(sql);
        LogUtil.log(context, "执行SQL: " + sql);
    }

    public void deleteContacts(String uid) {
        String sql = "delete from Contacts where uid=" + uid;
        database.execSQL(sql);
        LogUtil.log(context, "执行SQL: " + sql);
    }

    public void deleteDynamics(String uid) {
        String sql = "delete from Dynamics where uid=" + uid;
        database.execSQL(sql);
        LogUtil.log(context, "执行SQL: " + sql);
    }

    /**
     * Counts by fetching every unread row for uid and taking the cursor size; both branches return
     * getCount().
     */
    public int countUnreadDynamics(String uid) {
        String sql = "select * from Dynamics where uid=" + uid + " and isread=0";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, null);
        if (c.getCount() == 0) {
            c.close();
            return 0;
        } else {
            int count = c.getCount();
            c.close();
            return count;
        }
    }

    /**
     * Pages backwards in time: up to 10 dynamics strictly older than add_time, newest first.
     * Passing the last returned item's add_time fetches the next page. add_time is inserted as a
     * bare literal, so it is compared as written.
     */
    public ArrayList<FamiDynamic> queryDynamics(String uid, String add_time) {
        ArrayList<FamiDynamic> dynamics = new ArrayList();
        String sql = "select * from Dynamics where uid=" + uid + " and add_time<" + add_time + " order by add_time desc limit 10";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndex("data"));
                FamiDynamic dynamic = GsonHolder.getGson().fromJson(json, FamiDynamic.class);
                dynamics.add(dynamic);
            }

            c.close();
            return dynamics;
        } else {
            c.close();
            return dynamics;
        }
    }

    /**
     * Marks every unread dynamic of uid as read by setting is_read "1" in each parsed object and
     * rewriting it through updateDynamic, which updates both the JSON and the isread column.
     */
    public void markDynamicsRead(String uid) {
        ArrayList<FamiDynamic> dynamics = new ArrayList();
        String sql = "select * from Dynamics where uid=" + uid + " and isread=0";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndex("data"));
                FamiDynamic dynamic = GsonHolder.getGson().fromJson(json, FamiDynamic.class);
                dynamic.setIs_read("1");
                dynamics.add(dynamic);
            }

            // The cursor is fully read and closed before any update runs, so the writes never
            // interleave with reading the rows they change.
            c.close();
            Iterator i = dynamics.iterator();

            while (i.hasNext()) {
                FamiDynamic dynamic = (FamiDynamic) i.next();
                this.updateDynamic(uid, dynamic);
            }
        } else {
            c.close();
        }

    }

    /**
     * Counts unread messages (ifRead=0) for uid, limited to one model unless model is "". model
     * must not be null, because equals is called on it.
     */
    public int countMsgs(String uid, String model) {
        String sql = "select count(1) as count from Msgs where uid=" + uid;
        Cursor c;
        if (!model.equals("")) {
            sql = sql + " and model=\'" + model + "\'";
        }

        sql = sql + " and ifRead=0 ";
        c = database.rawQuery(sql, null);
        LogUtil.log(context, "执行SQL: " + sql);

        int count;
        // The loop body is empty: count starts at 0 and takes column 0 after each successful move.
        // The aggregate yields one row, so 4 unread messages give 4.
        for (count = 0; c.moveToNext(); count = c.getInt(0)) {
        }

        c.close();
        return count;
    }

    /**
     * Unlike countMsgs, an empty model here is matched literally, so it only marks rows whose
     * model is "".
     */
    public void markMsgsRead(String uid, String model) {
        Object[] args = new Object[]{uid, model};
        database.execSQL("update Msgs set ifRead=1 where uid=? and model=?", args);
        LogUtil.log(context, "执行SQL: " + "update Msgs set ifRead=1 where uid=? and model=?");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Returns rows with a non-zero mid, highest mid first, as an open cursor the caller must
     * close; queryShareByFid walks it.
     */
    public Cursor queryNews(String uid) {
        String sql = "select * from News where uid='" + uid + "' and mid<>0 order by mid desc";
        LogUtil.log(context, "执行SQL: " + sql);
        return database.rawQuery(sql, null);
    }

    /**
     * Picks the lookup key. By default it matches mid and localId together. A placeholder or empty
     * localId switches to mid alone, and a placeholder mid switches to localId alone, overriding
     * the previous choice. When both are placeholders it returns null without querying.
     */
    public FamiShare queryShare(String mid, String localId, String uid) {
        String sql = "select * from News where uid=? and mid=? and localId=?";
        String[] args = new String[]{String.valueOf(uid), String.valueOf(mid), String.valueOf(localId)};
        if (ShareCache.placeholderMid.equals(localId) || TextUtil.isEmpty(localId)) {
            sql = "select * from News where uid=? and mid=?";
            args = new String[]{String.valueOf(uid), String.valueOf(mid)};
        }

        if (ShareCache.placeholderMid.equals(mid)) {
            sql = "select * from News where uid=? and localId=?";
            args = new String[]{String.valueOf(uid), String.valueOf(localId)};
        }

        if (ShareCache.placeholderMid.equals(mid) && ShareCache.placeholderMid.equals(localId)) {
            return null;
        } else {
            // Only the first matching row is parsed; the result is null when no row matches.
            Cursor c = database.rawQuery(sql, args);
            LogUtil.log(context, "执行SQL: " + sql);
            if (c.getCount() > 0) {
                c.moveToFirst();
                String json = c.getString(c.getColumnIndex("newsData"));
                FamiShare share = GsonHolder.getGson().fromJson(json, FamiShare.class);
                c.close();
                return share;
            } else {
                c.close();
                return null;
            }
        }
    }

    /**
     * Returns every stored share for uid, whatever its mid, in the table's natural order; an empty
     * table gives an empty list.
     */
    public ArrayList<FamiShare> queryAllNews(String uid) {
        ArrayList<FamiShare> share = new ArrayList();
        String sql = "select * from News where uid=\'" + uid + "\'";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, null);
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndex("newsData"));
                FamiShare share1 = GsonHolder.getGson().fromJson(json, FamiShare.class);
                share.add(share1);
            }

            c.close();
            return share;
        } else {
            c.close();
            return share;
        }
    }

    /**
     * At most one row, the one with the highest mid among rows with this localId. The caller must
     * close the cursor.
     */
    public Cursor queryNewsByLocalId(String uid, String localId) {
        String sql = "select  * from News where uid=? and localId=? order by mid desc limit 1";
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(uid), String.valueOf(localId)});
        LogUtil.log(context, "执行SQL: " + sql);
        return c;
    }

    /**
     * At most one row for this uid and mid; the ordering only matters if duplicates exist. The
     * caller must close the cursor.
     */
    public Cursor queryNewsByMid(String uid, String mid) {
        String sql = "select  * from News where uid=? and mid=? order by mid desc limit 1";
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(uid), String.valueOf(mid)});
        LogUtil.log(context, "执行SQL: " + sql);
        return c;
    }

    /**
     * Returns shares whose mid column is 0, highest localId first; there is always a list, empty
     * when no rows match.
     */
    public ArrayList<FamiShare> queryLocalNewsList(String uid) {
        Cursor c = database.rawQuery("select  * from News where uid=\'" + uid + "\' and mid=0 order by localId desc", null);
        LogUtil.log(context, "执行SQL: " + "select  * from News where uid=\'" + uid + "\' and mid=0 order by localId desc");
        if (c.getCount() != 0) {
            ArrayList shares = new ArrayList();

            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndex("newsData"));
                FamiShare share = GsonHolder.getGson().fromJson(json, FamiShare.class);
                shares.add(share);
            }

            c.close();
            return shares;
        } else {
            c.close();
            return new ArrayList();
        }
    }

    /**
     * Same query as queryLocalNewsList, but hands back the open cursor for the caller to read and
     * close.
     */
    public Cursor queryLocalNewsCursor(String uid) {
        Cursor c = database.rawQuery("select  * from News where uid=\'" + uid + "\' and mid=0 order by localId desc", null);
        LogUtil.log(context, "执行SQL: " + "select  * from News where uid=\'" + uid + "\' and mid=0 order by localId desc");
        return c;
    }

    /**
     * Keys tasks by uid and client sign. A new task is inserted and announced with the
     * famitask_has_new broadcast carrying its JSON. An existing task is updated and then logged.
     */
    public void saveTask(FamiTask task) {
        String local_sign = task.getClient_sign();
        String uid = task.getUid();
        FamiTask dbTask = getTask(uid, local_sign);
        if (dbTask == null) {
            String parameters = GsonHolder.getGson().toJson(task);
            Object[] args = new Object[]{uid, parameters, local_sign};
            database.execSQL("insert into MyTasks (uid,taskData,localId) values (?,?,?)", args);
            new BroadcastBuilder("famitask_has_new").putExtra("taskData", parameters).send();
            LogUtil.log(context, "执行SQL: " + "insert into MyTasks (uid,taskData,localId) values (?,?,?)");
            String params = "";

            for(Object arg : args) {
                params += arg + ",";
            }

            params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
            LogUtil.log(context, "参数: " + params);
        } else {
            updateTask(task);
            // The description is set after updateTask has stored the JSON, so the stored task
            // keeps its old description while the log entry gets this new one.
            task.setDescribe("任务被更新了");
            insertTaskLog(task);
        }

    }

    /**
     * Replaces taskData for this uid and client sign; no row is created if none matches.
     */
    public void updateTask(FamiTask task) {
        String local_sign = task.getClient_sign();
        String uid = task.getUid();
        String parameters = GsonHolder.getGson().toJson(task);
        Object[] args = new Object[]{parameters, uid, local_sign};
        database.execSQL("update MyTasks set taskData=? where uid=? and localId=?", args);
        LogUtil.log(context, "执行SQL: " + "update MyTasks set taskData=? where uid=? and localId=?");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Removes the task row only; entries in MyTasksLog for the same sign are kept.
     */
    public void deleteTask(FamiTask task) {
        Object[] args = new Object[]{task.getUid(), task.getClient_sign()};
        database.execSQL("delete from MyTasks where uid=? and localId=?", args);
        LogUtil.log(context, "执行SQL: " + "delete from MyTasks where uid=? and localId=?");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Returns the first task for uid and local_sign parsed from JSON, or null. saveTask relies on
     * the null to choose insert.
     */
    public FamiTask getTask(String uid, String local_sign) {
        String sql = "select  * from MyTasks where uid=?";
        sql = sql + " and localId=?";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(uid), String.valueOf(local_sign)});
        if (c.getCount() > 0) {
            c.moveToFirst();
            String json = c.getString(c.getColumnIndex("taskData"));
            FamiTask item = GsonHolder.getGson().fromJson(json, FamiTask.class);
            c.close();
            return item;
        } else {
            c.close();
            return null;
        }
    }

    /**
     * Oldest first by _id, keeping only tasks whose status is "0" or "1"; the status is read from
     * the parsed JSON, not from a column.
     */
    public ArrayList<FamiTask> queryTasksAsc(String uid) {
        String sql = "select  * from MyTasks where uid=" + uid;
        sql = sql + " order by _id asc";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, null);
        ArrayList<FamiTask> items = new ArrayList();
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndex("taskData"));
                String localId = c.getString(c.getColumnIndex("localId"));
                FamiTask item = GsonHolder.getGson().fromJson(json, FamiTask.class);
                if ("0".equals(item.getStatus()) || "1".equals(item.getStatus())) {
                    items.add(item);
                }
            }

            c.close();
            return items;
        } else {
            c.close();
            return items;
        }
    }


    /**
     * Newest first by _id with no status filter, so finished or failed tasks are included too.
     */
    public ArrayList<FamiTask> queryTasksDesc(String uid) {
        String sql = "select  * from MyTasks where uid=" + uid;
        sql = sql + " order by _id desc";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, null);
        ArrayList<FamiTask> items = new ArrayList();
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndex("taskData"));
                String localId = c.getString(c.getColumnIndex("localId"));
                FamiTask item = GsonHolder.getGson().fromJson(json, FamiTask.class);
                items.add(item);
            }

            c.close();
            return items;
        } else {
            c.close();
            return items;
        }
    }

    /**
     * Chooses the delete key with the same rules as queryShare. With both mid and sign as
     * placeholders it deletes nothing.
     */
    public void deleteShare(FamiShare share, String uid) {
        String mid = share.getMid();
        String localSign = share.getClient_sign();
        String sql = "delete from News where uid=? and mid=? and localId = ?";
        Object[] args = new Object[]{uid, mid, localSign};
        if (ShareCache.placeholderMid.equals(localSign) || TextUtil.isEmpty(localSign)) {
            sql = "delete from News where uid=? and mid=?";
            args = new Object[]{uid, mid};
        }

        if (ShareCache.placeholderMid.equals(mid)) {
            sql = "delete from News where uid=? and localId=?";
            args = new Object[]{uid, localSign};
        }

        if (ShareCache.placeholderMid.equals(mid) && ShareCache.placeholderMid.equals(localSign)) {
            return;
        }

        database.execSQL(sql, args);
        LogUtil.log(context, "执行SQL: " + sql);
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Appends a log row. The taskId column receives the client sign, which queryTaskLogs then
     * matches, and failureDes receives the task's describe.
     */
    public void insertTaskLog(FamiTask task) {
        String local_sign = task.getClient_sign();
        Object[] args = new Object[]{task.getUid(), local_sign, GsonHolder.getGson().toJson(task), task.getStatus(), task.getDescribe()};
        database.execSQL("insert into MyTasksLog (uid,taskId,parameters,status,failureDes) values (?,?,?,?,?)", args);
        LogUtil.log(context, "执行SQL: " + "insert into MyTasksLog (uid,taskId,parameters,status,failureDes) values (?,?,?,?,?)");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }


    /**
     * Returns the logged task snapshots for one task in insertion order; an empty list when none
     * exist.
     */
    public ArrayList<FamiTask> queryTaskLogs(String uid, String taskId) {
        String sql = "select  * from MyTasksLog where uid=?";
        sql = sql + " and taskId=?";
        sql = sql + " order by _id asc";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(uid), String.valueOf(taskId)});
        ArrayList<FamiTask> items = new ArrayList();
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndex("parameters"));
                FamiTask item = GsonHolder.getGson().fromJson(json, FamiTask.class);
                items.add(item);
            }
        }

        c.close();
        return items;
    }

    /**
     * Looks up a photo by url across all users. If found, only its hot value is updated. Otherwise
     * a row is inserted owned by SessionKey.UID rather than by the photo's own uid. The lookup
     * binds getUrl() while the insert stores getPic() in the url column, so a later call finds
     * this row only when those two values are equal.
     */
    public void savePhoto(FamiShare.Photo photo) {
        String sql = "select _id from Photos where url = ?";
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(photo.getUrl())});
        LogUtil.log(context, "执行SQL: " + sql);
        String _id;
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                _id = c.getInt(c.getColumnIndex("_id")) + "";
                sql = "update Photos set hot = ? where _id = ?";
                database.execSQL(sql, new Object[]{photo.getHot(), _id});
                LogUtil.log(context, "执行SQL: " + sql);
                c.close();
                return;
            }

            c.close();
        }

        _id = SessionKey.UID;
        Object[] args = new Object[]{_id, photo.getMid(), photo.getmUid(), photo.getPic(), photo.getSharePostTime(), photo.getHot(), ""};
        database.execSQL("insert into Photos (uid,mid,mUid,url,sharePostTime,hot,reserve) values (?,?,?,?,?,?,?)", args);
        LogUtil.log(context, "执行SQL: " + "insert into Photos (uid,mid,mUid,url,sharePostTime,hot,reserve) values (?,?,?,?,?,?,?)");
        String params = "";

        for(Object arg : args) {
            params += arg + ",";
        }

        params = TextUtil.isEmpty(params) ? params : params.substring(0, params.length() - 1);
        LogUtil.log(context, "参数: " + params);
    }

    /**
     * Pages shares by addTime: up to 20 rows strictly older than time, newest first; time is
     * inserted as a bare literal.
     */
    public ArrayList<FamiShare> queryShares(String uid, String time) {
        String sql = "select * from News where uid=\'" + uid + "\' and addTime<" + time + " order by addTime desc limit 20";
        LogUtil.log(context, "执行SQL: " + sql);
        Cursor c = database.rawQuery(sql, null);
        if (c.getCount() != 0) {
            ArrayList shares = new ArrayList();

            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndex("newsData"));
                FamiShare share = GsonHolder.getGson().fromJson(json, FamiShare.class);
                shares.add(share);
            }

            c.close();
            return shares;
        } else {
            c.close();
            return new ArrayList();
        }
    }

    /**
     * Collects up to 10 shares, in descending mid order, that list fid, have a mid strictly below
     * the given mid, and whose author is in MemberStore with fid in the author's own list.
     */
    public ArrayList<FamiShare> queryShareByFid(String uid, String fid, String mid) {
        ArrayList list = new ArrayList();
        Cursor c = queryNews(uid);

        while (c.moveToNext()) {
            String json = c.getString(c.getColumnIndex("newsData"));
            FamiShare item = GsonHolder.getGson().fromJson(json, FamiShare.class);
            Iterator i = item.getFid_list().iterator();

            while (i.hasNext()) {
                String id = (String) i.next();
                // Example: given mid "500", a share with mid "480" passes and one with "520"
                // fails. An unparsable item mid becomes -2 and passes the comparison, but parses
                // to 0 in the next check and is excluded. An unparsable given mid becomes -1, so
                // no share with a non-negative mid passes.
                if (id.equals(fid) && TextUtil.parseIntOr(mid, -1) > TextUtil.parseIntOr(item.getMid(), -2) && TextUtil.parseIntOr(item.getMid(), 0) != 0 && MemberStore.findMember(item.getUid()) != null) {
                    Iterator j = MemberStore.findMember(item.getUid()).getFid_list().iterator();

                    while (j.hasNext()) {
                        String _id = (String) j.next();
                        if (_id.equals(id)) {
                            list.add(item);
                            // This break leaves only the inner search of the author's list; the
                            // outer loop continues over the share's remaining fids.
                            break;
                        }
                    }
                }
            }

            // The limit is checked once per share, after all of that share's fids have been
            // scanned.
            if (list.size() == 10) {
                break;
            }
        }

        c.close();
        return list;
    }
}
