/*
 * Declares a receiver for a resolved uid and for ids of several kinds, with one setter per kind.
 */
package com.vivo.mobilead.antifraud.identity;

public interface AntifraudCallback {
    void onUidResolved(String uid);

    void setPackageHashId(String id);

    void setFileWriteId(String id);

    void setSystemPropId(String id);

    void setFileListId(String id);

    void setContentProviderId(String id);

    void setExternalFileId(String id);

    void setFirstAvailableId(String id);
}
