package com.vivo.mobilead.antifraud.identity;

public interface AntifraudCallback {
}
