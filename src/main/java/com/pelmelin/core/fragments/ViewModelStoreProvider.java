/*
 * Function object that, depending on kind, yields either the ViewModelStore or the default
 * creation extras of a ViewModelStoreOwner held behind viewModelLazy. Each call to a() resolves
 * the owner again through getValue() and then takes one of two branches. The store branch returns
 * getViewModelStore(). The extras branch returns the owner's getDefaultViewModelCreationExtras()
 * if the owner implements HasDefaultViewModelProviderFactory, and l5.a_2.b otherwise. Kinds 0, 2,
 * 4, 5, 6, 10, 12, 14, 15, 18, 20, 22, 24, 26 and 28 take the store branch. Kinds 1, 3, 7, 8, 9,
 * 11, 13, 16, 17, 19, 21, 23, 25, 27, 29 and every value outside 0 to 29 take the extras branch.
 */
package com.pelmelin.core.fragments;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import ee.a_2;

import app.core.k_2;

final public class ViewModelStoreProvider extends k_2 implements a_2 {
    public final int kind;
    /**
     * Typed as Object but only ever assigned the qd.f_2 passed to the constructor, so each branch
     * casts it back before calling getValue().
     */
    public final Object viewModelLazy;

    public ViewModelStoreProvider(qd.f_2 viewModelLazy, int kind) {
        super(0);

        this.kind = kind;
        this.viewModelLazy = viewModelLazy;
    }

    @Override
    final public Object a() {
        switch (kind) {
            case 0: {
                // Kind 0 store branch: the resolved value is cast to ViewModelStoreOwner, so a
                // non-owner fails with ClassCastException and a null value fails with
                // NullPointerException on getViewModelStore().
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 1: {
                // Kind 1 extras branch: a null owner passes the cast, fails the instanceof test
                // and so gets the fallback rather than an exception.
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                // A Fragment or ComponentActivity implements HasDefaultViewModelProviderFactory
                // and returns its own extras; an owner that only implements ViewModelStoreOwner
                // falls through to l5.a_2.b.
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                // Returned whenever the owner supplies no default factory, for example a bare
                // ViewModelStoreOwner or a null value.
                return l5.a_2.b;
            }
            case 2: {
                // Kind 2 repeats the kind 0 store branch exactly.
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 3:
            // Kind 3 and every unmatched kind, such as -1 or 30, use the extras branch, so an
            // out-of-range kind never throws for lack of a case.
            default: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                // As with kind 1, the extras are read only after the instanceof test has
                // succeeded.
                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 4: {
                // Kinds 4, 5 and 6 all take the store branch, so consecutive kinds do not simply
                // alternate between store and extras.
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 5: {
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 6: {
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 7: {
                // Kinds 7, 8 and 9 all take the extras branch, with the same null and fallback
                // handling as kind 1.
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 8: {
                // For example, kind 8 over a Fragment owner returns that fragment's
                // getDefaultViewModelCreationExtras(), while kind 6 over the same qd.f_2 returns
                // the fragment's getViewModelStore().
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 9: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 10: {
                // Kind 10 store branch; like every store case it does no instanceof test, so the
                // resolved owner must be non-null.
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 11: {
                // Kind 11 extras branch, identical to kind 1.
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 12: {
                // Kind 12 store branch.
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 13: {
                // Kind 13 extras branch.
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 14: {
                // Kinds 14 and 15 both take the store branch.
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 15: {
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 16: {
                // Kinds 16 and 17 both take the extras branch; with a Fragment owner, either one
                // returns that fragment's default creation extras.
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 17: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 18: {
                // Kind 18 store branch; from here through 29, even kinds return the store and odd
                // kinds return the extras.
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 19: {
                // Kind 19 extras branch.
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 20: {
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 21: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 22: {
                // Kind 22 store branch.
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 23: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 24: {
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 25: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 26: {
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 27: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
            case 28: {
                // Kind 28 is the last store case.
                return ((ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue()).getViewModelStore();
            }
            case 29: {
                // Kind 29 is the last explicit extras case; values above it reach the default
                // branch shared with kind 3.
                ViewModelStoreOwner owner = (ViewModelStoreOwner)((qd.f_2)this.viewModelLazy).getValue();
                HasDefaultViewModelProviderFactory it;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    it = (HasDefaultViewModelProviderFactory)owner;
                } else {
                    it = null;
                }

                if (it != null) {
                    return it.getDefaultViewModelCreationExtras();
                }

                return l5.a_2.b;
            }
        }
    }
}
