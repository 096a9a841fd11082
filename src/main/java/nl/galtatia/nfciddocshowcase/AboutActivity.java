/*
 * Shows a static about page. The title is set to a fixed version label and a WebView loads an HTML
 * page bundled as a raw resource. Each resume reports an About screen view to analytics.
 */
package nl.galtatia.nfciddocshowcase;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import nl.galtatia.nfciddocshowcase.analytics.AnalyticsTracker;

/**
 * Activity to display information about the showcase.
 */
public class AboutActivity extends Activity {

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so this pair replaces the default exit animation: the screen
        // below fades in while this one slides down.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Version 1.30.2 (167)");
        setContentView(R.layout.activity_about);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl("file:///android_res/raw/about.html");
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.background_light));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this, "About");
    }
}
