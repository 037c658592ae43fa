package android.support.v7.d;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the palette library's Palette: the main colours of a bitmap (swatches, field a)
 * and the swatch chosen for each target. Built by b.a_2 from the bitmap's pixels: they are
 * quantised to 4 bits a channel, the 16 most common colours that pass the filters become swatches,
 * and each target takes the best-scoring swatch inside its ranges.
 */
public final class b implements Serializable {
    private static final long serialVersionUID = 1L;
    public final List<d> a;
    private final Map<c, d> chosen;

    private b(List<d> swatches, Map<c, d> chosen) {
        this.a = swatches;
        this.chosen = chosen;
    }

    /** The colour of the swatch chosen for the target, or defaultColor. */
    public int a(c target, int defaultColor) {
        final d swatch = chosen.get(target);
        return swatch != null ? swatch.a : defaultColor;
    }

    /** A colour of the palette: its rgb, how many sampled pixels had it, and its hue/saturation/lightness. */
    public static final class d implements Serializable {
        private static final long serialVersionUID = 1L;
        public final int a;
        public final int b;
        final float[] hsl;

        d(int rgb, int population) {
            a = rgb;
            b = population;
            final float r = ((rgb >> 16) & 0xff) / 255f, g = ((rgb >> 8) & 0xff) / 255f, bl = (rgb & 0xff) / 255f;
            final float max = Math.max(r, Math.max(g, bl)), min = Math.min(r, Math.min(g, bl)), l = (max + min) / 2;
            final float delta = max - min;
            final float s = delta == 0 ? 0 : delta / (1 - Math.abs(2 * l - 1));
            final float h = delta == 0 ? 0 : max == r ? ((g - bl) / delta + 6) % 6 : max == g ? (bl - r) / delta + 2 : (r - g) / delta + 4;
            hsl = new float[] {h * 60, s, l};
        }
    }

    /** Decides whether a colour (its hsl) may become a swatch. */
    public interface e {
        boolean a(float[] hsl);
    }

    /** Builder: starts with the six standard targets and a filter that drops near-black and near-white. */
    public static final class a_2 {
        /** The filters. */
        public final List<e> a = new ArrayList<>();
        private final List<c> targets = new ArrayList<>(Arrays.asList(c.a, c.b, c.c, c.d, c.e, c.f));
        private final Bitmap bitmap;

        public a_2(Bitmap bitmap) {
            this.bitmap = bitmap;
            a.add(hsl -> hsl[2] > 0.05f && hsl[2] < 0.95f);
        }

        /** Drops the targets. */
        public a_2 a() {
            targets.clear();
            return this;
        }

        public a_2 a(c target) {
            if (!targets.contains(target)) {
                targets.add(target);
            }
            return this;
        }

        public b b() {
            final int width = bitmap.getWidth(), height = bitmap.getHeight();
            final int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Sample at most about 10000 pixels into a histogram of 4096 colours
            final int[] count = new int[4096], red = new int[4096], green = new int[4096], blue = new int[4096];
            final int step = Math.max(1, pixels.length / 10000);
            for (int p = 0; p < pixels.length; p += step) {
                final int px = pixels[p];
                if ((px >>> 24) < 128) {
                    continue;
                }
                final int bin = ((px >> 12) & 0xf00) | ((px >> 8) & 0xf0) | ((px >> 4) & 0xf);
                count[bin]++;
                red[bin] += (px >> 16) & 0xff;
                green[bin] += (px >> 8) & 0xff;
                blue[bin] += px & 0xff;
            }
            final List<d> swatches = new ArrayList<>();
            for (int bin = 0; bin < 4096; bin++) {
                final int n = count[bin];
                if (n > 0) {
                    final d swatch = new d(0xff000000 | (red[bin] / n) << 16 | (green[bin] / n) << 8 | blue[bin] / n, n);
                    boolean keep = true;
                    for (e filter : a) {
                        keep &= filter.a(swatch.hsl);
                    }
                    if (keep) {
                        swatches.add(swatch);
                    }
                }
            }
            swatches.sort((x, y) -> y.b - x.b);
            final List<d> kept = new ArrayList<>(swatches.subList(0, Math.min(16, swatches.size())));
            final int maxPopulation = kept.isEmpty() ? 1 : kept.get(0).b;
            final Map<c, d> chosen = new HashMap<>();
            final List<d> used = new ArrayList<>();
            for (c target : targets) {
                d best = null;
                float bestScore = -1;
                for (d swatch : kept) {
                    final float s = swatch.hsl[1], l = swatch.hsl[2];
                    if (s < target.g[0] || s > target.g[2] || l < target.h[0] || l > target.h[2] || target.j && used.contains(swatch)) {
                        continue;
                    }
                    final float score = target.i[0] * (1 - Math.abs(s - target.g[1]))
                            + target.i[1] * (1 - Math.abs(l - target.h[1]))
                            + target.i[2] * swatch.b / maxPopulation;
                    if (score > bestScore) {
                        best = swatch;
                        bestScore = score;
                    }
                }
                if (best != null) {
                    chosen.put(target, best);
                    if (target.j) {
                        used.add(best);
                    }
                }
            }
            return new b(kept, chosen);
        }
    }
}
