// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served): no proxy. A preloaded video is
// fetched whole into the cache folder on a background thread; getProxyUrl hands back that file once
// it is complete, else the original URL for the player to stream.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final ExecutorService loader = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "video-cache");
        thread.setDaemon(true);
        return thread;
    });

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File file = url == null ? null : cacheFile(url);
        return file != null && file.exists() ? Uri.fromFile(file).toString() : url;
    }

    /** Fetches the video into the cache, once. */
    public void preload(String url) {
        if (url != null) {
            loader.execute(() -> fetch(url));
        }
    }

    private File cacheFile(String url) {
        return new File(cacheDir, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)) + ".video");
    }

    private void fetch(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return;
        }
        File part = new File(file.getPath() + ".download");
        try {
            cacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(file)) {
                part.delete();
            }
        } catch (IOException | RuntimeException e) {
            part.delete();
        }
    }
}
