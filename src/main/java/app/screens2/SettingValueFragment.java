/*
 * Base for screens that edit one stored setting. Public fields hold the preference store, key,
 * current value, title and description resources and a soft reference to a listening view. onStart
 * builds the views through initViews; when the fragment has an activity but no live listener, it
 * instead hides the content and goes back after 500 ms. updateValue stores the value and persists
 * it under the key.
 */
package app.screens2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.preference.ValueView;
import app.prefs.SharedPreferencesUtils;

import java.lang.ref.SoftReference;

import nl.galtatia.nfciddocshowcase.R;

public abstract class SettingValueFragment<T> extends BaseScreenFragment {
    /**
     * A soft reference to the view that shows this setting. The referent may be collected at any
     * time, and onStart then treats the screen as having no listener.
     */
    public SoftReference listenerRef;
    public SharedPreferencesUtils preferences;
    public String sharedPreferencesKey;
    /**
     * Stays null until set, and readers throw UninitializedPropertyAccessException while it is
     * null.
     */
    public Object value;
    public int titleResId = 0;
    public int descriptionResId = 0;

    /**
     * Persisting is skipped while preferences is null, as it is after onDestroyView, but the
     * in-memory value still changes.
     */
    public void updateValue(Object t, boolean z) {
        Intrinsics.checkNotNullParameter(t, "value");
        this.value = t;
        SharedPreferencesUtils sharedPreferencesUtils = this.preferences;
        if (sharedPreferencesUtils != null) {
            String str = this.sharedPreferencesKey;
            if (str != null) {
                sharedPreferencesUtils.put(t, str);
            } else {
                // With a preference store but no key, this throws after value has already been
                // assigned.
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferencesKey");
                throw null;
            }
        }
    }

    /**
     * Shows tvDescription with the description resource when one is set, and hides it when
     * descriptionResId is 0.
     */
    public void initViews(View view) {
        TextView textView = (TextView) view.findViewById(R.id.tvDescription);
        if (textView != null) {
            int i = this.descriptionResId;
            if (i != 0) {
                textView.setText(i);
                textView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // The layout must contain tvDescription, or this throws.
        Intrinsics.checkNotNull(textView);
        textView.setVisibility(View.GONE);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Both are dropped with the view, so a later onStart without a new listener goes back
        // instead of building views.
        this.listenerRef = null;
        this.preferences = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        if (getActivity() != null) {
            SoftReference softReference = this.listenerRef;
            // With an activity but no live listener (never set, or already collected), the content
            // is hidden and 500 ms later the screen goes back instead of building the views.
            // Without an activity, the views are built directly.
            if (softReference == null || ((ValueView) softReference.get()) == null) {
                View view = getView();
                if (view != null) {
                    View viewFindViewById = view.findViewById(R.id.scrollView);
                    if (viewFindViewById != null) {
                        viewFindViewById.setVisibility(View.GONE);
                    }
                }
                // backButtonPressed runs the subclass's override, so the target screen depends on
                // it. The post is not cancelled if the fragment stops before the delay ends.
                new Handler(Looper.getMainLooper()).postDelayed(this::backButtonPressed, 500L);
                return;
            }
        }
        View view2 = getView();
        if (view2 != null) {
            initViews(view2);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Subclasses that call super first can replace this background afterward.
        view.setBackgroundResource(R.color.readid_background_color);
    }
}
