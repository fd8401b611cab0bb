package com.ad.sdk.data;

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
    public void clickOnTheDetailViewGoesToTheAdsHiddenHandler() {
        Context context = RuntimeEnvironment.getApplication();
        NativeAd ad = new NativeAd(context, new AdModel());
        AdDetailView detail = new AdDetailView(context, ad);
        assertSame(ad, AdDetailView.getNativeAd(detail));
        try {
            AdDetailView.callIntroduceClick(detail, new View(context));
            fail("AdData.onViewClick is native");
        } catch (UnsatisfiedLinkError hidden) {
            assertTrue(hidden.getMessage().contains("onViewClick"));
        }
    }
}
