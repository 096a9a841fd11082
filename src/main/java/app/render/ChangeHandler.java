/*
 * Serves as one of two one-argument callbacks, chosen by kind from the constructor used. Kind 0
 * handles a drag update: it feeds the offset change through a float mapper and stops the drag when
 * too little of it was used. Kind 1 appends one span of source text to a growing string and
 * records, for each span end, the built string's length. For kind 0, state and other are
 * FloatRefs; for kind 1, state is a ValueBox holding the string and sink is the index map.
 */
package app.render;

import animation.DragState;
import app.camera.session.MultiPurposeHolder;
import app.core.FloatRef;
import app.core.FunctionBase;
import app.core.ValueBox;
import app.flow.SpanBuilder;
import functions.ClassCallback;
import functions.ClickAction;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import lang.Unit;
import text.SpanSource;

public final class ChangeHandler extends FunctionBase implements ClassCallback {
    public final int kind;
    public final Object target;
    public final Serializable other;
    public final Serializable state;
    public final Object sink;

    public ChangeHandler(FloatRef floatRef, FloatMapper floatMapper, FloatRef floatRef2, MultiPurposeHolder holder) {
        super(1);
        this.kind = 0;
        this.state = floatRef;
        this.target = floatMapper;
        this.other = floatRef2;
        this.sink = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DragState update = (DragState) obj;
                // state keeps the previous offset, so f is the change since the last update; e.g.
                // previous 10 and now 14 gives f = 4.
                float offset = ((Number) update.offsetState.getValue()).floatValue();
                FloatRef floatRef = (FloatRef) this.state;
                float f = offset - floatRef.value;
                float mapped = ((FloatMapper) this.target).map(f);
                // The stored offset is refreshed before the stop check, so the next update
                // measures from this one even if the drag ends here.
                floatRef.value = ((Number) update.offsetState.getValue()).floatValue();
                ((FloatRef) this.other).value = ((Number) update.scroll.mapping.invoke(update.input)).floatValue();
                // If the mapper consumed a different amount, e.g. f = 4 but mapped = 3 (gap 1 >
                // 0.5), the drag is marked stopped and onStop runs.
                if (Math.abs(f - mapped) > 0.5f) {
                    update.isDragging.setValue(Boolean.FALSE);
                    ((ClickAction) update.onStop).invoke();
                }
                ((MultiPurposeHolder) this.sink).getClass();
                return Unit.INSTANCE;
            default:
                // Expects a list whose first two items are the start and end indices of the span.
                List range = (List) obj;
                int start = ((Number) range.get(0)).intValue();
                int end = ((Number) range.get(1)).intValue();
                ValueBox result = (ValueBox) this.state;
                result.value = (String) result.value + (String) ((SpanBuilder) this.other).span(((SpanSource) this.target).text, start, end);
                // Maps the span end to the length of the built string so far; e.g. "ab" plus span
                // "cde" for (3, 6) stores 6 -> 5. The previous value for that end, or null, is
                // returned.
                return (Integer) ((LinkedHashMap) this.sink).put(Integer.valueOf(end), Integer.valueOf(((String) result.value).length()));
        }
    }

    public ChangeHandler(ValueBox builder, SpanBuilder spanBuilder, SpanSource spanSource, LinkedHashMap outputMap) {
        super(1);
        this.kind = 1;
        this.state = builder;
        this.other = spanBuilder;
        this.target = spanSource;
        this.sink = outputMap;
    }
}
