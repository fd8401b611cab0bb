package com.vivo.mobilead.model;

/** Kinds of track reports. */
public class ReportInfo {

    public enum Type {
        JS_TRACK
    }
}
