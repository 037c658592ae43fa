package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.f.b_2;
import com.bumptech.glide.f.b.a_2;
import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.c_2;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.f;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Glide's loading entry point: fetches a URL on a background thread, decodes it,
 * keeps the encoder's output in a disk cache (cacheDir/glide, keyed by url + signature + decoder
 * id, read back through the decoder on a later load) and delivers on the main thread.
 */
public final class Glide {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, runnable -> {
        final Thread thread = new Thread(runnable, "glide");
        thread.setDaemon(true);
        return thread;
    });

    /** Writes a decoded bitmap to the cache as PNG. */
    private static final f<Bitmap> PNG_ENCODER = new f<Bitmap>() {
        @Override
        public boolean a(Object data, OutputStream os) {
            return ((Bitmap) ((l) data).a()).compress(Bitmap.CompressFormat.PNG, 100, os);
        }

        @Override
        public String a() {
            return "PngEncoder";
        }
    };

    /** InputStream to Bitmap; recycling the resource recycles the bitmap. */
    public static e<InputStream, Bitmap> bitmapDecoder() {
        return new e<InputStream, Bitmap>() {
            @Override
            public l<Bitmap> a(InputStream source, int width, int height) throws IOException {
                final Bitmap bitmap = BitmapFactory.decodeStream(source);
                if (bitmap == null) {
                    throw new IOException("Cannot decode image");
                }
                return new com.bumptech.glide.load.resource.c_2<Bitmap>(bitmap) {
                    @Override
                    public void c() {
                        bitmap.recycle();
                    }
                };
            }

            @Override
            public String a() {
                return "BitmapDecoder";
            }
        };
    }

    /** Loads the image into the view; the placeholder is shown at once and kept on failure. */
    public static b_2 load(Context context, String url, c_2 signature, int placeholderResId, final ImageView view) {
        view.setImageResource(placeholderResId);
        return load(context, url, signature, bitmapDecoder(), PNG_ENCODER, new a_2() {
            @Override
            public void a(com.bumptech.glide.f.b.g sizeCallback) {
                sizeCallback.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }

            @Override
            public void a(Object resource, com.bumptech.glide.f.a.c animation) {
                view.setImageBitmap((Bitmap) resource);
            }
        });
    }

    public static b_2 load(Context context, final String url, c_2 signature, final e decoder, final f encoder, final a_2 target) {
        final b_2 request = new b_2();
        final File file = new File(new File(context.getCacheDir(), "glide"), hash(url + "\n" + signature.a() + "\n" + decoder.a()));
        target.a((width, height) -> EXECUTOR.execute(() -> {
            try {
                final l resource = file.exists() ? decodeFile(file, decoder, width, height) : fetch(url, file, decoder, encoder, width, height);
                deliver(request, () -> target.a(resource.a(), null));
            } catch (Exception ex) {
                deliver(request, () -> target.a(ex, (Drawable) null));
            }
        }));
        return request;
    }

    private static l decodeFile(File file, e decoder, int width, int height) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return decoder.a(in, width, height);
        }
    }

    private static l fetch(String url, File file, e decoder, f encoder, int width, int height) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        final l resource;
        try (InputStream in = new BufferedInputStream(connection.getInputStream())) {
            resource = decoder.a(in, width, height);
        } finally {
            connection.disconnect();
        }
        file.getParentFile().mkdirs();
        final File temp = File.createTempFile("glide", null, file.getParentFile());
        boolean written;
        try (OutputStream out = new FileOutputStream(temp)) {
            written = encoder.a(resource, out);
        }
        if (!written || !temp.renameTo(file)) {
            temp.delete();
        }
        return resource;
    }

    private static void deliver(final b_2 request, final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!request.isCleared()) {
                delivery.run();
            }
        });
    }

    private static String hash(String key) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(key.getBytes("UTF-8"))).toString(16);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
