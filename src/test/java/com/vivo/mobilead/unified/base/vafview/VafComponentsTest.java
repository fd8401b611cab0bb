package com.vivo.mobilead.unified.base.vafview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VafComponentsTest {

    // The flip image builds through its builder, takes its two sources and flips between its two frames.
    @Test
    public void flipImageBuildsTakesSourcesAndFlips() {
        VafContext context = new VafContext(RuntimeEnvironment.getApplication());
        AdFlipImageView view = (AdFlipImageView) new AdFlipImageView.AdFlipImageViewBuilder().build(context, new ViewCache());
        // Both source names are hidden strings, so both decode to the same id: the first one takes it.
        int id = context.getStringLoader().getStringId("", false);
        assertTrue(view.setAttribute(id, "http://example.invalid/a.png"));
        assertEquals("http://example.invalid/a.png", view.getFirstSrc());

        Bitmap first = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888);
        view.setBitmaps(new Bitmap[]{first, second});
        view.showFirstFrame();
        assertSame(first, ((BitmapDrawable) ((ImageView) view.getNativeView()).getDrawable()).getBitmap());
        view.showSecondFrame();
        assertSame(second, ((BitmapDrawable) ((ImageView) view.getNativeView()).getDrawable()).getBitmap());
    }

    // The text component builds through its builder, shows its text attribute and then the bound ad's text.
    @Test
    public void textViewTakesTextAndBindsAd() throws Exception {
        VafContext context = new VafContext(RuntimeEnvironment.getApplication());
        AdTextView view = (AdTextView) new AdTextView.AdTextViewBuilder().build(context, new ViewCache());
        assertTrue(view.setAttribute("text".hashCode(), "Hello"));
        view.onParseValueFinished(0);
        TextView text = (TextView) ((ViewGroup) view.getNativeView()).getChildAt(1);
        assertEquals("Hello", text.getText().toString());
        // The template sets no ellipsize, so the text is not cut.
        assertNull(text.getEllipsize());

        view.bindAd(new AdModel(new JSONObject("{\"adInfo\":{\"description\":\"Fresh bread daily\"}}")));
        assertEquals("Fresh bread daily", text.getText().toString());

        // An app that is not installed takes the template's first text; with none set, html text stays empty.
        assertTrue(view.setAttribute(506010071, 1));
        view.bindAd(new AdModel(new JSONObject("{\"appInfo\":{\"packageName\":\"com.example.absent\"}}")));
        assertEquals("", text.getText().toString());
    }
}
