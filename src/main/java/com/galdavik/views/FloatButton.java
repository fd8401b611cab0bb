/*
 * Shows an inflated view in its own window through WindowManager as a button the user can drag. A
 * touch on its image either moves the window or, if the finger barely moved, counts as a tap and
 * goes to the click listener. The window only exists between show(), which adds it with its layout
 * params, and hide(), which removes it. Drag handling reads those params, so it relies on show()
 * having run first.
 */
package com.galdavik.views;

import app.core3.NativeLogger;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class FloatButton implements View.OnTouchListener {
    private String TAG = HexDecryptUtils.decrypt(new byte[]{}, 255);
    private Context mContext;
    private WindowManager mWindowManager;
    /**
     * Measured once in the constructor and subtracted from every dragged y position.
     */
    private int mStatusBarHeight;
    private View mFloatView;
    private ImageView mImageView;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; they are not updated while moving, so the
     * drag threshold is always measured from the press point.
     */
    private float mLastX, mLastY;
    /**
     * Reset on each press and set once a move passes the threshold; ACTION_UP reads it to tell a
     * tap from a drag.
     */
    private boolean isMove;
    private View.OnClickListener mClickListener;

    public FloatButton(Context context, int viewId, int imgId) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 111));
        mStatusBarHeight = getStatusBarHeight();
        mFloatView = LayoutInflater.from(mContext).inflate(viewId, null);
        mImageView = mFloatView.findViewById(imgId);
        mImageView.setOnTouchListener(this);
    }

    private int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, so the height then stays 0 and
        // drags are not offset.
        int resourceId = mContext.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 10));
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void updateViewPosition(int x, int y) {
        // These are the params set in show(); before the view is added they are not WindowManager
        // params, so this must only run while the window is shown.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        params.x = x;
        params.y = y;
        mWindowManager.updateViewLayout(mFloatView, params);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                mImageView.setAlpha(0.5f);
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                // The raw screen y is shifted up by the status bar height before it becomes the
                // window's y offset.
                int y = (int) event.getRawY() - mStatusBarHeight;
                // Example: press at (100, 200), move to (105, 212): dx is 5 and dy is 12, so the
                // window moves to x 105 and y 212 minus the status bar height, with its top-left
                // corner at the finger.
                float distanceX = event.getRawX() - mLastX;
                float distanceY = event.getRawY() - mLastY;
                // Only treat it as a drag once the finger moved more than 10px
                if (Math.abs(distanceX) > 10 || Math.abs(distanceY) > 10) {
                    updateViewPosition(x, y);
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1);
                // Only a gesture that never passed the threshold counts as a tap. The listener is
                // called without a null check, so one must be set before the first tap.
                if (!isMove)
                    mClickListener.onClick(view);
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this listener for the whole
        // gesture.
        return true;
    }

    public void show(int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        String deviceModel = android.os.Build.MODEL;
        NativeLogger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 62) + deviceModel);
        // The window type depends on whether the device model matches one fixed name, compared
        // without regard to case.
        if (deviceModel.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 33))) {
            params.type =  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type =  WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        params.format = PixelFormat.RGBA_8888;
        // With FLAG_NOT_FOCUSABLE the window takes no key focus, so key input goes to the window
        // behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = x;
        params.y = y;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(mFloatView, params);
    }
    public ImageView getmImageView() { return mImageView; }

    public void hide() {
        mWindowManager.removeView(mFloatView);
    }
    public void setOnClickListener(View.OnClickListener listener) { mClickListener = listener; }
}
