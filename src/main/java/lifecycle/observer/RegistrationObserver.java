/*
 * Forwards start, stop and destroy events of a lifecycle owner to a shared registry. On start and
 * stop it hands the owner to registry.r and registry.s. On destroy it works under the registry's
 * lock b: it looks up this owner's observer, calls s, removes that observer's ApduLogger entries
 * from map c, drops its entry from map d, and unregisters the observer from the owner's lifecycle.
 */
package lifecycle.observer;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.w_2;
import androidx.lifecycle.x_2;

import java.util.HashMap;
import java.util.Set;

public final class RegistrationObserver implements w_2 {
    public final x_2 owner;
    public final b1_2 registry;

    public RegistrationObserver(final x_2 owner, final b1_2 registry) {
        this.owner = owner;
        this.registry = registry;
    }

    @j0_2(o_2.ON_START)
    public void onStart(final x_2 owner) {
        this.registry.r(owner);
    }

    @j0_2(o_2.ON_STOP)
    public void onStop(final x_2 owner) {
        this.registry.s(owner);
    }

    @j0_2(o_2.ON_DESTROY)
    public void onDestroy(final x_2 owner) {
        // Holding b keeps the lookup and both map edits from interleaving with other blocks
        // synchronized on the same object.
        synchronized (this.registry.b) {
            // A null result means no observer is registered for this owner, so destroy does
            // nothing.
            final RegistrationObserver self = this.registry.l(owner);
            if (self != null) {
                this.registry.s(owner);
                final HashMap adapts = (HashMap) this.registry.c;
                final Set<ApduLogger> previousSet = (Set<ApduLogger>) ((HashMap) this.registry.d).get(self);
                // d must hold a set for every observer that l returns; each ApduLogger in that set
                // is removed as a key from c.
                for (final ApduLogger adapter : previousSet) {
                    adapts.remove(adapter);
                }
                ((HashMap) this.registry.d).remove(self);

                // Remove lifecycleObserver from owner
                self.owner.getLifecycle().b(self);
            }
        }
    }
}
