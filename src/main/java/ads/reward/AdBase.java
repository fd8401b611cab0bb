/*
 * Empty class with no fields or methods.
 */
package ads.reward;

public class AdBase {}
