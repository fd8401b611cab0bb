package app.data;

/**
 * The renderer slot of AdRequest.Builder, which holds nothing.
 */
public class EmptyHolder {
}
