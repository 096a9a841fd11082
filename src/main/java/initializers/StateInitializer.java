package initializers;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

/**
 * Initial value of a remembered state. Kind 18: the number of MRZ characters shown a line, at first the whole line
 * (the given first line's length).
 */
public final class StateInitializer implements Function0 {
    public final int kind;
    public final Object value;

    public StateInitializer(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return SnapshotStateKt.mutableStateOf(((String) value).length(), SnapshotStateKt.structuralEqualityPolicy());
    }
}
