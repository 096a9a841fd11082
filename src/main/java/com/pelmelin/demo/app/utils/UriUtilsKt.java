package com.pelmelin.demo.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class UriUtilsKt {
    // Opens the url in the browser; without one nothing happens but a log line.
    public static final void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e("UriUtils", "No app opens " + url, e);
        }
    }
}
