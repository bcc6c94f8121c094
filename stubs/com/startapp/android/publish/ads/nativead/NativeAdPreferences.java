/*
 * Stand-in for the StartApp ad SDK, which no package registry serves: a plain placeholder ad
 * service that fills every request, so that the app's own ad code runs.
 */
package com.startapp.android.publish.ads.nativead;

/**
 * What a native ad request asks for: here, one ad.
 */
public class NativeAdPreferences {
}
