/*
 * Turns a tap target into a no-argument action: the constructor fixes a Context and a kind, and
 * each invoke call runs the matching share helper, URL open or email intent, then returns Unit.
 * Kinds 0 to 4 pick bug-report sharing, the website URL, an email draft, the privacy URL and app
 * sharing, and every other value opens the get-in-touch URL. HeaderAndShareContent remembers an
 * instance with kind 0 as the click handler of its first icon button.
 */
package app.ui3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelmelin.demo.app.CoShareUtilsKt;
import com.pelmelin.demo.app.utils.UriUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import app.prefs.ShareUtils;

import kotlin.jvm.functions.Function0;

import nl.galtatia.nfciddocshowcase.R;

import kotlin.Unit;

public final class AboutLinkAction implements Function0 {
    // Selects which action this instance performs.
    public final int kind;
    /**
     * Every branch reads strings or starts work through this context, so it has to stay usable for
     * as long as the action can be invoked.
     */
    public final Context context;

    public AboutLinkAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ShareUtils.shareBugReport(this.context);
                return Unit.INSTANCE;
            case 1:
                Context context = this.context;
                String url = context.getString(R.string.about_go_to_website_url);
                // The check throws a NullPointerException at once if getString ever yields null,
                // so openUrl is never reached with a null URL.
                Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                UriUtilsKt.openUrl(context, url);
                return Unit.INSTANCE;
            case 2:
                Context context2 = this.context;
                // SENDTO with a bare mailto: URI offers only apps that handle email, and the
                // single address goes in EXTRA_EMAIL rather than in the URI.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                String[] recipients = new String[1];
                recipients[0] = "contact@vendor.example";
                intent.putExtra("android.intent.extra.EMAIL", recipients);
                try {
                    context2.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // When no app can handle the mailto intent, startActivity throws and a long
                    // toast tells the user instead of the action crashing.
                    Toast.makeText(context2, R.string.about_no_email_client_message, 1).show();
                }
                return Unit.INSTANCE;
            case 3:
                Context context3 = this.context;
                String url2 = context3.getString(R.string.about_privacy_url);
                Intrinsics.checkNotNullExpressionValue(url2, "getString(...)");
                UriUtilsKt.openUrl(context3, url2);
                return Unit.INSTANCE;
            case 4:
                CoShareUtilsKt.shareApp(this.context);
                return Unit.INSTANCE;
            // Any kind outside 0 to 4, including negative values, ends up here.
            default:
                Context context4 = this.context;
                String url3 = context4.getString(R.string.end_screen_get_in_touch_url);
                Intrinsics.checkNotNullExpressionValue(url3, "getString(...)");
                UriUtilsKt.openUrl(context4, url3);
                return Unit.INSTANCE;
        }
    }
}
