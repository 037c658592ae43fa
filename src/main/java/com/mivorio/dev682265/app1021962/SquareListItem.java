/*
 * Binds one tile of the list: texts, click handlers, the thumbnail and a title-bar colour taken
 * from the image's palette. bind() fills the texts, replaces the holder's listeners, cancels the
 * holder's earlier image request, paints the title bar in the accent colour and starts the image
 * load. The colour then comes from the PaletteStore entry for the row's position. When there is
 * none, a second Glide load decodes the image into a Palette, caches it on disk through the
 * palette encoder and stores it under that position. Holders are reused across rows, so a late
 * palette is applied only if the holder still shows that position.
 */
package com.mivorio.dev682265.app1021962;

import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamStringLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import java.io.InputStream;
import java.util.Date;

/**
 * A tile: image, title, description and relative date. Its title bar takes a colour from the
 * image's palette, or the accent colour while there is none.
 */
public final class SquareListItem extends ListItem {

    @Override
    public void bind(final ItemViewHolder holder, BindingViewLocator locator, final PaletteStore palettes) {
        final TextView titleView = (TextView) locator.getTitleView(holder.binding);
        final TextView subtitleView = (TextView) locator.getSubtitleView(holder.binding);
        final TextView badgeView = (TextView) locator.getBadgeView(holder.binding);
        final ImageView thumbnailView = (ImageView) locator.getThumbnailView(holder.binding);

        titleView.setText(title);
        subtitleView.setText(description);
        subtitleView.setVisibility(description == null ? View.GONE : View.VISIBLE);
        subtitleView.setMaxLines(textOptions.descriptionMaxLines);
        // The relative text is computed at bind time and changes only on a rebind. A missing date
        // leaves the badge empty but still visible.
        badgeView.setText(date == null ? "" : DateStamp.formatRelative(date, new Date()));

        // The holder is reused across rows, so its list is emptied first; otherwise clicks would
        // also reach listeners added for earlier rows.
        holder.listeners.clear();
        if (clickListener != null) {
            holder.listeners.add(clickListener);
        }
        // The list is read at click time, so the listeners it holds then are called in the order
        // they were added.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (ItemClickListener listener : holder.listeners) {
                    listener.onItemClick(view, holder);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return longClickFilter != null && longClickFilter.accept(holder);
            }
        });

        // A rebound tile drops the request of the row it showed before
        if (holder.getRequest() != null) {
            holder.getRequest().clear();
            holder.setRequest(null);
        }
        fitImageRatio(thumbnailView);
        // The accent colour goes first so that a rebound tile drops the previous row's colour
        // while this row's palette loads, or when it has no image.
        showColor(titleView, accentColor);
        if (imageUrl == null || imageUrl.equals("")) {
            thumbnailView.setImageResource(imageIcon);
            return;
        }
        holder.setRequest(Glide.with(context).load(imageUrl).asBitmap().signature(imageSignature)
                .placeholder(imageIcon).into(thumbnailView).getRequest());

        // Palettes are kept per adapter position, so a rebind of the same row reuses the palette
        // without a second load.
        final Palette known = palettes.getPalette(position);
        if (known != null) {
            showColor(titleView, colorOf(known));
            return;
        }
        final int boundPosition = position;
        // The palette decoder reads the fetched image and, from the disk cache, the encoded palette
        final PaletteStreamDecoder decoder = new PaletteStreamDecoder(new PaletteObjectDecoder(), new StreamBitmapDecoder(context));
        Glide.with(context).using(new StreamStringLoader(context), InputStream.class).load(imageUrl).as(Palette.class)
                .signature(imageSignature)
                .sourceEncoder(new StreamEncoder())
                .decoder(decoder)
                .cacheDecoder(new FileToStreamDecoder<Palette>(decoder))
                .encoder(new PaletteEncoder(new PaletteResourceEncoder()))
                .into(new PaletteTarget(new PaletteReadyListener() {
                    @Override
                    public void onPaletteReady(Palette palette) {
                        onPaletteReady(palette, titleView, boundPosition);
                    }

                    @Override
                    public void onPaletteReady(Palette palette, View view, int id) {
                        // The palette is stored even when the holder has moved on, so the row
                        // takes its colour straight from the store when it is shown again.
                        palettes.setPalette(id, palette);
                        // The holder may show another row by now
                        if (holder.getAdapterPosition() == id) {
                            showColor((TextView) view, colorOf(palette));
                        }
                    }
                }));
    }

    private int colorOf(Palette palette) {
        // Prefers the dark vibrant swatch, then dark muted, then the accent colour. A palette with
        // only a dark muted swatch gives that swatch's colour.
        return palette.getColorForTarget(PaletteTargets.DARK_VIBRANT, palette.getColorForTarget(PaletteTargets.DARK_MUTED, accentColor));
    }

    private static void showColor(TextView titleView, int color) {
        titleView.setBackgroundColor(color);
        titleView.setTextColor(Color.WHITE);
    }

    private void fitImageRatio(final ImageView thumbnailView) {
        // Posted so that it runs after the view is measured; at bind time getWidth() may still be
        // 0.
        thumbnailView.post(new Runnable() {
            @Override
            public void run() {
                final ViewGroup.LayoutParams params = thumbnailView.getLayoutParams();
                // Height is the width divided by the ratio: 300 px wide with ratio 2 gives 150 px.
                // A width of 0 gives 0 and changes nothing, and the layout is only requested when
                // the height differs.
                final int height = Math.round(thumbnailView.getWidth() / imageOptions.ratio);
                if (height > 0 && params.height != height) {
                    params.height = height;
                    thumbnailView.requestLayout();
                }
            }
        });
    }

    public static class Builder extends ListItem.Builder {

        public Builder() {
            super(new SquareListItem());
        }

        public SquareListItem build() {
            return (SquareListItem) item;
        }
    }
}
