/*
 * Holds one process-wide AntiFraudConfig, created with the class, so every caller reads and
 * changes the same settings.
 */
package com.vivo.mobilead.antifraud.core;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final AntiFraudConfig config = new AntiFraudConfig();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public AntiFraudConfig getConfig() {
        return config;
    }
}
