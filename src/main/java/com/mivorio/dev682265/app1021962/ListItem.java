/*
 * Holds what one list row shows: title, text, date, a main image and a media image, each with a
 * cache signature and an icon, plus layout settings, position, listeners and colour. The chained
 * Builder writes these values straight into the item it wraps, so every setter returns the same
 * builder and the last call for a field wins. A subclass's bind puts the values into the row's
 * views. Style, ImageOptions and TextOptions are small holders for the accent colour, the image
 * ratio and the description line limit.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * One row of a list, made by the adapter and bound into its view holder.
 */
public abstract class ListItem implements Item {
    protected CharSequence title;
    protected String description;
    protected Date date;
    protected String imageUrl;
    /**
     * Glide signature for imageUrl; a different key makes Glide treat the same URL as a different
     * cached image.
     */
    protected Key imageSignature;
    protected int imageIcon;
    protected String mediaUrl;
    protected Key mediaSignature;
    protected int mediaIcon;
    protected ImageOptions imageOptions;
    protected TextOptions textOptions;
    protected int layoutMode;
    protected Context context;
    /**
     * The adapter position, under which palettes already fetched for this row are looked up in the
     * store during bind.
     */
    protected int position;
    protected ItemClickListener clickListener;
    protected ItemFilter longClickFilter;
    protected int accentColor;

    /**
     * Shows the item in the holder's views, found through the locator. Palettes already got for
     * this position come from the store; new ones are put there.
     */
    public abstract void bind(ItemViewHolder holder, BindingViewLocator locator, PaletteStore palettes);

    public static final class Style {
        public int accentColor;

        public void setAccentColor(int accentColor) {
            this.accentColor = accentColor;
        }
    }

    /**
     * The images' width to height ratio, given as "width:height".
     */
    public static final class ImageOptions {
        public final float ratio;

        public ImageOptions(String ratio) {
            // "16:9" splits into 16 and 9, giving about 1.78. Text without a colon throws
            // ArrayIndexOutOfBoundsException, a part that is not a number throws
            // NumberFormatException, and "1:0" gives Infinity.
            final String[] parts = ratio.split(":");
            this.ratio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
        }
    }

    public static final class TextOptions {
        public int descriptionMaxLines = 3;
    }

    public static class Builder {
        protected final ListItem item;

        /**
         * Protected, so a subclass's builder supplies the concrete item it fills.
         */
        protected Builder(ListItem item) {
            this.item = item;
        }

        public Builder setTitle(CharSequence title) {
            item.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            item.description = description;
            return this;
        }

        public Builder setDate(Date date) {
            item.date = date;
            return this;
        }

        /**
         * URL, signature and icon are set together, so a later call replaces all three, including
         * with null.
         */
        public Builder setImage(String url, Key signature, int icon) {
            item.imageUrl = url;
            item.imageSignature = signature;
            item.imageIcon = icon;
            return this;
        }

        public Builder setMediaImage(String url, Key signature, int icon) {
            item.mediaUrl = url;
            item.mediaSignature = signature;
            item.mediaIcon = icon;
            return this;
        }

        public Builder setImageOptions(ImageOptions options) {
            item.imageOptions = options;
            return this;
        }

        public Builder setTextOptions(TextOptions options) {
            item.textOptions = options;
            return this;
        }

        public Builder setLayoutMode(int layoutMode) {
            item.layoutMode = layoutMode;
            return this;
        }

        public Builder setContext(Context context) {
            item.context = context;
            return this;
        }

        public Builder setPosition(int position) {
            item.position = position;
            return this;
        }

        public Builder setOnItemClickListener(ItemClickListener listener) {
            item.clickListener = listener;
            return this;
        }

        public Builder setOnItemLongClickListener(ItemFilter filter) {
            item.longClickFilter = filter;
            return this;
        }

        public Builder setAccentColor(int accentColor) {
            item.accentColor = accentColor;
            return this;
        }
    }
}
