package com.mivorio.dev682265.app1021962;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * One entry page: title, date, body and link, or the link's web page when links open in the app.
 */
public class RSSContentFragment extends Fragment {

    private WebView webView;

    public static RSSContentFragment newInstance(String title, String link, String body, String dateString, boolean openLinkInApp) {
        RSSContentFragment fragment = new RSSContentFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        args.putString("body", body);
        args.putString("dateString", dateString);
        args.putBoolean("openLinkInApp", openLinkInApp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String link = args.getString("link");
        if (args.getBoolean("openLinkInApp") && link != null && link.equals("") == false) {
            // The activity's refresh item reaches the page through its options menu.
            setHasOptionsMenu(true);
            webView = new WebView(inflater.getContext());
            // Pages the link leads to stay in this view instead of opening a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(link);
            return webView;
        }
        View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        ((TextView) view.findViewById(R.id.content_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.content_date)).setText(args.getString("dateString"));
        ((TextView) view.findViewById(R.id.content_body)).setText(Html.fromHtml(args.getString("body")));
        ((TextView) view.findViewById(R.id.content_link)).setText(link);
        return view;
    }

    /**
     * Only the page on screen has its menu visible, so only it gets the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh && webView != null) {
            webView.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
