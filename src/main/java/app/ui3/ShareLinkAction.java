/*
 * Wraps ShareUtils.shareSession as a no-argument action over a fixed Context and preview flag.
 * HeaderAndShareContent rebuilds it whenever either of these values changes.
 */
package app.ui3;

import android.content.Context;

import app.prefs.ShareUtils;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ShareLinkAction implements Function0 {
    public final Context context;
    public final boolean withPreview;

    public ShareLinkAction(Context context, boolean withPreview) {
        this.context = context;
        this.withPreview = withPreview;
    }

    @Override
    public final Object invoke() {
        ShareUtils.shareSession(this.context, this.withPreview);
        return Unit.INSTANCE;
    }
}
