package android.support.v7.d;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Stand-in for the palette library's Target: the saturation and lightness ranges a swatch must
 * fall in, how the candidates are scored, and whether a chosen swatch is kept from later targets.
 * Targets are equal by value, so a palette read back from the disk cache still answers for them.
 */
public final class c implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final c a = new c(new float[] {0.35f, 1f, 1f}, new float[] {0.55f, 0.74f, 1f});   // light vibrant
    public static final c b = new c(new float[] {0.35f, 1f, 1f}, new float[] {0.3f, 0.5f, 0.7f});   // vibrant
    public static final c c = new c(new float[] {0.35f, 1f, 1f}, new float[] {0f, 0.26f, 0.45f});   // dark vibrant
    public static final c d = new c(new float[] {0f, 0.3f, 0.4f}, new float[] {0.55f, 0.74f, 1f});  // light muted
    public static final c e = new c(new float[] {0f, 0.3f, 0.4f}, new float[] {0.3f, 0.5f, 0.7f});  // muted
    public static final c f = new c(new float[] {0f, 0.3f, 0.4f}, new float[] {0f, 0.26f, 0.45f});  // dark muted

    /** Saturation min, target, max. */
    public final float[] g;
    /** Lightness min, target, max. */
    public final float[] h;
    /** Weights of saturation, lightness and population in the score. */
    public final float[] i;
    /** Exclusive: takes no swatch an earlier exclusive target took, and withholds its own from later ones. */
    public final boolean j;

    public c(float[] saturation, float[] lightness, float[] weights, boolean exclusive) {
        g = saturation;
        h = lightness;
        i = weights;
        j = exclusive;
    }

    private c(float[] saturation, float[] lightness) {
        this(saturation, lightness, new float[] {0.24f, 0.52f, 0.24f}, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c && Arrays.equals(g, ((c) o).g) && Arrays.equals(h, ((c) o).h)
                && Arrays.equals(i, ((c) o).i) && j == ((c) o).j;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(g) * 31 + Arrays.hashCode(h);
    }
}
