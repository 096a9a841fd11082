/*
 * Remembers, for each document type, whether the user has understood the NFC or VIZ instructions.
 * It stores a true flag in the "high_level_preferences" SharedPreferences file under a key built
 * from the type. The show checks combine that flag with the flow's settings, and the mark methods
 * write it. After a mark, the show check for a first-use-only flow returns false for that type.
 */
package com.pelmelin.core.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.flows.base.Flow;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class InstructionsRepository {
    public static final int $stable = 8;
    private final SharedPreferences sharedPreferences;

    public InstructionsRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
        this.sharedPreferences = context.getSharedPreferences("high_level_preferences", 0);
    }

    private final String getNfcPreferencesKey(InternalDocumentType internalDocumentType) {
        // The key is the prefix plus the type's string form, and the NFC and VIZ prefixes differ.
        // As a result the two flags for one document type are kept apart.
        return "preferences_nfc_key_" + internalDocumentType;
    }

    private final String getVizPreferencesKey(InternalDocumentType internalDocumentType) {
        return "preferences_viz_key_" + internalDocumentType;
    }

    private final boolean hasUserUnderstoodInstructions(String key) {
        // An absent key reads as false, so a type that was never marked counts as not yet
        // understood.
        return this.sharedPreferences.getBoolean(key, false);
    }

    private final boolean shouldShowInstructions(Flow flow, String key) {
        // A play count of 0 never shows instructions. With a non-zero count, a flow that is not
        // first-use-only always shows them. A first-use-only flow shows them until the type's flag
        // has been stored.
        return flow.getInstructionsPlayCount() != 0 && (!flow.shouldOnlyShowInstructionsOnFirstUse() || !hasUserUnderstoodInstructions(key));
    }

    private final void storeUserUnderstoodInstructions(String key) {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(key, true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read sees true.
        sharedPreferencesEditor.apply();
    }

    public final void markNfcInstructionsUnderstood(InternalDocumentType internalDocumentType) {
        Intrinsics.checkNotNullParameter(internalDocumentType, "internalDocumentType");
        storeUserUnderstoodInstructions(getNfcPreferencesKey(internalDocumentType));
    }

    public final void markVizInstructionsUnderstood(InternalDocumentType internalDocumentType) {
        Intrinsics.checkNotNullParameter(internalDocumentType, "internalDocumentType");
        storeUserUnderstoodInstructions(getVizPreferencesKey(internalDocumentType));
    }

    public final boolean shouldShowNfcInstructions(Flow flow, InternalDocumentType internalDocumentType) {
        Intrinsics.checkNotNullParameter(flow, "flow");
        Intrinsics.checkNotNullParameter(internalDocumentType, "internalDocumentType");
        return shouldShowInstructions(flow, getNfcPreferencesKey(internalDocumentType));
    }

    public final boolean shouldShowVizInstructions(Flow flow, InternalDocumentType internalDocumentType) {
        Intrinsics.checkNotNullParameter(flow, "flow");
        Intrinsics.checkNotNullParameter(internalDocumentType, "internalDocumentType");
        return shouldShowInstructions(flow, getVizPreferencesKey(internalDocumentType));
    }
}
