/*
 * Holds one process-wide static switch that starts false until assigned.
 */
package app.config2;

/**
 * 全局开关，默认为 false。
 */
public class Flags {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
