/*
 * Decides whether an ad item's retry deadline has passed and what action a JSON response calls
 * for. computeDeadline maps the item's wall-clock start time onto the
 * SystemClock.elapsedRealtime() timeline. It then adds a limit in minutes chosen by pickLimit from
 * the item's own limit and a policy fallback. isExpired compares that deadline with the elapsed
 * clock. resolveAction combines response codes with an install check to return 0, 1 or 2.
 */
package app.image;

import app.material.Expression;
import app.data.AdType;
import app.material.MaterialConfig;
import app.policy.TimeoutPolicy;
import app.log.SdkLogger;
import app.pkg.PackageChecker;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class RetryScheduler {
    public static final ConcurrentHashMap<String, Long> lastRunTimes = new ConcurrentHashMap<>();

    public static int getVersion() {
        return 1;
    }

    public static boolean hasTargetCode(Expression adData) {
        if (adData == null) {
            return false;
        }
        return isTargetCode(adData.getCode());
    }

    /**
     * Future or nonpositive deadlines are not expired. The elapsed time is logged as hours,
     * minutes and seconds: 3,725,000 ms logs 1, 2 and 5.
     */
    public static boolean isExpired(long time) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime <= time || time <= 0) {
            return false;
        }
        long elapsed = elapsedRealtime - time;
        SdkLogger.info(String.format(HexDecryptUtils.decrypt(new byte[]{}, 32), Long.valueOf(elapsedRealtime), Long.valueOf(time), Long.valueOf(elapsed / 3600000), Long.valueOf((elapsed / 60000) % 60), Long.valueOf((elapsed / 1000) % 60)));
        return true;
    }

    /**
     * Its value is used by computeDeadline as the fallback limit in minutes.
     */
    public static int sendRequest(String key, MaterialConfig config, AdType adType) {
        return TimeoutPolicy.getTimeoutMinutes(adType, key, config);
    }

    public static boolean isTargetCode(int code) {
        return code == 46;
    }

    /**
     * Converts the start time to elapsed-clock time by adding its offset from now. If the start
     * was 300,000 ms ago and elapsedRealtime is 1,000,000, the result is 700,000. A null item, a
     * missing start time or a future start time gives the current elapsed time.
     */
    public static long getRetryTime(Expression ad) {
        if (ad == null) {
            return SystemClock.elapsedRealtime();
        }
        long startTime = ad.getStartTime();
        return (!ad.hasStartTime() || startTime > System.currentTimeMillis()) ? SystemClock.elapsedRealtime() : (startTime - System.currentTimeMillis()) + SystemClock.elapsedRealtime();
    }

    public static boolean hasTypeThree(Expression adData) {
        if (adData == null) {
            return false;
        }
        return isCodeThree(adData.getType());
    }

    public static boolean isCode1000(JSONObject json) {
        return json != null && json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 68)) == 1000;
    }

    /**
     * json must be non-null, since it is dereferenced directly. The target is the parsed landing
     * URL for a blocked type, a fixed string for code 25, and otherwise the detail value. The
     * result is 2 when the target is installed and the flag is 1, 1 when it is not installed and
     * the flag is 2, and 0 in all other cases.
     */
    public static int resolveAction(Context context, JSONObject json) {
        String detailValue;
        String target;
        boolean isBlockedType = AdResponseParser.isBlockedType(json);
        boolean isCode25 = isCode25(json);
        boolean isCode1000 = isCode1000(json);
        JSONObject detail = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 80));
        if (detail != null) {
            detailValue = detail.optString(HexDecryptUtils.decrypt(new byte[]{}, 134));
        } else {
            detailValue = null;
        }
        boolean useDetail = isCode1000 && !TextUtils.isEmpty(detailValue);
        if (!isBlockedType && !isCode25 && !useDetail) {
            return 0;
        }
        if (isBlockedType) {
            target = AdResponseParser.parseLandingUrl(json);
        } else if (isCode25) {
            target = HexDecryptUtils.decrypt(new byte[]{}, 232);
        } else {
            // Only reached when useDetail is true, because the early return has already excluded
            // every other case.
            target = useDetail ? detailValue : null;
        }
        boolean installed = PackageChecker.isInstalled(context, target);
        int optInt = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 210));
        if (installed && optInt == 1) {
            return 2;
        }
        if (installed || optInt != 2) {
            return 0;
        }
        return 1;
    }

    /**
     * Positive values win, and the smaller one is taken when both are positive. For example, (30,
     * 60) gives 30, (0, 45) gives 45, and (0, 0) gives the default of 1560 minutes.
     */
    public static int pickLimit(int serverLimit, int fallbackLimit) {
        if (fallbackLimit > 0 && serverLimit > 0) {
            return Math.min(fallbackLimit, serverLimit);
        }
        if (fallbackLimit > 0) {
            return fallbackLimit;
        }
        if (serverLimit > 0) {
            return serverLimit;
        }
        return 1560;
    }

    public static boolean isCode25(JSONObject json) {
        return json != null && json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 52)) == 25;
    }

    public static boolean isTimedOut(Expression adData) {
        return isExpired(computeDeadline(adData));
    }

    /**
     * adData must be non-null because getKey is called on it. With a retry time of 700,000 and a
     * limit of 30 minutes, the deadline is 700,000 + 1,800,000 = 2,500,000.
     */
    public static long computeDeadline(Expression adData) {
        long retryTime = getRetryTime(adData);
        int fallbackLimit = sendRequest(adData.getKey(), adData.getConfig(), adData.getAdType());
        return retryTime + pickLimit(adData.getLimit(), fallbackLimit) * 60 * 1000L;
    }

    public static boolean isCodeThree(int code) {
        return code == 3;
    }
}
