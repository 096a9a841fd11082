package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of readid_view_result_bullet_point: primary the row, secondary the bullet,
 * tertiary the text.
 */
public final class BulletPointBinding {
    public final LinearLayout primary;
    public final TextView secondary;
    public final TextView tertiary;

    public BulletPointBinding(LinearLayout root, TextView bulletPoint, TextView tvText) {
        this.primary = root;
        this.secondary = bulletPoint;
        this.tertiary = tvText;
    }
}
