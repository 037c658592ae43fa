/*
 * Builds RSS entry rows from a database cursor and routes taps and long presses back to
 * caller-supplied listeners, along with the cursor and adapter position. Each row is a
 * SquareListItem with an HTML-parsed title, a cleaned summary and a parsed publication date. When
 * media is shown, the row also gets an image URL, chosen between the media link and the thumbnail.
 * The raw publication date string doubles as the image cache signature for both images. Cursor
 * changes are diffed with DiffUtil.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.util.DiffUtil;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;

import java.util.Date;

public final class RssEntryAdapter extends CursorRecyclerAdapter
  implements ItemClickListener, ItemFilter
{
  /**
   * Shared transparent drawable that stands in for every image found in title HTML.
   */
  protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
  /**
   * Returns the same placeholder for any img source, so title images are never fetched.
   */
  static Html.ImageGetter imageGetter = new Html.ImageGetter()
  {
    @Override
    public final Drawable getDrawable(String source) {
      return RssEntryAdapter.placeholderDrawable;
    }
  };
  /**
   * When true, a non-empty media_link is used as the row image in place of the thumb column.
   */
  protected boolean preferMediaLink;
  private RssEntryAdapter.ClickListener itemClickListener;
  private RssEntryAdapter.LongClickListener itemLongClickListener;
  protected boolean showMedia;
  protected boolean expanded;
  private int accentColor;
  private int iconResId;

  public RssEntryAdapter(Context context, RssEntryAdapter.ClickListener clickListener, RssEntryAdapter.LongClickListener longClickListener, boolean showMedia, String name)
  {
    // Every row uses the square title, description and date layout.
    super(new ListItemLayout(R.layout.list_square_title_desc_date_01), name);
    this.diffEnabled = true;
    itemStyle.setAccentColor(AppTheme.accentColor);
    this.itemClickListener = clickListener;
    this.itemLongClickListener = longClickListener;
    this.showMedia = showMedia;
    this.expanded = false;
    // Theme primary color, used as the row accent whenever AppTheme.accentColor is 0.
    this.accentColor = ThemeUtils.resolveColor(context, R.attr.colorPrimary);
    this.iconResId = R.drawable.ic_rss_feed_black_48dp;
  }

  // Image cache signature derived from the given key, or an empty one when there is none
  private static Key chooseSignature(String key)
  {
    // Null and empty keys both give the empty signature, so undated entries add nothing to the
    // image cache key.
    if ((key != null) && (!key.equals("")))
      return new StringSignature(key);
    return EmptySignature.obtain();
  }

  @Override
  protected final DiffUtil.DiffResult computeDiff(Cursor oldCursor, Cursor newCursor, int oldPosition, int newPosition)
  {
    // Passes both cursors and positions to CursorDiffCallback; false turns off move detection.
    return DiffUtil.calculateDiff(new CursorDiffCallback(oldCursor, newCursor, oldPosition, newPosition), false);
  }

  @Override
  public final ListItem createItem(Context context, Cursor cursor, int position)
  {
    if (cursor == null)
      return null;
    String mediaLink;
    String imageUrl;
    // Example: with preferMediaLink true and media_link "a.jpg", the image is a.jpg. If the flag
    // is false or the link is null or empty, the image comes from the thumb column. Either way,
    // mediaLink is still passed on as the media image.
    if (this.showMedia)
    {
      mediaLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
      if ((!this.preferMediaLink) || (mediaLink == null) || (mediaLink.equals("")))
        imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
      else
        imageUrl = mediaLink;
    }
    else
    {
      mediaLink = null;
      imageUrl = null;
    }
    // The same RSS feed icon resource goes with both the image and the media image.
    int mediaIcon = this.iconResId;
    int imageIcon = this.iconResId;
    Spanned title = Html.fromHtml(cursor.getString(cursor.getColumnIndexOrThrow("title")), imageGetter, null);
    String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
    if (summary != null)
    {
      // A summary that repeats the title or is empty is dropped
      if (!summary.equals(title.toString()) && !summary.equals(""))
        summary = summary.replaceAll("^\\s+", "");
      else
        summary = null;
    }
    // Only a non-empty date string is parsed; otherwise date stays null. The raw string also feeds
    // chooseSignature below.
    String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
    Date date = null;
    if ((pubDate != null) && (!pubDate.equals("")))
      date = DateStamp.parse(pubDate);
    // The adapter registers itself for both taps and long presses, and the accent falls back to
    // the theme primary when AppTheme.accentColor is 0.
    return ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder) ((SquareListItem.Builder)
        new SquareListItem.Builder().setTitle(title)).setDescription(summary)).setDate(date)).setImage(imageUrl, chooseSignature(pubDate), imageIcon)).setMediaImage(mediaLink, chooseSignature(pubDate), mediaIcon)).setImageOptions(this.imageOptions)).setTextOptions(this.textOptions))
        .setLayoutMode(this.settings.layoutMode)).setContext(context)).setPosition(position)).setOnItemClickListener((ItemClickListener) this)).setOnItemLongClickListener((ItemFilter) this)).setAccentColor(AppTheme.accentColor != 0 ? AppTheme.accentColor : this.accentColor)).build();
  }

  @Override
  public final boolean accept(ItemViewHolder holder)
  {
    // The position is read from the holder at event time, so it reflects any shifts since the row
    // was bound.
    int position = holder.getAdapterPosition();
    Cursor cursor = getCursorAt(position);
    // Reports the long press as handled only when a long-click listener was supplied.
    if (this.itemLongClickListener != null)
    {
      this.itemLongClickListener.onItemLongClick(cursor, position);
      return true;
    }
    return false;
  }

  @Override
  public final void onItemClick(View view, ItemViewHolder holder)
  {
    int position = holder.getAdapterPosition();
    Cursor cursor = getCursorAt(position);
    if (this.itemClickListener != null)
      this.itemClickListener.onItemClick(cursor, position);
  }

  public static abstract interface ClickListener
  {
    public abstract void onItemClick(Cursor cursor, int position);
  }

  public static abstract interface LongClickListener
  {
    public abstract void onItemLongClick(Cursor cursor, int position);
  }
}
