/*
 * An abstract settings row built in code: a RelativeLayout that shows a name and the current value
 * as text. setup loads the stored value through SharedPreferencesUtils and then builds the view
 * tree. The tree runs from this view to a margined contentLayout, then to a vertical LinearLayout
 * holding the name and value TextViews. addView is overridden so that later children land in
 * contentLayout. setValue and updateValue store a new value and refresh the value text, which is
 * hidden when empty. The click listener is this view itself. setup must run before addView or
 * setEnabled, since both use views that only setup creates.
 */
package app.preference;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.SoftReference;

import nl.galtatia.nfciddocshowcase.R;

import app.prefs.SharedPreferencesUtils;

public abstract class ServerItemView extends RelativeLayout implements View.OnClickListener, ValueView {
    public final SharedPreferencesUtils sharedPreferencesUtils;

    /**
     * Set in setup to a SoftReference holding null.
     */
    public SoftReference valueRef;
    /**
     * The current value, never null once set through updateValue. getValueAsString calls toString
     * on it.
     */
    public Object value;

    /**
     * A soft reference to the activity passed to setup.
     */
    public SoftReference activityRef;

    public String sharedPreferencesKey;

    public RelativeLayout contentLayout;
    public LinearLayout linearLayout;

    public TextView tvName;
    public TextView tvValue;

    /**
     * A string resource id for the row's title, shown in tvName.
     */
    public int nameRes;

    /**
     * A string resource id stored by setup and returned by getDescription.
     */
    public int descriptionRes;

    /**
     * Only creates the preferences helper; no child views exist until setup runs.
     */
    public ServerItemView(Context context) {
        super(context, null, 0);
        sharedPreferencesUtils = new SharedPreferencesUtils(context);
    }

    /**
     * The value argument goes with the key to SharedPreferencesUtils.get, and the result becomes
     * the shown value. Calling setup again rebuilds the view tree from scratch.
     */
    public final void setup(FragmentActivity fragmentActivity, int name, int description, String sharedPreferencesKey, Object value) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(sharedPreferencesKey, "sharedPreferencesKey");
        activityRef = new SoftReference(fragmentActivity);
        nameRes = name;
        descriptionRes = description;
        this.sharedPreferencesKey = sharedPreferencesKey;
        valueRef = new SoftReference(null);
        SharedPreferencesUtils sharedPreferencesUtils = this.sharedPreferencesUtils;
        // This runs before tvValue exists, so updateValue only stores the value here; the text is
        // set further down.
        updateValue(sharedPreferencesUtils.get(value, getSharedPreferencesKey()));
        // API 28 and above mark the row as screen-reader focusable. Older versions get a fixed
        // "name,value" description built from the value at setup time, which setValue does not
        // refresh.
        if (Build.VERSION.SDK_INT >= 28) {
            setScreenReaderFocusable(true);
        } else {
            setContentDescription(fragmentActivity.getString(name) + "," + getValueAsString());
        }
        setOnClickListener(this);
        // Clears the previous tree when setup is called again.
        removeAllViews();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; rule 15 is CENTER_VERTICAL.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(15);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.readid_margin);
        layoutParams.setMarginStart(dimensionPixelSize);
        layoutParams.setMarginEnd(dimensionPixelSize);
        layoutParams.topMargin = dimensionPixelSize;
        layoutParams.bottomMargin = dimensionPixelSize;
        contentLayout = new RelativeLayout(fragmentActivity);
        contentLayout.setLayoutParams(layoutParams);
        // super.addView is needed because this class's addView redirects into contentLayout, which
        // would try to add contentLayout to itself.
        super.addView(contentLayout);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.addRule(15);
        LinearLayout linearLayout = new LinearLayout(fragmentActivity);
        linearLayout.setId(View.generateViewId());
        // Orientation 1 is vertical, so the value text sits under the name.
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(layoutParams2);
        linearLayout.setFocusable(false);
        setLinearLayout(linearLayout);
        // This goes through the overridden addView, so the LinearLayout ends up inside
        // contentLayout.
        addView(getLinearLayout());
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        TextView textView = new TextView(fragmentActivity);
        textView.setLayoutParams(layoutParams3);
        textView.setId(View.generateViewId());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(name);
        textView.setFocusable(false);
        textView.setEnabled(true);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.readid_text_color));
        tvName = textView;
        getLinearLayout().addView(tvName);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
        TextView textView2 = new TextView(fragmentActivity);
        textView2.setId(View.generateViewId());
        textView2.setLayoutParams(layoutParams4);
        textView2.setTextSize(12.0f);
        textView2.setSingleLine(true);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setText(getValueAsString());
        // An empty value string hides the value line entirely.
        textView2.setVisibility(getValueAsString().length() > 0 ? View.VISIBLE : View.GONE);
        textView2.setFocusable(false);
        textView2.setEnabled(true);
        textView2.setTextColor(ContextCompat.getColor(textView2.getContext(), R.color.readid_text_color));
        tvValue = textView2;
        getLinearLayout().addView(tvValue);
    }

    // Child views go into the inner content layout.
    @Override
    public final void addView(View child) {
        // contentLayout is null until setup has run, so adding a child earlier fails.
        Intrinsics.checkNotNullParameter(child, "child");
        contentLayout.addView(child);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // tvName is used without a null check, so this needs setup to have run first; tvValue is
        // checked.
        super.setEnabled(enabled);

        tvName.setEnabled(enabled);

        TextView textView = tvValue;
        if (textView != null) {
            textView.setEnabled(enabled);
        }
    }

    /**
     * Rejects null. updateValue already refreshes the text, and the block below repeats that
     * refresh.
     */
    public final void setValue(Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        updateValue(value);

        TextView textView = tvValue;
        if (textView != null) {
            textView.setText(getValueAsString());
            textView.setVisibility(
                    getValueAsString().length() > 0 ? View.VISIBLE : View.GONE
            );
        }

        SoftReference ref = valueRef;
        if (ref != null) {
            Object o = ref.get();
            if (o == null) {
                return;
            }
            throw new ClassCastException();
        }
    }

    /**
     * Stores the value and refreshes the value line only when it exists, so this is safe to call
     * during setup.
     */
    public final void updateValue(Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;

        TextView child = tvValue;
        if (child != null) {
            child.setText(getValueAsString());
            child.setVisibility(
                    getValueAsString().length() > 0 ? View.VISIBLE : View.GONE
            );
        }
    }

    public final int getDescription() {
        return descriptionRes;
    }

    public final LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public final int getName() {
        return nameRes;
    }

    public final String getSharedPreferencesKey() {
        return sharedPreferencesKey;
    }

    public final SharedPreferencesUtils getSharedPreferencesUtils() {
        return sharedPreferencesUtils;
    }

    public final TextView getTvValue() {
        return tvValue;
    }

    public final Object getValue() {
        return value;
    }

    /**
     * Subclasses may override this to format the value. An empty result hides the value line in
     * every refresh.
     */
    public String getValueAsString() {
        return getValue().toString();
    }

    public final void setLinearLayout(LinearLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        linearLayout = layout;
    }

    public final void setTvValue(TextView textView) {
        tvValue = textView;
    }
}
