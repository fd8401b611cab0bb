package app.material;

/**
 * Download status fields, filled by DownloadStatusBinder.
 */
public class DownloadState {
    public String progress;
    public String paused;
    public String finish;
    public String installed;
}
