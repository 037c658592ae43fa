/*
 * Finds a bitmap's main colours by counting every nth opaque pixel into a fixed grid of 4096
 * colour bins, which is unlike the palette library, which scales the bitmap down and splits its
 * colours by median cut, so the swatches found can differ. Unlike the library's Palette, it is
 * also Serializable.
 */
package android.support.v7.graphics;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the palette library's Palette: the main colours of a bitmap (its swatches) and the
 * swatch chosen for each target. Built by Palette.Builder from the bitmap's pixels: they are
 * quantised to 4 bits a channel, the 16 most common colours that pass the filters become swatches,
 * and each target takes the best-scoring swatch inside its ranges.
 */
public final class Palette implements Serializable {
    private static final long serialVersionUID = 1L;
    private final List<Swatch> swatches;
    private final Map<Target, Swatch> chosen;

    private Palette(List<Swatch> swatches, Map<Target, Swatch> chosen) {
        this.swatches = swatches;
        this.chosen = chosen;
    }

    public List<Swatch> getSwatches() {
        return Collections.unmodifiableList(swatches);
    }

    /** The colour of the swatch chosen for the target, or defaultColor. */
    public int getColorForTarget(Target target, int defaultColor) {
        final Swatch swatch = chosen.get(target);
        return swatch != null ? swatch.getRgb() : defaultColor;
    }

    /** A colour of the palette: its rgb, how many sampled pixels had it, and its hue/saturation/lightness. */
    public static final class Swatch implements Serializable {
        private static final long serialVersionUID = 1L;
        private final int rgb;
        private final int population;
        final float[] hsl;

        Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
            final float r = ((rgb >> 16) & 0xff) / 255f, g = ((rgb >> 8) & 0xff) / 255f, bl = (rgb & 0xff) / 255f;
            final float max = Math.max(r, Math.max(g, bl)), min = Math.min(r, Math.min(g, bl)), l = (max + min) / 2;
            final float delta = max - min;
            final float s = delta == 0 ? 0 : delta / (1 - Math.abs(2 * l - 1));
            final float h = delta == 0 ? 0 : max == r ? ((g - bl) / delta + 6) % 6 : max == g ? (bl - r) / delta + 2 : (r - g) / delta + 4;
            hsl = new float[] {h * 60, s, l};
        }

        public int getRgb() {
            return rgb;
        }
    }

    /** Decides whether a colour (its hsl) may become a swatch. */
    public interface Filter {
        boolean isAllowed(int rgb, float[] hsl);
    }

    /** Builder: starts with the six standard targets and a filter that drops near-black and near-white. */
    public static final class Builder {
        private final List<Filter> filters = new ArrayList<>();
        private final List<Target> targets = new ArrayList<>(Arrays.asList(Target.LIGHT_VIBRANT, Target.VIBRANT,
                Target.DARK_VIBRANT, Target.LIGHT_MUTED, Target.MUTED, Target.DARK_MUTED));
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
            // The library's default filter also drops hues from 10 to 37 degrees with saturation
            // at most 0.82. This stub keeps those colours.
            filters.add((rgb, hsl) -> hsl[2] > 0.05f && hsl[2] < 0.95f);
        }

        public Builder clearFilters() {
            filters.clear();
            return this;
        }

        public Builder clearTargets() {
            targets.clear();
            return this;
        }

        public Builder addTarget(Target target) {
            if (!targets.contains(target)) {
                targets.add(target);
            }
            return this;
        }

        public Palette generate() {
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
            final List<Swatch> swatches = new ArrayList<>();
            for (int bin = 0; bin < 4096; bin++) {
                final int n = count[bin];
                if (n > 0) {
                    final Swatch swatch = new Swatch(0xff000000 | (red[bin] / n) << 16 | (green[bin] / n) << 8 | blue[bin] / n, n);
                    boolean keep = true;
                    for (Filter filter : filters) {
                        keep &= filter.isAllowed(swatch.rgb, swatch.hsl);
                    }
                    if (keep) {
                        swatches.add(swatch);
                    }
                }
            }
            swatches.sort((x, y) -> y.population - x.population);
            final List<Swatch> kept = new ArrayList<>(swatches.subList(0, Math.min(16, swatches.size())));
            final int maxPopulation = kept.isEmpty() ? 1 : kept.get(0).population;
            final Map<Target, Swatch> chosen = new HashMap<>();
            final List<Swatch> used = new ArrayList<>();
            for (Target target : targets) {
                Swatch best = null;
                float bestScore = -1;
                for (Swatch swatch : kept) {
                    final float s = swatch.hsl[1], l = swatch.hsl[2];
                    if (s < target.getMinimumSaturation() || s > target.getMaximumSaturation()
                            || l < target.getMinimumLightness() || l > target.getMaximumLightness()
                            || target.isExclusive() && used.contains(swatch)) {
                        continue;
                    }
                    final float score = target.getSaturationWeight() * (1 - Math.abs(s - target.getTargetSaturation()))
                            + target.getLightnessWeight() * (1 - Math.abs(l - target.getTargetLightness()))
                            + target.getPopulationWeight() * swatch.population / maxPopulation;
                    if (score > bestScore) {
                        best = swatch;
                        bestScore = score;
                    }
                }
                if (best != null) {
                    chosen.put(target, best);
                    if (target.isExclusive()) {
                        used.add(best);
                    }
                }
            }
            return new Palette(kept, chosen);
        }
    }
}
