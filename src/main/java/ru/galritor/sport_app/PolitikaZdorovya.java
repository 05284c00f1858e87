/*
 * Shows a fixed policy URL in a WebView, with a spinner and an error panel layered over it in one
 * FrameLayout. onCreate builds all the views in code, turns off JavaScript, file access, content
 * access and DOM storage, and attaches a WebClient built with this activity. It then calls
 * loadPolicy, which resets the page to its loading state and starts the request. The error panel
 * holds a message and two buttons, each with a PolicyClickListener. onDestroy destroys the
 * WebView, and the up button finishes the activity.
 */
package ru.galritor.sport_app;

import web.WebClient;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.bridge2.PolicyClickListener;

public final class PolitikaZdorovya extends Activity {
    public static final int ZERO = 0;
    /**
     * The three views are created in onCreate; every access checks for null and throws an
     * uninitialised-property exception, so loadPolicy must not run before onCreate.
     */
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    /**
     * loadPolicy resets this to false at the start of every attempt.
     */
    public boolean loadFailed;

    /**
     * Each call puts the views in the loading state (error panel gone, WebView and spinner
     * visible) before loading. It never hides the spinner itself.
     */
    public final void loadPolicy() {
        this.loadFailed = false;
        LinearLayout oshibka = this.errorLayout;
        if (oshibka == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oshibka");
            throw null;
        }
        oshibka.setVisibility(View.GONE);
        WebView okno = this.webView;
        if (okno == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okno");
            throw null;
        }
        okno.setVisibility(View.VISIBLE);
        ProgressBar zagruzka = this.progressBar;
        if (zagruzka == null) {
            Intrinsics.throwUninitializedPropertyAccessException("zagruzka");
            throw null;
        }
        zagruzka.setVisibility(View.VISIBLE);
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
        // Converts 24 dp to pixels: a density of 2.0 gives 48 px, and 1.75 gives 42 px. The int
        // cast truncates any fraction.
        int px = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setPadding(px, px, px, px);
        // The error panel starts hidden; loadPolicy keeps it hidden for each load.
        linearLayout.setVisibility(View.GONE);
        TextView tekst = new TextView(linearLayout.getContext());
        tekst.setText(R.string.politika_oshibka);
        tekst.setGravity(Gravity.CENTER);
        linearLayout.addView(tekst);
        Button knopPovtor = new Button(linearLayout.getContext());
        knopPovtor.setText(R.string.politika_povtorit);
        // The two buttons differ only in the int: 0 on the politika_povtorit button, 1 on the
        // politika_v_brauzere button.
        knopPovtor.setOnClickListener(new PolicyClickListener(this, 0));
        linearLayout.addView(knopPovtor);
        Button knopBrauzer = new Button(linearLayout.getContext());
        knopBrauzer.setText(R.string.politika_v_brauzere);
        knopBrauzer.setOnClickListener(new PolicyClickListener(this, 1));
        linearLayout.addView(knopBrauzer);
        this.errorLayout = linearLayout;
        WebView okno = this.webView;
        if (okno == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okno");
            throw null;
        }
        WebSettings set = okno.getSettings();
        // JavaScript, file and content access and DOM storage are all off; the cache mode is the
        // default.
        set.setJavaScriptEnabled(false);
        set.setAllowFileAccess(false);
        set.setAllowContentAccess(false);
        set.setDomStorageEnabled(false);
        set.setCacheMode(WebSettings.LOAD_DEFAULT);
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
        // Children added later draw above earlier ones in a FrameLayout, so the WebView goes first
        // and the error panel last, on top.
        ramka.addView(okno3, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ProgressBar zagruzka = this.progressBar;
        if (zagruzka == null) {
            Intrinsics.throwUninitializedPropertyAccessException("zagruzka");
            throw null;
        }
        // The spinner and error panel sit centred over the WebView.
        ramka.addView(zagruzka, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout oshibka = this.errorLayout;
        if (oshibka == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oshibka");
            throw null;
        }
        ramka.addView(oshibka, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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
        // Destroyed before super.onDestroy; the field stays set but must not be used afterwards.
        okno.destroy();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem punkt) {
        Intrinsics.checkNotNullParameter(punkt, "punkt");
        // The up button enabled in onCreate.
        if (punkt.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other menu items get the default handling.
        return super.onOptionsItemSelected(punkt);
    }
}
