/*
 * Holds one SDK error report as plain string fields filled through setters; only the report id can
 * be read back directly. IoUtils.serialize turns every non-static field into a JSON entry keyed by
 * the field's name.
 */
package com.vivo.mobilead.antifraud.identity;

import com.vivo.mobilead.antifraud.logging.StringUtils;

/** The fields of an SDK error report, serialized by name (IoUtils.serialize). */
public class ReportData {
    /**
     * Made once per instance at construction, so each report carries its own id even when no
     * setter runs.
     */
    private String reportId = StringUtils.buildUniqueId();
    /**
     * Fields left unset stay null, and org.json's put removes a key whose value is null, so such
     * fields are absent from the serialized JSON.
     */
    private String appId;
    private String packageName;
    private String sdkVersion;
    private String osVersion;
    private String deviceModel;
    private String optionAppId;
    private String optionPosId;
    private String packageHashId;
    private String fileSourceId;
    private String firstAvailableId;
    /**
     * Renaming any field here changes the JSON key it is sent under, because serialize uses field
     * names as keys.
     */
    private String stackTrace;

    public String getReportId() {
        return reportId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOptionAppId(String optionAppId) {
        this.optionAppId = optionAppId;
    }

    public void setOptionPosId(String optionPosId) {
        this.optionPosId = optionPosId;
    }

    public void setPackageHashId(String packageHashId) {
        this.packageHashId = packageHashId;
    }

    public void setFileSourceId(String fileSourceId) {
        this.fileSourceId = fileSourceId;
    }

    public void setFirstAvailableId(String firstAvailableId) {
        this.firstAvailableId = firstAvailableId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
