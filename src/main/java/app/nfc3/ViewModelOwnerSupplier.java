/*
 * Supplies either the ViewModelStore or the default creation extras of an owner held in a Lazy
 * when invoked, so a ViewModelLazy can take both from one lazily resolved owner.
 */
package app.nfc3;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelOwnerSupplier extends Lambda implements Function0 {
    public final int mode;
    public final Object owner;

    public ViewModelOwnerSupplier(Lazy stateHolder, int i) {
        // Arity 0 matches Function0; invoke takes no arguments.
        super(0);
        this.mode = i;
        this.owner = stateHolder;
    }

    // Even modes supply the owner's ViewModelStore, the others its default creation extras
    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Only the even modes from 0 to 8 reach this case; an even value such as 10 falls to
            // default and gets creation extras.
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
                return ((ViewModelStoreOwner) ((Lazy) this.owner).getValue()).getViewModelStore();
            default: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) ((Lazy) this.owner).getValue();
                HasDefaultViewModelProviderFactory factory;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    factory = (HasDefaultViewModelProviderFactory) value;
                } else {
                    factory = null;
                }
                // An owner without a default factory yields CreationExtras.Empty instead of null.
                return factory != null ? factory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
        }
    }
}
