package ad.request;

import app.context.AppContext;

public class PendingCount {
    public static int pending;

    /**
     * Returns only positive counts; zero or less makes this throw.
     */
    public static int getPending() {
        int count = pending;
        if (count <= 0) {
            AppContext.getInstance().getSettings();
            throw null;
        }
        return count;
    }

}
