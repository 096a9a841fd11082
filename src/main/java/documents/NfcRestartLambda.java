/*
 * Compose restart callback shared by the passport and driving licence drawings. It captures one
 * call's arguments and changed flags, and when the scope restarts it calls the same drawing again.
 * The drawing is chosen by kind, and the incoming changed argument is ignored in favour of the
 * saved flags.
 */
package documents;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.pelmelin.nfc.animations.utils.NfcAnimationUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nl.galtatia.nfclocation.DocNFCLocation;

/** Restart lambda of the NFC animation's document: kind 0 draws the passport again, kind 1 the driving licence. */
public final class NfcRestartLambda implements Function2 {
    public final DocNFCLocation documentNFCLocation;
    public final Modifier modifier;
    public final boolean skipTransform;
    public final int changed;
    public final int kind;

    public NfcRestartLambda(DocNFCLocation documentNFCLocation, Modifier modifier, boolean skipTransform, int changed, int kind) {
        this.documentNFCLocation = documentNFCLocation;
        this.modifier = modifier;
        this.skipTransform = skipTransform;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // Computed once, before the branch, so both drawings receive the same adjusted flags: the
        // saved flags with bit 0 set, passed through updateChangedFlags.
        int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Only kind 0 draws the passport; any other value, not just 1, falls through to the
        // driving licence.
        if (kind == 0) {
            // passport and drivingLicence take the flags and the composer first, unlike
            // identityCard, so the fields are passed in a different order here.
            NfcAnimationUtilsKt.passport(updated, (Composer) composer, modifier, documentNFCLocation, skipTransform);
        } else {
            NfcAnimationUtilsKt.drivingLicence(updated, (Composer) composer, modifier, documentNFCLocation, skipTransform);
        }
        return Unit.INSTANCE;
    }
}
