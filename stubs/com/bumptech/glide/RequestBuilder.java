// Stand-in for Glide's RequestBuilder: reads the image's bytes off the main thread (HTTP, file or content URI),
// decodes them and sets the bitmap on the ImageView on the main thread, dropping results for views reused since.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });
    /** The request each view shows now; a result for an older request is dropped. */
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final String model;
    private float thumbnail;

    RequestBuilder(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    /** First shows a copy scaled down by the multiplier, then the full image. */
    public RequestBuilder thumbnail(float sizeMultiplier) {
        thumbnail = sizeMultiplier;
        return this;
    }

    /**
     * Unlike Glide, this stub does not check for the main thread, where Glide throws. It also
     * keeps no memory or disk cache, so every call reads the source again.
     */
    public void into(ImageView view) {
        CURRENT.put(view, this);
        view.setImageDrawable(null);
        if (TextUtils.isEmpty(model)) return;
        EXECUTOR.execute(() -> {
            byte[] bytes;
            try {
                bytes = read();
            } catch (IOException e) {
                return;
            }
            if (thumbnail > 0 && thumbnail < 1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = Math.max(1, Math.round(1 / thumbnail));
                deliver(view, BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options));
            }
            deliver(view, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        });
    }

    private void deliver(ImageView view, Bitmap bitmap) {
        if (bitmap == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (CURRENT.get(view) == this) view.setImageBitmap(bitmap);
        });
    }

    private byte[] read() throws IOException {
        Uri uri = Uri.parse(model);
        String scheme = uri.getScheme();
        InputStream in;
        HttpURLConnection connection = null;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            connection = (HttpURLConnection) new URL(model).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + model);
            }
            in = connection.getInputStream();
        } else if (scheme == null) {
            in = new FileInputStream(model);
        } else {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("No stream for " + model);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) connection.disconnect();
        }
    }
}
