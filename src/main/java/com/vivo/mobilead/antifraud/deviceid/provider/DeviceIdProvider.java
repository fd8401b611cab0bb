package com.vivo.mobilead.antifraud.deviceid.provider;

public abstract class DeviceIdProvider {
}
