/*
 * Holds no state or behaviour, because the class body is empty.
 */
package base;

public class BaseDialogHelper {
}
