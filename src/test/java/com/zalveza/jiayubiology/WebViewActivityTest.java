/*
 * Checks WebViewActivity, which loads URL_KEY and titles itself from TITLE_KEY or from the page.
 * It uses Robolectric's WebView shadow to read the loaded URL, deliver a page title through the
 * chrome client and fill in back history.
 */
package com.zalveza.jiayubiology;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalveza.jiayubiology.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestCase {

    private static final String URL = "http://site.example/a.html";

    private WebViewActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // A null title leaves TITLE_KEY absent in effect, so the page's own title is used.
        return launch(WebViewActivity.class, intent.putExtra("URL_KEY", URL).putExtra("TITLE_KEY", title));
    }

    private static String title(WebViewActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    // Loads the url, shows the page's title unless one is given.
    @Test
    public void showsUrlAndTitle() {
        WebViewActivity given = open("协议");
        WebView webView = given.findViewById(R.id.web_view);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // Simulates the page reporting its title; a given title must not be replaced.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page");
        assertEquals("协议", title(given));

        WebViewActivity untitled = open(null);
        WebView webView2 = untitled.findViewById(R.id.web_view);
        shadowOf(webView2).getWebChromeClient().onReceivedTitle(webView2, "Page");
        assertEquals("Page", title(untitled));
    }

    // Back steps through the page history, then closes the screen; close closes at once.
    @Test
    public void backStepsThroughHistoryThenCloses() {
        WebViewActivity screen = open(null);
        WebView webView = screen.findViewById(R.id.web_view);
        // History is pushed into the shadow first, so goBack has an earlier entry to return to.
        shadowOf(webView).pushEntryToHistory(URL);
        shadowOf(webView).pushEntryToHistory("http://site.example/b.html");
        webView.loadUrl("http://site.example/b.html");
        screen.findViewById(R.id.iv_back).performClick();
        assertEquals(URL, webView.getUrl());
        assertFalse(screen.isFinishing());
        // At the first history entry there is nothing to go back to, so back closes the screen.
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());

        WebViewActivity other = open(null);
        WebView otherView = other.findViewById(R.id.web_view);
        shadowOf(otherView).pushEntryToHistory(URL);
        shadowOf(otherView).pushEntryToHistory("http://site.example/b.html");
        // Close finishes the screen even though back history remains.
        other.findViewById(R.id.iv_close).performClick();
        assertTrue(other.isFinishing());
    }
}
