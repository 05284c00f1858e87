/*
 * Drives the PolitikaZdorovya screen under Robolectric. Its WebViewClient is taken from the shadow
 * WebView and fed errors and page-finished callbacks by hand, while the visibility of the WebView,
 * progress bar and error panel is checked after each step. request and error build the minimal
 * WebResourceRequest and WebResourceError those callbacks need. The second case covers the panel's
 * browser button, the home button and WebView destruction on destroy.
 */
package ru.galritor.sport_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PolicyScreenTest {
    /**
     * Must equal what the screen loads and what the browser button opens, as the assertions on the
     * last loaded URL and on the started intent check.
     */
    static final String URL = "https://company.example/dokumenty/politika/";

    /**
     * Only isForMainFrame varies; the URL is fixed and there are no headers.
     */
    public static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(URL); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * A host-lookup failure, the kind of error an offline device produces.
     */
    public static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }

    @Test
    public void loadErrorShowsThePanelAndRetryReloads() {
        PolitikaZdorovya screen = Robolectric.buildActivity(PolitikaZdorovya.class).setup().get();
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        assertEquals(URL, shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
        assertEquals("Не удалось загрузить политику. Проверьте подключение к интернету.",
                ((TextView) screen.errorLayout.getChildAt(0)).getText().toString());

        // A failed subresource alone leaves the panel hidden.
        client.onReceivedError(screen.webView, request(false), error());
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
        // After a main-frame error followed by onPageFinished, the panel is shown and both the
        // page and the spinner are hidden.
        client.onReceivedError(screen.webView, request(true), error());
        client.onPageFinished(screen.webView, URL);
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        assertEquals(View.GONE, screen.webView.getVisibility());
        assertEquals(View.GONE, screen.progressBar.getVisibility());

        // Loading a blank page first means the URL check below proves that the retry button, child
        // 1 of the panel, loaded the policy again rather than reporting an earlier load.
        screen.webView.loadUrl("about:blank");
        ((Button) screen.errorLayout.getChildAt(1)).performClick();
        assertEquals(URL, shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        // A finish with no error in between shows the page again, so the earlier error flag does
        // not carry over after the retry.
        client.onPageFinished(screen.webView, URL);
        assertEquals(View.VISIBLE, screen.webView.getVisibility());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void browserButtonOpensThePolicyAndUpFinishes() {
        ActivityController<PolitikaZdorovya> controller = Robolectric.buildActivity(PolitikaZdorovya.class).setup();
        PolitikaZdorovya screen = controller.get();
        ((Button) screen.errorLayout.getChildAt(2)).performClick();
        // Child 2 is clicked while the panel is hidden; performClick runs the listener regardless
        // of visibility.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());

        // The up button is android.R.id.home; the screen handles it, returns true and finishes.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(screen.isFinishing());
        // Destroying the activity is expected to destroy its WebView.
        controller.destroy();
        assertTrue(shadowOf(screen.webView).wasDestroyCalled());
    }
}
