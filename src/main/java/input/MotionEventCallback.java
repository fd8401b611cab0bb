package input;

import android.view.MotionEvent;

/**
 * Handed a touch event.
 */
public interface MotionEventCallback {

    void O0Oooo(MotionEvent event);
}
