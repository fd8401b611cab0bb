package com.vivo.mobilead.device.oaid;

public class OaidReader {
}
