/*
 * Holds a shared set of view ids and patterns that pull a viewid query value out of a URL. It
 * forwards stats reports, with every argument unchanged, to gdtadv.
 */
package app.reporting;

import app.material.Expression;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class StatsReporter
{
    public static final Set<String> viewIds = new HashSet<String>();

    /**
     * Group 1 captures the viewid value that follows a ? or &, up to the next & or the end; for
     * example a?x=1&viewid=abc&y=2 yields abc.
     */
    public static final Pattern viewIdPattern = Pattern.compile(".*[?&]viewid=([^&]*).*");

    @Deprecated
    public static final Pattern legacyViewIdPattern = Pattern.compile("^http\\://v\\.gdt\\.qq\\.com/gdt_stats\\.fcg\\?viewid=([^&]*).*");

    public static void reportStats(int type, int type_id, int pos_id, int expid, int action, int reason, Expression info, StatsCallback cb)
    {
        gdtadv.getVresult(546, 1, type, type_id, pos_id, expid, action, reason, info, cb);
    }

    public interface StatsCallback
    {
    }

}
