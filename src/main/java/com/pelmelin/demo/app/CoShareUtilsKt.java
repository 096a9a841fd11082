/*
 * Opens the system chooser to share a plain-text message about the app. The send intent is built
 * the way the androidx share builder does it: the calling package and, when one is found by
 * unwrapping, the calling activity go under both the androidx and the legacy support extra keys.
 * The text, MIME type and chooser title then come from string resources.
 */
package com.pelmelin.demo.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

public final class CoShareUtilsKt {
    public static final void shareApp(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intent intent = new Intent().setAction("android.intent.action.SEND");
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        intent.addFlags(524288);
        // Unwrap context wrappers until the hosting activity is found, if any.
        Context context2 = context;
        while (true) {
            // A context that is not a ContextWrapper ends the search with null, so the
            // calling-activity extras below are skipped.
            if (!(context2 instanceof ContextWrapper)) {
                context2 = null;
                break;
            } else if (context2 instanceof Activity) {
                break;
            } else {
                context2 = ((ContextWrapper) context2).getBaseContext();
            }
        }
        Activity activity = (Activity) context2;
        if (activity != null) {
            ComponentName componentName = activity.getComponentName();
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }
        intent.setType("text/plain");
        String string = context.getString(R.string.end_screen_share_this_app_title);
        intent.putExtra("android.intent.extra.TEXT", (CharSequence) (context.getString(R.string.share_app_message) + " https://play.google.com/store/apps/details?id=nl.galtatia.nfciddocshowcase"));
        intent.setAction("android.intent.action.SEND");
        // Drops any stream extra and clip data and clears bit 0 of the flags, so only the text
        // extra travels to the chooser.
        intent.removeExtra("android.intent.extra.STREAM");
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & -2);
        context.startActivity(Intent.createChooser(intent, string));
    }
}
