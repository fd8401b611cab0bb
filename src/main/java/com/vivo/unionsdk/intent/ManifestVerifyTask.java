/*
 * Checks that the host app's installed manifest and resources agree with a component registry that
 * IntentFilterParser builds from a bundled asset, and fails loudly when they do not. doTask is the
 * entry point: it loads that asset, gets the registry and the app's package info from
 * PackageScanner, then runs each check in turn. Every check appends a message to the shared
 * problems list, and the list is only read at the end. reportProblems always runs from doTask's
 * finally block, so early returns and failures still get logged. It throws
 * IllegalArgumentException whenever at least one problem was recorded.
 */
package com.vivo.unionsdk.intent;

import android.content.Context;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.AppInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ManifestVerifyTask extends SafetyTask {
    private Context context;
    /**
     * Accumulates one message per failed check for reportProblems. It is never cleared, so entries
     * from an earlier doTask call stay in every later report.
     */
    private ArrayList<String> problems = new ArrayList<String>();

    public ManifestVerifyTask(Context context) {
        // Keeps the application context rather than the one passed in, so the task does not hold
        // on to a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    private void reportProblems() {
        StringBuilder b = new StringBuilder();
        for (String item : problems) {
            // Each problem is followed by a fixed separator, so the joined text lists all entries
            // in the order the checks added them.
            b.append(item + Base64DecryptUtils.decrypt(new byte[]{}, 216));
        }

        // An empty builder means no problems were recorded, so a fixed placeholder is logged
        // instead of an empty body.
        if (TextUtils.isEmpty(b.toString())) {
            b.append(HexDecryptUtils.decrypt(new byte[]{}, 241));
        }

        String s = Base64DecryptUtils.decrypt(new byte[]{}, 60) + b.toString()
                + Base64DecryptUtils.decrypt(new byte[]{}, 168);

        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 55), s);

        // Throwing from here aborts the caller, because doTask calls this from finally. A thrown
        // exception also replaces any exception already leaving doTask's try block.
        if (!problems.isEmpty()) {
            throw new IllegalArgumentException(
                    Base64DecryptUtils.decrypt(new byte[]{}, 132) + b.toString() +
                            Base64DecryptUtils.decrypt(new byte[]{}, 59));
        }
    }

    /**
     * Meta-data rules: each configured name must exist in the app's meta-data. Where the
     * configured value is non-empty, the app's value must equal it exactly. An empty configured
     * value only requires presence.
     */
    private void checkMetaData(ComponentRegistry cm, AppInfo am) {
        // 检查meta-data
        ArrayList<MetaDataItem> metaList = cm.getMetaDataItems();
        BaseBundle manifestMetaData = am.getMetaData();
        if (metaList.isEmpty())
            return;

        // With no meta-data bundle at all, every configured item is reported as missing and no
        // values are compared.
        if (manifestMetaData == null) {
            for (MetaDataItem mitem : metaList) {
                problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 32) + mitem.getName());
            }
            return;
        }
        for (MetaDataItem mitem : metaList) {
            String name = mitem.getName();
            String configValue = mitem.getValue();
            // getString yields a value only for string entries, so a name stored with another type
            // is treated as missing here.
            String apkValue = manifestMetaData.getString(name);
            if (TextUtils.isEmpty(apkValue)) {
                problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 141) + name);
            } else {
                if (!TextUtils.isEmpty(configValue)) {
                    if (!configValue.equals(apkValue))
                        problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 226) + name);
                }
            }
        }
    }

    /**
     * Every service named in the registry must appear in the app's service map; each absent name
     * adds one problem.
     */
    private void checkMissingComponents(ComponentRegistry cm, AppInfo am) {

        Map<String, ComponentInfo2> map = am.getServiceMap();

        for (ComponentInfo2 mitem : cm.getServices()) {
            String name = mitem.getName();

            ComponentInfo2 mitemm = map.get(name);
            if (mitemm != null) {
            } else {
                problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 132) + name);
            }
        }
    }

    /**
     * The inverse of the service check: receivers named in the registry must not be declared by
     * the app, so a hit is the problem.
     */
    private void checkExistingReceivers(ComponentRegistry cm, AppInfo am) {
        Map<String, ComponentInfo> map = am.getReceiverMap();

        for (ComponentInfo mitem : cm.getReceivers()) {
            String name = mitem.getName();

            ComponentInfo mitemm = map.get(name);
            if (mitemm != null) {
                problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 174) + name);
            }
        }
    }

    /**
     * Same rule as for receivers: any registry provider found in the app's provider map is
     * reported.
     */
    private void checkExistingProviders(ComponentRegistry cm, AppInfo am) {
        Map<String, ComponentInfo2> map = am.getProviderMap();

        for (ComponentInfo2 mitem : cm.getProviders()) {
            String name = mitem.getName();

            ComponentInfo2 mitemm = map.get(name);
            if (mitemm != null) {
                problems.add(
                        HexDecryptUtils.decrypt(new byte[]{}, 26) + name);
            }
        }
    }

    @Override
    public void doTask() {
        InputStream configInputStream = null;
        // The outer try exists only for its finally block, which closes the stream and reports on
        // every exit path.
        try {
            try {
                configInputStream = context.getAssets().open(
                        Base64DecryptUtils.decrypt(new byte[]{}, 130));
            } catch (IOException ex) {
                LOG.e(
                        HexDecryptUtils.decrypt(new byte[]{}, 65),
                        HexDecryptUtils.decrypt(new byte[]{}, 204),
                        ex);
            }
            // A failed open leaves the stream null. That is recorded as a problem, so the report
            // in finally will throw.
            if (configInputStream == null) {
                problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 253));
                return;
            }
            byte[] bytes = null;
            try {
                bytes = readStream(configInputStream);
            } catch (IOException e1) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 74),
                        Base64DecryptUtils.decrypt(new byte[]{}, 178),
                        e1);
            }
            // A read failure only logs and returns without adding a problem. If nothing else was
            // recorded, reportProblems then logs the placeholder and does not throw.
            if (bytes == null) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 169),
                        Base64DecryptUtils.decrypt(new byte[]{}, 249));
                return;
            }
            // The bytes are parsed from an in-memory copy, so the parser never sees the asset
            // stream that finally closes.
            ComponentRegistry cm = IntentFilterParser.parse(context, new ByteArrayInputStream(bytes));

            if (cm == null) {
                problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                return;
            }

            // Either source failing to load adds a problem and skips every comparison, because
            // each check needs both the registry and the package info.
            AppInfo am = PackageScanner.loadPackageInfo(context);
            if (am == null) {
                problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 19));
                return;
            }
            // Every check adds to the same list and none of them returns early, so one run reports
            // all mismatches together.
            checkReceivers(cm, am);
            // 检查是否有新增的Provider
            checkExistingProviders(cm, am);
            // 检查是否有新增的Receiver
            checkExistingReceivers(cm, am);

            checkMissingComponents(cm, am);

            checkMetaData(cm, am);

            checkOutwardConfig();

            checkResources(cm);
        } finally {
            FileUtils.closeQuietly(configInputStream);
            reportProblems();
        }
    }

    /**
     * Activities listed in the registry must exist in the app with the same theme and equivalent
     * intent filters. Names listed as activity aliases must be absent from the app's activity map.
     */
    private void checkReceivers(ComponentRegistry cm, AppInfo am) {
        ArrayList<ComponentInfo> whiteList = cm.getActivities();
        ArrayList<ComponentInfo> blackList = cm.getActivityAliases();
        Map<String, ComponentInfo> map = am.getActivityMap();
        for (ComponentInfo mitem : whiteList) {
            String name = mitem.getName();

            ComponentInfo mitemm = map.get(name);
            if (mitemm != null) {
                // A theme mismatch is reported on its own; continue skips the filter comparison,
                // so one activity yields at most one problem from this loop.
                if (mitem.getTheme() != mitemm.getTheme()) {
                    problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 19) + name);
                    continue;
                }
                compareIntentFilters(mitem.getFilters(), mitemm.getFilters(), name);
            } else {
                problems.add(HexDecryptUtils.decrypt(new byte[]{}, 194) + name);
            }
        }

        for (ComponentInfo mitem : blackList) {
            String name = mitem.getName();
            ComponentInfo mitemm = map.get(name);
            if (mitemm != null) {
                problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 123) + name);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a second asset as JSON and walks
     * three nested levels, where each level's value is itself a JSON string that is parsed again.
     */
    private void checkOutwardConfig() {
        if (!MiitHelper.isOutward())
            return;

        InputStream configInputStream = null;
        try {
            configInputStream = context.getAssets().open(
                    Base64DecryptUtils.decrypt(new byte[]{}, 63));
            if (configInputStream != null) {
                // Lines are joined without separators. That is fine for JSON but would merge
                // tokens split across lines.
                BufferedReader reader = new BufferedReader(new InputStreamReader(configInputStream));
                StringBuilder bulider = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    bulider.append(line);
                }
                JSONObject jSONObject = new JSONObject(bulider.toString());
                String appstore = JsonParser.getString(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 192));
                // If any level's value is empty, control falls through to the add below. The only
                // path that skips the problem is a non-empty third-level value that differs from
                // the fixed comparison string.
                if (!TextUtils.isEmpty(appstore)) {
                    jSONObject = new JSONObject(appstore);
                    appstore = JsonParser.getString(jSONObject, HexDecryptUtils.decrypt(new byte[]{}, 74));
                    if (!TextUtils.isEmpty(appstore)) {
                        jSONObject = new JSONObject(appstore);
                        appstore = JsonParser.getString(jSONObject, Base64DecryptUtils.decrypt(new byte[]{}, 110));
                        if (!TextUtils.isEmpty(appstore)) {
                            if (!appstore.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209)))
                                return;
                        }
                    }
                }
                problems.add(HexDecryptUtils.decrypt(new byte[]{}, 230));
            } else
                problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 100));

        } catch (IOException e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 85),
                    HexDecryptUtils.decrypt(new byte[]{}, 159),
                    e);
            // only a failed open is reported as a problem
            if (configInputStream == null)
                problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 244));
        } catch (JSONException e) {
            // Malformed JSON is only logged and adds no problem, unlike a failed open.
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 101), e);
        } finally {
            FileUtils.closeQuietly(configInputStream);
        }
    }

    /**
     * Checks for differences (excluding permutations) between two IntentFilter lists.
     * When an IntentFilter in one list has no matching IntentFilter in the other list,
     * a problem is recorded for the component.
     *
     * @param list1 The first list.
     * @param list2 The second list.
     * @param name  The component name (for the report).
     */
    private void compareIntentFilters(ArrayList<IntentFilter> list1,
                                            ArrayList<IntentFilter> list2, String name) {
        // remove starts as the filters of list1 and add as those of list2. Each matched pair is
        // taken out of both, so what is left are unmatched filters on either side.
        ArrayList<IntentFilter> add = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> remove = new ArrayList<IntentFilter>();
        int size1 = list1.size();
        int size2 = list2.size();
        // When one side is empty, every filter on the other side is unmatched. When both are
        // empty, nothing is added and no problem is recorded.
        if (size1 == 0)
            add.addAll(list2);
        else if (size2 == 0)
            remove.addAll(list1);
        else {
            remove.addAll(list1);
            add.addAll(list2);
            // Example: list1 [A, B] and list2 [B2, C], where only B matches B2. Then add becomes
            // [C] and remove becomes [A], so the component is reported once.
            for (int i = 0; i < size1; i++) {
                IntentFilter i1 = list1.get(i);
                boolean found = false;
                for (int j = 0; j < size2; j++) {
                    IntentFilter i2 = list2.get(j);
                    if (intentFiltersMatch(i1, i2)) {
                        found = true;
                        // One filter from list1 can clear several filters from list2 if they all
                        // match it. ArrayList.remove drops only the first equal entry.
                        add.remove(i2);
                    }
                }
                if (found) {
                    remove.remove(i1);
                }
            }
        }
        if (add.size() > 0 || remove.size() > 0) {
            problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 161) + name);
        }
    }

    /**
     * The filters match only if their actions, categories, schemes, authorities and paths all
     * match, checked in that order. The first differing part stops the check.
     */
    private boolean intentFiltersMatch(IntentFilter i1, IntentFilter i2) {
        if (!filterPartMatches(i1, i2, 0))
            return false;
        if (!filterPartMatches(i1, i2, 1))
            return false;
        if (!filterPartMatches(i1, i2, 2))
            return false;
        if (!filterPartMatches(i1, i2, 3))
            return false;
        if (!filterPartMatches(i1, i2, 4))
            return false;
        return true;
    }

    /**
     * Checks whether the contents of two lists of IntentFilter sections are permutations of
     * each other.
     *
     * @param f1       The first set of IntentFilter sections to compare.
     * @param f2       The second set of IntentFilter sections to compare.
     * @param partType Indicates whether we're comparing the Actions, Categories,
     *                 Schemes, Authorities or Paths.
     * @return true if the given intent-filter sections from both lists are permutations
     * of each other; false otherwise
     */
    private boolean filterPartMatches(IntentFilter f1, IntentFilter f2, int partType) {
        // partType selects which part is counted and read: 0 means actions, 1 categories, 2
        // schemes, 3 authorities, 4 paths.
        int size1, size2;
        if (partType == 0) {
            size1 = f1.countActions();
            size2 = f2.countActions();
        } else if (partType == 1) {
            size1 = f1.countCategories();
            size2 = f2.countCategories();
        } else if (partType == 2) {
            size1 = f1.countDataSchemes();
            size2 = f2.countDataSchemes();
        } else if (partType == 3) {
            size1 = f1.countDataAuthorities();
            size2 = f2.countDataAuthorities();
        } else if (partType == 4) {
            size1 = f1.countDataPaths();
            size2 = f2.countDataPaths();
        } else {
            // unknown type
            size1 = size2 = 0;
        }

        // Different counts fail fast. Equal counts are needed, but they are not enough on their
        // own.
        if (size1 != size2)
            return false;

        // Each entry of f1 only has to appear somewhere in f2, and duplicates are not counted. For
        // example, actions [a, a] and [a, b] match because both lists have two entries and every a
        // is found.
        for (int i = 0; i < size1; i++) {
            // assume the given IntentFilter section doesn't match until we find it in the other list
            boolean matchFound = false;

            for (int j = 0; j < size2; j++) {
                String s1, s2;
                if (partType == 0) {
                    s1 = f1.getAction(i);
                    s2 = f2.getAction(j);
                } else if (partType == 1) {
                    s1 = f1.getCategory(i);
                    s2 = f2.getCategory(j);
                } else if (partType == 2) {
                    s1 = f1.getDataScheme(i);
                    s2 = f2.getDataScheme(j);
                } else if (partType == 3) {
                    // Authorities are compared by host alone and paths by path string alone, so a
                    // different port or path pattern type still counts as a match.
                    s1 = f1.getDataAuthority(i).getHost();
                    s2 = f2.getDataAuthority(j).getHost();
                } else if (partType == 4) {
                    s1 = f1.getDataPath(i).getPath();
                    s2 = f2.getDataPath(j).getPath();
                } else {
                    s1 = s2 = null;
                }
                if (s1.equals(s2)) {
                    matchFound = true;
                }

            }
            if (!matchFound)
                return false;
        }
        // everything checked out
        return true;
    }

    /**
     * Reads all bytes in the given input stream and returns them as an array of bytes.
     *
     * @param is The input stream to read from.
     * @return The resulting byte array.
     * @throws java.io.IOException If an exception occurs while reading the stream.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        // Copies the stream in 4096-byte chunks until read returns -1. The stream is not closed
        // here; doTask closes it in its finally block.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int read;
        while ((read = is.read(buf)) != -1) {
            bos.write(buf, 0, read);
        }
        return bos.toByteArray();
    }

    /**
     * Three name lists from the registry are each looked up under their own fixed resource type in
     * the app's package. These names must be absent.
     */
    private void checkResources(ComponentRegistry cm) {
        ArrayList<String> list = cm.getResourceNames();
        ArrayList<String> list2 = cm.getResourceNames2();
        ArrayList<String> list3 = cm.getResourceNames3();
        for (String mitem : list) {
            int len = context.getResources()
                    .getIdentifier(mitem, Base64DecryptUtils.decrypt(new byte[]{}, 149),
                            context.getPackageName());
            // getIdentifier returns 0 when no resource has that name and type, so any positive id
            // means the resource exists and is reported.
            if (len > 0) {
                problems.add(HexDecryptUtils.decrypt(new byte[]{}, 148) + mitem);
            }
        }

        for (String mitem : list2) {
            int len = context.getResources()
                    .getIdentifier(mitem, Base64DecryptUtils.decrypt(new byte[]{}, 83),
                            context.getPackageName());
            if (len > 0) {
                problems.add(HexDecryptUtils.decrypt(new byte[]{}, 14) + mitem);
            }
        }

        for (String mitem : list3) {
            int len = context.getResources()
                    .getIdentifier(mitem, Base64DecryptUtils.decrypt(new byte[]{}, 231),
                            context.getPackageName());
            if (len > 0) {
                problems.add(HexDecryptUtils.decrypt(new byte[]{}, 55) + mitem);
            }
        }
    }
}
