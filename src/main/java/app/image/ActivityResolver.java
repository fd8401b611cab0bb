package app.image;

/**
 * The in-app activity that hosts the inner browser (named in the manifest).
 */
public class ActivityResolver {
    public static String activityClassName = "com.talmenix.BrowserActivity";

    public static String getActivityClassName() {
        return activityClassName;
    }
}
