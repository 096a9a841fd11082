package app.codec.serializers;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

/**
 * The initializers the demo screens hand to rememberSaveable, chosen by kind: 13 (AboutScreen's
 * showSheet), 14 (CallToActionScreen) and 15 (WelcomeScreen) each start a saveable flag at false.
 */
public final class BoundedPool implements Function0 {
    public final int kind;

    public BoundedPool(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
}
