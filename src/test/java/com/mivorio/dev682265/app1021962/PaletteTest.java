/*
 * Checks, under Robolectric with native graphics, that a Palette decoded from image bytes survives
 * the cache encoding, that an all-black image still yields swatches, that a rejected image gives
 * null, that the swatch pool hands back cleared arrays, and that a feed tile ends up showing its
 * image and keeping its palette. Test images are built in memory by png, decoded through decode,
 * and compared target by target with assertSameColours. The tile test drives the list screen and
 * the feed service, then polls with await while the main looper runs pending work.
 */
package com.mivorio.dev682265.app1021962;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private static final int RED = 0xffe02020, NAVY = 0xff102080, BLACK = 0xff000000;
    /**
     * The six built-in targets plus the app's two dominant ones; palettes count as equal when
     * every one of these gives the same colour.
     */
    private static final Target[] TARGETS = {Target.LIGHT_VIBRANT, Target.VIBRANT, Target.DARK_VIBRANT,
            Target.LIGHT_MUTED, Target.MUTED, Target.DARK_MUTED, PaletteTargets.DOMINANT, PaletteTargets.DARK_DOMINANT};

    /** A PNG with one 8-pixel row per colour. */
    private static byte[] png(int... rows) {
        Bitmap bitmap = Bitmap.createBitmap(8, rows.length, Bitmap.Config.ARGB_8888);
        // Fills row-major: i % 8 is the column and i / 8 the row, so png(RED, NAVY) makes an 8x2
        // image whose pixel i = 9 lands at (1, 1) and is NAVY.
        for (int i = 0; i < 8 * rows.length; i++) bitmap.setPixel(i % 8, i / 8, rows[i / 8]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored and the exact colours survive.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Palette decode(byte[] data) throws IOException {
        // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, asking for the image at full
        // size.
        return (Palette) new PaletteStreamDecoder(new PaletteObjectDecoder(), new StreamBitmapDecoder(RuntimeEnvironment.getApplication()))
                .decode(new ByteArrayInputStream(data), Integer.MIN_VALUE, Integer.MIN_VALUE).get();
    }

    private static void assertSameColours(Palette expected, Palette actual) {
        // A default of 1, which no opaque colour equals, makes a target missing in one palette but
        // present in the other fail the comparison.
        for (Target target : TARGETS) assertEquals(expected.getColorForTarget(target, 1), actual.getColorForTarget(target, 1));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls for up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each
        // round so work posted to it runs between checks.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Calls done once more so a condition never met fails here instead of passing silently.
        assertTrue(done.call());
    }

    @Test
    public void paletteRoundTripsThroughTheCacheEncoding() throws Exception {
        // 24 of the 32 pixels are RED, so RED is dominant, while the single NAVY row gives the
        // dark vibrant colour.
        Palette palette = decode(png(RED, RED, RED, NAVY));
        assertEquals(RED, palette.getColorForTarget(PaletteTargets.DOMINANT, 0));
        assertEquals(NAVY, palette.getColorForTarget(PaletteTargets.DARK_VIBRANT, 0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteResourceEncoder()).encode(new SimpleResource<>(palette), out));
        // The cache encoding starts with a zero byte, which a PNG never does since its signature
        // starts with 0x89; decoding those bytes through the same decoder must give back equal
        // colours.
        assertEquals(0, out.toByteArray()[0]);
        assertSameColours(palette, decode(out.toByteArray()));
    }

    @Test
    public void blackImageIsRetriedWithoutFilters() throws Exception {
        // An image with no colour but black must still give swatches, with black as dominant.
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
        // The stream decoder must return null, not throw, when the bitmap decoder gives it no
        // bitmap.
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
        // Releasing clears the array's slots, and the next acquire hands back that same instance,
        // so a reused array starts empty.
        pool.release(array);
        assertSame(array, pool.acquire());
        assertNull(array.getPalette(20));
    }

    @Test
    public void tileShowsItsImageAndKeepsItsPalette() throws Exception {
        // The screen's service fetches from the local server, so it must be running before the
        // activity starts.
        localfeeds.FeedServer.start();
        Rss_1607617103_129d7bebb2 screen = Robolectric.buildActivity(Rss_1607617103_129d7bebb2.class).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service the activity asked for is run directly on the test thread, so the entries
        // are stored before the list is checked.
        Robolectric.buildIntentService(RssService.class, service).create().get().onHandleIntent(service);
        byte[] image = Files.readAllBytes(Paths.get("stubs/feeds/image.png"));
        // The expected colour is the file's own top-left pixel, decoded outside Glide.
        int pixel = BitmapFactory.decodeByteArray(image, 0, image.length).getPixel(0, 0);
        RecyclerView list = screen.findViewById(R.id.list);
        Field palettes = CursorRecyclerAdapter.class.getDeclaredField("palettes");
        palettes.setAccessible(true);
        // The first tile's palette, once it is kept
        Callable<Palette> kept = () -> {
            PaletteStore store = (PaletteStore) palettes.get(list.getAdapter());
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (store.getPalette(i) != null) return store.getPalette(i);
            }
            return null;
        };
        // Waits until a thumbnail shows a bitmap whose first pixel matches the file's at RGB_565
        // precision and some tile has kept a palette; the mask also drops alpha, so a blue byte of
        // 0x13 and one of 0x10 both compare as 0x10.
        await(() -> {
            Drawable shown = list.findViewById(R.id.thumbnail) == null ? null : ((ImageView) list.findViewById(R.id.thumbnail)).getDrawable();
            // Glide decodes to RGB_565, which keeps the top 5, 6 and 5 bits of red, green and blue
            return shown instanceof BitmapDrawable && (((BitmapDrawable) shown).getBitmap().getPixel(0, 0) & 0xf8fcf8) == (pixel & 0xf8fcf8)
                    && kept.call() != null;
        });
        // The kept palette must match one decoded straight from the file, target by target.
        assertSameColours(decode(image), kept.call());
    }
}
