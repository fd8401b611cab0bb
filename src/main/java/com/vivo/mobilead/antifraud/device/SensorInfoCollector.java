/*
 * Builds a list with one entry per device sensor, joining the sensor's type number and vendor with
 * a decoded separator, using the shared application context.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SensorInfoCollector {

    /**
     * 列出所有传感器，每项为类型与厂商的拼接
     */
    public static List<String> listSensors() {
        List<String> result = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 179));
                // With no context, or if the service lookup or listing throws, the list comes back
                // empty or holds only the entries added before the failure.
                for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                    result.add(sensor.getType() + HexDecryptUtils.decrypt(new byte[]{}, 206) + sensor.getVendor());
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

}
