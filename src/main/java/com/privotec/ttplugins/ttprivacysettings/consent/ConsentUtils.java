/*
 * Declares a final class with no fields or methods, so it has no behavior.
 */
package com.privotec.ttplugins.ttprivacysettings.consent;

final public class ConsentUtils {
}
