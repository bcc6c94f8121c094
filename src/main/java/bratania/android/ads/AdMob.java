package bratania.android.ads;

import com.google.android.gms.ads.AdRequest;

import bratania.android.underdogs.NonNull;

/**
 * AdMob.
 */
public final class AdMob {

    private AdMob() {}

    /**
     * The devices on which AdMob serves test ads: the emulator.
     */
    @NonNull
    public static final String[] TEST_DEVICE_IDS = {AdRequest.DEVICE_ID_EMULATOR};
}
