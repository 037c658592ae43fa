package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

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
    private static final ResourceEncoder<Bitmap> PNG_ENCODER = new ResourceEncoder<Bitmap>() {
        @Override
        public boolean encode(Resource<Bitmap> data, OutputStream os) {
            return data.get().compress(Bitmap.CompressFormat.PNG, 100, os);
        }

        @Override
        public String getId() {
            return "PngEncoder";
        }
    };

    /** InputStream to Bitmap; recycling the resource recycles the bitmap. */
    public static ResourceDecoder<InputStream, Bitmap> bitmapDecoder() {
        return new ResourceDecoder<InputStream, Bitmap>() {
            @Override
            public Resource<Bitmap> decode(InputStream source, int width, int height) throws IOException {
                final Bitmap bitmap = BitmapFactory.decodeStream(source);
                if (bitmap == null) {
                    throw new IOException("Cannot decode image");
                }
                return new SimpleResource<Bitmap>(bitmap) {
                    @Override
                    public void recycle() {
                        bitmap.recycle();
                    }
                };
            }

            @Override
            public String getId() {
                return "BitmapDecoder";
            }
        };
    }

    /** Loads the image into the view; the placeholder is shown at once and kept on failure. */
    public static Request load(Context context, String url, Key signature, int placeholderResId, final ImageView view) {
        view.setImageResource(placeholderResId);
        return load(context, url, signature, bitmapDecoder(), PNG_ENCODER, new BaseTarget<Bitmap>() {
            @Override
            public void getSize(SizeReadyCallback sizeCallback) {
                sizeCallback.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                view.setImageBitmap(resource);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static Request load(Context context, final String url, Key signature, final ResourceDecoder decoder, final ResourceEncoder encoder, final Target target) {
        final Request request = new Request();
        final File file = new File(new File(context.getCacheDir(), "glide"), hash(url, signature, decoder.getId()));
        target.getSize((width, height) -> EXECUTOR.execute(() -> {
            try {
                final Resource resource = file.exists() ? decodeFile(file, decoder, width, height) : fetch(url, file, decoder, encoder, width, height);
                deliver(request, () -> target.onResourceReady(resource.get(), null));
            } catch (Exception ex) {
                deliver(request, () -> target.onLoadFailed(ex, (Drawable) null));
            }
        }));
        return request;
    }

    private static Resource decodeFile(File file, ResourceDecoder decoder, int width, int height) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return decoder.decode(in, width, height);
        }
    }

    @SuppressWarnings("unchecked")
    private static Resource fetch(String url, File file, ResourceDecoder decoder, ResourceEncoder encoder, int width, int height) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        final Resource resource;
        try (InputStream in = new BufferedInputStream(connection.getInputStream())) {
            resource = decoder.decode(in, width, height);
        } finally {
            connection.disconnect();
        }
        file.getParentFile().mkdirs();
        final File temp = File.createTempFile("glide", null, file.getParentFile());
        boolean written;
        try (OutputStream out = new FileOutputStream(temp)) {
            written = encoder.encode(resource, out);
        }
        if (!written || !temp.renameTo(file)) {
            temp.delete();
        }
        return resource;
    }

    private static void deliver(final Request request, final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!request.isCancelled()) {
                delivery.run();
            }
        });
    }

    private static String hash(String url, Key signature, String decoderId) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update((url + "\n").getBytes("UTF-8"));
            signature.updateDiskCacheKey(digest);
            digest.update(("\n" + decoderId).getBytes("UTF-8"));
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
