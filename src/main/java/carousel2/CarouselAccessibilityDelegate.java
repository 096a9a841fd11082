package carousel2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import nl.galtatia.nfciddocshowcase.R;

import o3.g_2;

import r4.b_2;

import s4.j;

import s5.o0_2;
import s5.x0_2;

/**
 * Accessibility delegate with two modes: mode 0 announces the carousel page,
 * mode 1 forwards item events to the delegates stored per view.
 */
public final class CarouselAccessibilityDelegate extends b_2 {
    /**
     * 0 when built from the adapter, 1 when built from the recycler delegate. Most methods treat
     * any value but 1 as mode 0, while h treats only 0 that way.
     */
    public final int mode;
    /** The carousel adapter in mode 0, the recycler delegate in mode 1. */
    public final Object owner;
    /** The context in mode 0, the map of per-view delegates in mode 1. */
    public final Object payload;

    public CarouselAccessibilityDelegate(final CarouselAdapter adapter, final Context context) {
        super();
        this.mode = 0;
        this.owner = adapter;
        this.payload = context;
    }

    @Override
    public boolean a(View view, AccessibilityEvent event) {
        switch (mode) {
            case 1:
                {
                    // A delegate stored for this view wins; without one the call goes straight to
                    // a instead of super.
                    b_2 itemDelegate = (b_2) ((WeakHashMap) payload).get(view);
                    return itemDelegate != null ? itemDelegate.a(view, event) : a.dispatchPopulateAccessibilityEvent(view, event);
                }
            default:
                return super.a(view, event);
        }
    }

    @Override
    public g_2 b(View view) {
        switch (mode) {
            case 1:
                {
                    b_2 itemDelegate = (b_2) ((WeakHashMap) payload).get(view);
                    return itemDelegate != null ? itemDelegate.b(view) : super.b(view);
                }
            default:
                return super.b(view);
        }
    }

    @Override
    public void c(View view, AccessibilityEvent event) {
        switch (mode) {
            case 1:
                {
                    b_2 itemDelegate = (b_2) ((WeakHashMap) payload).get(view);
                    if (itemDelegate != null) {
                        itemDelegate.c(view, event);
                    } else {
                        super.c(view, event);
                    }
                    return;
                }
            default:
                super.c(view, event);
                return;
        }
    }

    @Override
    public void d(View view, j info) {
        switch (this.mode) {
            case 1:
                {
                    AccessibilityNodeInfo nodeInfo = info.a;
                    x0_2 recyclerDelegate = (x0_2) this.owner;
                    RecyclerView recyclerView = recyclerDelegate.d;
                    boolean layoutBusy = recyclerView.M();
                    View.AccessibilityDelegate original = this.a;
                    // While M() reports true or there is no layout manager, only the original
                    // delegate fills the node, and the layout manager and item delegate are
                    // skipped.
                    if (!layoutBusy && recyclerView.getLayoutManager() != null) {
                        // The layout manager fills the node first so an item delegate can change
                        // what it set; when an item delegate exists, the original is not called
                        // here.
                        recyclerView.getLayoutManager().V(view, info);
                        b_2 itemDelegate = (b_2) ((WeakHashMap) payload).get(view);
                        if (itemDelegate != null) {
                            itemDelegate.d(view, info);
                        } else {
                            original.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                        }
                    } else {
                        original.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                    }
                    return;
                }
            default:
                super.d(view, info);
                return;
        }
    }

    @Override
    public void e(View view, AccessibilityEvent event) {
        switch (mode) {
            case 1:
                {
                    b_2 itemDelegate = (b_2) ((WeakHashMap) payload).get(view);
                    if (itemDelegate != null) {
                        itemDelegate.e(view, event);
                    } else {
                        super.e(view, event);
                    }
                    return;
                }
            default:
                super.e(view, event);
                return;
        }
    }

    @Override
    public boolean f(ViewGroup group, View view, AccessibilityEvent event) {
        switch (mode) {
            case 1:
                {
                    // The lookup key here is the parent group, not the child that sent the event.
                    b_2 itemDelegate = (b_2) ((WeakHashMap) payload).get(group);
                    return itemDelegate != null ? itemDelegate.f(group, view, event) : a.onRequestSendAccessibilityEvent(group, view, event);
                }
            default:
                return super.f(group, view, event);
        }
    }

    @Override
    public boolean g(View view, int action, Bundle arguments) {
        switch (this.mode) {
            case 1:
                {
                    x0_2 recyclerDelegate = (x0_2) this.owner;
                    RecyclerView recyclerView = recyclerDelegate.d;
                    boolean handled;
                    // Same M() and layout manager check as in d; the action counts as handled only
                    // if the item delegate or super returns true.
                    if (!recyclerView.M() && recyclerView.getLayoutManager() != null) {
                        b_2 itemDelegate = (b_2) ((WeakHashMap) payload).get(view);
                        if (itemDelegate != null ? itemDelegate.g(view, action, arguments) : super.g(view, action, arguments)) {
                            handled = true;
                        } else {
                            o0_2 ignored = recyclerView.getLayoutManager().b.b;
                            handled = false;
                        }
                    } else {
                        handled = super.g(view, action, arguments);
                    }
                    return handled;
                }
            default:
                return super.g(view, action, arguments);
        }
    }

    /** Adds text that indicates the page number in the carousel for accessibility purposes. */
    @Override
    public final void h(final View host, final int eventType) {
        switch (mode) {
            case 0:
                {
                    final CarouselAdapter adapter = (CarouselAdapter) this.owner;
                    fe.j.e(host, "host");
                    super.h(host, eventType);
                    // Announces only on accessibility focus and while announceEnabled is set; the
                    // hint gets a 1-based page and the count, e.g. position 2 of 5 pages gives 3
                    // and 5.
                    if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                            && adapter.announceEnabled) {
                        final String hint = ((Context) this.payload).getString(R.string.readid_carousel_page_hint, adapter.currentPosition + 1, adapter.pages.size());
                        fe.j.d(hint, "getString(...)");
                        host.announceForAccessibility(hint);
                    }
                    return;
                }
            default:
                {
                    b_2 itemDelegate = (b_2) ((WeakHashMap) payload).get(host);
                    if (itemDelegate != null) {
                        itemDelegate.h(host, eventType);
                    } else {
                        super.h(host, eventType);
                    }
                    return;
                }
        }
    }

    @Override
    public void i(View view, AccessibilityEvent event) {
        switch (mode) {
            case 1:
                {
                    b_2 itemDelegate = (b_2) ((WeakHashMap) payload).get(view);
                    if (itemDelegate != null) {
                        itemDelegate.i(view, event);
                    } else {
                        super.i(view, event);
                    }
                    return;
                }
            default:
                super.i(view, event);
                return;
        }
    }

    /**
     * Starts with an empty map that holds its view keys weakly, so an entry disappears once its
     * view is collected.
     */
    public CarouselAccessibilityDelegate(final x0_2 recyclerDelegate) {
        super();
        this.mode = 1;
        this.payload = new WeakHashMap<>();
        this.owner = recyclerDelegate;
    }
}
