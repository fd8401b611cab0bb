package com.vivo.mobilead.stat;

public class DeviceInfo {
}
