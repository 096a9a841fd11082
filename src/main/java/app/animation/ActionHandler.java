/*
 * Bundles many unrelated one-argument callbacks into one Function1, where the int fixed at
 * construction picks which branch invoke runs on every call. The branches cover Compose semantics,
 * graphics-layer and drawing callbacks, JSON descriptor building and entry printing, character
 * masking, document field checks, hex formatting, and analytics event and view model creation. An
 * instance keeps no state apart from its kind. Each branch casts the argument to the type it
 * expects, so passing the wrong type for a kind throws ClassCastException.
 */
package app.animation;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.pelmelin.core.animations.uikit.utils.DrawingModifiersKt;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import kotlinx.serialization.json.internal.StringOpsKt;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

import app.di.ServiceLocator;

import app.viewmodel2.MainViewModel;

import nl.galtatia.analytics.AnalyticsManager;
import nl.galtatia.analytics.models.FinishTransitionedData;
import nl.galtatia.analytics.models.FinishTransitionedDataFinish;
import nl.galtatia.analytics.models.FinishTransitionedEvent;
import nl.galtatia.mrtd.model.CategoryInfo;
import nl.galtatia.nfcjmrtd.MRTDReadRequestBuilder;

import kotlin.random.Random;

import app.analytics.UnicodePatterns;

import app.readid.config.NfcFlowSettings;

import app.support.AppServiceHolder;


public final class ActionHandler implements Function1 {
    /**
     * Set once by the constructor and never changed; 0 to 25 select a case, and any other value,
     * negatives included, runs the default drawing branch.
     */
    public final int kind;

    @Override
    public final Object invoke(Object value) {
        int random;
        switch (kind) {
            case 0: {
                // Accepts the coordinates and ignores them, so this callback has no effect beyond
                // returning Unit.
                LayoutCoordinates coordinates = (LayoutCoordinates) value;
                return Unit.INSTANCE;
            }
            case 1: {
                AbstractMapEntry state = (AbstractMapEntry) value;
                // Yields true only when the argument is the very ANIMATE_CHECKMARK constant,
                // compared by identity with ==.
                return Boolean.valueOf(state == AbstractMapEntry.ANIMATE_CHECKMARK);
            }
            case 2: {
                ClassSerialDescriptorBuilder $this$buildSerialDescriptor = (ClassSerialDescriptorBuilder) value;
                // Elements are indexed in the order they are added, so JsonPrimitive is element 0
                // and JsonArray is element 4. Every element is non-optional and carries no
                // annotations, and JsonLiteral gets its own string primitive descriptor under that
                // serial name.
                $this$buildSerialDescriptor.element("JsonPrimitive", JsonPrimitiveSerializer.INSTANCE.getDescriptor(), Collections.emptyList(), false);
                $this$buildSerialDescriptor.element("JsonNull", JsonNullSerializer.INSTANCE.getDescriptor(), Collections.emptyList(), false);
                $this$buildSerialDescriptor.element("JsonLiteral", SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE), Collections.emptyList(), false);
                $this$buildSerialDescriptor.element("JsonObject", JsonObjectSerializer.INSTANCE.getDescriptor(), Collections.emptyList(), false);
                $this$buildSerialDescriptor.element("JsonArray", JsonArraySerializer.INSTANCE.getDescriptor(), Collections.emptyList(), false);
                return Unit.INSTANCE;
            }
            case 3: {
                // Renders one map entry as a JSON member: printQuoted writes the key in quoted
                // form, then a colon, then the value's own toString. For key name and a primitive
                // value 3 the result is "name":3.
                Map.Entry dstr$key$value = (Map.Entry) value;
                String key = (String) dstr$key$value.getKey();
                JsonElement node = (JsonElement) dstr$key$value.getValue();
                StringBuilder builder = new StringBuilder();
                StringOpsKt.printQuoted(builder, key);
                return builder.append(':').append(node).toString();
            }
            case 4: {
                // Receives the semantics receiver but sets nothing, leaving the node's semantics
                // as they were.
                SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) value;
                return Unit.INSTANCE;
            }
            case 5: {
                SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) value;
                // Hides the node from accessibility services; cases 5 and 6 do exactly the same.
                $this$semantics.set(SemanticsProperties.INSTANCE.getInvisibleToUser(), Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 6: {
                SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) value;
                $this$semantics.set(SemanticsProperties.INSTANCE.getInvisibleToUser(), Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 7: {
                SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) value;
                // Marks the node as a heading for accessibility; cases 7, 8, 12 and 23 all do only
                // this.
                $this$semantics.set(SemanticsProperties.INSTANCE.getHeading(), Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 8: {
                SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) value;
                $this$semantics.set(SemanticsProperties.INSTANCE.getHeading(), Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 9:
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                // 2147483647, which is Integer.MAX_VALUE, without overflow; the result is never
                // below 65536.
                random = Random.Default.nextInt(2147418112) + 65536;
                return Integer.valueOf(random);
            case 10:
                // Predicate that is true exactly when the argument is null.
                return Boolean.valueOf(value == null);
            case 11:
                // Identity: returns the argument unchanged.
                return value;
            case 12: {
                SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) value;
                $this$semantics.set(SemanticsProperties.INSTANCE.getHeading(), Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 13: {
                // Replaces the first character by a stand-in for its character class, keeping its case
                String text = (String) value;
                // Empty text throws StringIndexOutOfBoundsException here, so the text needs at
                // least one character.
                char c = text.charAt(0);
                String s = String.valueOf(c);
                // Case is taken from the original character so the replacement can be raised to
                // uppercase afterwards.
                boolean upperCase = Character.isUpperCase(c);
                // The script checks (Arabic, Armenian, Cyrillic, Georgian, CJK) test only the
                // first character, while the later checks test the whole text, so for
                // multi-character text those later checks can fail even when the first character
                // alone would match. Separators and punctuation are kept as they are; anything
                // unmatched becomes 'x'. If CYRILLIC matches an uppercase Cyrillic letter, the
                // result is 'c', raised to 'C'.
                char replacement = UnicodePatterns.ARABIC.matches(s) ? 'a' : UnicodePatterns.ARMENIAN.matches(s) ?
                        'r' : UnicodePatterns.CYRILLIC.matches(s) ? 'c' : UnicodePatterns.GEORGIAN.matches(s) ? 'g' : UnicodePatterns.CJK_IDEOGRAPH.matches(s) ? 'h' : UnicodePatterns.DIGIT.matches(text) ? '1' : UnicodePatterns.SEPARATOR_OR_PUNCTUATION.matches(text) ? c : UnicodePatterns.LETTER.matches(text) ? 'l' : UnicodePatterns.LETTER_WITH_MARKS.matches(text) ? '\u00eb' : 'x';
                // Digits and kept punctuation pass through unchanged, because toUpperCase leaves
                // them as they are; 'ë' becomes 'Ë'.
                if (upperCase) {
                    replacement = Character.toUpperCase(replacement);
                }
                return Character.valueOf(replacement);
            }
            case 14: {
                CoroutineContext.Element key = (CoroutineContext.Element) value;
                // Only a dispatcher element is returned; any other context element maps to null.
                CoroutineDispatcher elementBase = key instanceof CoroutineDispatcher ? (CoroutineDispatcher) key :
                        null;
                return elementBase;
            }
            case 15: {
                Context context = (Context) value;
                // Builds a new read-request builder from the given context on every call; nothing
                // is cached.
                return new MRTDReadRequestBuilder(context);
            }
            case 16: {
                AnalyticsManager.SessionEventData sessionEventData = (AnalyticsManager.SessionEventData) value;
                // Wraps the session data in a finish-transition event whose finish state is always
                // DONE.
                FinishTransitionedData finishTransitionedData = new FinishTransitionedData(new FinishTransitionedDataFinish(FinishTransitionedDataFinish.State.DONE));
                return new FinishTransitionedEvent(sessionEventData, finishTransitionedData);
            }
            case 17: {
                CategoryInfo categoryInfo = (CategoryInfo) value;
                // True when either the issuance date or the expiry date is non-null and non-empty.
                // A null categoryInfo, or both dates null or empty, gives false; an empty issuance
                // with a non-empty expiry gives true. Case 19 repeats this check.
                return (((categoryInfo == null ? null : categoryInfo.getDateOfIssuance()) == null || (((CharSequence) (categoryInfo == null ?
                        null : categoryInfo.getDateOfIssuance())).length() == 0)) && ((categoryInfo == null ? null : categoryInfo.getDateOfExpiry()) == null || (((CharSequence) (categoryInfo == null ?
                        null : categoryInfo.getDateOfExpiry())).length() == 0))) ? false : true;
            }
            case 18: {
                CategoryInfo categoryInfo = (CategoryInfo) value;
                // Null-safe: a missing categoryInfo yields null instead of throwing; case 20 is
                // the same.
                return categoryInfo == null ? null : categoryInfo.getDrivingCategory();
            }
            case 19: {
                CategoryInfo categoryInfo = (CategoryInfo) value;
                return (((categoryInfo == null ? null : categoryInfo.getDateOfIssuance()) == null || (((CharSequence) (categoryInfo == null ?
                        null : categoryInfo.getDateOfIssuance())).length() == 0)) && ((categoryInfo == null ? null : categoryInfo.getDateOfExpiry()) == null || (((CharSequence) (categoryInfo == null ?
                        null : categoryInfo.getDateOfExpiry())).length() == 0))) ? false : true;
            }
            case 20: {
                CategoryInfo categoryInfo = (CategoryInfo) value;
                return categoryInfo == null ? null : categoryInfo.getDrivingCategory();
            }
            case 21: {
                Byte byteValue = (Byte) value;
                // Formats the byte as two uppercase hex digits, and Formatter treats a negative
                // Byte as unsigned, so 10 gives "0A" and -1 gives "FF".
                return String.format("%02X", Arrays.copyOf(new Object[]{byteValue}, 1));
            }
            case 22: {
                Byte byteValue = (Byte) value;
                return String.format("%02X", Arrays.copyOf(new Object[]{byteValue}, 1));
            }
            case 23: {
                SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) value;
                $this$semantics.set(SemanticsProperties.INSTANCE.getHeading(), Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 24: {
                CreationExtras $this$initializer = (CreationExtras) value;
                // Reads the static locator, which must be set before this initializer runs;
                // otherwise creation stops with an IllegalStateException.
                ServiceLocator locator = AppServiceHolder.serviceLocator;
                if (locator == null) {
                    throw new IllegalStateException("Service locator not initialized");
                }
                // The repository value is cast to NfcFlowSettings, so a value of any other type
                // fails with ClassCastException.
                return new MainViewModel((NfcFlowSettings) locator.preferencesRepository.getValue());
            }
            case 25: {
                GraphicsLayerScope $this$graphicsLayer = (GraphicsLayerScope) value;
                // Passes 0.5 and 1.0 as the layer's transform origin, then rotates the layer by
                // -30 degrees about the Z axis.
                VectorJavaKt.transformOrigin($this$graphicsLayer, 0.5F, 1.0F);
                $this$graphicsLayer.setRotationZ(-30.0F);
                return Unit.INSTANCE;
            }
            default: {
                // Draws the content with an adjusted transform matrix applied to the canvas
                ContentDrawScope $this$drawWithContent = (ContentDrawScope) value;
                // Starting from the identity matrix means only the entry at index 4 differs,
                // taking the value of isometricSkew.
                float[] matrix = VectorJavaKt.identityMatrix();
                matrix[4] = DrawingModifiersKt.isometricSkew;
                // Saving before concat and restoring after drawContent confine the matrix to this
                // content; without the restore, the transform would carry over to anything drawn
                // later on the same canvas.
                $this$drawWithContent.getDrawContext().getCanvas().save();
                VectorJavaKt.concat($this$drawWithContent.getDrawContext().getCanvas(), matrix);
                $this$drawWithContent.drawContent();
                $this$drawWithContent.getDrawContext().getCanvas().restore();
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Stores the selector without checking it, so an unknown kind is accepted and later handled by
     * the default branch.
     */
    public ActionHandler(int kind) {
        this.kind = kind;
    }
}
