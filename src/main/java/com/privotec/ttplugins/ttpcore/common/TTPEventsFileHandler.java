package com.privotec.ttplugins.ttpcore.common;

import org.joda.time.DateTime;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.TTPSessionMgr;
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records analytics events as JSON lines in a log file in the cache directory, and can share that
 * file or filter it. init reads the additionalConfig flags; when exportLogEvent is off it sets up
 * nothing, and writeEvent returns at once. When on, writeEvent stamps each event and puts it on a
 * queue. A background EventLogger thread takes events in order and appends them under this
 * object's lock. synchronizedShare and getEventsFromLogFile hold the same lock, so they never see
 * a half-written line. An optional "Send Logs" button is removed on pause and added again three
 * seconds after resume.
 */
public class TTPEventsFileHandler {
    private DateTimeFormatter mDateFormatter;

    /**
     * Stays false unless init finds logging enabled; in that case the config default is true.
     */
    private boolean mShowExportButton = false;

    public static final String AGENT_APPS_FLYER = "AppsFlyer";
    public static final String AGENT_FIREBASE   = "Firebase";
    public static final String AGENT_FIREBASE_USER_PROPERTIES   = "FirebaseUserProperties";
    public static final String AGENT_ADJUST   = "Adjust";

    /**
     * Created lazily under the class lock in getInstance, so concurrent first calls still get one
     * shared instance.
     */
    private static TTPEventsFileHandler INSTANCE = null;
    private static final String TTP_EVENTS_LOG_FILE = "ttp-analytics-events.log";

    private String mFilePath;
    private String mAppId;

    private static final String TAG = "com.privotec.ttplugins.ttpcore.common.TTPEventsFileHandler";
    private boolean mIsEnabled;
    private TTPFileUtils mFileUtils;
    private Activity mActivity;
    private Button mExportEventButton;
    private LinkedBlockingQueue<String> mQueue;

    private TTPEventsFileHandler(){

    }
    public static TTPEventsFileHandler getInstance(){
        synchronized (TTPEventsFileHandler.class) {
            if (TTPEventsFileHandler.INSTANCE == null) {
                TTPEventsFileHandler.INSTANCE = new TTPEventsFileHandler();
            }

            return TTPEventsFileHandler.INSTANCE;
        }
    }

    /**
     * Expects TTPConfiguration, TTPAppInfo and TTPAppLifeCycleMgr in the map. Each call that gets
     * past the enabled check creates a new queue and starts another logger thread.
     */
    public void init(TTPServiceManager.ServiceMap serviceMap) {
        Log.d(TAG, "init");
        TTPConfiguration ttpConfiguration = serviceMap.getService(TTPConfiguration.class);
        JSONObject jsonObject = ttpConfiguration.getConfiguration("additionalConfig");
        this.mIsEnabled = jsonObject.optBoolean("exportLogEvent", false);
        // Returning here leaves the queue, file utils and path null; writeEvent checks mIsEnabled
        // first, so it never reaches them.
        if (!mIsEnabled) {
            return;
        }

        this.mShowExportButton = jsonObject.optBoolean("addExportLogsButton", true);
        Log.d(TAG, "init - exportLogEvent true, addExportLogsButtonFlag=" + mShowExportButton);
        TTPAppInfo ttpAppInfo = serviceMap.getService(TTPAppInfo.class);
        // The result is "<cacheDir>/ttp/analytics/ttp-analytics-events.log".
        this.mFilePath = ttpAppInfo.getCacheDir() + "/ttp/analytics/" + TTP_EVENTS_LOG_FILE;
        this.mAppId = ttpAppInfo.getAppId();
        mFileUtils = new TTPFileUtils();
        File file = new File(this.mFilePath);
        // The parent, "<cacheDir>/ttp/analytics", is passed to makeDir before the logger thread
        // starts appending to the file.
        mFileUtils.makeDir(file.getParent());
        // Millisecond timestamps with a numeric UTC offset; Locale.US keeps the digits and text
        // the same on every device locale.
        this.mDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withLocale(Locale.US);
        // Unbounded, so writeEvent's put never waits; events are written in the order they were
        // queued.
        mQueue = new LinkedBlockingQueue<>();
        Thread eventLogger = new Thread(new EventLogger());
        eventLogger.start();

        // Assigned before addExportLogButton, which posts work to this activity's UI thread.
        mActivity = ttpAppInfo.getActivity();
        if (mShowExportButton) {
            addExportLogButton();
        }

        TTPAppLifeCycleMgr ttpAppLifeCycleMgr = serviceMap.getService(TTPAppLifeCycleMgr.class);
        ttpAppLifeCycleMgr.register(new AppLifeCycleOptionalListener() {
            @Override
            public void onPaused() {
                // Removes both the button and the full-screen RelativeLayout that wraps it.
                // Clearing the field lets addExportLogButton build a fresh button on resume
                // instead of returning early.
                if (mExportEventButton != null) {
                    ViewGroup parent = (ViewGroup)mExportEventButton.getParent();
                    parent.removeView(mExportEventButton);
                    ((ViewGroup) parent.getParent()).removeView(parent);
                    mExportEventButton = null;
                }
            }
            @Override
            public void onResume(TTPSessionMgr.SessionState sessionState) {
                super.onResume(sessionState);
                if (mShowExportButton) {
                    // A one-shot timer fires after 3000 ms and then cancels itself, so its thread
                    // ends after adding the button once.
                    Timer t = new Timer();
                    t.schedule(new TimerTask(){
                        @Override
                        public void run() {
                            addExportLogButton();
                            t.cancel();
                        }
                    },3000);
                }
            }
        });
    }

    private void addExportLogButton() {
        // Keeps the button to a single copy when it already exists, for example when resume fires
        // and the button has not been removed.
        if (mExportEventButton != null) {
            return;
        }

        mActivity.runOnUiThread(() -> {
            //Make export logs button
            mExportEventButton = new Button(mActivity);
            mExportEventButton.setText("Send Logs");

            //Calc sizes and positions
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int screenHeight = displayMetrics.heightPixels;
            int screenWidth = displayMetrics.widthPixels;

            //Add button to layout
            ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            RelativeLayout relativeLayout = new RelativeLayout(mActivity);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 8);
            // The size matches TTPUserIDsManager's button, but the top margin is a quarter of the
            // height. At 1080x1920 the 540x240 button sits from y=480 to 720, just above the "Show
            // IDs" slot.
            buttonParams.setMargins(screenWidth / 2, screenHeight / 4, 0, 0);
            mExportEventButton.setLayoutParams(buttonParams);
            mExportEventButton.setAlpha(0.2f);
            mExportEventButton.setOnClickListener(view -> synchronizedShare(mActivity));
            rootView.addView(relativeLayout);
            relativeLayout.addView(mExportEventButton);

        });
    }

    public void writeEvent(String eventName, String agent, Map<String,Object> eventParams){
        // Wraps the map in a JSONObject and sends it through the same path as the JSON overload.
        writeEvent(eventName, agent, new JSONObject(eventParams));
    }

    public void writeEvent(String eventName, String agent, JSONObject eventParams) {
        if (!mIsEnabled) {
            return;
        }

        try {

            // The current time in the device's default zone, formatted with the pattern set in
            // init.
            DateTime timestamp = new DateTime();
            String formatedDateTime = timestamp.toString(this.mDateFormatter);

            JSONObject eventJSONobject = new JSONObject();
            eventJSONobject.put("timeStamp", formatedDateTime);
            eventJSONobject.put("agent", agent);
            eventJSONobject.put("eventName", eventName);
            eventJSONobject.put("eventParams", eventParams);

            // Each event becomes one line: an object with timeStamp, agent, eventName and a nested
            // eventParams object. getEventsFromLogFile later splits the file by line.
            String event = eventJSONobject.toString();
            Log.d(TAG, "writeEvent: " + event);
            // The queue exists only after an enabled init, so an event that arrives before init
            // finishes is logged to logcat but not queued.
            if (mQueue != null) {
                mQueue.put(event);
            }

        } catch (InterruptedException | JSONException e) {
            Log.d(TAG, "writeEvent: " + e.getMessage());
        }
    }

    private void synchronizedWrite(String event) {
        // Shares this object's lock with sharing and reading, so a reader never meets a line that
        // is only partly appended.
        synchronized(this) {
            mFileUtils.appendLine(mFilePath, event);
        }
    }

    private void synchronizedShare(Activity activity){
        synchronized(this) {
            File file = new File(mFilePath);
            // The authority is the app id plus ".clik.fileprovider" and must match a FileProvider
            // declared by the app; if it does not, FileProvider throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    mAppId + ".clik.fileprovider",
                    file);
            Log.d(TAG, "share file: " + uri.toString());

            // Opens the system chooser with the log file attached as a text/plain stream.
            new ShareCompat.IntentBuilder(activity)
                    .setType("text/plain")//set the MIME type
                    .setStream(uri)
                    .startChooser();
        }
    }

    public String getEventsFromLogFile(String agent, String eventName) {
        synchronized(this) {
            Log.d(TAG, "getEventsFromLogFile:" +
                    "agent=" + agent +
                    " eventName=" + eventName
            );

            String file = mFileUtils.getStringFromFile(mFilePath);

            // One event per line, because each queued event is appended as a single line.
            String lines[] = file.split("\n");

            // The result is always {"events":[...]}; the array is empty when no line matches.
            JSONObject fullEventsJSONobject = new JSONObject();
            JSONArray eventsJSONarray = new JSONArray();
            // Empty or malformed lines are skipped, and the scan continues with the next line.
            try {
                for (String line : lines) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(line);
                    } catch (JSONException e) {
                        Log.d(TAG, "getEventsFromLogFile: " + e.getMessage());
                        continue;
                    }
                    String agentFromEvent = jsonObject.optString("agent");
                    String eventNameFromEvent = jsonObject.optString("eventName");
                    // Both fields must match exactly. A line without "agent" or "eventName" yields
                    // an empty string from optString and matches only an empty argument.
                    if (agentFromEvent.equals(agent) && eventNameFromEvent.equals(eventName)) {
                        Log.d(TAG, "getEventsFromLogFile: " + jsonObject);
                        eventsJSONarray.put(jsonObject);
                    }
                }

                fullEventsJSONobject.put("events", eventsJSONarray);
            } catch (JSONException e) {
                Log.d(TAG, "getEventsFromLogFile: " + e.getMessage());
            }

            return fullEventsJSONobject.toString();
        }
    }

    /**
     * An inner (non-static) class, so it reads the outer instance's mQueue and writes through its
     * synchronizedWrite.
     */
    public class EventLogger implements Runnable {
        private EventLogger() {
        }

        public void run() {
            try {
                while (true) {
                    // Blocks until an event arrives. The loop ends only when the thread is
                    // interrupted, which lands in the catch below.
                    String event = mQueue.take();

                    if (event == null) {
                        break;
                    }

                    Log.d(TAG, "eventLogger: " + event);
                    synchronizedWrite(event);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
