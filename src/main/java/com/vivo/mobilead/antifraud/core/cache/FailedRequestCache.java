package com.vivo.mobilead.antifraud.core.cache;

public class FailedRequestCache {
}
