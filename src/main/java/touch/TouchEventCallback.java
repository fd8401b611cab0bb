package touch;

import android.view.MotionEvent;

/**
 * Handed a touch event.
 */
public interface TouchEventCallback {

    void onTouchEvent(MotionEvent event);
}
