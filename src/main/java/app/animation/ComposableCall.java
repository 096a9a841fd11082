/*
 * Captures the arguments of one of three composable calls and replays that call when invoked with
 * a Composer. Each constructor fixes kind to 0, 1 or 2 and stores its arguments in the shared
 * fields. The meaning of content and extra therefore depends on which constructor ran. invoke
 * reads kind, casts those fields back to the types that constructor took, and calls the matching
 * composable with the stored modifier, boolean and both ints.
 */
package app.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.pelmelin.core.animations.uikit.ReadIDTextKt;
import com.pelmelin.core.configuration.InternalDocumentType;
import nl.galtatia.nfclocation.DocNFCLocation;
import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;
import com.pelmelin.mrz.viewmodels.VIZAnimationViewData;
import com.pelmelin.nfc.animations.utils.NfcAnimationUtilsKt;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

public final class ComposableCall implements Function2 {
    public final int kind;
    /**
     * First argument of the captured call; its type differs per kind and is cast back in invoke.
     */
    public final Object content;
    public final Object extra;
    public final Modifier changed;
    public final boolean option;
    public final int flags;
    public final int defaultStatusDomain;

    /**
     * Kind 0: instruction frame for the view data, with the callback kept in extra.
     */
    public ComposableCall(VIZAnimationViewData viZAnimationViewData, boolean option, Modifier modifier, Function1 classCallback, int flags, int defaultStatusDomain) {
        this.kind = 0;
        this.content = viZAnimationViewData;
        this.option = option;
        this.changed = modifier;
        this.extra = classCallback;
        this.flags = flags;
        this.defaultStatusDomain = defaultStatusDomain;
    }

    /**
     * Kind 1: document drawing for the NFC location, with the document type kept in extra.
     */
    public ComposableCall(DocNFCLocation documentNFCLocation, InternalDocumentType internalDocumentType, Modifier modifier, boolean option, int flags, int defaultStatusDomain) {
        this.kind = 1;
        this.content = documentNFCLocation;
        this.extra = internalDocumentType;
        this.changed = modifier;
        this.option = option;
        this.flags = flags;
        this.defaultStatusDomain = defaultStatusDomain;
    }

    /**
     * Kind 2: body text, with the text style kept in extra.
     */
    public ComposableCall(CharSequence charSequence, Modifier modifier, boolean option, TextStyle textStyleHolder, int flags, int defaultStatusDomain) {
        this.kind = 2;
        this.content = charSequence;
        this.changed = modifier;
        this.option = option;
        this.extra = textStyleHolder;
        this.flags = flags;
        this.defaultStatusDomain = defaultStatusDomain;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        switch (this.kind) {
            case 0:
                VIZAnimationViewData VIZAnimationViewData = (VIZAnimationViewData) this.content;
                Function1 classCallback = (Function1) this.extra;
                VIZAnimationInstructionKt.InstructionFrame(VIZAnimationViewData, this.option, this.changed, classCallback, (Composer) value, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.defaultStatusDomain);
                return Unit.INSTANCE;
            case 1:
                DocNFCLocation documentNFCLocation = (DocNFCLocation) this.content;
                InternalDocumentType internalDocumentType = (InternalDocumentType) this.extra;
                NfcAnimationUtilsKt.Document(documentNFCLocation, internalDocumentType, this.changed, this.option, (Composer) value, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.defaultStatusDomain);
                return Unit.INSTANCE;
            // Only the third constructor sets kind 2, and kind is final, so this branch always
            // replays the body-text call.
            default:
                CharSequence charSequence = (CharSequence) this.content;
                TextStyle textStyleHolder = (TextStyle) this.extra;
                ReadIDTextKt.ReadIDBodyText(charSequence, this.changed, this.option, textStyleHolder, (Composer) value, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.defaultStatusDomain);
                return Unit.INSTANCE;
        }
    }

}
