package com.mivorio.dev682265.app1021962;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private static final String IMAGE = "http://127.0.0.1:48721/feeds/image.png";
    private static final int RED = 0xffe02020, NAVY = 0xff102080, BLACK = 0xff000000;
    private static final Target[] TARGETS = {Target.LIGHT_VIBRANT, Target.VIBRANT, Target.DARK_VIBRANT,
            Target.LIGHT_MUTED, Target.MUTED, Target.DARK_MUTED, PaletteTargets.DOMINANT, PaletteTargets.DARK_DOMINANT};

    /** A PNG with one 8-pixel row per colour. */
    private static byte[] png(int... rows) {
        Bitmap bitmap = Bitmap.createBitmap(8, rows.length, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 8 * rows.length; i++) bitmap.setPixel(i % 8, i / 8, rows[i / 8]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Palette decode(byte[] data) throws IOException {
        return (Palette) new PaletteStreamDecoder(new PaletteObjectDecoder(), Glide.bitmapDecoder())
                .decode(new ByteArrayInputStream(data), Integer.MIN_VALUE, Integer.MIN_VALUE).get();
    }

    private static void assertSameColours(Palette expected, Palette actual) {
        for (Target target : TARGETS) assertEquals(expected.getColorForTarget(target, 1), actual.getColorForTarget(target, 1));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void paletteRoundTripsThroughTheCacheEncoding() throws Exception {
        Palette palette = decode(png(RED, RED, RED, NAVY));
        assertEquals(RED, palette.getColorForTarget(PaletteTargets.DOMINANT, 0));
        assertEquals(NAVY, palette.getColorForTarget(PaletteTargets.DARK_VIBRANT, 0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteResourceEncoder()).encode(new SimpleResource<>(palette), out));
        assertEquals(0, out.toByteArray()[0]);
        assertSameColours(palette, decode(out.toByteArray()));
    }

    @Test
    public void blackImageIsRetriedWithoutFilters() throws Exception {
        Palette palette = decode(png(BLACK, BLACK));
        assertFalse(palette.getSwatches().isEmpty());
        assertEquals(BLACK, palette.getColorForTarget(PaletteTargets.DOMINANT, 0));
    }

    @Test
    public void imageTheBitmapDecoderRejectsGivesNoPalette() throws Exception {
        ResourceDecoder<InputStream, Bitmap> rejecting = new ResourceDecoder<InputStream, Bitmap>() {
            public Resource<Bitmap> decode(InputStream source, int w, int h) {
                return null;
            }

            public String getId() {
                return "rejecting";
            }
        };
        assertNull(new PaletteStreamDecoder(new PaletteObjectDecoder(), rejecting)
                .decode(new ByteArrayInputStream(new byte[] {1, 2, 3}), 8, 8));
    }

    @Test
    public void swatchPoolArraysKeepPalettesAndComeBackCleared() throws Exception {
        SwatchPool pool = new SwatchPool();
        SwatchArray array = (SwatchArray) pool.acquire();
        Palette palette = decode(png(RED));
        array.setPalette(20, palette);
        assertSame(palette, array.getPalette(20));
        pool.release(array);
        assertSame(array, pool.acquire());
        assertNull(array.getPalette(20));
    }

    @Test
    public void secondLoadReadsThePaletteFromTheDiskCache() throws Exception {
        localfeeds.FeedServer.start();
        int[] fetches = {0};
        ResourceDecoder<InputStream, Bitmap> counting = new ResourceDecoder<InputStream, Bitmap>() {
            public Resource<Bitmap> decode(InputStream source, int w, int h) throws IOException {
                fetches[0]++;
                return Glide.bitmapDecoder().decode(source, w, h);
            }

            public String getId() {
                return "counting";
            }
        };
        PaletteStreamDecoder decoder = new PaletteStreamDecoder(new PaletteObjectDecoder(), counting);
        Palette first = loadPalette(decoder);
        Palette second = loadPalette(decoder);
        assertEquals(1, fetches[0]);
        assertNotEquals(1, first.getColorForTarget(PaletteTargets.DOMINANT, 1));
        assertSameColours(first, second);
    }

    private static Palette loadPalette(PaletteStreamDecoder decoder) throws Exception {
        Palette[] got = new Palette[1];
        Glide.load(RuntimeEnvironment.getApplication(), IMAGE, new StringSignature("Mon, 01 Jan 2024"), decoder,
                new PaletteEncoder(new PaletteResourceEncoder()), new PaletteTarget(new PaletteReadyListener() {
                    public void onPaletteReady(Palette palette) {
                        got[0] = palette;
                    }

                    public void onPaletteReady(Palette palette, View view, int id) {
                    }
                }));
        await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void imageReplacesPlaceholderUnlessBrokenOrCleared() throws Exception {
        localfeeds.FeedServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ImageView broken = new ImageView(context), cleared = new ImageView(context), shown = new ImageView(context);
        int icon = R.drawable.ic_rss_feed_black_48dp;
        Glide.load(context, "http://127.0.0.1:48721/feeds/missing.png", EmptySignature.obtain(), icon, broken);
        Glide.load(context, IMAGE, EmptySignature.obtain(), icon, cleared).clear();
        Glide.load(context, IMAGE, EmptySignature.obtain(), icon, shown);
        Drawable placeholder = broken.getDrawable(), clearedPlaceholder = cleared.getDrawable(), shownPlaceholder = shown.getDrawable();
        assertNotNull(placeholder);
        await(() -> shown.getDrawable() != shownPlaceholder);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // the 404 and the cleared load leave their placeholders
        assertSame(placeholder, broken.getDrawable());
        assertSame(clearedPlaceholder, cleared.getDrawable());
    }
}
