/*
 * Holds the UTF-8 charset as one shared constant for turning text into bytes.
 */
package app.constant;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetConstants {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
}
