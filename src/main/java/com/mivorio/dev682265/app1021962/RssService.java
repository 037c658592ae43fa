/*
 * Runs as a background intent service that downloads one feed per intent and writes it through a
 * FeedWriter, telling the rest of the app when work starts and ends. onHandleIntent reads the
 * channel ID and URL from the extras, broadcasts a starting action and stores a refresh time in
 * shared preferences. It then fetches the URL with an HTTP client, unzips gzip bodies and streams
 * the result through a FeedParser built from ParserRegistry handlers, between feedWriter.begin and
 * finish. Errors become toasts posted through a Handler made in onCreate. Afterwards stale rows
 * may be deleted, and once the static counter reads zero a processed broadcast is sent.
 */
package com.mivorio.dev682265.app1021962;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

import com.feed.parser.FeedParser;
import com.feed.parser.XmlParseException;
import com.feed.parser.handler.ElementHandler;

public class RssService extends IntentService {

   /**
    * Static, so onDestroy reaches the parser built by the latest onHandleIntent run; each run
    * replaces it and sets it to null at the end.
    */
   private static FeedParser<FeedWriter> parser;
   /**
    * Incremented before each fetch and decremented after feedWriter.finish; FEED_PROCESSED is
    * broadcast only when it reads zero afterwards.
    */
   private static int activeFeedCount;

   private long channelId = -1;
   private String feedUrl = "";
   /**
    * Weak, so the service does not keep the Handler alive; showToast drops the message when the
    * reference is null or cleared.
    */
   private WeakReference<Handler> handlerRef = null;
   private FeedWriter feedWriter = null;
   private ParserRegistry parserRegistry = new ParserRegistry();

   public RssService() {
      super("RssService");
   }

   /**
    * Shows a short toast with the service as context; it is posted to the Handler so the toast is
    * made on the Handler's thread rather than the worker thread that runs onHandleIntent.
    */
   final class ToastMessage implements Runnable {
      String message;
      public ToastMessage(String message) { this.message = message; }
      @Override
      public final void run() {
         Toast.makeText(RssService.this, message, Toast.LENGTH_SHORT).show();
      }
   }

   private void showToast(String message) {
      Handler handler;
      if (handlerRef != null) {
         handler = handlerRef.get();
         if (handler != null) {
            handler.post(new ToastMessage(message));
         }
      }
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // onCreate runs on the main thread, so this Handler is bound to the main looper and every
      // ToastMessage runs there.
      handlerRef = new WeakReference<>(new Handler());
   }

   @Override
   public void onDestroy() {
      // Clears the running flag on the shared parser and drops the static reference before the
      // service is destroyed.
      if (parser != null) {
         parser.running = false;
         parser = null;
      }
      super.onDestroy();
   }

   @Override
   protected void onHandleIntent(Intent intent) {

      Bundle extras = intent.getExtras();
      // Reset first so a URL from an earlier intent is not reused; without extras nothing is
      // fetched and no broadcast is sent.
      feedUrl = "";
      if (extras != null) {

         // getLong yields 0 when CHANNEL_ID is missing, and that value becomes the channel for
         // writing, the preference key and the delete.
         channelId = extras.getLong("CHANNEL_ID");
         feedUrl = extras.getString("URL", "");

         boolean mediaSupport = extras.getBoolean("MEDIA_SUPPORT");
         boolean flickrActivity = extras.getBoolean("FLICKR_ACTIVITY", false);

         Intent startingIntent = new Intent();
         startingIntent.setAction("com.mivorio.dev682265.app1021962.intent.action.FEED_STARTING");
         startingIntent.addCategory(Intent.CATEGORY_DEFAULT);
         startingIntent.putExtra("URL", feedUrl);
         startingIntent.putExtra("STARTING", true);
         // Sent before any network work, carrying the URL and STARTING true.
         sendBroadcast(startingIntent);

         activeFeedCount++;

         // Taken before the fetch; the same string is saved as this channel's refresh date and
         // later used as the delete cutoff.
         String lastRefreshDate = DateStamp.now();
         String channelIdString = String.valueOf(channelId);
         SharedPreferences refreshDatePreferences = getSharedPreferences("com.mivorio.dev682265.app1021962.RssRefreshDates", Context.MODE_PRIVATE);
         SharedPreferences.Editor refreshDateEditor;
         if (refreshDatePreferences != null) {
            refreshDateEditor = refreshDatePreferences.edit();
            if (refreshDateEditor != null) {
               refreshDateEditor.putString(channelIdString, lastRefreshDate);
               // commit writes synchronously, so the date is stored before the fetch begins.
               refreshDateEditor.commit();
            }
         }

         // Set once a feed was parsed from a successful response; only then are unseen entries removed.
         boolean fetched = false;
         // FLICKR_ACTIVITY selects the second branch, which forces media support, turns redirects
         // off and registers only the RSS handler.
         if (!flickrActivity) {
            String feedStartingUrl = feedUrl;
            boolean isPinterest = feedStartingUrl != null && !feedStartingUrl.equals("") && feedStartingUrl.contains("www.pinterest.com");

            ContentResolver contentResolver = getContentResolver();
            feedWriter = new FeedWriter(contentResolver, channelId, mediaSupport, isPinterest);
            feedWriter.begin();

            // The user agent is set both as a system property and as a client parameter.
            System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.mivorio.dev682265.app1021962)");
            HttpClient client = new DefaultHttpClient();
            HttpParams clientParams = client.getParams();
            try {
               HttpGet get = new HttpGet(feedStartingUrl);
               // Socket reads time out after 10000 ms; this branch follows redirects.
               clientParams.setParameter("http.socket.timeout", 10000);
               clientParams.setParameter("http.useragent", "Mozilla/5.0 (com.mivorio.dev682265.app1021962)");
               HttpClientParams.setRedirecting(clientParams, true);
               HttpResponse response = client.execute(get);
               InputStream inputStream = response.getEntity().getContent();
               Header encoding = response.getFirstHeader("Content-Encoding");
               // Only a gzip Content-Encoding is unwrapped; any other body reaches the parser
               // unchanged.
               if ((encoding != null) && encoding.getValue().equalsIgnoreCase("gzip")) {
                  GZIPInputStream gzip = new GZIPInputStream(inputStream);
                  inputStream = gzip;
               }

               PushbackInputStream pbis = null;
               try {
                  // Pushback capacity equals the 1024-byte peek, so every peeked byte can be
                  // unread and the parser starts at the first byte of the body.
                  pbis = new PushbackInputStream(new SkippingInputStream(inputStream), 1024);
                  int toRead = 1024;
                  byte[] peekBuffer = new byte[toRead];
                  int readBytes = pbis.read(peekBuffer);
                  String peekString = new String(peekBuffer);
                  // Formats are found by substring search in the peeked text; more than one flag
                  // can be true, and each true flag adds its handlers.
                  boolean rdf = peekString.contains("<rdf:RDF");
                  boolean atom = peekString.contains("<feed");
                  boolean rss = peekString.contains("<rss");
                  // Nothing is unread when the read returned 0 or -1 for end of stream.
                  if (readBytes > 0) {
                     int readStart = 0;
                     pbis.unread(peekBuffer, readStart, readBytes);
                  }

                  // Unknown format: try both RSS and Atom handlers
                  if (!rss && !atom && !rdf) {
                     rss = true;
                     atom = true;
                  }

                  Object defaultValue = FeedParser.DEFAULT;
                  ParserRegistry pr = parserRegistry;
                  ArrayList parserList = new ArrayList<>();
                  // RDF gets two handlers, one for the channel and one for items; handlers are
                  // added in the order RDF, RSS, Atom.
                  if (rdf) {
                     ParserRegistry.RdfChannelHandler rdfProcessor = new ParserRegistry.RdfChannelHandler();
                     boolean useCompat = mediaSupport;
                     boolean wrapExisting = true;
                     pr.addParsers(parserList, rdfProcessor, useCompat, wrapExisting);

                     ParserRegistry.RdfItemHandler rssImpl = new ParserRegistry.RdfItemHandler();
                     useCompat = mediaSupport;
                     wrapExisting = true;
                     pr.addParsers(parserList, rssImpl, useCompat, wrapExisting);
                  }

                  if (rss) {
                     ParserRegistry.RssHandler compatProcessor = new ParserRegistry.RssHandler(mediaSupport);
                     boolean useCompat = mediaSupport;
                     boolean wrapExisting = true;
                     pr.addParsers(parserList, compatProcessor, useCompat, wrapExisting);
                  }
                  if (atom) {
                     ParserRegistry.AtomHandler atomProcessor = new ParserRegistry.AtomHandler();
                     boolean useCompat = mediaSupport;
                     boolean wrapExisting = true;
                     pr.addParsers(parserList, atomProcessor, useCompat, wrapExisting);
                  }

                  // The raw list is cast to ElementHandler[], so addParsers must add only
                  // ElementHandler objects.
                  ElementHandler[] parserArray = (ElementHandler[]) parserList.toArray(new ElementHandler[parserList.size()]);
                  parser = new FeedParser<>(parserArray);
                  parser.parse(pbis, feedWriter);
                  // Set only when parse returns without throwing, so a parse error leaves fetched
                  // false; a status of 300 or more also leaves it false.
                  fetched = response.getStatusLine().getStatusCode() < 300;
               } catch (XmlParseException xpe) {
                  showToast(getString(R.string.error_parsing_xml));
                  xpe.getMessage();
               } catch (Exception ex) {
                  // Other failures while reading the feed are shown too
                  showToast(ex.toString());
               } finally {
                  if (pbis != null) {
                     // Closing the pushback stream also closes the SkippingInputStream and the
                     // stream it wraps.
                     pbis.close();
                  }
               }
               inputStream.close();

            } catch (UnknownHostException uhe) {
               // UnknownHostException is an IOException, so it must be caught before the
               // IOException clause to get its own message.
               showToast(getString(R.string.unable_to_resolve_host));
            } catch (IOException ioe) {
               showToast(ioe.getMessage());
            } catch (IllegalArgumentException ile) {
               showToast(ile.getMessage());
            } catch (IllegalStateException ise) {
               showToast(getString(R.string.invalid_url_unable_to_process_data));
            }
            // Reached after success or any caught failure, releasing this run's connections.
            client.getConnectionManager().shutdown();
         } else {
            ContentResolver contentResolver = getContentResolver();
            feedWriter = new FeedWriter(contentResolver, channelId, true, false);
            feedWriter.begin();

            System.setProperty("httpclient.useragent", "com.mivorio.dev682265.app1021962");
            HttpClient client = new DefaultHttpClient();
            HttpParams clientParams = client.getParams();
            try {
               HttpGet get = new HttpGet(feedUrl);
               clientParams.setParameter("http.socket.timeout", 10000);
               // Redirects are off here, so a 3xx response is parsed as returned and leaves
               // fetched false.
               HttpClientParams.setRedirecting(clientParams, false);
               HttpResponse response = client.execute(get);
               InputStream inputStream = response.getEntity().getContent();
               Header encoding = response.getFirstHeader("Content-Encoding");
               if ((encoding != null) && encoding.getValue().equalsIgnoreCase("gzip")) {
                  GZIPInputStream gzip = new GZIPInputStream(inputStream);
                  inputStream = gzip;
               }

               PushbackInputStream pbis = null;
               try {
                  // No format peek and no SkippingInputStream here; the body goes straight to the
                  // parser.
                  pbis = new PushbackInputStream(inputStream, 1024);
                  Object defaultValue = FeedParser.DEFAULT;
                  ParserRegistry pr = parserRegistry;
                  ArrayList parserList = new ArrayList<>();
                  // Flickr processing requires media processing
                  boolean useCompat = true;
                  pr.addParsers(parserList, new ParserRegistry.RssHandler(useCompat), true, false);
                  ElementHandler[] parserArray = (ElementHandler[]) parserList.toArray(new ElementHandler[parserList.size()]);
                  parser = new FeedParser<>(parserArray);
                  parser.parse(pbis, feedWriter);
                  fetched = response.getStatusLine().getStatusCode() < 300;
               } catch (XmlParseException xpe) {
                  showToast(getString(R.string.error_parsing_xml));
               } catch (Exception ex) {
                  // Other failures while reading the feed are shown too
                  showToast(ex.toString());
               } finally {
                  if (pbis != null) {
                     pbis.close();
                  }
               }
               inputStream.close();

            } catch (UnknownHostException uhe) {
               showToast(getString(R.string.unable_to_resolve_host));
            } catch (IOException ioe) {
               showToast(ioe.getMessage());
            } catch (IllegalArgumentException ile) {
               showToast(ile.getMessage());
            } catch (IllegalStateException ise) {
               showToast(getString(R.string.invalid_url_unable_to_process_data));
            }
            client.getConnectionManager().shutdown();
         }
         // Runs after either branch, whatever the fetch outcome, before the counter drops.
         feedWriter.finish();
         activeFeedCount--;

         boolean removeItemsNotInFeed = extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
         // Needs both the extra and fetched, so a failed or unparsed fetch never removes stored
         // entries.
         if (removeItemsNotInFeed && fetched) {
            ContentResolver contentResolver = getContentResolver();
            String[] selectionArgs = new String[]{ String.valueOf(channelId), lastRefreshDate };
            // After a successful fetch, deletes this channel's rows whose last_update is older
            // than the timestamp taken before the fetch.
            contentResolver.delete(RssFeedContract.Entries.CONTENT_URI, "channel_id= ? AND last_update < ?", selectionArgs);
         }

         // STARTING false pairs this broadcast with the earlier FEED_STARTING one.
         if (activeFeedCount == 0) {
            Intent processedIntent = new Intent();
            processedIntent.setAction("com.mivorio.dev682265.app1021962.intent.action.FEED_PROCESSED");
            processedIntent.addCategory(Intent.CATEGORY_DEFAULT);
            processedIntent.putExtra("URL", feedUrl);
            processedIntent.putExtra("STARTING", false);
            sendBroadcast(processedIntent);
         }

         if (parser != null) {
            // Drops the static reference so the finished parser is not kept between intents.
            parser = null;
         }
      }
   }

   /**
    * skip loops over the wrapped stream's skip, falling back to a one-byte read when it returns 0,
    * and returns early when that read reports end of stream.
    */
   static final class SkippingInputStream extends FilterInputStream {
      public SkippingInputStream(InputStream in) { super(in); }
      @Override
      public final long skip(long count) throws IOException {
         long skipped;
         long step;
         // Example: count 10, in.skip gives 4, then 0 with a byte read (step = 1), then 5, so the
         // result is 10.
         for (skipped = 0; skipped < count; skipped += step) {
            step = in.skip(count - skipped);
            if (step == 0) {
               // skip made no progress: read a single byte to detect end of stream
               if (read() < 0) {
                  return skipped;
               }
               step = 1;
            }
         }
         return skipped;
      }
   }
}
