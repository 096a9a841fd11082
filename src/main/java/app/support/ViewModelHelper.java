/*
 * Gets a view model of the given class from the owner's store. The factory is chosen in order: the
 * explicit one first, then the owner's default factory when the owner is a k_2, then
 * PlainActivation.createProvider. The key passed to obtain is the fixed DefaultKey prefix followed
 * by the resolved class name.
 */
package app.support;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.f1_2;
import androidx.lifecycle.g1_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.k_2;
import app.activation.PlainActivation;
import app.core.ClassRef;
import app.core.Intrinsics;
import app.scan.ClickableRowBinding;
import app.viewmodel.CreationExtras;

public abstract class ViewModelHelper {
    public static final a1_2 obtainViewModel(ClassRef classRef, h1_2 owner, d1_2 factory, CreationExtras creationExtras, Composer composer) {
        f1_2 provider;
        if (factory != null) {
            g1_2 store = owner.getViewModelStore();
            Intrinsics.checkNotNullParameter(store, "store");
            Intrinsics.checkNotNullParameter(creationExtras, "extras");
            provider = new f1_2(store, factory, creationExtras);
        } else if (owner instanceof k_2) {
            g1_2 store2 = owner.getViewModelStore();
            d1_2 defaultFactory = ((k_2) owner).getDefaultViewModelProviderFactory();
            Intrinsics.checkNotNullParameter(store2, "store");
            Intrinsics.checkNotNullParameter(defaultFactory, "factory");
            Intrinsics.checkNotNullParameter(creationExtras, "extras");
            provider = new f1_2(store2, defaultFactory, creationExtras);
        } else {
            // This fallback does not receive creationExtras.
            provider = PlainActivation.createProvider(owner, null, 6);
        }
        ClickableRowBinding binding = (ClickableRowBinding) provider.a;
        String name = ResolverName.resolveName(classRef);
        // A null name stops here, before obtain is called.
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // For a resolved name "MainViewModel", the key is
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:MainViewModel".
        return binding.obtain(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
    }
}
