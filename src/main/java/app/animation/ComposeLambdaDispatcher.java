/*
 * Implements a single three-argument Kotlin function whose behavior is picked by the index given
 * at construction, so one class serves several unrelated callbacks. Most indices take a Modifier,
 * a Composer and an int, and return the Modifier passed through DrawingModifiersKt.isometric
 * inside a replace group with its own key. Indices 1 to 5 read NfcAnimationUtilsKt.documentWidth
 * first, and indices from 8 up (plus any index not matched) read VIZAnimationUtilsKt.baseSize
 * first. Index 0 draws the static VIZ instruction inside an AnimatedVisibility scope, index 6
 * starts an MRTD document read, and index 7 is a box-scope body that draws nothing. An instance
 * holds no state beyond its index, so it can be invoked any number of times.
 */
package app.animation;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.BoxScope;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.pelmelin.core.animations.uikit.utils.DrawingModifiersKt;
import com.pelmelin.mrz.animations.utils.VIZAnimationUtilsKt;
import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;
import com.pelmelin.nfc.animations.utils.NfcAnimationUtilsKt;

import kotlin.jvm.functions.Function3;

import nl.galtatia.nfcjmrtd.MRTDManager;
import nl.galtatia.nfcjmrtd.MRTDProgressCallback;
import nl.galtatia.nfcjmrtd.MRTDReadRequest;

/**
 * Each instance is fixed to one branch of invoke by its index, and that choice cannot change after
 * construction.
 */
public final class ComposeLambdaDispatcher implements Function3 {
    /**
     * Selects the switch branch in invoke. Values 0 to 16 each have their own case, and every
     * other value, negative ones included, falls to the default modifier branch instead of raising
     * an error.
     */
    public final int index;

    public ComposeLambdaDispatcher(int index) {
        this.index = index;
    }

    /**
     * The arguments arrive untyped and are cast per branch, so passing types that do not fit the
     * chosen index throws ClassCastException before any work is done. A null third argument throws
     * on unboxing in every branch except 6.
     */
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int lambdaIndex = this.index;
        // This is the shared Unit result for the branches that only emit UI (0 and 7). The
        // modifier branches return a Modifier, and branch 6 returns whatever readDocument returns.
        Unit unit = Unit.INSTANCE;
        switch (lambdaIndex) {
            case 0:
                AnimatedVisibilityScope visibilityScope = (AnimatedVisibilityScope) obj;
                Composer composer = (Composer) obj2;
                ((Integer) obj3).intValue();
                // Throws if the receiver scope is null, before anything is composed; the string
                // only names the parameter in the error message.
                Intrinsics.checkNotNullParameter(visibilityScope, "$this$AnimatedVisibility");
                // Passes a fixed 0 as the last argument regardless of the incoming int.
                VIZAnimationInstructionKt.StaticInstruction(composer, 0);
                return unit;
            case 1:
                Modifier modifier = (Modifier) obj;
                Composer composer2 = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                float animationSize1 = NfcAnimationUtilsKt.documentWidth;
                // The receiver modifier must be non-null; otherwise this throws before the replace
                // group is opened, so the group stack stays balanced.
                Intrinsics.checkNotNullParameter(modifier, "$this$conditional");
                Composer composerInstance1 = composer2;
                // Opens a replace group keyed by a constant unique to this branch. It must be
                // closed by the endReplaceGroup call below before returning, or the composer's
                // group stack is left unbalanced.
                composerInstance1.startReplaceGroup(1719441844);
                // Masking with 14 (binary 1110) forwards only bits 1 to 3 of the caller's int; for
                // example, an incoming 23 (binary 10111) becomes 6 (binary 0110).
                Modifier isometric = DrawingModifiersKt.isometric(modifier, composerInstance1, intValue & 14);
                composerInstance1.endReplaceGroup();
                // Returns the wrapped modifier rather than Unit, so callers of this branch receive
                // a Modifier.
                return isometric;
            // Branches 2 to 5 repeat branch 1 step for step. Only the replace-group key differs,
            // which keeps each call site's group distinct.
            case 2:
                Modifier modifier2 = (Modifier) obj;
                Composer composer3 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                float animationSize2 = NfcAnimationUtilsKt.documentWidth;
                Intrinsics.checkNotNullParameter(modifier2, "$this$conditional");
                Composer composerInstance2 = composer3;
                composerInstance2.startReplaceGroup(-1949558548);
                Modifier isometric2 = DrawingModifiersKt.isometric(modifier2, composerInstance2, intValue2 & 14);
                composerInstance2.endReplaceGroup();
                return isometric2;
            case 3:
                Modifier modifier3 = (Modifier) obj;
                Composer composer4 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                float animationSize3 = NfcAnimationUtilsKt.documentWidth;
                Intrinsics.checkNotNullParameter(modifier3, "$this$conditional");
                Composer composerInstance3 = composer4;
                composerInstance3.startReplaceGroup(-511354004);
                Modifier isometric3 = DrawingModifiersKt.isometric(modifier3, composerInstance3, intValue3 & 14);
                composerInstance3.endReplaceGroup();
                return isometric3;
            case 4:
                Modifier modifier4 = (Modifier) obj;
                Composer composer5 = (Composer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                float animationSize4 = NfcAnimationUtilsKt.documentWidth;
                Intrinsics.checkNotNullParameter(modifier4, "$this$conditional");
                Composer composerInstance4 = composer5;
                composerInstance4.startReplaceGroup(-1395044336);
                Modifier isometric4 = DrawingModifiersKt.isometric(modifier4, composerInstance4, intValue4 & 14);
                composerInstance4.endReplaceGroup();
                return isometric4;
            case 5:
                Modifier modifier5 = (Modifier) obj;
                Composer composer6 = (Composer) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                float animationSize5 = NfcAnimationUtilsKt.documentWidth;
                Intrinsics.checkNotNullParameter(modifier5, "$this$conditional");
                Composer composerInstance5 = composer6;
                composerInstance5.startReplaceGroup(34658425);
                Modifier isometric5 = DrawingModifiersKt.isometric(modifier5, composerInstance5, intValue5 & 14);
                composerInstance5.endReplaceGroup();
                return isometric5;
            case 6:
                // Adapts MRTDManager.readDocument to this function shape. No Composer is involved,
                // and the three arguments are the activity, the read request and the progress
                // callback, in that order.
                Activity activity = (Activity) obj;
                MRTDReadRequest mRTDReadRequest = (MRTDReadRequest) obj2;
                MRTDProgressCallback mRTDProgressCallback = (MRTDProgressCallback) obj3;
                // All three arguments are null-checked before the read starts, so a null never
                // reaches readDocument.
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(mRTDReadRequest, "readRequest");
                Intrinsics.checkNotNullParameter(mRTDProgressCallback, "callback");
                // The value returned by readDocument is passed back unchanged as this function's
                // result.
                return MRTDManager.readDocument(activity, mRTDReadRequest, mRTDProgressCallback);
            case 7:
                BoxScope documentType2 = (BoxScope) obj;
                Composer composer7 = (Composer) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(documentType2, "$this$BasicPassportPage");
                // Skips only when the caller's int has bit 4 set and bit 0 clear ((flags & 17) ==
                // 16) and the composer reports that it may skip. For example, flags 16 with
                // skipping true calls skipToGroupEnd, while flags 17 or 0 return at once.
                if ((intValue6 & 17) != 16 || !composer7.getSkipping()) {
                    // Returns without emitting anything, because this branch has no content to
                    // draw.
                    return unit;
                }
                composer7.skipToGroupEnd();
                return unit;
            case 8:
                // Branches 8 to 16 and the default mirror branch 1, but read
                // VIZAnimationUtilsKt.baseSize instead of documentWidth. Each still opens and
                // closes a replace group with its own key.
                Modifier modifier6 = (Modifier) obj;
                Composer composer8 = (Composer) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                float animationSize8 = VIZAnimationUtilsKt.baseSize;
                Intrinsics.checkNotNullParameter(modifier6, "$this$conditional");
                Composer composerInstance8 = composer8;
                composerInstance8.startReplaceGroup(-129362222);
                // The same 14 mask applies here; for example, an incoming 9 (binary 1001) forwards
                // 8.
                Modifier isometric6 = DrawingModifiersKt.isometric(modifier6, composerInstance8, intValue7 & 14);
                composerInstance8.endReplaceGroup();
                return isometric6;
            case 9:
                Modifier modifier7 = (Modifier) obj;
                Composer composer9 = (Composer) obj2;
                int intValue8 = ((Integer) obj3).intValue();
                float animationSize9 = VIZAnimationUtilsKt.baseSize;
                Intrinsics.checkNotNullParameter(modifier7, "$this$conditional");
                Composer composerInstance9 = composer9;
                composerInstance9.startReplaceGroup(-1716778341);
                Modifier isometric7 = DrawingModifiersKt.isometric(modifier7, composerInstance9, intValue8 & 14);
                composerInstance9.endReplaceGroup();
                return isometric7;
            case 10:
                Modifier modifier8 = (Modifier) obj;
                Composer composer10 = (Composer) obj2;
                int intValue9 = ((Integer) obj3).intValue();
                float animationSize10 = VIZAnimationUtilsKt.baseSize;
                Intrinsics.checkNotNullParameter(modifier8, "$this$conditional");
                Composer composerInstance10 = composer10;
                composerInstance10.startReplaceGroup(-2085584832);
                Modifier isometric8 = DrawingModifiersKt.isometric(modifier8, composerInstance10, intValue9 & 14);
                composerInstance10.endReplaceGroup();
                return isometric8;
            case 11:
                Modifier modifier9 = (Modifier) obj;
                Composer composer11 = (Composer) obj2;
                int intValue10 = ((Integer) obj3).intValue();
                float animationSize11 = VIZAnimationUtilsKt.baseSize;
                Intrinsics.checkNotNullParameter(modifier9, "$this$conditional");
                Composer composerInstance11 = composer11;
                composerInstance11.startReplaceGroup(1845660835);
                Modifier isometric9 = DrawingModifiersKt.isometric(modifier9, composerInstance11, intValue10 & 14);
                composerInstance11.endReplaceGroup();
                return isometric9;
            case 12:
                Modifier modifier10 = (Modifier) obj;
                Composer composer12 = (Composer) obj2;
                int intValue11 = ((Integer) obj3).intValue();
                float animationSize12 = VIZAnimationUtilsKt.baseSize;
                Intrinsics.checkNotNullParameter(modifier10, "$this$conditional");
                Composer composerInstance12 = composer12;
                composerInstance12.startReplaceGroup(452785774);
                Modifier isometric10 = DrawingModifiersKt.isometric(modifier10, composerInstance12, intValue11 & 14);
                composerInstance12.endReplaceGroup();
                return isometric10;
            case 13:
                Modifier modifier11 = (Modifier) obj;
                Composer composer13 = (Composer) obj2;
                int intValue12 = ((Integer) obj3).intValue();
                float animationSize13 = VIZAnimationUtilsKt.baseSize;
                Intrinsics.checkNotNullParameter(modifier11, "$this$conditional");
                Composer composerInstance13 = composer13;
                composerInstance13.startReplaceGroup(-812904155);
                Modifier isometric11 = DrawingModifiersKt.isometric(modifier11, composerInstance13, intValue12 & 14);
                composerInstance13.endReplaceGroup();
                return isometric11;
            case 14:
                Modifier modifier12 = (Modifier) obj;
                Composer composer14 = (Composer) obj2;
                int intValue13 = ((Integer) obj3).intValue();
                float animationSize14 = VIZAnimationUtilsKt.baseSize;
                Intrinsics.checkNotNullParameter(modifier12, "$this$conditional");
                Composer composerInstance14 = composer14;
                composerInstance14.startReplaceGroup(863419183);
                Modifier isometric12 = DrawingModifiersKt.isometric(modifier12, composerInstance14, intValue13 & 14);
                composerInstance14.endReplaceGroup();
                return isometric12;
            case 15:
                Modifier modifier13 = (Modifier) obj;
                Composer composer15 = (Composer) obj2;
                int intValue14 = ((Integer) obj3).intValue();
                float animationSize15 = VIZAnimationUtilsKt.baseSize;
                Intrinsics.checkNotNullParameter(modifier13, "$this$conditional");
                Composer composerInstance15 = composer15;
                composerInstance15.startReplaceGroup(129720830);
                Modifier isometric13 = DrawingModifiersKt.isometric(modifier13, composerInstance15, intValue14 & 14);
                composerInstance15.endReplaceGroup();
                return isometric13;
            case 16:
                Modifier modifier14 = (Modifier) obj;
                Composer composer16 = (Composer) obj2;
                int intValue15 = ((Integer) obj3).intValue();
                float animationSize16 = VIZAnimationUtilsKt.baseSize;
                Intrinsics.checkNotNullParameter(modifier14, "$this$conditional");
                Composer composerInstance16 = composer16;
                composerInstance16.startReplaceGroup(946827761);
                Modifier isometric14 = DrawingModifiersKt.isometric(modifier14, composerInstance16, intValue15 & 14);
                composerInstance16.endReplaceGroup();
                return isometric14;
            // Reached for index 17 and for any value outside 0 to 16, such as -1. It behaves like
            // the other baseSize branches.
            default:
                Modifier modifier15 = (Modifier) obj;
                Composer composer17 = (Composer) obj2;
                int intValue16 = ((Integer) obj3).intValue();
                float animationSize17 = VIZAnimationUtilsKt.baseSize;
                Intrinsics.checkNotNullParameter(modifier15, "$this$conditional");
                Composer composerInstance17 = composer17;
                composerInstance17.startReplaceGroup(1924413207);
                Modifier isometric15 = DrawingModifiersKt.isometric(modifier15, composerInstance17, intValue16 & 14);
                composerInstance17.endReplaceGroup();
                return isometric15;
        }
    }
}
