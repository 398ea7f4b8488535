/*
 * Serves game resources from files in the app's cache folder, downloading each one the first time
 * it is needed. handle maps the request path to a resource path recorded in CacheManager, and
 * calls fetch only when the file is not yet on disk.
 */
package com.elrebex.cache;

import android.app.Activity;
import android.webkit.WebResourceResponse;

import androidx.webkit.WebViewAssetLoader;

import com.elrebex.utils.H5GamesUtils;
import com.elrebex.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Serves "cache/<two hex>/<md5>" from the app's cache folder, fetching the resource recorded in
 * {@link CacheManager} from the game's server on a miss. Answers null, so that the WebView goes to
 * the network, where it can't.
 */
public class CustomPathHandler implements WebViewAssetLoader.PathHandler {
    private static final String CACHE = "cache/";

    private final Activity activity;

    public CustomPathHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public WebResourceResponse handle(String path) {
        if (!path.startsWith(CACHE)) {
            return null;
        }
        // The key drops the prefix, so "cache/ab/<md5>" looks up "ab/<md5>".
        String resource = CacheManager.getInstance().get(path.substring(CACHE.length()));
        if (resource == null) {
            return null;
        }
        // The file keeps the prefix, so it lands in a "cache" subfolder of the cache directory.
        File file = new File(activity.getCacheDir(), path);
        try {
            if (!file.exists() && !fetch(resource, file)) {
                return null;
            }
            // The query is cut off first, so "img/hero.png?v=2" gives image/png.
            String mime = URLConnection.guessContentTypeFromName(resource.split("\\?")[0]);
            return new WebResourceResponse(mime, null, new FileInputStream(file));
        } catch (IOException e) {
            LogUtil.i("cache failed for " + resource + ": " + e);
            return null;
        }
    }

    private boolean fetch(String resource, File file) throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(H5GamesUtils.getResourcePrefix() + resource).openConnection();
        try {
            // Any status other than 200 writes nothing, so the next request tries the server
            // again.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            file.getParentFile().mkdirs();
            // Downloading into a ".part" file and renaming it afterwards means an interrupted copy
            // never passes the exists check in handle.
            File part = new File(file.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            // A failed rename answers false, so handle does not serve the resource from the cache.
            return part.renameTo(file);
        } finally {
            connection.disconnect();
        }
    }
}
