package com.vivo.mobilead.antifraud.logging;

public class ReflectionUtils {
}
