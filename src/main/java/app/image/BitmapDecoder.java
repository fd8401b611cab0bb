package app.image;

/**
 * Names the decoding option that ImageLoader uses for an image.
 */
public class BitmapDecoder {
    public final String name;

    public BitmapDecoder(String name) {
        this.name = name;
    }

    public static BitmapDecoder create(String name) {
        return new BitmapDecoder(name);
    }
}
