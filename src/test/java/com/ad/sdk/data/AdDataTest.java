/*
 * Checks the plain data holders of the ad SDK. AdInfoHolder copies the builder's layout values
 * when it is built, so later builder changes do not reach it, while it shares the same view
 * instance. NativeAd keeps the exact model it was given and starts with an empty image list. The
 * second test shows that AdDetailView passes clicks to its NativeAd through a native method, which
 * cannot run in this JVM and throws UnsatisfiedLinkError.
 */
package com.ad.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;

import com.ad.model.AdModel;
import com.app.download.ui.AdDetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDataTest {

    @Test
    public void holderCarriesTheBuilderValuesAndAdKeepsItsModel() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        AdViewBuilder builder = new AdViewBuilder(view);
        builder.imageWidth = 320;
        builder.imageHeight = 180;
        builder.titleTextSize = 16;
        builder.adMarginLeft = 8;

        AdInfoHolder holder = new AdInfoHolder(builder);
        // Changing the builder after construction leaves the holder at 320, so the values were
        // copied then.
        builder.imageWidth = 1;
        assertEquals(320, holder.imageWidth);
        assertEquals(180, holder.imageHeight);
        assertEquals(16, holder.titleTextSize);
        assertEquals(8, holder.adMarginLeft);
        // layoutId was never set on the builder and stays 0.
        assertEquals(0, holder.layoutId);
        assertSame(view, holder.adView);

        AdModel model = new AdModel();
        NativeAd ad = new NativeAd(context, model);
        assertSame(model, ad.mADParam);
        assertTrue(ad.mImageList.isEmpty());
    }

    @Test
    public void clickOnTheDetailViewGoesToTheAdsHiddenHandler() {
        Context context = RuntimeEnvironment.getApplication();
        NativeAd ad = new NativeAd(context, new AdModel());
        AdDetailView detail = new AdDetailView(context, ad);
        // The detail view keeps the very ad it was built with.
        assertSame(ad, AdDetailView.getNativeAd(detail));
        try {
            // The click reaches a native method with no implementation here, so the error names
            // that method.
            AdDetailView.callIntroduceClick(detail, new View(context));
            fail("AdData.onViewClick is native");
        } catch (UnsatisfiedLinkError hidden) {
            assertTrue(hidden.getMessage().contains("onViewClick"));
        }
    }
}
