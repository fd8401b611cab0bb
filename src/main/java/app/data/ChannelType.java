package app.data;

/**
 * The channel a preload runs on.
 */
public enum ChannelType {
    DEFAULT,
    PRELOAD
}
