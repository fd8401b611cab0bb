/*
 * Collects the parsed manifest config into nine lists, each with one add method and one getter.
 * The getters return the lists themselves, so callers see later additions, and any change a caller
 * makes shows in the registry. The lists keep insertion order and accept duplicates and nulls.
 */
package com.vivo.unionsdk.intent;

import java.util.ArrayList;

/**
 * What the SDK's manifest config lists: activities the app must declare, and entries it must not
 * (flagged false), services, meta-data, and resource names.
 */
public class ComponentRegistry {
    /**
     * Filled by addComponent and read through getActivities.
     */
    private final ArrayList<ComponentInfo> activities = new ArrayList<>();
    /**
     * Filled by addUnflaggedComponent and read through getActivityAliases.
     */
    private final ArrayList<ComponentInfo> activityAliases = new ArrayList<>();
    /**
     * Filled by addUnflaggedSecondaryComponent and read through getReceivers.
     */
    private final ArrayList<ComponentInfo> receivers = new ArrayList<>();
    /**
     * Filled by addEntry and read through getServices.
     */
    private final ArrayList<ComponentInfo2> services = new ArrayList<>();
    /**
     * Filled by addUnflaggedEntry and read through getProviders.
     */
    private final ArrayList<ComponentInfo2> providers = new ArrayList<>();
    private final ArrayList<MetaDataItem> metaDataItems = new ArrayList<>();
    /**
     * Filled by addUnflaggedName and read through getResourceNames.
     */
    private final ArrayList<String> resourceNames = new ArrayList<>();
    /**
     * Filled by addUnflaggedSecondaryName and read through getResourceNames2.
     */
    private final ArrayList<String> resourceNames2 = new ArrayList<>();
    /**
     * Filled by addUnflaggedTertiaryName and read through getResourceNames3.
     */
    private final ArrayList<String> resourceNames3 = new ArrayList<>();

    public void addComponent(ComponentInfo info) {
        activities.add(info);
    }

    public void addUnflaggedComponent(ComponentInfo info) {
        activityAliases.add(info);
    }

    public void addUnflaggedSecondaryComponent(ComponentInfo info) {
        receivers.add(info);
    }

    public void addEntry(ComponentInfo2 info) {
        services.add(info);
    }

    public void addUnflaggedEntry(ComponentInfo2 info) {
        providers.add(info);
    }

    public void addMetaData(MetaDataItem item) {
        metaDataItems.add(item);
    }

    public void addUnflaggedName(String name) {
        resourceNames.add(name);
    }

    public void addUnflaggedSecondaryName(String name) {
        resourceNames2.add(name);
    }

    public void addUnflaggedTertiaryName(String name) {
        resourceNames3.add(name);
    }

    public ArrayList<ComponentInfo> getActivities() {
        return activities;
    }

    public ArrayList<ComponentInfo> getActivityAliases() {
        return activityAliases;
    }

    public ArrayList<ComponentInfo> getReceivers() {
        return receivers;
    }

    public ArrayList<ComponentInfo2> getServices() {
        return services;
    }

    public ArrayList<ComponentInfo2> getProviders() {
        return providers;
    }

    public ArrayList<MetaDataItem> getMetaDataItems() {
        return metaDataItems;
    }

    public ArrayList<String> getResourceNames() {
        return resourceNames;
    }

    public ArrayList<String> getResourceNames2() {
        return resourceNames2;
    }

    public ArrayList<String> getResourceNames3() {
        return resourceNames3;
    }
}
