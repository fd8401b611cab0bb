/*
 * Registers itself for accelerometer readings on start and unregisters on stop. Each reading's
 * strength above gravity is compared with the threshold, and when it reaches it the ShakeListener
 * is told. A start without a matching stop keeps the sensor listener registered, so callers pair
 * the two calls.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Watches the accelerometer while started and tells its listener when the phone is shaken harder than the threshold. */
public class ShakeView implements SensorEventListener {
    private final SensorManager sensorManager;
    private float scaleFactor = 1f;
    private float shakeSensitivity;
    private float shakeThreshold;
    private long fadeInDuration;
    private long fadeOutDuration;
    private float edgeInset;
    private ShakeListener shakeListener;

    public ShakeView(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        // With no sensor service or no accelerometer on the device, start does nothing and no
        // shake is ever reported.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        // Vector length minus standard gravity: a phone at rest reading (0, 0, 9.81) gives about
        // 0, while (0, 0, 19.6) gives about 9.79, which fires with a threshold of 5. The threshold
        // starts at 0, so until it is set any reading at or above gravity fires.
        double force = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) - SensorManager.GRAVITY_EARTH;
        if (force >= shakeThreshold && shakeListener != null) {
            shakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setShakeListener(ShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setShakeSensitivity(float shakeSensitivity) {
        this.shakeSensitivity = shakeSensitivity;
    }

    public void setShakeThreshold(float shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }

    public void setFadeInDuration(long fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public void setFadeOutDuration(long fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    public void setEdgeInset(float edgeInset) {
        this.edgeInset = edgeInset;
    }
}
