/*
 * Supplies two prebuilt pieces of composable content, each painting a drawable resource, so
 * callers pass the same instances instead of building new lambdas.
 */
package com.pelmelin.demo.app.composables;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.compose.ComposeJavaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nl.galtatia.nfciddocshowcase.R;

public final class ComposableSingletons$ReadIDHeaderKt {
    /**
     * Static fields, so each composition reuses the same two lambda instances: the header image,
     * and the icon of the about button.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-162901263, false, (Function2) (c, f) -> {
        // The null second argument is the content description, so this image carries no
        // accessibility label.
        ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.readid_header_image, (Composer) c, 0), null, null, null, null, 0.0f, null,
                (Composer) c, 48, 124);
        return Unit.INSTANCE;
    });

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1199766972, false, (Function2) (c, f) -> {
        // Unlike the image, this icon is labelled, using the menu content description string
        // resolved in the current composition.
        ComposeJavaKt.Icon(PainterResources_androidKt.painterResource(R.drawable.more_vert, (Composer) c, 0),
                StringResources_androidKt.stringResource(R.string.menu_content_description, (Composer) c, 0), ComposeJavaKt.getUnspecifiedColor(), (Composer) c, 0);
        return Unit.INSTANCE;
    });
}
