package android.support.v7.graphics;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Stand-in for the palette library's Target: the saturation and lightness ranges a swatch must
 * fall in, how the candidates are scored, and whether a chosen swatch is kept from later targets.
 * Targets are equal by value, so a palette read back from the disk cache still answers for them.
 */
public final class Target implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final Target LIGHT_VIBRANT = new Target(new float[] {0.35f, 1f, 1f}, new float[] {0.55f, 0.74f, 1f});
    public static final Target VIBRANT = new Target(new float[] {0.35f, 1f, 1f}, new float[] {0.3f, 0.5f, 0.7f});
    public static final Target DARK_VIBRANT = new Target(new float[] {0.35f, 1f, 1f}, new float[] {0f, 0.26f, 0.45f});
    public static final Target LIGHT_MUTED = new Target(new float[] {0f, 0.3f, 0.4f}, new float[] {0.55f, 0.74f, 1f});
    public static final Target MUTED = new Target(new float[] {0f, 0.3f, 0.4f}, new float[] {0.3f, 0.5f, 0.7f});
    public static final Target DARK_MUTED = new Target(new float[] {0f, 0.3f, 0.4f}, new float[] {0f, 0.26f, 0.45f});

    /** Saturation min, target, max. */
    private final float[] saturation;
    /** Lightness min, target, max. */
    private final float[] lightness;
    /** Weights of saturation, lightness and population in the score. */
    private final float[] weights;
    /** Exclusive: takes no swatch an earlier exclusive target took, and withholds its own from later ones. */
    private final boolean exclusive;

    private Target(float[] saturation, float[] lightness, float[] weights, boolean exclusive) {
        this.saturation = saturation;
        this.lightness = lightness;
        this.weights = weights;
        this.exclusive = exclusive;
    }

    private Target(float[] saturation, float[] lightness) {
        this(saturation, lightness, new float[] {0.24f, 0.52f, 0.24f}, true);
    }

    public float getMinimumSaturation() {
        return saturation[0];
    }

    public float getTargetSaturation() {
        return saturation[1];
    }

    public float getMaximumSaturation() {
        return saturation[2];
    }

    public float getMinimumLightness() {
        return lightness[0];
    }

    public float getTargetLightness() {
        return lightness[1];
    }

    public float getMaximumLightness() {
        return lightness[2];
    }

    public float getSaturationWeight() {
        return weights[0];
    }

    public float getLightnessWeight() {
        return weights[1];
    }

    public float getPopulationWeight() {
        return weights[2];
    }

    public boolean isExclusive() {
        return exclusive;
    }

    /** Builds a target from the ranges and weights set; it starts as the vibrant target. */
    public static final class Builder {
        private final float[] saturation = VIBRANT.saturation.clone();
        private final float[] lightness = VIBRANT.lightness.clone();
        private final float[] weights = VIBRANT.weights.clone();
        private boolean exclusive = true;

        public Builder setMinimumSaturation(float value) {
            saturation[0] = value;
            return this;
        }

        public Builder setTargetSaturation(float value) {
            saturation[1] = value;
            return this;
        }

        public Builder setMaximumSaturation(float value) {
            saturation[2] = value;
            return this;
        }

        public Builder setMinimumLightness(float value) {
            lightness[0] = value;
            return this;
        }

        public Builder setTargetLightness(float value) {
            lightness[1] = value;
            return this;
        }

        public Builder setMaximumLightness(float value) {
            lightness[2] = value;
            return this;
        }

        public Builder setSaturationWeight(float weight) {
            weights[0] = weight;
            return this;
        }

        public Builder setLightnessWeight(float weight) {
            weights[1] = weight;
            return this;
        }

        public Builder setPopulationWeight(float weight) {
            weights[2] = weight;
            return this;
        }

        public Builder setExclusive(boolean exclusive) {
            this.exclusive = exclusive;
            return this;
        }

        public Target build() {
            return new Target(saturation.clone(), lightness.clone(), weights.clone(), exclusive);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Target && Arrays.equals(saturation, ((Target) o).saturation) && Arrays.equals(lightness, ((Target) o).lightness)
                && Arrays.equals(weights, ((Target) o).weights) && exclusive == ((Target) o).exclusive;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(saturation) * 31 + Arrays.hashCode(lightness);
    }
}
