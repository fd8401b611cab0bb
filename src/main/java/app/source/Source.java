package app.source;

import java.io.File;

/**
 * An image source backed by a file, with its id.
 */
public class Source {
    public final File file;
    public final String id;

    public Source(File file, String id) {
        this.file = file;
        this.id = id;
    }

    public static Source forFile(File file, String id) {
        return new Source(file, id);
    }
}
