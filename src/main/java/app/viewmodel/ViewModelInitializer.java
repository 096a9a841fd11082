/*
 * Holds the pair that InitializerViewModelFactory matches on a and runs through b.h.
 */
package app.viewmodel;

import app.animation.c_2;

import app.core.e_2;

public final class ViewModelInitializer {
    public final e_2 a;
    public final c_2 b;

    public ViewModelInitializer(e_2 a, c_2 b) {
        this.a = a;
        this.b = b;
    }
}
