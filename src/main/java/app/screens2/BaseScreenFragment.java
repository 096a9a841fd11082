/*
 * Shared base for the app's screens. Each instance builds its own UI resources and event tracker,
 * and registers a back-press callback tied to its own lifecycle when attached. It reports a
 * ScreenPresented event, named by the subclass, whenever it resumes. navigateTo goes through the
 * hosting BaseActivity, and subclasses override backButtonPressed.
 */
package app.screens2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelmelin.core.activities.BaseActivity;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.events.ScreenPresented;

import kotlin.jvm.internal.Intrinsics;
import app.navigation.BackCallback;
import app.overrides.AppViewOverrides;
import app.tracking.ReadIdEventTracker;

public abstract class BaseScreenFragment extends Fragment {
    public final boolean backCallbackEnabled = true;
    public final UIResources uiResources;
    public final ReadIdEventTracker analytics = new ReadIdEventTracker(11);

    public BaseScreenFragment() {
        UIResources uIResources = new UIResources();
        uIResources.setUIViewOverrides(new AppViewOverrides(false));
        this.uiResources = uIResources;
    }

    public abstract String getScreenName();

    /**
     * Does nothing when the fragment is detached or its host is not a BaseActivity, so callers get
     * no error when navigation cannot happen.
     */
    public final void navigateTo(Class cls) {
        FragmentActivity activity = getActivity();
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (baseActivity != null) {
            baseActivity.backTo(cls);
        }
    }

    /**
     * Empty by default, so a screen that does not override it does nothing here.
     */
    public void backButtonPressed() {
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The fragment is the callback's lifecycle owner, so the callback follows that lifecycle
        // and is removed once the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, this.backCallbackEnabled));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Sent on every resume, not only the first, so returning to a screen is counted again.
        ScreenPresented screenPresented = new ScreenPresented(getScreenName());
        this.analytics.trackEvent(screenPresented);
    }
}
