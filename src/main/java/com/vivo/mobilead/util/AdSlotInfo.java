package com.vivo.mobilead.util;

/** Ids of one ad request, for its reports. */
public class AdSlotInfo {
    public String requestId;
    public String token;
    public String positionId;
    public String adToken;
    public String unitId;
    public String mediaId;
}
