package com.vivo.mobilead.antifraud.logging;

public class IoUtils {
}
