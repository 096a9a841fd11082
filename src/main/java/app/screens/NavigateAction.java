package app.screens;

import app.screens2.AboutFragment;
import app.screens2.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click of a welcome screen navigation button: kind 0 opens the settings, kind 1 the about screen.
 */
public final class NavigateAction implements Function0 {
    public final Function1 onNext;
    public final int kind;

    public NavigateAction(Function1 onNext, int kind) {
        this.onNext = onNext;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.onNext.invoke(this.kind == 0 ? SettingsFragment.class : AboutFragment.class);
        return Unit.INSTANCE;
    }
}
