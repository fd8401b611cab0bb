package com.vivo.mobilead.support;

public interface IdCallback {
}
