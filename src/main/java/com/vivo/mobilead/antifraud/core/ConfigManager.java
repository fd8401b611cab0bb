package com.vivo.mobilead.antifraud.core;

public class ConfigManager {
}
