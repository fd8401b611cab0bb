package com.vivo.unionsdk.open;

/** Role data that the game reports; sent as is to the store app. */
public class VivoRoleInfo {
}
