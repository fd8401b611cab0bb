package app.image;

/**
 * The in-app activity that hosts delegates such as the inner browser.
 */
public class ActivityResolver {
    public static String activityClassName = "com.prireria.LaunchActivity";

    public static String getActivityClassName() {
        return activityClassName;
    }
}
