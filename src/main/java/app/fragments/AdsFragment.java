package app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.BuildConfig;
import app.R;
import app.ads.AdMob;
import app.ads.Ads;
import app.ads.StartApp;
import app.kit.AppSettings;
import app.widgets.StartAppNativeBanner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import bratania.android.fad7.utils.Views;
import bratania.android.underdogs.Param;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This fragment is just for showing Ads.
 */
public class AdsFragment extends BaseFragment {
    @Param(type = Param.Type.INPUT, dataTypes = boolean.class)
    public static final String EXTRA_SHOULD_SHOW_ADS = ".SHOULD_SHOW_ADS";

    private static final String CLASSNAME = AdsFragment.class.getName();

    private static final AtomicInteger AD_LOADER_COUNTER = new AtomicInteger();

    private ViewGroup adViewContainer;

    /** AdMob. */
    private AdView adView;
    private NativeAppInstallAd nativeAppInstallAd;
    private NativeContentAd nativeContentAd;
    private NativeAppInstallAdView nativeAppInstallAdView;
    private NativeContentAdView nativeContentAdView;

    /** StartApp */
    private Banner startAppBanner;
    private StartAppNativeAd startAppNativeAd;
    private StartAppNativeBanner startAppNativeBanner;

    public boolean shouldUseMediumBannerAd() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup oldContainer = adViewContainer;
        adViewContainer = (ViewGroup) Views.findById(view, R.id.ad_view_container);
        // When the view is rebuilt while this fragment lives on, the banner already shown moves
        // into the new container.
        if (oldContainer != null && oldContainer.getChildCount() == 1) {
            View banner = oldContainer.getChildAt(0);
            oldContainer.removeAllViews();
            adViewContainer.addView(banner, banner.getLayoutParams());
        }

        if (AdMob.isSupported(getContext()))
            setupAdMobBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null)
            adView.resume();
    }

    @Override
    public void onPause() {
        // Pause is called before super so the banner stops work while the fragment is still in a
        // valid state.
        if (adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();

        // Native ads hold resources until destroyed, so both possible formats are released along
        // with the banner.
        if (nativeAppInstallAd != null)
            nativeAppInstallAd.destroy();

        if (nativeContentAd != null)
            nativeContentAd.destroy();

        super.onDestroy();
    }

    /**
     * Checks if the app uses normal banner ad. If not, use native banner ad.
     *
     * @return {@code true} if the app is using normal banner ad, {@code false}
     *         if using native banner ad.
     */
    protected boolean isUsingNormalBannerAd() {
        return Ads.isUsingNormalBanner(getContext());
    }

    /**
     * Checks if the app uses native banner ad. If not, we should check the logic again in {@link Ads}.
     *
     * @return {@code true} if the app is using native banner ad, {@code false} if using normal banner ad.
     * @see #isUsingNormalBannerAd()
     */
    protected boolean isUsingNativeBannerAd() {
        return Ads.isUsingNativeBanner(getContext());
    }

    /**
     * An AdMob banner failed to show, or the second provider is set to StartApp, call this to set up second provider. If
     * both conditions are not matched, this does nothing.
     */
    private void setupSecondProviderBannerAd() {
        // Only StartApp is handled as a second provider; any other ID leaves the slot empty.
        int secondProvider = AppSettings.Ads.getSecondProviderId(getContext());

        if (StartApp.isSupported(getContext())
                && (secondProvider == getResources().getInteger(R.integer.ads__providers__start_app))) {
            setupStartAppBannerAd();
        }
    }

    protected void setupAdMobBannerAd() {
        Log.d(BuildConfig.TAG, AdsFragment.class + "#setupAdMobBannerAd()");

        // Ads are shown by default when the argument is absent. getArguments() must not be null
        // here.
        if (AdMob.isSupported(getContext())
                && getArguments().getBoolean(EXTRA_SHOULD_SHOW_ADS, true)
                && adViewContainer != null) {
            AdRequest adRequest = AdMob.newAdRequest(getContext());

            if (isUsingNormalBannerAd()) {
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Callbacks can arrive after the fragment has left its host. This guard
                        // keeps view and context work from running on a fragment that is detached
                        // or being removed.
                        if ((isAdded() || isResumed()) && !isDetached() && !isRemoving()) {
                            Log.d(BuildConfig.TAG, AdsFragment.class + ":: AdMob banner ad >> onAdLoaded()");
                            showBannerAd(true);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if ((isAdded() || isResumed()) && !isDetached() && !isRemoving()) {
                            Log.d(BuildConfig.TAG, AdsFragment.class + ":: AdMob banner ad >> onAdFailedToLoad() >> " + errorCode);
                            showBannerAd(false);
                            // Removes the failed banner first, then tries the second provider,
                            // which adds its own view on success.
                            setupSecondProviderBannerAd();
                        }
                    }
                };

                // The banner is built and loaded only once per fragment instance. Later calls in
                // banner mode reuse the existing view and do not request again.
                if (adView == null) {
                    adView = new AdView(getContext());
                    adView.setAdUnitId(AdMob.getBannerAdUnitId(getContext()));
                    adView.setAdSize(AdMob.BANNER_AD_SIZE);
                    adView.setAdListener(adListener);
                    adView.loadAd(adRequest);
                }
            } else if (isUsingNativeBannerAd()) {
                AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdMob.getNativeAdAdvancedAdUnitId(getContext()));

                // Alternate between app install ads and content ads on each load.
                if (AD_LOADER_COUNTER.incrementAndGet() % 2 == 1) {
                    builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                            if ((isAdded() || isResumed()) && !isDetached() && !isRemoving()) {
                                nativeAppInstallAd = ad;
                                // When the video ends, a new load starts, and the alternating
                                // counter makes the next load ask for the other format.
                                nativeAppInstallAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                    @Override
                                    public void onVideoEnd() {
                                        super.onVideoEnd();

                                        // Using this, we can continuously switch ad banners.
                                        setupAdMobBannerAd();
                                    }
                                });
                                nativeAppInstallAdView =
                                        (NativeAppInstallAdView) LayoutInflater.from(getContext())
                                                .inflate(R.layout.ad_mob__native_ad_advanced__app_install__for__lists, null);
                                AdMob.populateNativeAdAdvancedAppInstallAdView(ad, nativeAppInstallAdView);

                                // Only one native AdMob view may be non-null, so the loop in
                                // showBannerAd picks the ad that was just loaded. The other
                                // format's ad is destroyed, but its field is not cleared here.
                                nativeContentAdView = null;
                                if (nativeContentAd != null)
                                    nativeContentAd.destroy();

                                showBannerAd(true);
                            }
                        }
                    });
                } else {
                    builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd ad) {
                            if ((isAdded() || isResumed()) && !isDetached() && !isRemoving()) {
                                nativeContentAd = ad;
                                nativeContentAdView =
                                        (NativeContentAdView) LayoutInflater.from(getContext())
                                                .inflate(R.layout.ad_mob__native_ad_advanced__content__for__lists, null);
                                AdMob.populateNativeAdAdvancedContentAdView(ad, nativeContentAdView);

                                // Clears the app install view so the content view is the only
                                // native AdMob candidate for showBannerAd.
                                nativeAppInstallAdView = null;
                                if (nativeAppInstallAd != null)
                                    nativeAppInstallAd.destroy();

                                showBannerAd(true);
                            }
                        }
                    });
                }

                builder.withNativeAdOptions(AdMob.buildNativeAdAdvancedOptions());
                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if ((isAdded() || isResumed()) && !isDetached() && !isRemoving()) {
                            Log.d(BuildConfig.TAG, AdsFragment.class + " -> AdMob native ad advanced >> onAdLoaded()");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if ((isAdded() || isResumed()) && !isDetached() && !isRemoving()) {
                            Log.d(BuildConfig.TAG, AdsFragment.class + " -> AdMob native ad advanced >> onAdFailedToLoad() >> "
                                    + errorCode);
                            // The native loader does not clear the container on failure. It only
                            // falls back to the second provider.
                            setupSecondProviderBannerAd();
                        }
                    }
                }).build();

                adLoader.loadAd(adRequest);
            }
        }
    }

    protected void setupStartAppBannerAd() {
        Log.d(BuildConfig.TAG, AdsFragment.class + "#setupStartAppBannerAd()");

        // Do not setup banner ad for StartApp if the Ad container is blank or
        // there is already a banner.
        if (StartApp.isSupported(getContext())
                && adViewContainer != null
                && startAppBanner == null
                && startAppNativeBanner == null) {
            // Without an app ID StartApp cannot serve ads, so nothing is created and the container
            // is left as it is.
            if (StartApp.getAppId(getContext()) == null)
                return;

            if (isUsingNormalBannerAd()) {
                startAppBanner = new Banner(getContext(), new BannerListener() {
                    @Override
                    public void onReceiveAd(View banner) {
                        Log.d(BuildConfig.TAG, AdsFragment.class + ":: StartApp -> banner -> onReceiveAd()");
                        showBannerAd(true);
                    }

                    @Override
                    public void onFailedToReceiveAd(View view) {
                        Log.e(BuildConfig.TAG, AdsFragment.class + ":: StartApp -> banner -> onFailedToReceiveAd()");
                    }

                    @Override
                    public void onClick(View banner) {
                    }
                });
            } else if (isUsingNativeBannerAd()) {
                startAppNativeBanner = new StartAppNativeBanner(getContext(), R.layout.start_app__native_banner__small);

                startAppNativeAd = new StartAppNativeAd(getContext());
                startAppNativeAd.loadAd(StartApp.newNativeAdPreferences(), new AdEventListener() {

                    @Override
                    public void onReceiveAd(Ad ad) {
                        if ((isAdded() || isResumed()) && !isDetached() && !isRemoving()) {
                            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                            Log.d(BuildConfig.TAG, AdsFragment.class + " -> StartApp -> native -> onReceiveAd() >> "
                                    + (ads != null ? ads.size() : -1) + " ad(s)");
                            // Only the first received ad is shown; an empty or null list shows
                            // nothing.
                            startAppNativeBanner.update((ads == null || ads.isEmpty()) ? null : ads.get(0));
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        if ((isAdded() || isResumed()) && !isDetached() && !isRemoving()) {
                            Log.d(BuildConfig.TAG, AdsFragment.class + " -> StartApp -> native -> onFailedToReceiveAd()");
                            startAppNativeBanner.update(null);
                        }
                    }
                });
            }

            // The StartApp view is added right away, before any ad arrives. For the native banner,
            // its content is filled in later through update(), with null when nothing was
            // received.
            showBannerAd(true);
        }
    }

    /**
     * Show the banner ad view. If {@code shown} is {@code true}, the view will be added to the {@link #adViewContainer}.
     * Otherwise, it will be just removed from the parent view.
     * 
     * @param shown {@code true} if you want the view is added to
     *            {@link #adViewContainer}. {@code false} if you want the view
     *            is removed from {@link #adViewContainer}.
     */
    protected void showBannerAd(boolean shown) {
        // The container exists only after onViewCreated, so earlier calls are ignored.
        if (adViewContainer == null)
            return;

        if (shown) {
            View viewAlreadyAddedIntoParent = null;
            int childCount = adViewContainer.getChildCount();
            if (childCount == 1) {
                viewAlreadyAddedIntoParent = adViewContainer.getChildAt(0);
            }

            // Here our ad container contains something, refer to checks below. In
            // order to prevent the re-adding when calling this method with
            // `shown = true` multiple times, we should return after this
            // check.
            if (viewAlreadyAddedIntoParent != null
                    && (startAppBanner == viewAlreadyAddedIntoParent || startAppNativeBanner == viewAlreadyAddedIntoParent))
                return;

            adViewContainer.removeAllViews();

            // Array order sets priority: StartApp views win over the AdMob banner, and the AdMob
            // banner wins over the native views. Only the first non-null entry is added.
            for (View view : new View[] { startAppBanner, startAppNativeBanner, adView, nativeAppInstallAdView, nativeContentAdView }) {
                if (view != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    adViewContainer.addView(view, layoutParams);
                    // IMPORTANT: FINISH HERE, ONLY ADD ONE BANNER.
                    break;
                }
            }
        } else {
            adViewContainer.removeAllViews();
        }
    }

    /**
     * A wrapper to call {@link ViewGroup#setVisibility(int)} to the
     * {@link #adViewContainer} view. If it's {@code null}, nothing to do.
     * 
     * @param visible if {@code true} then will call
     *            {@link View#setVisibility(int)} with {@link View#VISIBLE}.
     *            Otherwise, call with {@link View#GONE}.
     */
    protected final void showBannerAdContainer(boolean visible) {
        // GONE, not INVISIBLE, so a hidden container takes up no layout space.
        if (adViewContainer != null)
            adViewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
