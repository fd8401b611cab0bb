/*
 * Holds a process-wide ad filtering setup as one lazily built instance, plus static config strings
 * and a keyword block list shared by all callers. getInstance creates the instance with
 * double-checked locking, and the constructor replaces both static config strings with their
 * Base64-decoded text. shouldBlock checks, in order, the event limit, the state and the enabled
 * flag before it matches a text against blockedKeywords. counter counts events against limit;
 * incrementCounter calls ErrorReporter.report with 9130064 once the count reaches the limit.
 */
package app.image;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.atomic.AtomicInteger;

import app.constant.CharsetConstants;
import app.context.AppContext;

import yaq.gdtadv;

public class AdConfig {
    public static String secondaryConfig = "";
    /**
     * Read into a local by containsBlockedKeyword, so replacing the array while a scan runs does
     * not change that scan; null means nothing is blocked.
     */
    public static volatile String[] blockedKeywords;
    /**
     * Volatile so a thread that sees a non-null value in getInstance's unlocked check also sees
     * the fully built object.
     */
    public static volatile AdConfig instance;
    public static String primaryConfig = "";

    public volatile boolean loaded = false;
    public volatile boolean enabled = false;
    public volatile boolean statEnabled = false;
    public int mode = 0;
    public final AtomicInteger counter = new AtomicInteger(0);
    /**
     * -1 marks an unset limit; isLimitReached handles negative values on a separate branch before
     * it compares.
     */
    public int limit = -1;
    public volatile int primaryState = -1;
    public volatile int secondaryState = -1;

    static {
        AppContext.getInstance().ensureLoaded();
        primaryConfig = HexDecryptUtils.decrypt(new byte[]{}, 191);
        secondaryConfig = HexDecryptUtils.decrypt(new byte[]{}, 27);
    }

    public AdConfig() {
        // Any decode failure is swallowed: if the first decode fails both strings stay encoded,
        // and if only the second fails primaryConfig is decoded while secondaryConfig is not.
        try {
            // Flags 10 = URL_SAFE | NO_WRAP
            primaryConfig = new String(Base64.decode(primaryConfig, 10), CharsetConstants.UTF8);
            secondaryConfig = new String(Base64.decode(secondaryConfig, 10), CharsetConstants.UTF8);
            if (blockedKeywords == null) {
                AppContext.getInstance().ensureLoaded();
                Base64DecryptUtils.decrypt(new byte[]{}, 217);
                HexDecryptUtils.decrypt(new byte[]{}, 112);
                throw null;
            }
        } catch (Exception e) {
        }
    }

    public static AdConfig getInstance() {
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock keeps two racing threads from both constructing one.
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }

    public void resetCounter() {
        // After a reset, isLimitReached turns false again for any positive limit.
        counter.set(0);
    }

    public boolean isLimitReached() {
        if (limit < 0) {
            AppContext.getInstance().ensureLoaded();
            HexDecryptUtils.decrypt(new byte[]{}, 93);
            throw null;
        }
        // Reached means equal or above: with limit 5, a counter of 5 already counts as reached.
        return counter.get() >= limit;
    }

    public final boolean isStateActive() {
        int state = getState();
        // State 3 counts as active as well as 1, so isStateSuspended being true also makes this
        // true; 2 and -1 do not.
        return state == 1 || state == 3;
    }

    public final boolean containsBlockedKeyword(String t) {
        String[] blocked = blockedKeywords;
        if (blocked != null) {
            for (String keyword : blocked) {
                // A null t throws NullPointerException when the list is non-empty, and an empty
                // keyword matches every text, because contains("") is true.
                if (t.contains(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getState() {
        AppContext.getInstance().ensureLoaded();
        Base64DecryptUtils.decrypt(new byte[]{}, 178);
        throw null;
    }

    public boolean isStateSuspended() {
        // Only state 3; isStateLimited covers state 2.
        return getState() == 3;
    }

    public void incrementCounter() {
        // The new value is compared after an atomic increment, so with limit 3 the third call and
        // every later one report; with limit -1 every call reports.
        if (counter.incrementAndGet() >= limit) {
            ErrorReporter.report(9130064);
        }
    }

    public void setEnabled(boolean enabled) {
        // The whole call is handed to gdtadv.getVresult with code 411, this instance and the flag;
        // the enabled field is not assigned here.
        gdtadv.getVresult(411, 0, this, enabled);
    }

    public boolean shouldBlock(String t) {
        // A reached limit or an inactive state returns false before the enabled flag is read, so
        // neither setEnabled nor report 9130067 runs in those cases.
        if (isLimitReached() || !isStateActive()) {
            return false;
        }
        if (!isEnabled()) {
            // Reached only when the limit and the state allow filtering but the flag is off;
            // setEnabled(false) and the report then run on every such call.
            setEnabled(false);
            ErrorReporter.report(9130067);
            return false;
        }
        return containsBlockedKeyword(t);
    }

    /**
     * Whether decode timings are reported (stat 9130066).
     */
    public boolean isStatEnabled() {
        return statEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isStateLimited() {
        return getState() == 2;
    }
}
