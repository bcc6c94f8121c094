/*
 * Makes sure that the main expansion file, the map, is there. When the file fails its check, it is
 * downloaded from the map server (R.string.map_server__url) with a progress bar, then the dialog
 * is dismissed. A failed download leaves no partial file behind and says so in a dialog of its
 * own.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.BuildConfig;
import app.R;

import bratania.android.fad7.Fad7;
import bratania.android.phd_play_apk_expansion_files.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class MapDownloaderFragment extends Fad7 {
    private static final int BUFFER_SIZE = 64 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ProgressBar progressBar;
    private Thread downloader;

    public MapDownloaderFragment() {
        setMessage(R.string.msg__downloading_map);
        setCancellable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getShowsDialog() && !isUsedForAlertDialog(inflater))
            return null;

        progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        final int padding = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 2;
        progressBar.setPadding(padding, 0, padding, 0);
        return progressBar;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (downloader != null)
            return;

        if (Files.verifyPartialContentOfMainFile(getContext())) {
            dismissAllowingStateLoss();
            return;
        }

        final File file = Files.getMainFile(getContext());
        final String url = getString(R.string.map_server__url);
        downloader = new Thread(() -> {
            final boolean downloaded = download(url, file);
            mainHandler.post(() -> onDownloadFinished(downloaded));
        });
        downloader.start();
    }

    /**
     * Runs on the downloader thread. The data goes into a partial file first, which becomes the
     * main file only when it is complete.
     *
     * @return whether the main file is now there.
     */
    private boolean download(String url, File file) {
        final File partialFile = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException(url + " -> HTTP " + connection.getResponseCode());

            final long length = connection.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(partialFile)) {
                final byte[] buffer = new byte[BUFFER_SIZE];
                long done = 0;
                int shownPercent = -1;
                for (int read; (read = input.read(buffer)) != -1; ) {
                    output.write(buffer, 0, read);
                    done += read;
                    final int percent = length > 0 ? (int) (done * 100 / length) : -1;
                    if (percent != shownPercent) {
                        shownPercent = percent;
                        mainHandler.post(() -> showProgress(percent));
                    }
                }
            }

            if (!partialFile.renameTo(file))
                throw new IOException("Can't move " + partialFile + " to " + file);
            return true;
        } catch (IOException e) {
            Log.e(BuildConfig.TAG, e.getMessage(), e);
            partialFile.delete();
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private void showProgress(int percent) {
        progressBar.setIndeterminate(false);
        progressBar.setProgress(percent);
    }

    private void onDownloadFinished(boolean downloaded) {
        if (!isAdded())
            return;

        if (!downloaded) {
            new Fad7().setMessage(R.string.msg__map_download_failed)
                    .setNegativeButton(R.string.close)
                    .show(getFragmentManager());
        }
        dismissAllowingStateLoss();
    }
}
