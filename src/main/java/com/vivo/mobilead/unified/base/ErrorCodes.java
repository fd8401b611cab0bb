package com.vivo.mobilead.unified.base;

/** The SDK's error codes for the media. */
public class ErrorCodes {

    /** Turns an ad network's own error code into one of the SDK's. */
    public static class Converter {

        public static int convertKsCode(int code) {
            return 402130;
        }
    }
}
