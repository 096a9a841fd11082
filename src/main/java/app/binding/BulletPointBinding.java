package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of readid_view_result_bullet_point: root the row, bulletPoint the bullet,
 * tvText the text.
 */
public final class BulletPointBinding {
    public final LinearLayout root;
    public final TextView bulletPoint;
    public final TextView tvText;

    public BulletPointBinding(LinearLayout root, TextView bulletPoint, TextView tvText) {
        this.root = root;
        this.bulletPoint = bulletPoint;
        this.tvText = tvText;
    }
}
