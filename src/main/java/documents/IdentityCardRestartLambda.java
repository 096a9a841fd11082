/*
 * Compose restart callback for one identityCard call. It captures that call's arguments and
 * changed flags, and when the runtime restarts the scope it calls identityCard again with them.
 * The flags it passes are the saved ones, re-marked, not the ones the runtime hands to invoke.
 */
package documents;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.nfc.animations.utils.NfcAnimationUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nl.galtatia.nfclocation.DocNFCLocation;

/** Restart lambda of the NFC animation's identity card: draws it again with the same arguments. */
public final class IdentityCardRestartLambda implements Function2 {
    public final DocNFCLocation documentNFCLocation;
    public final InternalDocumentType internalDocumentType;
    public final Modifier modifier;
    public final boolean skipTransform;
    public final int changed;

    public IdentityCardRestartLambda(DocNFCLocation documentNFCLocation, InternalDocumentType internalDocumentType, Modifier modifier,
            boolean skipTransform, int changed) {
        this.documentNFCLocation = documentNFCLocation;
        this.internalDocumentType = internalDocumentType;
        this.modifier = modifier;
        this.skipTransform = skipTransform;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The incoming argument is only unboxed; the saved flags, with bit 0 set and passed
        // through updateChangedFlags, are what identityCard receives, so the redraw is based on
        // the original call's flags.
        NfcAnimationUtilsKt.identityCard(documentNFCLocation, internalDocumentType, modifier, skipTransform, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
