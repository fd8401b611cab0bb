package com.vivo.mobilead.antifraud.device;

public class DeviceState {
}
