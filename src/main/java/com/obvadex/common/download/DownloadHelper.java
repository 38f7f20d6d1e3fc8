/*
 * getDownloadFile and isDownloadComplete work from the URL alone. download and installApp take
 * explicit files and paths. So a caller that picks its own file, as DownloadManager does with a
 * package-named one, is not seen by isDownloadComplete. All work happens on the calling thread.
 */
package com.obvadex.common.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.ads.optimize.AdTrackingTask;
import com.ads.optimize.AppHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.IntConsumer;

/**
 * 安装包下载的存放位置与安装：每个下载地址对应一个文件，下载中写在 .tmp 文件里，完成后改名
 */
public class DownloadHelper {

    /**
     * The file a download of url ends in, under the app's external download folder.
     */
    public static File getDownloadFile(String url) {
        Context context = AppHolder.getInstance().getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The name depends only on the URL's UTF-8 bytes, so the same URL finds its finished file
        // again later.
        return new File(dir, AdTrackingTask.md5Hex(url.getBytes(StandardCharsets.UTF_8)) + ".apk");
    }

    /**
     * Downloads url into file on the calling thread, through a .tmp file renamed when complete;
     * progress gets each new percentage (0 to 100) when the size is known.
     */
    public static void download(String url, File file, IntConsumer progress) throws IOException {
        // The .tmp sits beside the target, so the final rename stays within one folder.
        File temp = new File(file.getPath() + ".tmp");
        // Creates the folder if it is absent; FileOutputStream would fail without it.
        file.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10_000);
        conn.setReadTimeout(10_000);
        try {
            // Any status other than 200 becomes an IOException carrying the code, for example
            // "HTTP 404".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the response has no length, and then no progress is reported at all.
            long total = conn.getContentLengthLong();
            long done = 0;
            // Starting at -1 makes the first computed percentage, even 0, get reported.
            int reported = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, total 2,000,000 and done 1,000,000 give 50. The product is a
                    // long, so large files do not overflow. Reporting only on change gives at most
                    // one call per percent.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (total > 0 && percent != reported) {
                        reported = percent;
                        progress.accept(percent);
                    }
                }
            }
        } finally {
            // Runs on success and failure; the stream try above has already closed the .tmp file.
            conn.disconnect();
        }
        // A failed read or HTTP error throws before this, leaving a partial .tmp and no target.
        // The next run's FileOutputStream truncates the .tmp and starts over.
        if (!temp.renameTo(file)) {
            throw new IOException("cannot keep " + file);
        }
    }

    public static boolean isDownloadComplete(String url) {
        // A null url reads as not downloaded. Only the renamed file counts, never a .tmp.
        return url != null && getDownloadFile(url).isFile();
    }

    public static String getDownloadCompletePath(String url) {
        return getDownloadFile(url).getAbsolutePath();
    }

    /**
     * 交给系统安装器安装
     */
    public static void installApp(Context context, String filePath) {
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider" that covers this path; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets it
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
