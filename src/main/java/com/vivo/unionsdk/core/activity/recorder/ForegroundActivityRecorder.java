/*
 * Adds to the per-activity records two remembered hashes: the last resumed activity that
 * ActivityFilter marks, and the last resumed one it does not mark. It turns lifecycle events into
 * ActivityStack states. Restored records are merged first, and the recorder then listens to
 * ActivityStack until it sees state 2, when it pushes 3 and possibly 4. After that, each
 * recordState call made while the stack is off state 1 may set 3, 7, 5 or 4, and 6, in that order.
 */
package com.vivo.unionsdk.core.activity.recorder;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.activity.ActivityStack;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ForegroundActivityRecorder extends ActivityRecorder implements ActivityStateListener {
    /**
     * Both default to 0 until a resumed activity sets them, and fallbackHash is only read when
     * foregroundHash has no entry.
     */
    private int foregroundHash;
    private int fallbackHash;

    public ForegroundActivityRecorder() {
    }

    public void restoreActivities(SparseArray<ActivityInfo> restoredActivityInfos) {
        for(int i = 0; i < restoredActivityInfos.size(); ++i) {
            int hash = restoredActivityInfos.keyAt(i);
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 110) + hash);
            // Hashes already recorded live keep their live entry; among restored entries in state
            // 3, the one with the highest key wins, since SparseArray iterates keys in ascending
            // order.
            if (this.activityInfos.get(hash) == null) {
                this.activityInfos.put(hash, restoredActivityInfos.valueAt(i));
                if (((ActivityInfo)restoredActivityInfos.valueAt(i)).mState == 3) {
                    this.foregroundHash = hash;
                }
            }
        }

        ActivityStack.getInstance().addListener(this);
    }

    public Activity getForegroundActivity() {
        ActivityInfo ai = this.activityInfos.get(this.foregroundHash);
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 166) + this.foregroundHash + Base64DecryptUtils.decrypt(new byte[]{}, 55) + ai);
        // If the foreground entry has been destroyed or was never set, the last unfiltered resumed
        // activity is returned instead, or null.
        if (ai != null) {
            return ai.mActivity;
        } else {
            ActivityInfo fallbackInfo = this.activityInfos.get(this.fallbackHash);
            return fallbackInfo != null ? fallbackInfo.mActivity : null;
        }
    }

    @Override
    public void onStateChanged(int state) {
        // The listener acts only on the first 2 and removes itself first, so the setState calls
        // below do not call back into it; during a replay of 1, 2, 3, 4 the later 3 and 4 are
        // ignored.
        if (state == 2) {
            ActivityStack.getInstance().removeListener(this);
            if (this.activityInfos.size() > 0) {
                ActivityStack.getInstance().setState(3);
            }

            if (this.activityInfos.get(this.foregroundHash) != null) {
                ActivityStack.getInstance().setState(4);
            }
        }

    }

    @Override
    public void recordState(Activity activity, int state) {
        int hash = activity.hashCode();
        // This is measured before super.recordState, so it means the map was empty before this
        // event.
        boolean firstActivity = this.activityInfos.size() == 0;
        boolean backgrounded = false;
        boolean hidden = false;
        // Resuming a marked activity makes it the foreground; an unmarked one only becomes the
        // fallback and leaves foregroundHash unchanged.
        if (state == 3) {
            if (ActivityFilter.isFiltered(activity.getClass().getCanonicalName())) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 168));
                this.foregroundHash = hash;
            } else {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 127));
                this.fallbackHash = hash;
            }
        } else if (this.foregroundHash == hash && state == 5) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 189));
            backgrounded = true;
        } else if (this.foregroundHash == hash && state == 4) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 53));
            hidden = true;
        }

        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 118) + hash + Base64DecryptUtils.decrypt(new byte[]{}, 29) + state);
        // The record is updated before the checks below, so a destroy has already shrunk the map
        // when size is read.
        super.recordState(activity, state);
        if (ActivityStack.getInstance().getState() != 1) {
            if (firstActivity) {
                ActivityStack.getInstance().setState(3);
            }

            if (backgrounded) {
                ActivityStack.getInstance().setState(7);
            }

            if (hidden) {
                ActivityStack.getInstance().setState(5);
            } else if (state == 3 && ActivityFilter.isFiltered(activity.getClass().getCanonicalName())) {
                ActivityStack.getInstance().setState(4);
            }

            // Destroying the last tracked activity takes the size from 1 to 0 and sets state 6.
            if (this.activityInfos.size() == 0) {
                ActivityStack.getInstance().setState(6);
            }

        }
    }
}
