/*
 * Fetches several string identifiers through ContentHelper on one HandlerThread, caches them in
 * static fields and counts successes and failures per type. A query method posts a message and
 * blocks on the shared lock for up to two seconds, while the worker's handler runs queryValue,
 * stores the result, records a count and notifies that lock. After a first uncached query, a
 * ReportObserver is registered so content changes post the same query again. Every 600 seconds a
 * scheduled task writes the counters as one row and zeroes them. getInstance must run first, since
 * the constructor starts the worker and builds the ContentHelper.
 */
package com.vivo.mobilead.stat;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StatManager {

    /**
     * Created once under the class lock; volatile so the unsynchronized null test in getInstance
     * sees a fully built object.
     */
    private static volatile StatManager instance;
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    private static volatile ContentHelper reporter;

    private static ReportObserver baseObserver;
    private static ReportObserver keyObserver;
    private static ReportObserver packageObserver;

    /**
     * Set once from the first non-null context, preferring its application context; contexts
     * passed to later getInstance calls are ignored.
     */
    private static Context appContext;

    /**
     * Types 0 and 1 are counted by queryIdA and queryIdB; types 8, 9 and 10 are counted by the
     * worker after it handles queries of types 0, 1 and 2.
     */
    private static int successCount0 = 0;
    private static int failCount0 = 0;
    private static int successCount1 = 0;
    private static int failCount1 = 0;
    private static int successCount2 = 0;
    private static int failCount2 = 0;
    private static int successCount8 = 0;
    private static int failCount8 = 0;
    private static int successCount9 = 0;
    private static int failCount9 = 0;
    private static int successCount10 = 0;
    private static int failCount10 = 0;
    /**
     * Stays true once set; while it is false, every isAvailable call repeats the reflected checks.
     */
    private static boolean ready;
    /**
     * Monitor shared by sendAndWait, which waits on it, and the worker, which notifies it after
     * each query message.
     */
    private static Object lock = new Object();
    /**
     * Filled on the worker thread; null until a value is loaded, and for types 0 and 4 also after
     * a query that returned null.
     */
    private static String cachedIdA;
    private static String cachedIdB;
    private static String cachedIdC;
    private static String cachedIdD;

    public static boolean isAvailable() {
        if (!ready) {
            checkEnvironment();
        }
        return ready;
    }

    /**
     * Marks the service as available when either of two reflected lookups
     * returns its expected value.
     */
    private static void checkEnvironment() {
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 0x72);
        String fallback = HexDecryptUtils.decrypt(new byte[]{}, 0xc8);
        // The first lookup decides on its own; the second runs only when the first doesn't return
        // its expected value.
        String value = invokeReflect(key, fallback);

        // The expected value sits on the left of equals, so a null from invokeReflect counts as a
        // mismatch instead of throwing.
        if (!HexDecryptUtils.decrypt(new byte[]{}, 0x1d).equals(value)) {
            String secondKey = Base64DecryptUtils.decrypt(new byte[]{}, 0x1a);
            String secondFallback = HexDecryptUtils.decrypt(new byte[]{}, 0x27);
            value = invokeReflect(secondKey, secondFallback);
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 0xa2).equals(value)) {
                ready = false;
                return;
            }
        }
        ready = true;
    }


    /**
     * Calls a static (String, String) method of a class looked up by reflection
     * with the given key; returns defaultValue if the lookup or the call fails.
     */
    private static String invokeReflect(String key, String defaultValue) {
        try {
            // A missing class or method, a failing call or a non-String result failing the cast
            // all land in the catch and yield defaultValue.
            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 0xc6));
            Method met = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 0x2b), String.class, String.class);
            // The call's second argument is a fixed string, not defaultValue, which is returned
            // only when something throws; the cls receiver is ignored for a static method.
            return (String) met.invoke(cls, key, Base64DecryptUtils.decrypt(new byte[]{}, 0x50));
        } catch (Throwable t) {
            // Logging has its own guard, so a failure while building the message can't escape this
            // method.
            try {
                DebugLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 0xbc), HexDecryptUtils.decrypt(new byte[]{}, 0x3c) + t.getMessage());
            } catch (Throwable ignore) {
            }
        }
        return defaultValue;
    }

    public static String getCachedIdA() {
        return cachedIdA;
    }

    public static String getCachedIdB() {
        return cachedIdB;
    }

    public static String getCachedIdC() {
        return cachedIdC;
    }

    public static StatManager getInstance(Context ct) {
        // Returns null only when no context has ever been supplied; once appContext is set, ct is
        // not consulted and may be null.
        if (appContext == null) {
            if (ct == null) {
                return null;
            }
            Context appCxt = ct.getApplicationContext();
            appContext = appCxt == null ? ct : appCxt;
        }

        // Double-checked locking yields one instance and one periodic task even when threads race
        // here.
        if (instance == null) {
            synchronized (StatManager.class) {
                if (instance == null) {
                    instance = new StatManager();
                    instance.schedulePeriodicReport();
                }
            }
        }
        return instance;
    }

    public static StatManager getInstanceIfAvailable(Context ct) {
        // Unlike getInstance, this neither creates nor returns the instance while the environment
        // check fails.
        if (!isAvailable()) {
            return null;
        }
        return getInstance(ct);
    }

    private static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = Base64DecryptUtils.decrypt(new byte[]{}, 0x6d);
        // Stays 0 when the package is not installed; the exception is only printed.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private String formatCounts(int idA, int idAf, int idB, int idBf) {
        StringBuffer sb = new StringBuffer();
        // Joins the four counts with one separator after the first and another between the rest:
        // counts 5, 1, 3, 0 become "5", first separator, "1", second separator, "3", second
        // separator, "0".
        sb.append(idA).append(Base64DecryptUtils.decrypt(new byte[]{}, 176)).append(idAf)
                .append(HexDecryptUtils.decrypt(new byte[]{}, 0xf4)).append(idB).append(HexDecryptUtils.decrypt(new byte[]{}, 0xf4)).append(idBf);
        return sb.toString();
    }

    private StatManager() {
        // getInstance has already set appContext, which ContentHelper and getVersionCode need; the
        // worker starts first so postCount finds a handler.
        initWorker();
        reporter = new ContentHelper(appContext);
        getVersionCode(appContext);
    }

    /**
     * Returns its argument unchanged.
     */
    public static String keepString(String keepString) {
        return keepString;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String keepValue(String keepValue) {
        return keepValue;
    }

    /**
     * Starts the worker thread that performs queries and wakes up waiting callers.
     */
    private static void initWorker() {
        String threadName = HexDecryptUtils.decrypt(new byte[]{}, 0x1a);
        // Started before getLooper, which returns null for a thread that is not alive.
        workerThread = new HandlerThread(threadName);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only code 0xb, set by postCount, is handled; any other code is logged and
                // triggers no notify.
                if (msg.what == 0xb) {
                    int mType = msg.getData().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0xc1));
                    String arg = msg.getData().getString(HexDecryptUtils.decrypt(new byte[]{}, 0xd));
                    try {
                        // Exceptions from the query are caught below, so the notify still runs and
                        // a waiting caller isn't held for the full two seconds.
                        String loadValue = getReporter().queryValue(mType, arg);
                        switch (mType) {
                            case 0:
                                // Type 0 stores even a null result, replacing any earlier value,
                                // then counts type 8 against what was stored.
                                setCachedIdA(loadValue);
                                recordCount(8, getCachedIdA());
                                break;
                            case 1:
                                // Types 1 and 2 keep the previous cache on a null result, so the
                                // following count can still be a success: with cachedIdB "x", a
                                // null answer leaves "x" and counts one type 9 success.
                                if (loadValue != null) {
                                    setCachedIdB(loadValue);
                                } else {
                                    DebugLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 0x5a), Base64DecryptUtils.decrypt(new byte[]{}, 0xef));
                                }
                                recordCount(9, getCachedIdB());
                                break;
                            case 2:
                                if (loadValue != null) {
                                    setCachedIdC(loadValue);
                                } else {
                                    DebugLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0x6d), Base64DecryptUtils.decrypt(new byte[]{}, 0xdf));
                                }
                                recordCount(10, getCachedIdC());
                                break;
                            case 3:
                                if (loadValue != null) {
                                    // Types 3 and 5 only pass the value through keepString or
                                    // keepValue; nothing is stored or counted.
                                    keepString(loadValue);
                                } else {
                                    DebugLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0x74), HexDecryptUtils.decrypt(new byte[]{}, 0x1e));
                                }
                                break;
                            case 4:
                                // Type 4 stores even null, which queryIdD then returns.
                                setCachedIdD(loadValue);
                                break;
                            case 5:
                                if (loadValue != null) {
                                    keepValue(loadValue);
                                } else {
                                    DebugLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0xf6), HexDecryptUtils.decrypt(new byte[]{}, 0xa3));
                                }
                                break;
                        }
                    } catch (Exception e) {
                        String message = HexDecryptUtils.decrypt(new byte[]{}, 0x14) + e.toString();
                        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 0x68);
                        DebugLog.logError(tag, message);
                    }
                    // notify wakes at most one thread waiting on the lock; when no caller waits,
                    // as after an observer-triggered query, it has no effect.
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                } else {
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 0xac);
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 29);
                    DebugLog.logError(tag, message);
                }
            }
        };
    }

    /**
     * Every 600 seconds, stores the collected counters and resets them.
     */
    private void schedulePeriodicReport() {
        ScheduledExecutorService ses = Executors.newScheduledThreadPool(1);
        // The first run comes 600 seconds after the instance is created; with a fixed delay, each
        // later run is timed from the end of the previous one.
        ses.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                int sum = getSuccessCount0() + getFailCount0() + getSuccessCount8() + getFailCount8()
                        + getSuccessCount1() + getFailCount1() + getSuccessCount9() + getFailCount9()
                        + getSuccessCount2() + getFailCount2() + getSuccessCount10() + getFailCount10();
                // Nothing is written while all twelve counters are zero.
                if (sum > 0) {
                    ContentValues[] vals = new ContentValues[1];
                    ContentValues vl = new ContentValues();
                    // Each value pairs a caller-side counter with its worker-side counter: type 0
                    // with 8, 1 with 9 and 2 with 10.
                    String s0 = formatCountsOn(StatManager.this, getSuccessCount0(), getFailCount0(), getSuccessCount8(), getFailCount8());
                    String key01 = HexDecryptUtils.decrypt(new byte[]{}, 0x77);
                    vl.put(key01, s0);

                    String s1 = formatCountsOn(StatManager.this, getSuccessCount1(), getFailCount1(), getSuccessCount9(), getFailCount9());
                    String key02 = HexDecryptUtils.decrypt(new byte[]{}, 0xad);
                    vl.put(key02, s1);

                    String s2 = formatCountsOn(StatManager.this, getSuccessCount2(), getFailCount2(), getSuccessCount10(), getFailCount10());
                    String key03 = HexDecryptUtils.decrypt(new byte[]{}, 0xdf);
                    vl.put(key03, s2);
                    vals[0] = vl;
                    // All three values go into a single ContentValues row, inserted under type 7.
                    getReporter().insertBatch(7, HexDecryptUtils.decrypt(new byte[]{}, 0xd2), vals);
                    // Each setter returns its argument, so the nested calls zero all six counters
                    // named on each line.
                    setSuccessCount0(setFailCount0(setSuccessCount1(setFailCount1(setSuccessCount2(setFailCount2(0))))));
                    setSuccessCount8(setFailCount8(setSuccessCount9(setFailCount9(setSuccessCount10(setFailCount10(0))))));
                }
            }
        }, 600, 600, TimeUnit.SECONDS);
    }

    public static String formatCountsOn(StatManager instance, int a, int aF, int b, int bF) {
        // Calls the private formatCounts on the given instance, letting the periodic task format
        // through a static call.
        return instance.formatCounts(a, aF, b, bF);
    }

    /**
     * Counts a result of the given type as a success when arg is non-null, else as a failure.
     */
    public static void recordCount(int type, String arg) {
        // Types other than 0, 1, 2, 8, 9 and 10 fall to default and are not counted; for example
        // recordCount(9, null) adds one to failCount9.
        int i = type;
        switch (i) {
            case 0:
                if (arg == null) {
                    failCount0++;
                    break;
                } else {
                    successCount0++;
                    break;
                }
            case 1:
                if (arg == null) {
                    failCount1++;
                    break;
                } else {
                    successCount1++;
                    break;
                }
            case 2:
                if (arg == null) {
                    failCount2++;
                    break;
                } else {
                    successCount2++;
                    break;
                }
            case 8:
                if (arg == null) {
                    failCount8++;
                    break;
                } else {
                    successCount8++;
                    break;
                }
            case 9:
                if (arg == null) {
                    failCount9++;
                    break;
                } else {
                    successCount9++;
                    break;
                }
            case 10:
                if (arg == null) {
                    failCount10++;
                    break;
                } else {
                    successCount10++;
                    break;
                }
            default:
        }
    }

    public void postCount(int type, String arg) {
        // workerHandler is assigned in initWorker, so this needs the constructor to have run.
        Message msg = workerHandler.obtainMessage();
        msg.what = 0xb;
        Bundle bundle = new Bundle();
        bundle.putInt(HexDecryptUtils.decrypt(new byte[]{}, 0xfb), type);
        // The argument is attached only for types 1, 2 and 6; for other types, such as 0 or 4, it
        // is dropped.
        if (type == 1
                || type == 2
                || type == 6) {
            bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 0x6a), arg);
        }
        msg.setData(bundle);
        // Returns at once; the answer arrives later through the static cache fields.
        workerHandler.sendMessage(msg);
    }

    /**
     * Registers each of the three observers at most once per process under the class lock; each
     * observer holds the instance current at registration and reposts its type on change.
     */
    private static synchronized void registerObserver(Context ct, int type, String arg) {
        switch (type) {
            case 0:
                if (baseObserver == null) {
                    baseObserver = new ReportObserver(instance, 0, null);
                    String uri = HexDecryptUtils.decrypt(new byte[]{}, 0xf3);
                    // Passing true also reports changes to URIs below the observed one.
                    ct.getContentResolver().registerContentObserver(Uri.parse(uri), true, baseObserver);
                }
                break;
            case 1:
                if (keyObserver == null) {
                    keyObserver = new ReportObserver(instance, 1, arg);
                    // Types 1 and 2 watch only their exact URI, built from a fixed prefix plus arg
                    // or the app's package name.
                    String uri = (HexDecryptUtils.decrypt(new byte[]{}, 0x27) + arg);
                    ct.getContentResolver().registerContentObserver(Uri.parse(uri), false, keyObserver);
                }
                break;
            case 2:
                if (packageObserver == null) {
                    packageObserver = new ReportObserver(instance, 2, arg);
                    String uri = HexDecryptUtils.decrypt(new byte[]{}, 0xb3) + ct.getPackageName();
                    ct.getContentResolver().registerContentObserver(Uri.parse(uri), false, packageObserver);
                }
                break;
        }
    }

    /**
     * Posts a query to the worker thread and waits up to two seconds for it.
     */
    private void sendAndWait(int type, String arg) {
        // postCount runs while the lock is held, so the worker's notify, which needs the same
        // lock, can't fire before wait releases it; otherwise a fast reply could be missed and
        // cost the full two seconds.
        synchronized (lock) {
            postCount(type, arg);
            long startTime = SystemClock.uptimeMillis();
            try {
                // wait can also end early through another query's notify or a spurious wakeup; the
                // caller then reads whatever the cache holds.
                lock.wait(2000);
            } catch (InterruptedException e) {
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 0x5f);
                String message = HexDecryptUtils.decrypt(new byte[]{}, 0xe3);
                DebugLog.logError(tag, message);
            }
            // An elapsed uptime of 2000 ms or more is treated as a timeout and only logged; the
            // caller gets no error.
            if (SystemClock.uptimeMillis() - startTime >= 2000) {
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 0x3c);
                String message = HexDecryptUtils.decrypt(new byte[]{}, 0x1e);
                DebugLog.logInfo(tag, message);
            }
        }
    }

    public String queryIdA() {
        // A cached value returns at once and counts a type 0 success without touching the worker
        // or registering the observer.
        String cached = cachedIdA;
        if (cached != null) {
            recordCount(0, cached);
            return getCachedIdA();
        } else {
            sendAndWait(0, null);
        }
        // Registering after the first uncached query lets later content changes refresh cachedIdA
        // without further blocking calls.
        if (baseObserver == null) {
            registerObserver(appContext, 0, null);
        }
        // Counted after the wait, so an unanswered or null query records a failure and returns
        // null.
        recordCount(0, getCachedIdA());
        return getCachedIdA();
    }


    public String queryIdB() {
        String cached = cachedIdB;
        if (cached != null) {
            recordCount(1, cached);
            return getCachedIdB();
        } else {
            // The query argument and the observer's argument come from separate strings.
            String arg = HexDecryptUtils.decrypt(new byte[]{}, 0x76);
            sendAndWait(1, arg);
        }
        if (keyObserver == null) {
            String observerArg = HexDecryptUtils.decrypt(new byte[]{}, 0xce);
            registerObserver(appContext, 1, observerArg);
        }
        recordCount(1, getCachedIdB());
        return getCachedIdB();
    }


    public String queryIdD() {
        // No cache check, count or observer here: every call queries, and after a timeout it
        // returns whatever cachedIdD held before.
        sendAndWait(4, null);
        return cachedIdD;
    }

    public static int getSuccessCount0() {
        return successCount0;
    }

    /**
     * Setters return the value they store, letting the periodic task chain them to zero several
     * counters in one expression.
     */
    public static int setSuccessCount0(int successCount0) {
        StatManager.successCount0 = successCount0;
        return successCount0;
    }

    public static int getFailCount0() {
        return failCount0;
    }

    public static int setFailCount0(int failCount0) {
        StatManager.failCount0 = failCount0;
        return failCount0;
    }

    public static int getSuccessCount1() {
        return successCount1;
    }

    public static int setSuccessCount1(int successCount1) {
        StatManager.successCount1 = successCount1;
        return successCount1;
    }

    public static int getFailCount1() {
        return failCount1;
    }

    public static int setFailCount1(int failCount1) {
        StatManager.failCount1 = failCount1;
        return failCount1;
    }

    public static int getSuccessCount2() {
        return successCount2;
    }

    public static int setSuccessCount2(int successCount2) {
        StatManager.successCount2 = successCount2;
        return successCount2;
    }

    public static int getFailCount2() {
        return failCount2;
    }

    public static int setFailCount2(int failCount2) {
        StatManager.failCount2 = failCount2;
        return failCount2;
    }

    /**
     * Null until the first constructor call assigns it.
     */
    public static ContentHelper getReporter() {
        return reporter;
    }

    public static int getSuccessCount8() {
        return successCount8;
    }

    public static int setSuccessCount8(int successCount8) {
        StatManager.successCount8 = successCount8;
        return successCount8;
    }

    public static int getFailCount8() {
        return failCount8;
    }

    public static int setFailCount8(int failCount8) {
        StatManager.failCount8 = failCount8;
        return failCount8;
    }

    public static int getSuccessCount9() {
        return successCount9;
    }

    public static int setSuccessCount9(int successCount9) {
        StatManager.successCount9 = successCount9;
        return successCount9;
    }

    public static int getFailCount9() {
        return failCount9;
    }

    public static int setFailCount9(int failCount9) {
        StatManager.failCount9 = failCount9;
        return failCount9;
    }

    public static int getSuccessCount10() {
        return successCount10;
    }

    public static int setSuccessCount10(int successCount10) {
        StatManager.successCount10 = successCount10;
        return successCount10;
    }

    public static int getFailCount10() {
        return failCount10;
    }

    public static int setFailCount10(int failCount10) {
        StatManager.failCount10 = failCount10;
        return failCount10;
    }

    /**
     * The same object serves for both waiting and notifying; replacing it would break the wake-up
     * between caller and worker.
     */
    public static Object getLock() {
        return lock;
    }

    public static String setCachedIdD(String cachedIdD) {
        StatManager.cachedIdD = cachedIdD;
        return cachedIdD;
    }

    public static String setCachedIdB(String cachedIdB) {
        StatManager.cachedIdB = cachedIdB;
        return cachedIdB;
    }

    public static String setCachedIdC(String cachedIdC) {
        StatManager.cachedIdC = cachedIdC;
        return cachedIdC;
    }

    /**
     * Public setters let any code overwrite a cache; a non-null cachedIdA makes queryIdA skip the
     * worker entirely.
     */
    public static String setCachedIdA(String cachedIdA) {
        StatManager.cachedIdA = cachedIdA;
        return cachedIdA;
    }
}
