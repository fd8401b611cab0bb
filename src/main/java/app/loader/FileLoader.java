/*
 * Tells whether a file exists as a regular file with at least one byte; null gives false.
 */
package app.loader;

import java.io.File;

public class FileLoader {
    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
