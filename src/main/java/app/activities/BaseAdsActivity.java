/*
 * Loads interstitial ads and a native ad for a leave popup. AdMob is tried first, and StartApp is
 * the second provider when AppSettings picks it. In onCreate the activity requests the AdMob
 * interstitial, falling back to StartApp when AdMob is unsupported or fails. It then starts
 * loading the popup's native ad, adds a banner AdsFragment when the layout has a container for it,
 * and, for MainActivity only, refreshes AdMob consent. The lifecycle callbacks keep a visible flag
 * that showInterstitialAd requires. Closing an interstitial reloads the next one and broadcasts
 * any action stored on the activity's intent. The nested NativeAdFragment reads the loaded ad
 * views straight from its host's fields, and a "do nothing" button starts a new native ad load.
 */
package app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import app.BuildConfig;
import app.R;
import app.ads.AdMob;
import app.ads.StartApp;
import app.fragments.AdsFragment;
import app.kit.AppSettings;
import app.widgets.StartAppNativeBanner;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import bratania.android.fad7.Fad7;
import bratania.android.fad7.utils.Views;
import bratania.android.gi3.Gi3;
import bratania.android.underdogs.Internal;
import bratania.android.underdogs.Nullable;
import bratania.android.underdogs.Param;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base activity for show ads. {@linkplain MainActivity} needs AdMob stuff for
 * interstitial ads.
 */
public abstract class BaseAdsActivity extends BaseActivity {

    /**
     * Prefix for the extra key below, keeping it apart from other keys placed in the activity's
     * own intent.
     */
    private static final String UUID = "39b9b537-6e99-473a-8875-5c0d913ad002";

    /**
     * Intent extra under which showInterstitialAd stores the caller's action.
     * onInterstitialAdClosed reads it back and removes it, so the action lives on the activity's
     * intent only between showing and closing an ad.
     */
    @Param(dataTypes = String.class, type = Param.Type.IN_OUT)
    private static final String EXTRA_GI3_ACTION_WHEN_AD_CLOSED = UUID + ".GI3_ACTION_WHEN_AD_CLOSED";

    /**
     * Class name constant; it is not referenced anywhere in the shown code.
     */
    @SuppressWarnings("ConstantConditions")
    private static final String CLASSNAME = BaseAdsActivity.class.getName();

    /**
     * Shared by every instance in the process, so loads alternate across activities as well as
     * within one. Each native ad load bumps it once, and its parity picks the AdMob format: a
     * count of 1 requests a content ad, 2 an app install ad, 3 a content ad again.
     */
    private static final AtomicInteger AD_LOADER_COUNTER = new AtomicInteger();

    /**
     * Whether AdMob consent information has been received.
     */
    protected static final AtomicBoolean ADMOB_CONSENT_INFO_AVAILABLE = new AtomicBoolean(false);

    /**
     * For AdMob interstitial ads.
     * <p/>
     * <a href="https://www.google.com/admob/">Google AdMob</a>.
     */
    private InterstitialAd adMobInterstitialAd;
    /**
     * For AdMob native ads.
     * <p/>
     * <a href="https://www.google.com/admob/">Google AdMob</a>.
     */
    private NativeAppInstallAd nativeAppInstallAd;
    private NativeAppInstallAdView nativeAppInstallAdView;
    /**
     * For AdMob native ads.
     * <p/>
     * <a href="https://www.google.com/admob/">Google AdMob</a>.
     */
    private NativeContentAd nativeContentAd;
    private NativeContentAdView nativeContentAdView;
    /**
     * For native ad fragment.
     * <p/>
     * <a href="https://www.google.com/admob/">Google AdMob</a>.
     */
    private NativeAppInstallAd nativeAppInstallAdForNativeAdFragment;
    /**
     * View inflated for the popup's app install ad. Being non-null is one of the conditions that
     * lets showNativeAdFragmentForLeaving open the popup, and it is cleared when a content ad or a
     * new load replaces it.
     */
    private NativeAppInstallAdView nativeAppInstallAdViewForNativeAdFragment;
    /**
     * For native ad fragment.
     * <p/>
     * <a href="https://www.google.com/admob/">Google AdMob</a>.
     */
    private NativeContentAd nativeContentAdForNativeAdFragment;
    /**
     * Content ad counterpart of the field above; at most one of the two views is kept after a load
     * callback runs.
     */
    private NativeContentAdView nativeContentAdViewForNativeAdFragment;
    /**
     * For StartApp interstitial and native ads.
     * <p/>
     * <a href="http://www.startapp.com/">StartApp</a>.
     */
    private StartAppAd startAppAd;
    /**
     * Created anew on each StartApp native load; its ad list is read inside the load callback.
     */
    private StartAppNativeAd startAppNativeAd;
    /**
     * First StartApp native ad, or null when none came back. When set, it takes priority over both
     * AdMob views in NativeAdFragment.onViewCreated.
     */
    private NativeAdDetails startAppNativeAdDetails;

    /**
     * Set true in onStart and onResume and false in onPause and onStop. showInterstitialAd refuses
     * to show anything while it is false.
     */
    private boolean visible = false;//whether activity is visible or not
    /**
     * Set by the show calls and by the open and close callbacks. It is read only through
     * isInterstitialAdBeingShown.
     */
    private boolean interstitialAdBeingShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //region AdMob - Interstitial ads
        String adsUnitId = AdMob.getInterstitialAdUnitId(this);
        // Both support and a unit id are needed; if either is missing, no AdMob interstitial
        // object exists and StartApp is tried straight away.
        if (AdMob.isSupported(getContext()) && adsUnitId != null) {
            adMobInterstitialAd = new InterstitialAd(this);
            adMobInterstitialAd.setAdUnitId(adsUnitId);
            //Sets the AdListener for the InterstitialAd
            adMobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass()
                            + ":: AdMob interstitial ad >> onAdFailedToLoad() >> " + errorCode);
                    // A failed AdMob load hands over to StartApp. Repeated failures load it only
                    // once, because setupSecondInterstitialAds skips when startAppAd already
                    // exists.
                    setupSecondInterstitialAds();
                }

                @Override
                public void onAdLoaded() {
                    Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + ":: AdMob interstitial ad >> onAdLoaded()");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    interstitialAdBeingShown = true;
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAdBeingShown = false;
                    // Requests the next interstitial as soon as one closes, so a later
                    // showInterstitialAd finds it ready. No request is made for an activity that
                    // is finishing.
                    if (!isFinishing())
                        adMobInterstitialAd.loadAd(AdMob.newAdRequest(getContext()));
                    // Runs after the reload is requested and sends the action stored when the ad
                    // was shown.
                    onInterstitialAdClosed();
                }
            });
            //
            adMobInterstitialAd.loadAd(AdMob.newAdRequest(getContext()));
        } else
            setupSecondInterstitialAds();
        //endregion AdMob - Interstitial ads

        //region AdMob - Advanced native ads for native ad fragment
        checkToSetupNativeAdFragment();
        //endregion AdMob - Advanced native ads for native ad fragment

        //region Build banner AdView for current sub-class
        if (savedInstanceState == null && findViewById(R.id.fragment__ads__container) != null) {
            // On recreation the fragment manager restores the earlier AdsFragment by itself, so
            // adding another one when state was saved would duplicate the banner.
            Log.d(BuildConfig.TAG, getClass() + "#onCreate() >> "
                    + "Building AdsFragment for R.layout#fragment__ads__container...");
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment__ads__container, new AdsFragment())
                    .commit();
        }// else >> sub-class who extends this class must take care the banner AdView itself!
        //endregion Build banner AdView for current sub-class

        updateAdConsentStatuses();
    }// onCreate()

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        // StartAppAd is given the activity's resume and pause events; it exists only after
        // setupSecondInterstitialAds has created it.
        if (startAppAd != null)
            startAppAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
        if (startAppAd != null)
            startAppAd.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    protected void onDestroy() {
        // The interstitial is only dereferenced, while the native ads are destroyed before the
        // superclass teardown runs.
        adMobInterstitialAd = null;
        if (nativeAppInstallAd != null)
            nativeAppInstallAd.destroy();
        if (nativeContentAd != null)
            nativeContentAd.destroy();
        destroyNativeAdsForNativeAdFragment();
        super.onDestroy();
    }

    /**
     * Destroys both popup ads and clears their views. Besides onDestroy, this runs before every
     * new AdMob native load, so a reload releases the previous ads first.
     */
    private void destroyNativeAdsForNativeAdFragment() {
        if (nativeAppInstallAdForNativeAdFragment != null)
            nativeAppInstallAdForNativeAdFragment.destroy();
        if (nativeContentAdForNativeAdFragment != null)
            nativeContentAdForNativeAdFragment.destroy();
        nativeAppInstallAdForNativeAdFragment = null;
        nativeAppInstallAdViewForNativeAdFragment = null;
        nativeContentAdForNativeAdFragment = null;
        nativeContentAdViewForNativeAdFragment = null;
    }

    @Override
    public void onBackPressed() {
        // Sub-fragments get the back event first. The popup is offered only on the task root and
        // when the back-button popup setting is on. If no ad is ready,
        // showNativeAdFragmentForLeaving returns false and the normal back handling runs.
        if (!checkIfSubFragmentsHandledBackPressEvent(getSupportFragmentManager())) {
            if (isTaskRoot() && AppSettings.Ads.isPopupEnabledForBackButtonExit(this)
                    && showNativeAdFragmentForLeaving(false))
                return;
            super.onBackPressed();
        }
    }

    /**
     * Shows {@linkplain NativeAdFragment} for leaving activity.
     *
     * @param exitApp {@code true} if the user wants to exit app (finish the last
     *                standing activity, i.e. home or first screen of the app.), {@code false}
     *                means the user wants to close current activity only.
     */
    public final boolean showNativeAdFragmentForLeaving(boolean exitApp) {
        // The popup opens only when at least one of the three ad sources has something to show.
        // Otherwise it returns false so the caller can go on as usual.
        if (nativeAppInstallAdViewForNativeAdFragment != null
                || nativeContentAdViewForNativeAdFragment != null
                || startAppNativeAdDetails != null) {
            NativeAdFragment nativeAdFragment = new NativeAdFragment();
            Bundle args = nativeAdFragment.getArguments();
            // Exiting shows a confirm message, with "yes" on the negative button (exit) and "no"
            // on the positive one (nothing). Leaving one screen shows no message and offers
            // minimize (close) or stay (nothing). Neither sets neutral text, so the neutral button
            // stays hidden.
            if (exitApp) {
                args.putInt(NativeAdFragment.EXTRA_MESSAGE, R.string.msg__confirm_exiting_app);
                args.putInt(NativeAdFragment.EXTRA_NEGATIVE_TEXT, android.R.string.yes);
                args.putInt(NativeAdFragment.EXTRA_NEGATIVE_ACTION, NativeAdFragment.ACTION_EXIT);
                args.putInt(NativeAdFragment.EXTRA_POSITIVE_TEXT, android.R.string.no);
                args.putInt(NativeAdFragment.EXTRA_POSITIVE_ACTION, NativeAdFragment.ACTION_NOTHING);
            } else {
                args.putInt(NativeAdFragment.EXTRA_NEGATIVE_TEXT, R.string.msg__minimize_app);
                args.putInt(NativeAdFragment.EXTRA_NEGATIVE_ACTION, NativeAdFragment.ACTION_CLOSE);
                args.putInt(NativeAdFragment.EXTRA_POSITIVE_TEXT, R.string.msg__stay_in_app);
                args.putInt(NativeAdFragment.EXTRA_POSITIVE_ACTION, NativeAdFragment.ACTION_NOTHING);
            }
            nativeAdFragment.show(getSupportFragmentManager());
            return true;
        }
        return false;
    }

    /**
     * Check if interstitial ad is supported and loaded.
     *
     * @return {@code true} or {@code false}.
     */
    protected boolean isInterstitialAdLoaded() {
        // True when either provider has an interstitial ready: AdMob through isLoaded, StartApp
        // through isReady.
        return (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded())
                || (startAppAd != null && startAppAd.isReady());
    }

    /**
     * Flag to check if interstitial ad is being show or not. *
     */
    protected boolean isInterstitialAdBeingShown() {
        // The flag counts only while at least one interstitial provider object exists.
        return (adMobInterstitialAd != null || startAppAd != null) && interstitialAdBeingShown;
    }

    /**
     * Show interstitial ad if {@linkplain #isInterstitialAdLoaded()} returns
     * {@code true}.
     *
     * @param gi3ActionWhenAdClosed an optional action to send to broadcast
     *                              receivers when ad is closed.
     * @return {@code true} or {@code false}.
     */
    public boolean showInterstitialAd(@Nullable String gi3ActionWhenAdClosed) {
        Log.d(BuildConfig.TAG, getClass() + "#showInterstitialAd()");
        // While the activity is not visible it returns false without touching the stored action.
        if (visible) {
            if (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()) {
                // Stored before show so the close callback finds it. Passing null stores no text,
                // so onInterstitialAdClosed sees an empty value and sends nothing.
                getIntent().putExtra(EXTRA_GI3_ACTION_WHEN_AD_CLOSED, gi3ActionWhenAdClosed);
                adMobInterstitialAd.show();
                interstitialAdBeingShown = true;
                return true;
            } else {
                // StartApp is tried only when AdMob has nothing loaded and the configured second
                // provider equals the StartApp provider id.
                int providerId = AppSettings.Ads.getSecondProviderId(getContext());
                if (providerId == getResources().getInteger(R.integer.ads__providers__start_app)) {
                    if (startAppAd != null && startAppAd.isReady()) {
                        // showAd reports whether the ad was displayed, and the flag takes that
                        // result.
                        interstitialAdBeingShown = startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + " -> StartApp#adHidden()");
                                interstitialAdBeingShown = false;
                                // As with AdMob, the next StartApp interstitial is loaded as soon
                                // as one closes, unless the activity is finishing.
                                if (!isFinishing()) {
                                    // Clearing the field lets setupSecondInterstitialAds pass its
                                    // null check and build and load a fresh StartAppAd.
                                    startAppAd = null;
                                    setupSecondInterstitialAds();
                                }
                                // Called whether or not the activity is finishing, so the stored
                                // action is still sent.
                                onInterstitialAdClosed();
                            }

                            @Override
                            public void adDisplayed(Ad ad) {
                            }

                            @Override
                            public void adClicked(Ad ad) {
                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                            }
                        });
                        // The action is stored only for an ad that was actually displayed.
                        if (interstitialAdBeingShown)
                            getIntent().putExtra(EXTRA_GI3_ACTION_WHEN_AD_CLOSED, gi3ActionWhenAdClosed);
                        return interstitialAdBeingShown;
                    }
                }
            }
        }
        return false;
    }// showInterstitialAd()

    /**
     * Same as call {@linkplain #showInterstitialAd(String)
     * showInterstitialAd(null)}.
     *
     * @return {@code true} or {@code false}.
     */
    public boolean showInterstitialAd() {
        return showInterstitialAd(null);
    }// showInterstitialAd()

    /**
     * Reads and removes the stored action, so each action is broadcast at most once; a null or
     * empty value sends nothing. Overrides must call this to keep the broadcast.
     */
    protected void onInterstitialAdClosed() {
        String gi3Action = getIntent().getStringExtra(EXTRA_GI3_ACTION_WHEN_AD_CLOSED);
        getIntent().removeExtra(EXTRA_GI3_ACTION_WHEN_AD_CLOSED);
        if (!TextUtils.isEmpty(gi3Action))
            Gi3.sendBroadcast(this, gi3Action);
    }// onInterstitialAdClosed()

    /**
     * Loads the native ad shown by {@linkplain NativeAdFragment}, if enabled.
     */
    private void checkToSetupNativeAdFragment() {
        // Requires the native popup setting and at least one supported provider.
        if (AppSettings.Ads.isPopupNativeEnabled(getContext())
                && (AdMob.isSupported(getContext())
                || StartApp.isSupported(getContext()))) {
            // AdMob is preferred. StartApp is used here only when AdMob is unsupported. If AdMob
            // is supported but has no native unit id, nothing is loaded.
            if (AdMob.isSupported(getContext())) {
                AdRequest adRequest = AdMob.newAdRequest(getContext());

                //<editor-fold desc="AdMob - Advanced native ads">
                String adsUnitId = AdMob.getNativeAdAdvancedAdUnitId(getContext());
                if (adsUnitId != null) {
                    // Old popup ads are released before each new request. This matters for reloads
                    // that start from the popup's "do nothing" button.
                    destroyNativeAdsForNativeAdFragment();
                    AdLoader.Builder nativeAdLoader = new AdLoader.Builder(getContext(), adsUnitId);
                    // The inflater is themed with the dialog style, so the ad layouts match the
                    // popup they are shown in.
                    ContextThemeWrapper context = new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme);
                    final LayoutInflater inflater = getLayoutInflater().cloneInContext(context);
                    // incrementAndGet makes the first load odd, so it requests a content ad; the
                    // next load requests an app install ad.
                    if (AD_LOADER_COUNTER.incrementAndGet() % 2 == 0) {
                        nativeAdLoader.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                            @Override
                            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                                nativeAppInstallAdForNativeAdFragment = ad;
                                nativeAppInstallAdViewForNativeAdFragment = (NativeAppInstallAdView)
                                        inflater.inflate(R.layout.ad_mob__native_ad_advanced__app_install, null);

                                //Populate AdView with the App Install Ad returned:
                                AdMob.populateNativeAdAdvancedAppInstallAdView(ad,
                                        nativeAppInstallAdViewForNativeAdFragment);
                                // The other sources are cleared so onViewCreated picks this ad.
                                // The StartApp details are cleared too because they would
                                // otherwise take priority.
                                nativeContentAdViewForNativeAdFragment = null;
                                startAppNativeAdDetails = null;
                                if (nativeContentAdForNativeAdFragment != null)
                                    nativeContentAdForNativeAdFragment.destroy();
                            }
                        });
                    } else {
                        nativeAdLoader.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                            @Override
                            public void onContentAdLoaded(NativeContentAd ad) {
                                nativeContentAdForNativeAdFragment = ad;
                                nativeContentAdViewForNativeAdFragment = (NativeContentAdView)
                                        inflater.inflate(R.layout.ad_mob__native_ad_advanced__content, null);

                                //Populate NativeAdView with the one returned:
                                AdMob.populateNativeAdAdvancedContentAdView(ad,
                                        nativeContentAdViewForNativeAdFragment);
                                // Mirror of the app install case: the app install view and the
                                // StartApp details are cleared so this content view is the one
                                // shown.
                                nativeAppInstallAdViewForNativeAdFragment = null;
                                startAppNativeAdDetails = null;
                                if (nativeAppInstallAdForNativeAdFragment != null)
                                    nativeAppInstallAdForNativeAdFragment.destroy();
                            }
                        });
                    }
                    //Options to specify before loading an ad
                    nativeAdLoader.withNativeAdOptions(AdMob.buildNativeAdAdvancedOptions());
                    // If the AdMob native load fails, the popup falls back to a StartApp native
                    // ad.
                    AdLoader loader = nativeAdLoader.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass()
                                    + ":: ForNativeAdFragment: AdMob native ad advanced >> "
                                    + "onAdFailedToLoad() >> " + errorCode);
                            // This runs only after an AdMob failure, so StartApp native is not
                            // requested while AdMob succeeds.
                            setupSecondNativeAdForNativeAdFragment();
                        }

                        @Override
                        public void onAdLoaded() {
                            Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass()
                                    + " -> ForNativeAdFragment: AdMob native ad advanced >> onAdLoaded()");
                        }
                    }).build();
                    loader.loadAd(adRequest);
                }
                //</editor-fold> AdMob - Advanced native ads
            } else if (StartApp.isSupported(getContext())) {
                setupSecondNativeAdForNativeAdFragment();
            }
        }// if
    }// checkToSetupNativeAdFragment()

    /**
     * Sets up second native ad when AdMob fails.
     */
    private void setupSecondNativeAdForNativeAdFragment() {
        Log.d(BuildConfig.TAG, getClass() + "#setupSecondNativeAdForNativeAdFragment()");
        int providerId = AppSettings.Ads.getSecondProviderId(getContext());
        // Loads nothing unless StartApp is the configured second provider.
        if (providerId == getResources().getInteger(R.integer.ads__providers__start_app)) {
            startAppNativeAd = new StartAppNativeAd(getContext());
            startAppNativeAd.loadAd(StartApp.newNativeAdPreferences(), new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + ":: StartApp -> native -> onReceiveAd()");
                    ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                    // Keeps only the first ad of the list. An empty or null list leaves the
                    // details null, so the popup relies on AdMob views.
                    startAppNativeAdDetails = ads == null || ads.isEmpty() ? null : ads.get(0);
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + ":: StartApp -> native -> onFailedToReceiveAd()");
                }
            });
        }// if
    }// setupSecondNativeAdForNativeAdFragment()

    /**
     * Setup StartApp interstitial as second ads when AdMob doesn't work, or user
     * wants.
     */
    private void setupSecondInterstitialAds() {
        int providerId = AppSettings.Ads.getSecondProviderId(getContext());
        // The null check on startAppAd keeps a second loader from being made while one exists. For
        // example, a failed AdMob reload after a close calls this again but does nothing.
        if (providerId == getResources().getInteger(R.integer.ads__providers__start_app)
                && StartApp.isSupported(getContext()) && startAppAd == null) {
            String appId = StartApp.getAppId(this);
            // Without a StartApp app id, no StartApp interstitial is created.
            if (appId != null) {
                Log.d(BuildConfig.TAG, getClass() + "#setupSecondInterstitialAds()");
                startAppAd = new StartAppAd(this);
                startAppAd.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + " -> StartApp#onReceiveAd()");
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + " -> StartApp#onFailedToReceiveAd()");
                    }
                });
            }
        }
    }// setupSecondInterstitialAds()

    @SuppressWarnings("ConstantConditions")
    private void updateAdConsentStatuses() {
        // Only MainActivity requests consent, so other screens built on this class do not repeat
        // the request.
        if (getClass() == MainActivity.class) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            for (String it : bratania.android.ads.AdMob.TEST_DEVICE_IDS)
                consentInformation.addTestDevice(it);
            // The request carries the single publisher id returned by AdMob.getPublisherId.
            String[] publisherIds = {AdMob.getPublisherId(this)};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + "#onConsentInfoUpdated() -> " + consentStatus);
                    // The flag is set before the options menu is rebuilt, so the rebuilt menu can
                    // see that consent info arrived.
                    ADMOB_CONSENT_INFO_AVAILABLE.set(true);
                    supportInvalidateOptionsMenu();
                    // A known status is stored in AppSettings, while UNKNOWN opens the consent
                    // form for the user.
                    switch (consentStatus) {
                        case PERSONALIZED:
                        case NON_PERSONALIZED:
                            AppSettings.Ads.setAdMobConsentStatus(BaseAdsActivity.this, consentStatus);
                            break;
                        case UNKNOWN:
                            collectUserAdConsent();
                            break;
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + "#onFailedToUpdateConsentInfo() -> " + errorDescription);
                }
            });
        }
    }

    /**
     * Builds the AdMob consent form with the privacy policy URL from resources; a malformed URL is
     * logged and no form is built. The form sits in an AtomicReference because its own listener
     * must reach it and the anonymous class can only capture an effectively final holder.
     */
    protected final void collectUserAdConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.about__privacy_policy_uri));
        } catch (MalformedURLException e) {
            Log.e(BuildConfig.TAG, e.getMessage(), e);
            return;
        }
        AtomicReference<ConsentForm> form = new AtomicReference<>();
        form.set(new ConsentForm.Builder(this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                Log.d(BuildConfig.TAG, BaseAdsActivity.this.getClass() + "#onConsentFormLoaded()");
                // A form that loads after the activity began finishing is not shown.
                if (!isFinishing())
                    form.get().show();
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Whatever status the form returns is stored. userPrefersAdFree is not read.
                AppSettings.Ads.setAdMobConsentStatus(BaseAdsActivity.this, consentStatus);
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                Log.e(BuildConfig.TAG, BaseAdsActivity.this.getClass() + "#onConsentFormError() -> " + errorDescription);
            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build());
        // Loading starts only after the reference is set, so form.get() in onConsentFormLoaded is
        // never the empty reference.
        form.get().load();
    }// collectUserAdConsent()

    /**
     * Dialog fragment that shows a native ad with up to three command buttons.
     */
    @Internal
    public static final class NativeAdFragment
            extends Fad7 {
        /**
         * Action: Do nothing. = {@value #ACTION_NOTHING}
         */
        public static final int ACTION_NOTHING = 0;
        /**
         * Action: Finish current activity. = {@value #ACTION_EXIT}
         */
        public static final int ACTION_EXIT = 1;
        /**
         * Action: Finish current activity. = {@value #ACTION_CLOSE}
         */
        public static final int ACTION_CLOSE = 2;

        /**
         * Prefix for the argument keys below, so they stay apart from other keys in the arguments
         * bundle.
         */
        @SuppressWarnings("ConstantConditions")
        private static final String CLASSNAME = NativeAdFragment.class.getName();

        /**
         * Input message. Optional.
         */
        @Param(dataTypes = {int.class, CharSequence.class}, type = Param.Type.INPUT)
        public static final String EXTRA_MESSAGE = CLASSNAME + ".MESSAGE";
        /**
         * Text to display for negative button. Optional.
         */
        @Param(dataTypes = {int.class, CharSequence.class}, type = Param.Type.INPUT)
        public static final String EXTRA_NEGATIVE_TEXT = CLASSNAME + ".NEGATIVE_TEXT";
        /**
         * Action to execute when negative button is pressed. Optional. Default
         * is {@linkplain #ACTION_NOTHING}.
         */
        @Param(dataTypes = int.class, type = Param.Type.INPUT)
        public static final String EXTRA_NEGATIVE_ACTION = CLASSNAME + ".NEGATIVE_ACTION";
        /**
         * Text to display for neutral button. Optional.
         */
        @Param(dataTypes = {int.class, CharSequence.class}, type = Param.Type.INPUT)
        public static final String EXTRA_NEUTRAL_TEXT = CLASSNAME + ".NEUTRAL_TEXT";
        /**
         * Action to execute when neutral button is pressed. Optional. Default is
         * {@linkplain #ACTION_NOTHING}.
         */
        @Param(dataTypes = int.class, type = Param.Type.INPUT)
        public static final String EXTRA_NEUTRAL_ACTION = CLASSNAME + ".NEUTRAL_ACTION";
        /**
         * Text to display for positive button. Optional.
         */
        @Param(dataTypes = {int.class, CharSequence.class}, type = Param.Type.INPUT)
        public static final String EXTRA_POSITIVE_TEXT = CLASSNAME + ".POSITIVE_TEXT";
        /**
         * Action to execute when positive button is pressed. Optional. Default is
         * {@linkplain #ACTION_NOTHING}.
         */
        @Param(dataTypes = int.class, type = Param.Type.INPUT)
        public static final String EXTRA_POSITIVE_ACTION = CLASSNAME + ".POSITIVE_ACTION";

        //region Views
        private ViewGroup bodyView;
        private TextView textMessage;
        private TextView textNegative;
        private TextView textNeutral;
        private TextView textPositive;
        //endregion Views

        private final View.OnClickListener commandViewsOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button id maps to its action argument; a missing argument, or any other
                // view, gives ACTION_NOTHING.
                int action;
                switch (v.getId()) {
                    case R.id.cmd__negative:
                        action = getArguments().getInt(EXTRA_NEGATIVE_ACTION, ACTION_NOTHING);
                        break;
                    case R.id.cmd__neutral:
                        action = getArguments().getInt(EXTRA_NEUTRAL_ACTION, ACTION_NOTHING);
                        break;
                    case R.id.cmd__positive:
                        action = getArguments().getInt(EXTRA_POSITIVE_ACTION, ACTION_NOTHING);
                        break;
                    default:
                        action = ACTION_NOTHING;
                }
                // The ad view belongs to the host activity's fields. It is detached from the popup
                // before any action, so it can be placed into a later popup.
                bodyView.removeAllViews();
                switch (action) {
                    case ACTION_EXIT:
                        // ACTION_EXIT and ACTION_CLOSE both call finishActivity.
                        finishActivity();
                        break;
                    case ACTION_CLOSE:
                        finishActivity();
                        break;
                    case ACTION_NOTHING:
                    default:
                        // After dismissing, the host starts a fresh native ad load, so the next
                        // leave popup shows a new ad. The call is posted with runOnUiThread.
                        dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseAdsActivity) getActivity()).checkToSetupNativeAdFragment();
                            }
                        });
                }
            }
        };// commandViewsOnClickListener

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Not cancellable, so the popup closes only through one of its buttons.
            setCancellable(false);
            setIcon(R.mipmap.ic_launcher);
            setStyle(STYLE_NO_TITLE, 0);
        }// onCreate()

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            // We need the inflater wrapper for showing as an AlertDialog.
            if (getShowsDialog()) {
                // When shown as a dialog, no view is returned for any inflater that
                // isUsedForAlertDialog rejects, so content is built only for the accepted one.
                if (!isUsedForAlertDialog(inflater)) return null;
            }

            ViewGroup contentView = (ViewGroup) inflater.inflate(
                    R.layout.activity__main__fragment__native_ad, parent, false);

            bodyView = (ViewGroup) Views.findById(contentView, R.id.body);
            textMessage = (TextView) Views.findById(contentView, R.id.text__message);
            textNegative = (TextView) Views.findById(contentView, R.id.text__negative);
            textNeutral = (TextView) Views.findById(contentView, R.id.text__neutral);
            textPositive = (TextView) Views.findById(contentView, R.id.text__positive);

            return contentView;
        }// onCreateView()

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            View nativeAdPresentation = null;
            // The host must be a BaseAdsActivity, since its private ad fields are read directly.
            BaseAdsActivity parentActivity = (BaseAdsActivity) getActivity();
            // The order sets priority: StartApp details first, then the app install view, then the
            // content view.
            if (parentActivity.startAppNativeAdDetails != null)
                nativeAdPresentation = new StartAppNativeBanner(getContext()).update(parentActivity.startAppNativeAdDetails);
            else if (parentActivity.nativeAppInstallAdViewForNativeAdFragment != null)
                nativeAdPresentation = parentActivity.nativeAppInstallAdViewForNativeAdFragment;
            else
                nativeAdPresentation = parentActivity.nativeContentAdViewForNativeAdFragment;
            // A popup restored into a new activity (such as after rotation) may come before any
            // ad has loaded there; it then shows its buttons without an ad.
            if (nativeAdPresentation != null) {
                //Extract parent
                ViewParent parent = nativeAdPresentation.getParent();
                // An Android view can have only one parent, and adding one that is still attached
                // throws IllegalStateException. So a view left in an earlier popup is detached
                // first.
                if (parent instanceof ViewGroup)
                    ((ViewGroup) parent).removeAllViews();
                bodyView.addView(nativeAdPresentation, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            //region Populate message view
            if (getArguments().containsKey(EXTRA_MESSAGE)) {
                // The message may be a string resource id or a CharSequence. An Integer is
                // resolved with getString, while any other value is cast directly.
                Object message = getArguments().get(EXTRA_MESSAGE);
                if (message instanceof Integer)
                    message = getString((int) message);
                textMessage.setText((CharSequence) message);
                textMessage.setVisibility(View.VISIBLE);
            } else
                textMessage.setVisibility(View.GONE);
            //endregion Populate message view

            /*
             * Get command views.
             */
            View negative = view.findViewById(R.id.cmd__negative);
            View neutral = view.findViewById(R.id.cmd__neutral);
            View positive = view.findViewById(R.id.cmd__positive);
            //region Populate text for negative button
            if (getArguments().containsKey(EXTRA_NEGATIVE_TEXT)) {
                Object message = getArguments().get(EXTRA_NEGATIVE_TEXT);
                if (message instanceof Integer)
                    message = getString((int) message);
                textNegative.setText((CharSequence) message);
                // Visibility is set on the whole command view, not only its text. A button without
                // a text argument is hidden: the leave popup passes no neutral text, so neutral is
                // GONE.
                negative.setVisibility(View.VISIBLE);
            } else
                negative.setVisibility(View.GONE);
            //endregion Populate text for negative button

            //region Populate text for neutral button
            if (getArguments().containsKey(EXTRA_NEUTRAL_TEXT)) {
                Object message = getArguments().get(EXTRA_NEUTRAL_TEXT);
                if (message instanceof Integer)
                    message = getString((int) message);
                textNeutral.setText((CharSequence) message);
                neutral.setVisibility(View.VISIBLE);
            } else
                neutral.setVisibility(View.GONE);
            //endregion Populate text for neutral button

            //region Populate text for positive button
            if (getArguments().containsKey(EXTRA_POSITIVE_TEXT)) {
                Object message = getArguments().get(EXTRA_POSITIVE_TEXT);
                if (message instanceof Integer)
                    message = getString((int) message);
                textPositive.setText((CharSequence) message);
                // The positive button follows the same rule; the leave popup always passes
                // positive text, so it is visible there.
                positive.setVisibility(View.VISIBLE);
            } else
                positive.setVisibility(View.GONE);
            //endregion Populate text for positive button

            for (View stuff : new View[]{negative, neutral, positive})
                stuff.setOnClickListener(commandViewsOnClickListener);
        }// onViewCreated()

        @Override
        public void onDestroy() {
            // On destroy the shared ad view is removed from the body, so a later popup can add it
            // again.
            if (bodyView != null) bodyView.removeAllViews();
            super.onDestroy();
        }// onDestroy()

    }// NativeAdFragment
}
