package app.ui2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * The owner producers of the fragments' view-model delegates, chosen by kind: 9, 15, 20 and 22 give
 * the fragment itself, 13 its parent fragment (the result pager whose view model the data page
 * shares); 10, 14, 16, 21 and 23 call the producer they were given.
 */
public final class NavigationLambda implements Function0 {
    public final int kind;
    public final Object receiver;

    public NavigationLambda(int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 9:
            case 15:
            case 20:
            case 22:
                return (Fragment) this.receiver;
            case 13:
                return ((Fragment) this.receiver).requireParentFragment();
            default:
                return ((Function0) this.receiver).invoke();
        }
    }
}
