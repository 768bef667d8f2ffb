/*
 * Stand-in for the ad SDK's file downloader (the SDK's class is missing here): fetches an ad's
 * file into the app's cache folder on the calling thread and tells the listener.
 */
package ad.sdk.core.download;

import android.content.Context;

import ad.sdk.core.network.AdNetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDownloader {
    public interface DownloadListener {
        void onFailed(String message);

        void onDownloaded(String url, File file);
    }

    public static void download(Context context, String url, DownloadListener listener) {
        File file;
        try {
            byte[] bytes = AdNetwork.fetchBytes(url);
            File dir = new File(context.getCacheDir(), "ads");
            dir.mkdirs();
            file = File.createTempFile("ad-", ".wav", dir);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        } catch (IOException e) {
            listener.onFailed("download failed: " + url);
            return;
        }
        listener.onDownloaded(url, file);
    }
}
