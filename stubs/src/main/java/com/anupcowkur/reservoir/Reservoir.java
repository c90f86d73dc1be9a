// Stand-in for the Reservoir key-value store (com.anupcowkur.reservoir.Reservoir). Each value is
// kept as Gson JSON in its own file under the app's files dir, so it survives app restarts.
package com.anupcowkur.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Reservoir {
    private static final Gson GSON = new Gson();
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Reservoir");
        t.setDaemon(true);
        return t;
    });
    private static File dir;
    private static long maxSize;

    public static synchronized void init(Context context, long maxSizeBytes) throws IOException {
        File d = new File(context.getFilesDir(), "reservoir");
        if (!d.isDirectory() && !d.mkdirs()) throw new IOException("Cannot create " + d);
        dir = d;
        maxSize = maxSizeBytes;
    }

    public static synchronized void put(String key, Object object) throws IOException {
        byte[] json = GSON.toJson(object).getBytes(StandardCharsets.UTF_8);
        // maxSize only caps the size of one value here and nothing is ever evicted, unlike
        // Reservoir, whose disk LRU cache removes old entries to stay under that size.
        if (json.length > maxSize) throw new IOException("Object size greater than cache size");
        File file = file(key);
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(json);
        }
        if (!tmp.renameTo(file)) throw new IOException("Cannot write " + file);
    }

    /** Writes on a background thread; the callback runs on the main thread. */
    public static void putAsync(final String key, final Object object, final ReservoirPutCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        WRITER.execute(() -> {
            try {
                put(key, object);
                main.post(callback::onSuccess);
            } catch (final Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        });
    }

    public static synchronized <T> T get(String key, Type type) throws IOException {
        File file = file(key);
        if (!file.isFile()) throw new IOException("No value stored for key " + key);
        byte[] json = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < json.length) {
                int r = in.read(json, n, json.length - n);
                if (r < 0) throw new IOException("Short read of " + file);
                n += r;
            }
        }
        return GSON.fromJson(new String(json, StandardCharsets.UTF_8), type);
    }

    public static synchronized boolean contains(String key) throws IOException {
        return file(key).isFile();
    }

    private static File file(String key) throws IOException {
        if (dir == null) throw new IOException("Reservoir.init was not called");
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IOException(e);
        }
    }
}
