// Stand-in for an outside runtime's version class (package "version") that RuntimeCheck compares
// against; that runtime is not part of this host, so it reports no version.
package version;

public class VersionInfo {
    public static String getVersionName() {
        return null;
    }
}
