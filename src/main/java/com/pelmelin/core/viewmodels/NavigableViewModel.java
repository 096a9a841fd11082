/*
 * ViewModel base that owns one SideEffect of navigation requests and a Flow made from it once at
 * construction, so every caller of the getters shares the same two instances.
 */
package com.pelmelin.core.viewmodels;

import androidx.annotation.Keep;
import androidx.lifecycle.ViewModel;

import com.pelmelin.core.utils.NavigationRequest;
import com.pelmelin.core.utils.SideEffect;

import kotlinx.coroutines.flow.Flow;

@Keep
public class NavigableViewModel extends ViewModel {
    public static final int $stable = 8;
    private final SideEffect<NavigationRequest> navigateTo = new SideEffect<>();
    /**
     * Must stay after navigateTo: field initializers run in textual order, and placed earlier this
     * would call asFlow on null.
     */
    private final Flow navigationEvents = navigateTo.asFlow();

    public final SideEffect<NavigationRequest> getNavigateTo() {
        return navigateTo;
    }

    public final Flow getNavigationEvents() {
        return navigationEvents;
    }
}
