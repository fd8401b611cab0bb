package app.priority;

/**
 * Upload priority of a transport context; the job extras carry its ordinal.
 */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
