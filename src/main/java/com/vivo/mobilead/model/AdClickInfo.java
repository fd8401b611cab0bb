package com.vivo.mobilead.model;

/** Facts of one ad click; limit is the most clicks allowed, -1 when no limit is set. */
public class AdClickInfo {
    public int limit = -1;
}
