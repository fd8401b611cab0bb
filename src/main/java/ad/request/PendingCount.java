package ad.request;

import app.context.AppContext;

public class PendingCount {
    public static int pending;

    public static final String KEY_PENDING = "pending";

    /**
     * Until a positive count is held, it is read once from the app's settings (1 when unset).
     */
    public static int getPending() {
        int count = pending;
        if (count <= 0) {
            count = AppContext.getInstance().getSettings().getInt(KEY_PENDING, 1);
            pending = count;
        }
        return count;
    }

}
