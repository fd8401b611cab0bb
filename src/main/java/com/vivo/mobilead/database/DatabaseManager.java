/*
 * Stores ad tracking records (TrackInfo) in SQLite through one shared instance. init creates the
 * open helper and a background HandlerThread. insert, update and delete post their work to that
 * thread, so they run one after another and return before the row changes. queryAll runs on the
 * caller's thread instead. Every operation pairs openDatabase with closeDatabase, and a shared
 * reference count keeps one connection open while any operation is using it.
 */
package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>数据库被管理</p>
 */
public class DatabaseManager {

    /**
     * Background thread that runs the posted insert, update and delete tasks in order; init
     * creates and starts it.
     */
    private HandlerThread handlerThread;
    /**
     * Handler bound to the background thread's looper. It is null until init runs, and the write
     * methods then drop their requests.
     */
    private Handler handler;

    // number of current users of the open database
    private AtomicInteger refCount = new AtomicInteger();
    /**
     * Shared connection. It is set when the reference count goes from 0 to 1 and cleared when the
     * count returns to 0.
     */
    private SQLiteDatabase database;
    /**
     * Created in init; while it is null, openDatabase and closeDatabase only log and return.
     */
    private DatabaseHelper openHelper;

    /**
     * Volatile, so a thread that reads the field outside the lock sees a fully constructed
     * instance.
     */
    private static volatile DatabaseManager instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * title 初始化
     *
     */
    public synchronized void init(Context context) {
        // Uses the application context so the helper does not keep a shorter-lived context such as
        // an activity. Each call builds a new helper and a new thread.
        openHelper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(
                Base64DecryptUtils.decrypt(new byte[]{}, 245));
        // The thread must be started before getLooper, which returns a looper only for a thread
        // that is running.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    //打开数据库
    private synchronized SQLiteDatabase openDatabase() {
        // Before init there is no helper, so callers receive null.
        if (openHelper == null) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 177));
            return null;
        }
        // Only the first concurrent user opens the connection, and later users share it. For
        // example, an insert and a queryAll that overlap take the count from 0 to 1 and then to 2,
        // and both use the same database.
        if (refCount.incrementAndGet() == 1) {
            // open the database for writing; a failed open leaves the count as it was
            try {
                database = openHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Rolls the count back so that the next call tries the open again rather than
                // returning a null database.
                refCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    //关闭数据库
    private synchronized void closeDatabase() {
        if (openHelper == null) {
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 173));
            return;
        }
        // Returns without decrementing, so the count is untouched when no connection is open.
        if (database == null) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 169));
            return;
        }
        try {
            // On the last release (1 to 0) the connection is closed and cleared, so the next
            // openDatabase opens a fresh one. Any exception from close is swallowed.
            if (refCount.decrementAndGet() == 0) {
                // Closing database
                database.close();
                database = null;
            }
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * title 插入数据
     */
    public void insert(final TrackInfo info) {
        // Before init there is no handler and the record is silently not stored.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String insertIdTag = Base64DecryptUtils.decrypt(new byte[]{}, 66) + System.currentTimeMillis();
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 149), insertIdTag);
                if (info == null) {
                    return;
                }
                String insertIdTag1 = HexDecryptUtils.decrypt(new byte[]{}, 239);
                try {
                    LogUtils.info(insertIdTag1, HexDecryptUtils.decrypt(new byte[]{}, 55) + info.getAdKey()
                            + HexDecryptUtils.decrypt(new byte[]{}, 220) + info.getTag()
                            + HexDecryptUtils.decrypt(new byte[]{}, 85) + info.getExtraInfoOrEmpty());
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure. That id is
                    // stored on the record so that update and delete can later target the row.
                    long ret = openDatabase().insert(Base64DecryptUtils.decrypt(new byte[]{}, 246), null, toContentValues(info));
                    info.setId(ret);
                    String resultInfo = Base64DecryptUtils.decrypt(new byte[]{}, 81) + System.currentTimeMillis();
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 173), resultInfo);
                } catch (Exception exp) {
                    LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 179) + exp);
                } finally {
                    // Runs even when the insert throws, so every openDatabase is matched by
                    // exactly one release of the count.
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Copies the record's fields into column values. Boxed values that are null are stored as SQL
     * NULL.
     */
    private ContentValues toContentValues(TrackInfo pace) {
        ContentValues values = new ContentValues();

        String adKey = pace.getAdKey();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), adKey);

        Integer globalStatus = pace.getType();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 167), globalStatus);

        Long timestamp = pace.getCreateTime();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 3), timestamp);

        Integer op = pace.getStatus();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), op);

        String sparam1 = pace.getTag();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), sparam1);

        String channel = pace.getChannel();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 183), channel);

        String interactionType = pace.getInteractionType();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 117), interactionType);

        Integer sBtnSize = pace.getBtnSize();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 74), sBtnSize);

        Integer sSlotSize = pace.getSlotSize();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), sSlotSize);

        // The extra-info column is set only when the text is non-empty, so an empty value leaves
        // that column at its table default.
        if (!TextUtils.isEmpty(pace.getExtraInfoOrEmpty())) {
            String opInfo = pace.getExtraInfoOrEmpty();
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 151), opInfo);
        }
        return values;
    }


    /**
     * 更新数据
     */
    public void update(final TrackInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }
                String updateTag = HexDecryptUtils.decrypt(new byte[]{}, 65);
                try {
                    LogUtils.debug(updateTag, HexDecryptUtils.decrypt(new byte[]{}, 150) + info.getAdKey() + Base64DecryptUtils.decrypt(new byte[]{}, 200) + info.getTag()
                            + HexDecryptUtils.decrypt(new byte[]{}, 33) + info.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 76) + info.getStatus());
                    SQLiteDatabase database = openDatabase();
                    ContentValues values = new ContentValues();
                    // Only the status column is changed.
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), info.getStatus());
                    // The row is selected by appending the record's numeric id to the where
                    // clause, so no selection arguments are needed. A record whose insert failed
                    // has id -1.
                    String where = Base64DecryptUtils.decrypt(new byte[]{}, 6) + info.getId();
                    int count = database.update(Base64DecryptUtils.decrypt(new byte[]{}, 47), values, where, null);
                    // Logs whether any row matched the id (count > 0).
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 84) + info.getId() + HexDecryptUtils.decrypt(new byte[]{}, 0) + (count > 0));
                } catch (Exception exp) {
                    LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 125) + exp);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * title 查询数据库
     *
     */
    public List<TrackInfo> queryAll() {
        // Runs synchronously on the caller's thread. The result is never null: it is empty when
        // nothing is read, and it can be partial if an exception occurs partway through the
        // cursor.
        List<TrackInfo> paces = new ArrayList<TrackInfo>();

        Cursor cursor = null;
        try {
            cursor = queryCursor(openDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int sourceType = cursor.getInt(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 165)));
                    // A negative stored value is replaced by 5 before 1 is added. For example, -1
                    // becomes 5 and then 6, while 2 becomes 3.
                    if (sourceType < 0) {
                        sourceType = 5;
                    }
                    int adRequestType = sourceType + 1;
                    long adRequestTime = cursor.getLong(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 180)));
                    String adKey = cursor.getString(cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 36)));
                    String sparam1 = cursor.getString(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 219)));
                    long clickTime = cursor.getLong(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 172)));
                    int globalStatus = cursor.getInt(cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 6)));
                    String dspName = cursor.getString(cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 252)));
                    String operInfo = cursor.getString(cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 104)));
                    String channel = cursor.getString(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 78)));
                    int adsType = cursor.getInt(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 221)));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 181)));
                    // Core fields go through the constructor and the remaining columns through
                    // setters, with status read back from the table.
                    TrackInfo info = new TrackInfo(adKey, sparam1, clickTime, globalStatus, adRequestType, adRequestTime);
                    info.setDspName(dspName);
                    info.setExtraInfo(operInfo);
                    info.setChannel(channel);
                    info.setAdsType(adsType);
                    info.setStatus(status);
                    paces.add(info);
                }
            } else {
                LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 174));
            }

        } catch (Exception exp) {
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 175), exp);
        } finally {
            // The cursor is closed before the connection is released, so the connection is never
            // closed under an open cursor.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception exp) {
                LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 27), exp);
            }

            closeDatabase();
        }
        String queryListTag = Base64DecryptUtils.decrypt(new byte[]{}, 34) + paces.size();
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 209), queryListTag);
        return paces;
    }


    //查询游标
    private Cursor queryCursor(SQLiteDatabase database) {

        // The selection is built from three fixed fragments and takes no arguments.
        String selection
                = new StringBuffer().append(Base64DecryptUtils.decrypt(new byte[]{}, 42)).append(Base64DecryptUtils.decrypt(new byte[]{}, 208))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 78)).toString();
        // A null column list returns every column, which getColumnIndexOrThrow in queryAll relies
        // on.
        return database.query(Base64DecryptUtils.decrypt(new byte[]{}, 32), null, selection, null, null, null, null);
    }


    /**
     * 删除数据
     */
    public void delete(final TrackInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }

                String deleteTag = HexDecryptUtils.decrypt(new byte[]{}, 177);
                try {
                    LogUtils.debug(deleteTag, HexDecryptUtils.decrypt(new byte[]{}, 110) + info.getAdKey()
                            + HexDecryptUtils.decrypt(new byte[]{}, 149) + info.getTag() + Base64DecryptUtils.decrypt(new byte[]{}, 113) + info.getId()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 167) + info.getStatus());
                    SQLiteDatabase database = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), 2);
                    // Deletes only the row whose id matches the record's id, built the same way as
                    // in update.
                    String where = HexDecryptUtils.decrypt(new byte[]{}, 87) + info.getId();
                    int count = database.delete(Base64DecryptUtils.decrypt(new byte[]{}, 214), where, null);
                    // Logs whether a row was actually removed (count > 0).
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 97) + info.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 11) + (count > 0));
                } catch (Exception exp) {
                    LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 45) + exp);
                } finally {
                    closeDatabase();
                }
            }
        });
    }
}
