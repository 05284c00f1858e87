package web;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.galritor.sport_app.PolitikaZdorovya;

/**
 * WebViewClient whose behaviour is chosen by kind. Kind 2 drives the policy screen: the spinner hides
 * when the page finishes, and a main-frame load error shows the error panel in place of the page.
 */
public final class WebClient extends WebViewClient {
    public final int kind;
    public final Object target;

    public WebClient(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 2: {
                PolitikaZdorovya activity = (PolitikaZdorovya) target;
                // After an error the page stays hidden behind the error panel.
                activity.progressBar.setVisibility(View.GONE);
                if (!activity.loadFailed) {
                    activity.webView.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
                super.onPageFinished(view, url);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (kind) {
            case 2: {
                // Errors of sub-resources leave the page as it is.
                if (!request.isForMainFrame()) {
                    return;
                }
                PolitikaZdorovya activity = (PolitikaZdorovya) target;
                activity.loadFailed = true;
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.webView.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                return;
            }
            default:
                super.onReceivedError(view, request, error);
        }
    }
}
