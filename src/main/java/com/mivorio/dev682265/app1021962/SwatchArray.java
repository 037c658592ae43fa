package com.mivorio.dev682265.app1021962;

import java.util.Arrays;

/**
 * Fixed-capacity array of palettes that can be cleared for reuse.
 */
public final class SwatchArray implements PaletteStore {
    android.support.v7.d.b[] swatches;
    int size;

    private int capacity;

    public SwatchArray() {
        this(10);
    }

    public SwatchArray(final int capacity) {
        this.capacity = capacity;
    }

    @Override
    public android.support.v7.d.b getPalette(int index) {
        return (index >= 0 && index < size && swatches != null) ? swatches[index] : null;
    }

    @Override
    public void setPalette(int index, android.support.v7.d.b palette) {
        if (index >= 0 && index < capacity) {
            if (swatches == null) {
                swatches = new android.support.v7.d.b[capacity];
            }
            swatches[index] = palette;
            if (palette != null && index >= size) {
                size = index + 1;
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!getClass().equals(object.getClass())) {
            return false;
        }

        SwatchArray other = (SwatchArray) object;
        return ObjectUtils.equal(this.size, other.size) &&
                Arrays.equals(this.swatches, other.swatches);
    }

    @Override
    public int hashCode() {
        int result = 23;
        result = HashUtils.hash(result, size);
        result = HashUtils.hash(result, swatches);
        return result;
    }

    @Override
    public String toString() {
        String text = getClass().getName() + "{";
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                text += ", ";
            }
            text += swatches[i] == null ? (i + ":null") : (i + ":" + swatches[i].toString());
        }
        text += "}";
        return text;
    }
}
