package app.core3;

/**
 * The size an express ad is asked for.
 */
public class Size2 {
}
