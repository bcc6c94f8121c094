/*
 * Tests for StartAppNativeBanner, fed with a native ad that counts its impressions and clicks.
 * They check which views show for a given mix of title, description and image URLs, that the title
 * is trimmed, and that one update with text counts one impression. They also check that clicks go
 * to the current ad only until update(null) clears it, and that outside click listeners are
 * refused.
 */
package app.widgets;

import android.content.Context;
import android.view.View;

import app.R;
import app.TestSupport;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartAppNativeBannerTest extends TestSupport {
    /** A native ad that counts its impressions and clicks. */
    private static final class Details implements NativeAdDetails {
        final String title, description, imageUrl, secondaryImageUrl;
        /**
         * Counters the tests read back. Each call to sendImpression or sendClick adds one.
         */
        int impressions, clicks;

        Details(String title, String description, String imageUrl, String secondaryImageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
            this.secondaryImageUrl = secondaryImageUrl;
        }

        @Override public String getTitle() { return title; }
        @Override public String getDescription() { return description; }
        @Override public String getImageUrl() { return imageUrl; }
        @Override public String getSecondaryImageUrl() { return secondaryImageUrl; }
        @Override public void sendImpression(Context context) { impressions++; }
        @Override public void sendClick(Context context) { clicks++; }
    }

    private static int visibility(View banner, int id) {
        return banner.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheAdCountsItsImpressionAndSendsClicksUntilCleared() {
        StartAppNativeBanner banner = new StartAppNativeBanner(app());
        // The main image URL is empty but a secondary one is given. The test expects the image to
        // stay visible and " Title " to show trimmed.
        Details ad = new Details(" Title ", "Description", "", "https://example.com/ad.png");
        banner.update(ad);
        assertEquals(View.VISIBLE, visibility(banner, R.id.image));
        assertEquals("Title", ((android.widget.TextView) banner.findViewById(R.id.text__title)).getText().toString());
        assertEquals(View.VISIBLE, visibility(banner, R.id.text__description));
        assertEquals(1, ad.impressions);

        banner.performClick();
        assertEquals(1, ad.clicks);

        // Clearing the ad detaches it. The next click does not reach it, so clicks stays 1, and
        // the title and image hide.
        banner.update(null);
        banner.performClick();
        assertEquals(1, ad.clicks);
        assertEquals(View.GONE, visibility(banner, R.id.text__title));
        assertEquals(View.GONE, visibility(banner, R.id.image));
    }

    @Test
    public void hidesAnEmptyTitleOrImageAndCountsNoImpressionWithoutText() {
        StartAppNativeBanner banner = new StartAppNativeBanner(app(), R.layout.start_app__native_banner__small);
        // A blank title hides the title view, and no image URLs hide the image. The description
        // alone still shows and counts one impression.
        Details descriptionOnly = new Details("  ", "Description", null, null);
        banner.update(descriptionOnly);
        assertEquals(View.GONE, visibility(banner, R.id.text__title));
        assertEquals(View.GONE, visibility(banner, R.id.image));
        assertEquals(View.VISIBLE, visibility(banner, R.id.text__description));
        assertEquals(1, descriptionOnly.impressions);

        // A null title with an empty description leaves no text. The test expects the image hidden
        // despite its URL, and no impression counted.
        Details imageOnly = new Details(null, "", "https://example.com/ad.png", null);
        banner.update(imageOnly);
        assertEquals(View.GONE, visibility(banner, R.id.image));
        assertEquals(0, imageOnly.impressions);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void refusesOtherClickListeners() {
        new StartAppNativeBanner(app()).setOnClickListener(v -> { });
    }
}
