/*
 * Sparse palette store whose backing array is allocated lazily at a fixed capacity on the first
 * write. The size field tracks the highest non-null index written plus one, and reads only succeed
 * below it. SwatchPool relies on the package-visible array and size to clear an instance for
 * reuse.
 */
package com.mivorio.dev682265.app1021962;

import android.support.v7.graphics.Palette;

import java.util.Arrays;

/**
 * Fixed-capacity array of palettes that can be cleared for reuse.
 */
public final class SwatchArray implements PaletteStore {
    Palette[] palettes;
    /**
     * Grows only. Setting a slot to null never shrinks it, so slots below size may still hold
     * null.
     */
    int size;

    private int capacity;

    public SwatchArray() {
        // Default capacity of 10 slots.
        this(10);
    }

    public SwatchArray(final int capacity) {
        this.capacity = capacity;
    }

    @Override
    public Palette getPalette(int index) {
        // Indices from 0 to size-1 can return a palette; anything else, or a store never written
        // to, returns null.
        return (index >= 0 && index < size && palettes != null) ? palettes[index] : null;
    }

    @Override
    public void setPalette(int index, Palette palette) {
        // Writes outside 0 to capacity-1 are ignored without error.
        if (index >= 0 && index < capacity) {
            if (palettes == null) {
                palettes = new Palette[capacity];
            }
            palettes[index] = palette;
            // With capacity 10, setPalette(3, p) makes size 4, and reads of indices 0 to 2 then
            // return null until they are set.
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
        // Arrays.equals compares the whole backing array, including slots at or above size.
        return ObjectUtils.equal(this.size, other.size) &&
                Arrays.equals(this.palettes, other.palettes);
    }

    @Override
    public int hashCode() {
        int result = 23;
        result = HashUtils.hash(result, size);
        result = HashUtils.hash(result, palettes);
        return result;
    }

    @Override
    public String toString() {
        String text = getClass().getName() + "{";
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                text += ", ";
            }
            // Only slots below size are listed, as "index:value" pairs.
            text += palettes[i] == null ? (i + ":null") : (i + ":" + palettes[i].toString());
        }
        text += "}";
        return text;
    }
}
