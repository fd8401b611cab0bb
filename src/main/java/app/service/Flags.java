package app.service;

/**
 * OuidSdk's state: isDebugBuild marks that init ran, isReleaseBuild what initialize returned.
 */
public class Flags {
    public static volatile boolean isDebugBuild;
    public static volatile boolean isReleaseBuild;
}
