/*
 * Decides whether the current process is in the foreground. It first tries a text file formatted
 * from the process id, choosing one of two checks by whether a fixed path exists. Only when that
 * check throws an IOException does it fall back to ActivityManager's list of running processes.
 * Both file checks read through readFileText and treat empty content as an IOException, which
 * sends control to the fallback.
 */
package app.image;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import app.constant.CharsetConstants;
import app.context.AppContext;

public class ProcessChecker {
    static {
        AppContext.getInstance().init();
        HexDecryptUtils.decrypt(new byte[]{}, 169);
        // Class initialization always ends with a NullPointerException.
        if (true) {
            throw null;
        }
    }

    /**
     * Returns true unless the content contains either of two marker strings.
     */
    public static boolean checkProcStatus(int pid) throws IOException {
        String content = readFileText(String.format(HexDecryptUtils.decrypt(new byte[]{}, 223), Integer.valueOf(pid)));
        Logger.logValue(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 189), content);
        if (TextUtils.isEmpty(content)) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 77));
        }
        return (content.contains(Base64DecryptUtils.decrypt(new byte[]{}, 52)) || content.contains(Base64DecryptUtils.decrypt(new byte[]{}, 49))) ? false : true;
    }

    /**
     * Only IOException leads to the fallback; for example, a NumberFormatException from
     * checkProcStat's parseInt propagates to the caller.
     */
    public static boolean isAppInForeground(Context context) {
        int pid = android.os.Process.myPid();
        if (new File(Base64DecryptUtils.decrypt(new byte[]{}, 195)).exists()) {
            try {
                return checkProcStatus(pid);
            } catch (IOException e) {
                Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            }
        } else {
            try {
                return checkProcStat(pid);
            } catch (IOException e) {
                Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 217));
            }
        }
        return isForegroundProcess(context);
    }

    public static boolean checkProcStat(int pid) throws IOException {
        String content = readFileText(String.format(HexDecryptUtils.decrypt(new byte[]{}, 167), Integer.valueOf(pid)));
        Logger.logValue(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 167), content);
        if (TextUtils.isEmpty(content)) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        }
        // At least 41 fields are needed because index 40 is read; with 40 or fewer fields an
        // IOException is thrown.
        String[] fields = content.split(Base64DecryptUtils.decrypt(new byte[]{}, 30));
        if (fields == null || fields.length <= 40) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        }
        return Integer.parseInt(fields[40]) == 0;
    }

    public static boolean isForegroundProcess(Context context) {
        if (context != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 46))).getRunningAppProcesses();
            if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
                return false;
            }
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                // An importance of 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. The process
                // name must equal the package name, so other processes of the same app do not
                // match.
                if (runningAppProcessInfo.importance == 100 && packageName.equals(runningAppProcessInfo.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lines are joined with a fixed separator placed before every line except the first, because
     * separator starts empty. Line terminators are dropped, so three lines a, b, c become a,
     * separator, b, separator, c. An empty file gives "". The reader is closed on both paths.
     */
    public static String readFileText(String path) throws IOException {
        BufferedReader reader = null;
        String text;
        try {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), CharsetConstants.UTF8));
            String line = reader.readLine();
            String separator = "";
            while (line != null) {
                builder.append(separator);
                builder.append(line);
                line = reader.readLine();
                separator = Base64DecryptUtils.decrypt(new byte[]{}, 7);
            }
            text = builder.toString();
        } catch (Throwable e) {
            if (reader != null) {
                reader.close();
            }
            throw e;
        }
        reader.close();
        return text;
    }
}
