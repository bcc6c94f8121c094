package bratania.android.phd_play_apk_expansion_files;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import bratania.android.underdogs.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * APK expansion files.
 */
public final class Files {

    private static final String CLASSNAME = Files.class.getName();

    /**
     * How many leading bytes {@link #verifyPartialContentOfMainFile(Context)} reads.
     */
    private static final int PARTIAL_CONTENT_SIZE = 1024;

    private Files() {}

    /**
     * @return the main expansion file, {@code main.<versionCode>.<package>.obb} in the app's obb
     *         folder. It may not exist.
     */
    @NonNull
    public static File getMainFile(@NonNull Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return new File(context.getObbDir(), "main." + versionCode + "." + context.getPackageName() + ".obb");
    }

    /**
     * @return {@code true} if the main expansion file exists and its leading bytes can be read.
     */
    public static boolean verifyPartialContentOfMainFile(@NonNull Context context) {
        final File file = getMainFile(context);
        if (!file.isFile())
            return false;

        try (InputStream input = new FileInputStream(file)) {
            final byte[] buffer = new byte[PARTIAL_CONTENT_SIZE];
            return input.read(buffer) > 0;
        } catch (IOException e) {
            Log.e(CLASSNAME, e.getMessage(), e);
            return false;
        }
    }
}
