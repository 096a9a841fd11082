package actions;

import androidx.fragment.app.Fragment;

/**
 * A fragment action run later, chosen by kind: 4 starts the fragment's postponed enter
 * transition (after the parent's next pre-draw).
 */
public final class FragmentAction implements Runnable {
    public final int kind;
    public final Fragment fragment;

    public FragmentAction(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (kind == 4) {
            fragment.startPostponedEnterTransition();
            return;
        }
        throw new IllegalArgumentException("kind " + kind);
    }
}
