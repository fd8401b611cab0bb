/*
 * Checks the image decoder's format sniffing and its scaled decoding. Each test writes a real
 * image to a temporary file with ImageIO, then asks the decoder for a bitmap sized to an ImageView
 * with a fixed layout width. The expected height follows from keeping the source aspect ratio. The
 * AVIF test also shows that the direct AVIF decode yields null for a header-only file, while the
 * fallback path still decodes PNG content when told the file is AVIF.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDecoderTest {
    /**
     * Writes an all-black RGB image of the given size to a fresh temp file, in the ImageIO format
     * named by the argument, which also serves as the file suffix.
     */
    private File image(String format, int width, int height) throws Exception {
        File file = File.createTempFile("img", "." + format);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, file);
        return file;
    }

    /**
     * Fixes the layout width and leaves the height as wrap_content, so only the width constrains
     * the decoded size.
     */
    private ImageView viewOfWidth(int width) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Test
    public void decodesPngSizedToTheView() throws Exception {
        File png = image("png", 200, 100);
        assertFalse(ImageDecoder.isAvif(png));
        Bitmap bitmap = ImageDecoder.decodeWithFallback(png, viewOfWidth(50), false);
        assertNotNull(bitmap);
        // A 200x100 source scaled to width 50 keeps its 2:1 ratio, so the height is 50 * 100 / 200
        // = 25.
        assertEquals(50, bitmap.getWidth());
        assertEquals(25, bitmap.getHeight());
    }

    @Test
    public void decodesGifSizedToTheView() throws Exception {
        File gif = image("gif", 200, 100);
        assertTrue(ImageDecoder.isGif(gif));
        assertFalse(ImageDecoder.isGif(image("png", 200, 100)));
        Bitmap bitmap = ImageDecoder.decodeWithFallback(gif, viewOfWidth(50), false);
        assertEquals(50, bitmap.getWidth());
        assertEquals(25, bitmap.getHeight());
    }

    @Test
    public void avifFallsBackToThePlatformDecoder() throws Exception {
        File avif = File.createTempFile("img", ".avif");
        // After the four size bytes come the box type ftyp and then the brand avif in bytes 8 to
        // 11, which is what isAvif inspects here.
        Files.write(avif.toPath(), new byte[]{0, 0, 0, 28, 'f', 't', 'y', 'p', 'a', 'v', 'i', 'f', 0, 0});
        assertTrue(ImageDecoder.isAvif(avif));
        // A brand that only starts like "avif" is not AVIF.
        File other = File.createTempFile("img", ".bin");
        Files.write(other.toPath(), new byte[]{0, 0, 0, 28, 'f', 't', 'y', 'p', 'a', 'x', 'i', 'f', 0, 0});
        assertFalse(ImageDecoder.isAvif(other));
        // The direct AVIF decode returns null for this file, which holds only a header and no
        // image data.
        assertNull(ImageDecoder.decodeAvif(avif, viewOfWidth(50)));
        File pngNamedAvif = image("png", 200, 100);
        // With true, the PNG content still comes back as a bitmap through the fallback, scaled to
        // the view's width of 50.
        Bitmap bitmap = ImageDecoder.decodeWithFallback(pngNamedAvif, viewOfWidth(50), true);
        assertNotNull(bitmap);
        assertEquals(50, bitmap.getWidth());
    }
}
