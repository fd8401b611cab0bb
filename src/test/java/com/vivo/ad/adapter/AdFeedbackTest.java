/*
 * Robolectric tests that open the two ad feedback dialogs on a one-ad model, click the first
 * reason row and check four effects together: the report line logged under the AdEventReporter
 * tag, the model's submitted flag, the arguments handed to the listener, and the dialog's
 * dismissal. Each test then asks for a second dialog and checks that none appears. findList walks
 * the dialog's view tree to reach its reason list, and logged scans the captured log for one exact
 * line.
 */
package com.vivo.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Ad feedback: the label opens the reason list, a chosen reason is reported and marks the ad.
 * A nested level is not reached here: its header parses a hidden colour (Color.parseColor("") throws),
 * and so does FeedbackView.FeedbackViewBuilder, so the view is joined to its model by configure().
 */
@RunWith(RobolectricTestRunner.class)
public class AdFeedbackTest {
    /**
     * The model has one ad, uuid ad-1, with two top-level reasons (r1 and r2) and one sub-reason
     * (r21) under r2. The adapter count of 2 checked below shows that only the top level is listed
     * at first.
     */
    private static AdModel model() throws Exception {
        return new AdModel(new JSONObject("{\"uuid\":\"ad-1\",\"feedbackItems\":["
                + "{\"id\":\"r1\",\"title\":\"Not interested\"},"
                + "{\"id\":\"r2\",\"title\":\"Other\",\"subItems\":[{\"id\":\"r21\",\"title\":\"Too often\"}]}]}"));
    }

    /**
     * A depth-first search that returns the first ListView met in pre-order, or null if the tree
     * has none. Callers use the result without a null check, so a dialog with no list fails the
     * test with an exception.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only an exact match of the whole message counts, so the expected line must give uuid, item
     * and source in the same order and spacing as the reporter writes them.
     */
    private static boolean logged(String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdEventReporter")) {
            if (item.msg.equals(line)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void clickOnFeedbackViewOpensDialogAndAChoiceIsReportedAndMarked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel model = model();
        // A one-element array lets the lambda record a value that the test reads afterwards.
        String[] given = new String[1];
        FeedbackView view = new FeedbackView(activity);
        // The listener joins its two arguments with a slash, so the expected "r1/true" means it
        // received item r1 with the flag true.
        view.configure(model, "req-1", null, null, (id, done) -> given[0] = id + "/" + done, false, null);
        View label = new View(activity);
        // The label is the view the user taps. With the flag passed as true, a click on it opens
        // the dialog, as the click below checks.
        view.setContent(label, true);
        activity.setContentView(view);

        label.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FeedbackDialog);
        assertTrue(dialog.isShowing());
        // The reason list lives inside the dialog window's decor view, so the search starts there.
        ListView list = findList(dialog.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());

        // A null view with position 0 and id 0 selects the first row, which is reason r1.
        list.performItemClick(null, 0, 0);
        assertTrue(logged("choice uuid=ad-1 item=r1 source=req-1"));
        assertTrue(model.getFeedbackInfo().isFeedbackSubmitted());
        assertEquals("r1/true", given[0]);
        assertFalse(dialog.isShowing());

        // The builder takes any context; one that is not an activity shows nothing and does not crash.
        new FeedbackDialog.FeedbackDialogBuilder(activity.getApplicationContext()).setModel(model).show();
        // The same instance is still the latest dialog, so the builder given the application
        // context showed no new one.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void adFeedbackDialogReportsAChoiceAndThenOnlyToasts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel model = model();
        String[] given = new String[1];
        // The source page-1 shows up in the logged line, which for this dialog starts with
        // "feedback" rather than "choice".
        new AdFeedbackDialog.Builder(activity).setAdModel(model).setSource("page-1")
                .setFeedbackListener(id -> given[0] = id).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdFeedbackDialog);
        assertTrue(dialog.isShowing());

        findList(dialog.getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertTrue(logged("feedback uuid=ad-1 item=r1 source=page-1"));
        assertTrue(model.getFeedbackInfo().isFeedbackSubmitted());
        assertEquals("r1", given[0]);
        assertFalse(dialog.isShowing());

        // Once given, the dialog is not shown again: a toast says so.
        ShadowToast.reset();
        // The model is already marked submitted, so this builder needs no source or listener: it
        // shows a toast in place of a dialog.
        new AdFeedbackDialog.Builder(activity).setAdModel(model).show();
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }
}
