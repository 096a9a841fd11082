/*
 * Deferred composable call that redraws one document page image, choosing among twelve page
 * drawings by pageType. It keeps the modifier, size and two flag words that were captured when it
 * was built. Each invocation takes the composer from its first argument and unboxes the second
 * argument without using it. It then passes the stored values to the selected drawing. The changed
 * flags go through updateChangedFlags with their low bit set, and the default flags pass
 * unchanged.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import com.pelmelin.core.animations.uikit.images.DrivingLicenceKt;
import com.pelmelin.core.animations.uikit.images.IdentityCardKt;
import com.pelmelin.core.animations.uikit.images.PassportKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DocumentPageContent implements Function2 {
    /**
     * Values 0 to 2 pick driving licence faces, 3 to 8 identity card faces and 9 to 10 passport
     * pages; any other value picks the blank passport page.
     */
    public final int pageType;
    /**
     * Changed-flag bits from the original call; they are never forwarded as they are, only with
     * the low bit forced on.
     */
    public final int changedFlags;
    /**
     * Default-parameter bits, forwarded untouched to whichever drawing is chosen.
     */
    public final int defaultFlags;
    public final float size;
    public final Modifier modifier;

    /**
     * Both constructors fill the same five fields and differ only in whether size or modifier
     * comes first, so a caller must pass arguments in the order of the constructor it calls.
     */
    public DocumentPageContent(float f, Modifier modifier, int i, int i2,
                                    int n) {
        this.pageType = n;
        this.size = f;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    /**
     * Same as the constructor above, but with the modifier first.
     */
    public DocumentPageContent(Modifier modifier, float f, int i, int i2,
                                    int n) {
        this.pageType = n;
        this.modifier = modifier;
        this.size = f;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // pageType is fixed at construction, so every call on one instance draws the same page.
        switch (this.pageType) {
            case 0:
                // The second argument is only unboxed, which throws if it is null or not an
                // Integer; its value is never read.
                Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                // For example, changedFlags 6 becomes 6 | 1 = 7 before updateChangedFlags gets it;
                // the same step repeats in every case.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DrivingLicenceKt.GenericFrontDrivingLicence_rAjV9yQ(this.modifier, this.size, composer, updatedFlags, this.defaultFlags);
                Unit result = Unit.INSTANCE;
                return result;
            case 1:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DrivingLicenceKt.EUFrontDrivingLicence_rAjV9yQ(this.modifier, this.size, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
            case 2:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DrivingLicenceKt.EUBackDrivingLicence_rAjV9yQ(this.modifier, this.size, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
            case 3:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.TD2FrontIdentityCard_rAjV9yQ(this.modifier, this.size, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
            case 4:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.TD1FrontIdentityCard_rAjV9yQ(this.modifier, this.size, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
            case 5:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.TD1BackIdentityCard_rAjV9yQ(this.modifier, this.size, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
            case 6:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The CNIS drawings take size before modifier, unlike the other cases, so the
                // argument order in this case and case 7 follows those functions.
                IdentityCardKt.CNISFrontIdentityCard__orJrPs(this.size, this.modifier, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
            case 7:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.CNISBackIdentityCard__orJrPs(this.size, this.modifier, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
            case 8:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.TD2BackIdentityCard_rAjV9yQ(this.modifier, this.size, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
            case 9:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PassportKt.PassportBarcodePage_rAjV9yQ(this.modifier, this.size, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
            case 10:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PassportKt.PassportPhotoPage_rAjV9yQ(this.modifier, this.size, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
            // Any pageType outside 0 to 10, negative values included, lands here and draws the
            // blank passport page rather than failing.
            default:
                composer = (Composer)o;
                ((Integer)o2).getClass();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PassportKt.PassportBlankPage_rAjV9yQ(this.modifier, this.size, composer, updatedFlags, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
        }
    }
}
