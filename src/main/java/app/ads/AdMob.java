/*
 * The app's AdMob settings, from its resources, and the helpers that build its requests and bind
 * its native ads.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.R;
import app.kit.AppSettings;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import bratania.android.underdogs.Nullable;

public final class AdMob {
    public static final AdSize BANNER_AD_SIZE = AdSize.BANNER;

    private AdMob() {}

    public static boolean isSupported(Context context) {
        return context.getResources().getBoolean(R.bool.ad_mob__supported);
    }

    @Nullable
    public static String getAppId(Context context) {
        return getId(context, R.string.ad_mob__app_id);
    }

    @Nullable
    public static String getPublisherId(Context context) {
        return getId(context, R.string.ad_mob__publisher_id);
    }

    @Nullable
    public static String getBannerAdUnitId(Context context) {
        return getId(context, R.string.ad_mob__banner_ad_unit_id);
    }

    @Nullable
    public static String getInterstitialAdUnitId(Context context) {
        return getId(context, R.string.ad_mob__interstitial_ad_unit_id);
    }

    @Nullable
    public static String getNativeAdAdvancedAdUnitId(Context context) {
        return getId(context, R.string.ad_mob__native_ad_advanced_ad_unit_id);
    }

    /**
     * An empty id counts as none.
     */
    @Nullable
    private static String getId(Context context, int resId) {
        final String id = context.getString(resId);
        return TextUtils.isEmpty(id) ? null : id;
    }

    /**
     * A request from the test devices, for non-personalized ads when the user chose them.
     */
    public static AdRequest newAdRequest(Context context) {
        final AdRequest.Builder builder = new AdRequest.Builder();
        for (String id : bratania.android.ads.AdMob.TEST_DEVICE_IDS)
            builder.addTestDevice(id);
        if (AppSettings.Ads.getAdMobConsentStatus(context) == ConsentStatus.NON_PERSONALIZED) {
            final Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    public static NativeAdOptions buildNativeAdAdvancedOptions() {
        return new NativeAdOptions.Builder().build();
    }

    public static void populateNativeAdAdvancedAppInstallAdView(NativeAppInstallAd ad, NativeAppInstallAdView view) {
        bindTexts(view, ad.getHeadline(), ad.getBody());
        view.setNativeAd(ad);
    }

    public static void populateNativeAdAdvancedContentAdView(NativeContentAd ad, NativeContentAdView view) {
        bindTexts(view, ad.getHeadline(), ad.getBody());
        view.setNativeAd(ad);
    }

    private static void bindTexts(NativeAdView view, CharSequence headline, CharSequence body) {
        final TextView headlineView = view.findViewById(R.id.ad_headline);
        final TextView bodyView = view.findViewById(R.id.ad_body);
        headlineView.setText(headline);
        bodyView.setText(body);
        if (view instanceof NativeAppInstallAdView) {
            ((NativeAppInstallAdView) view).setHeadlineView(headlineView);
            ((NativeAppInstallAdView) view).setBodyView(bodyView);
        } else {
            ((NativeContentAdView) view).setHeadlineView(headlineView);
            ((NativeContentAdView) view).setBodyView(bodyView);
        }
    }
}
