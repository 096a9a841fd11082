/*
 * Creates a ViewModel by matching the requested class against the initializers given at
 * construction. c converts the class with u_2.a and scans a copy of the array in order. It runs
 * the first match's b.h with the extras. If nothing matches, or the match yields null, it throws
 * an IllegalArgumentException naming the class.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d1_2;

import app.core.e_2;
import app.core.j;
import app.core.u_2;

import java.util.Arrays;

import app.support.ge_2;

public final class InitializerViewModelFactory implements d1_2 {
    public final ViewModelInitializer[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer... initializers) {
        j.e(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public final ViewModel c(Class modelClass, MutableCreationExtras extras) {
        e_2 asClassRef = u_2.a(modelClass);
        // The scan works on a copy of the array.
        ViewModelInitializer[] copyOf = Arrays.copyOf(this.initializers, this.initializers.length);
        j.e(copyOf, "initializers");
        ViewModel viewModel = null;
        ViewModelInitializer viewModelInitializer = null;
        // The first initializer registered for the class wins.
        for (ViewModelInitializer candidate : copyOf) {
            if (candidate.a.equals(asClassRef)) {
                viewModelInitializer = candidate;
                break;
            }
        }
        if (viewModelInitializer != null) {
            // The result is cast to ViewModel, so an initializer returning another type throws
            // ClassCastException.
            viewModel = (ViewModel) viewModelInitializer.b.h(extras);
        }
        // No match and a null result both end in this same error.
        if (viewModel == null) {
            throw new IllegalArgumentException(("No initializer set for given class " + ge_2.a(asClassRef)).toString());
        }
        return viewModel;
    }
}
