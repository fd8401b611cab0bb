/*
 * Collects a package's declared components into four maps keyed by component name, plus its
 * meta-data bundle. A second entry with the same name replaces the first. The getters return the
 * live maps, so changes made through them show in this object.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.intent.ComponentInfo;
import com.vivo.unionsdk.intent.ComponentInfo2;

import java.util.HashMap;
import java.util.Map;

/** What the app's installed package declares, by component name. */
public class AppInfo {
    private final Map<String, ComponentInfo> activityMap = new HashMap<>();
    private final Map<String, ComponentInfo> receiverMap = new HashMap<>();
    private final Map<String, ComponentInfo2> serviceMap = new HashMap<>();
    private final Map<String, ComponentInfo2> providerMap = new HashMap<>();
    /**
     * Null until setMetaData is called.
     */
    private Bundle metaData;

    /**
     * A null info throws NullPointerException when its name is read.
     */
    public void addActivity(ComponentInfo info) {
        activityMap.put(info.getName(), info);
    }

    public void addReceiver(ComponentInfo info) {
        receiverMap.put(info.getName(), info);
    }

    public void addService(ComponentInfo2 info) {
        serviceMap.put(info.getName(), info);
    }

    /** The package's other named entries (the scanner reads them from its library list). */
    public void addLibrary(ComponentInfo2 info) {
        // These entries go into the map that getProviderMap returns.
        providerMap.put(info.getName(), info);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public Map<String, ComponentInfo> getActivityMap() {
        return activityMap;
    }

    public Map<String, ComponentInfo> getReceiverMap() {
        return receiverMap;
    }

    public Map<String, ComponentInfo2> getServiceMap() {
        return serviceMap;
    }

    /**
     * Holds what addLibrary added; addService fills the separate service map.
     */
    public Map<String, ComponentInfo2> getProviderMap() {
        return providerMap;
    }
}
