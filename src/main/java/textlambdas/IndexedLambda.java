package textlambdas;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Semantics blocks picked by kind; kind 23 marks a title text as a heading. */
public final class IndexedLambda implements Function1<SemanticsPropertyReceiver, Unit> {
    private final int kind;

    public IndexedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(SemanticsPropertyReceiver receiver) {
        if (kind == 23) {
            SemanticsPropertiesKt.heading(receiver);
        }
        return Unit.INSTANCE;
    }
}
