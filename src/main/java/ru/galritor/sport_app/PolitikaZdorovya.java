package ru.galritor.sport_app;

import web.WebClient;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.bridge2.PolicyClickListener;

/**
 * Shows the policy page in a WebView, with a centred spinner and a hidden error panel that has two
 * buttons.
 */
public final class PolitikaZdorovya extends Activity {
    public static final int ZERO = 0;
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public boolean loadFailed;

    /**
     * Resets the error state and shows the page and spinner before each load, so it can run more
     * than once.
     */
    public final void loadPolicy() {
        this.loadFailed = false;
        LinearLayout oshibka = this.errorLayout;
        if (oshibka == null) {
            // The fields are assigned in onCreate; reaching this before then throws.
            Intrinsics.throwUninitializedPropertyAccessException("oshibka");
            throw null;
        }
        // 8 is GONE and 0 is VISIBLE.
        oshibka.setVisibility(8);
        WebView okno = this.webView;
        if (okno == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okno");
            throw null;
        }
        okno.setVisibility(0);
        ProgressBar zagruzka = this.progressBar;
        if (zagruzka == null) {
            Intrinsics.throwUninitializedPropertyAccessException("zagruzka");
            throw null;
        }
        zagruzka.setVisibility(0);
        WebView okno2 = this.webView;
        if (okno2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okno");
            throw null;
        }
        okno2.loadUrl("https://company.example/dokumenty/politika/");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        FrameLayout ramka = new FrameLayout(this);
        this.webView = new WebView(this);
        this.progressBar = new ProgressBar(this);
        // 24 dp in pixels; for example, a density of 2.0 gives 48 px.
        int px = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout linearLayout = new LinearLayout(this);
        // 1 is vertical orientation; gravity 1 centres horizontally and 17 centres both ways.
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        linearLayout.setPadding(px, px, px, px);
        linearLayout.setVisibility(8);
        TextView tekst = new TextView(linearLayout.getContext());
        tekst.setText(2131755179);
        tekst.setGravity(17);
        linearLayout.addView(tekst);
        Button knoprepeat = new Button(linearLayout.getContext());
        knoprepeat.setText(2131755180);
        knoprepeat.setOnClickListener(new PolicyClickListener(this, 0));
        linearLayout.addView(knoprepeat);
        Button knopclose = new Button(linearLayout.getContext());
        knopclose.setText(2131755181);
        knopclose.setOnClickListener(new PolicyClickListener(this, 1));
        linearLayout.addView(knopclose);
        this.errorLayout = linearLayout;
        WebView okno = this.webView;
        if (okno == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okno");
            throw null;
        }
        WebSettings set = okno.getSettings();
        // JavaScript, file and content access and DOM storage are all off; -1 is the default cache
        // mode.
        set.setJavaScriptEnabled(false);
        set.setAllowFileAccess(false);
        set.setAllowContentAccess(false);
        set.setDomStorageEnabled(false);
        set.setCacheMode(-1);
        WebView okno2 = this.webView;
        if (okno2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okno");
            throw null;
        }
        okno2.setWebViewClient(new WebClient(2, this));
        WebView okno3 = this.webView;
        if (okno3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okno");
            throw null;
        }
        ramka.addView(okno3, new FrameLayout.LayoutParams(-1, -1));
        ProgressBar zagruzka = this.progressBar;
        if (zagruzka == null) {
            Intrinsics.throwUninitializedPropertyAccessException("zagruzka");
            throw null;
        }
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the spinner and error panel sit centred over
        // the WebView.
        ramka.addView(zagruzka, new FrameLayout.LayoutParams(-2, -2, 17));
        LinearLayout oshibka = this.errorLayout;
        if (oshibka == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oshibka");
            throw null;
        }
        ramka.addView(oshibka, new FrameLayout.LayoutParams(-1, -2, 17));
        setContentView(ramka);
        loadPolicy();
    }

    @Override
    public final void onDestroy() {
        WebView okno = this.webView;
        if (okno == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okno");
            throw null;
        }
        // The WebView is destroyed before super.onDestroy to release its resources.
        okno.destroy();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem punkt) {
        Intrinsics.checkNotNullParameter(punkt, "punkt");
        // 16908332 is android.R.id.home, the up button enabled in onCreate.
        if (punkt.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(punkt);
    }
}
