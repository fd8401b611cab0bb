package app.data;

/**
 * One preload or video-result task, passed through to the SDK.
 */
public class TaskRecord {
}
