package app.animation;

import app.camera.session.DrawHelper;

import android.content.Context;

import app.codec.serializers.BoundedPool;

import kotlin.jvm.functions.Function1;

import canvas.CanvasState;

import com.pelmelin.core.animations.uikit.utils.DrawingModifiersKt;
import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;

import app.nfc.reader.CaptureProcessor;

import contexts.ElementBase;

import kotlin.Unit;

import coroutines.ContextElement;

import app.serial.DescriptorBuilder;

import draw.ContentDrawer;

import graphics.LayerProperties;

import graphics.ColorConverter;

import java.util.Arrays;
import java.util.Map;

import json.JsonNode;
import json.LazyDescriptor;

import layout.NodeCoordinates;

import app.di.ServiceLocator;

import app.viewmodel2.MainViewModel;

import nl.galtatia.analytics.AnalyticsManager;
import nl.galtatia.analytics.models.FinishTransitionedData;
import nl.galtatia.analytics.models.FinishTransitionedDataFinish;
import nl.galtatia.analytics.models.FinishTransitionedEvent;
import nl.galtatia.mrtd.model.CategoryInfo;
import nl.galtatia.nfcjmrtd.MRTDReadRequestBuilder;

import random.RandomSource;

import scripts.ScriptPatterns;

import semantics.FlagState;
import semantics.SemanticsFlags;

import app.readid.config.NfcFlowSettings;

import app.support.AppServiceHolder;

import transform.TransformHolder;

import viewmodel.InitializerExtras;

/**
 * One callback whose behaviour is fixed by kind at construction. Kinds 0 to 25 have their own
 * branch, and any other kind falls through to the drawing branch at the end.
 */
public final class ActionHandler implements Function1<Object, Object> {
    public final int kind;

    @Override
    public final Object invoke(Object value) {
        int random;
        switch (kind) {
            case 0: {
                NodeCoordinates coordinates = (NodeCoordinates) value;
                float f = VIZAnimationInstructionKt.a;
                return Unit.INSTANCE;
            }
            case 1: {
                AbstractMapEntry state = (AbstractMapEntry) value;
                float f = VIZAnimationInstructionKt.a;
                // True only for the ANIMATE_CHECKMARK state; every other state gives false.
                return Boolean.valueOf(state == AbstractMapEntry.ANIMATE_CHECKMARK);
            }
            case 2: {
                DescriptorBuilder $this$buildSerialDescriptor = (DescriptorBuilder) value;
                // The elements are added in this order, which fixes each element's position in the
                // built descriptor.
                DescriptorBuilder.addElement($this$buildSerialDescriptor, "JsonPrimitive", new LazyDescriptor(new BoundedPool(1)));
                DescriptorBuilder.addElement($this$buildSerialDescriptor, "JsonNull", new LazyDescriptor(new BoundedPool(2)));
                DescriptorBuilder.addElement($this$buildSerialDescriptor, "JsonLiteral", new LazyDescriptor(new BoundedPool(3)));
                DescriptorBuilder.addElement($this$buildSerialDescriptor, "JsonObject", new LazyDescriptor(new BoundedPool(4)));
                DescriptorBuilder.addElement($this$buildSerialDescriptor, "JsonArray", new LazyDescriptor(new BoundedPool(5)));
                return Unit.INSTANCE;
            }
            case 3: {
                Map.Entry dstr$key$value = (Map.Entry) value;
                String key = (String) dstr$key$value.getKey();
                JsonNode node = (JsonNode) dstr$key$value.getValue();
                StringBuilder builder = new StringBuilder();
                CaptureProcessor.appendKey(builder, key);
                // Renders one entry as the key, a colon, then the node's string form. The key goes
                // through appendKey rather than being appended directly.
                return builder.append(':').append(node).toString();
            }
            case 4: {
                FlagState $this$semantics = (FlagState) value;
                return Unit.INSTANCE;
            }
            case 5: {
                FlagState $this$semantics = (FlagState) value;
                // Kinds 5 and 6 set the same flag, and kinds 7, 8, 12 and 23 all set mainMarker.
                // Kind 4 sets nothing.
                $this$semantics.set(SemanticsFlags.sideMarker, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 6: {
                FlagState $this$semantics = (FlagState) value;
                $this$semantics.set(SemanticsFlags.sideMarker, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 7: {
                FlagState $this$semantics = (FlagState) value;
                $this$semantics.set(SemanticsFlags.mainMarker, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 8: {
                FlagState $this$semantics = (FlagState) value;
                $this$semantics.set(SemanticsFlags.mainMarker, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 9:
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                // 2147483647. The result never overflows and is never below 65536.
                random = RandomSource.platform.getRandom().nextInt(2147418112) + 65536;
                return Integer.valueOf(random);
            case 10:
                // True only for null.
                return Boolean.valueOf(value == null);
            case 11:
                return value;
            case 12: {
                FlagState $this$semantics = (FlagState) value;
                $this$semantics.set(SemanticsFlags.mainMarker, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 13: {
                // Replaces the first character by a stand-in for its character class, keeping its case
                String text = (String) value;
                // An empty string throws here, so callers must pass at least one character.
                char c = text.charAt(0);
                String s = String.valueOf(c);
                boolean upperCase = Character.isUpperCase(c);
                // The first matching test wins. The script tests look at the single character,
                // while the digit, separator, letter and marks tests match the whole text. A
                // separator or punctuation mark is kept as it is.
                char replacement = ScriptPatterns.ARABIC.matches(s) ? 'a' : ScriptPatterns.ARMENIAN.matches(s) ?
                        'r' : ScriptPatterns.CYRILLIC.matches(s) ? 'c' : ScriptPatterns.GEORGIAN.matches(s) ? 'g' : ScriptPatterns.CJK_IDEOGRAPH.matches(s) ? 'h' : ScriptPatterns.DIGIT.matches(text) ? '1' : ScriptPatterns.SEPARATOR_OR_PUNCTUATION.matches(text) ? c : ScriptPatterns.LETTER.matches(text) ? 'l' : ScriptPatterns.LETTER_WITH_MARKS.matches(text) ? '\u00eb' : 'x';
                if (upperCase) {
                    // Reapplies the original case. For example, an upper-case Cyrillic letter
                    // gives 'C'; '1' and punctuation stay unchanged.
                    replacement = Character.toUpperCase(replacement);
                }
                return Character.valueOf(replacement);
            }
            case 14: {
                ContextElement key = (ContextElement) value;
                // Any key that is not an ElementBase yields null instead of a cast failure.
                ElementBase elementBase = key instanceof ElementBase ? (ElementBase) key :
                        null;
                return elementBase;
            }
            case 15: {
                Context context = (Context) value;
                return new MRTDReadRequestBuilder(context);
            }
            case 16: {
                AnalyticsManager.SessionEventData sessionEventData = (AnalyticsManager.SessionEventData) value;
                // The finish state is always DONE, whatever the session data holds.
                FinishTransitionedData finishTransitionedData = new FinishTransitionedData(new FinishTransitionedDataFinish(FinishTransitionedDataFinish.State.DONE));
                return new FinishTransitionedEvent(sessionEventData, finishTransitionedData);
            }
            case 17: {
                CategoryInfo categoryInfo = (CategoryInfo) value;
                // True when the issuance date or the expiry date is present and non-empty. A null
                // categoryInfo, or both dates null or empty, gives false.
                return (((categoryInfo == null ? null : categoryInfo.getDateOfIssuance()) == null || (((CharSequence) (categoryInfo == null ?
                        null : categoryInfo.getDateOfIssuance())).length() == 0)) && ((categoryInfo == null ? null : categoryInfo.getDateOfExpiry()) == null || (((CharSequence) (categoryInfo == null ?
                        null : categoryInfo.getDateOfExpiry())).length() == 0))) ? false : true;
            }
            case 18: {
                CategoryInfo categoryInfo = (CategoryInfo) value;
                // Null-safe: a null categoryInfo gives null.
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
                // Two upper-case hex digits per byte. A negative Byte is shown unsigned, so -1
                // gives "FF" and 10 gives "0A".
                return String.format("%02X", Arrays.copyOf(new Object[]{byteValue}, 1));
            }
            case 22: {
                Byte byteValue = (Byte) value;
                return String.format("%02X", Arrays.copyOf(new Object[]{byteValue}, 1));
            }
            case 23: {
                FlagState $this$semantics = (FlagState) value;
                $this$semantics.set(SemanticsFlags.mainMarker, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 24: {
                InitializerExtras $this$initializer = (InitializerExtras) value;
                ServiceLocator locator = AppServiceHolder.serviceLocator;
                // The locator must be set before this view model is created, or creation fails
                // here.
                if (locator == null) {
                    throw new IllegalStateException("Service locator not initialized");
                }
                return new MainViewModel((NfcFlowSettings) locator.preferencesRepository.getValue());
            }
            case 25: {
                LayerProperties $this$graphicsLayer = (LayerProperties) value;
                $this$graphicsLayer.setOrigin(ColorConverter.packOrigin(0.5F, 1.0F));
                $this$graphicsLayer.setRotation(-30.0F);
                return Unit.INSTANCE;
            }
            default: {
                // Draws the content with an adjusted transform matrix applied to the canvas
                ContentDrawer $this$drawWithContent = (ContentDrawer) value;
                float[] matrix = ColorConverter.newMatrix();
                matrix[4] = DrawingModifiersKt.a;
                CanvasState canvasState = $this$drawWithContent.canvasState;
                // The save must be matched by the restore below, so that the concatenated matrix
                // applies only to the drawn content and not to later drawing on the same canvas.
                canvasState.helper.getCanvas().save();
                DrawHelper helper = canvasState.helper;
                ((DrawHelper) ((TransformHolder) helper.link).helper).getCanvas().concat(matrix);
                // Content is drawn after the concat, so the matrix affects it.
                $this$drawWithContent.drawContent();
                helper.getCanvas().restore();
                return Unit.INSTANCE;
            }
        }
    }

    public ActionHandler(int kind) {
        this.kind = kind;
    }
}
