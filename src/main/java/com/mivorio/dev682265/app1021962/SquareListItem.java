package com.mivorio.dev682265.app1021962;

import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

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
        badgeView.setText(date == null ? "" : DateStamp.formatRelative(date, new Date()));

        holder.listeners.clear();
        if (clickListener != null) {
            holder.listeners.add(clickListener);
        }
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
        showColor(titleView, accentColor);
        if (imageUrl == null || imageUrl.equals("")) {
            thumbnailView.setImageResource(imageIcon);
            return;
        }
        holder.setRequest(Glide.load(context, imageUrl, imageSignature, imageIcon, thumbnailView));

        final Palette known = palettes.getPalette(position);
        if (known != null) {
            showColor(titleView, colorOf(known));
            return;
        }
        final int boundPosition = position;
        Glide.load(context, imageUrl, imageSignature,
                new PaletteStreamDecoder(new PaletteObjectDecoder(), Glide.bitmapDecoder()),
                new PaletteEncoder(new PaletteResourceEncoder()),
                new PaletteTarget(new PaletteReadyListener() {
                    @Override
                    public void onPaletteReady(Palette palette) {
                        onPaletteReady(palette, titleView, boundPosition);
                    }

                    @Override
                    public void onPaletteReady(Palette palette, View view, int id) {
                        palettes.setPalette(id, palette);
                        // The holder may show another row by now
                        if (holder.getAdapterPosition() == id) {
                            showColor((TextView) view, colorOf(palette));
                        }
                    }
                }));
    }

    private int colorOf(Palette palette) {
        return palette.getColorForTarget(PaletteTargets.DARK_VIBRANT, palette.getColorForTarget(PaletteTargets.DARK_MUTED, accentColor));
    }

    private static void showColor(TextView titleView, int color) {
        titleView.setBackgroundColor(color);
        titleView.setTextColor(Color.WHITE);
    }

    private void fitImageRatio(final ImageView thumbnailView) {
        thumbnailView.post(new Runnable() {
            @Override
            public void run() {
                final ViewGroup.LayoutParams params = thumbnailView.getLayoutParams();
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
