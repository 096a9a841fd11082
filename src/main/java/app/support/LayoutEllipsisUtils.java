package app.support;

import android.graphics.Paint;
import android.text.Layout;

import alignment.AlignmentSwitchMap;

import textlayout.LayoutUtils;
import textlayout.LayoutUtilsHolder;

/**
 * Horizontal offsets for ellipsized lines that extend past the layout edges.
 */
public abstract class LayoutEllipsisUtils {

    /**
     * Nonzero only for an ellipsized left-to-right line whose left edge lies below 0.
     */
    public static final float getStartEllipsisOffset(Layout l, int line, Paint paint) {
        float lineLeft = l.getLineLeft(line);

        LayoutUtils utils = LayoutUtilsHolder.INSTANCE;

        // no ellipsis on this line
        if (l.getEllipsisCount(line) <= 0) return 0f;
        // only left-to-right paragraphs
        if (l.getParagraphDirection(line) != 1) return 0f;
        // line does not start left of the layout
        if (!(lineLeft < 0f)) return 0f;

        int lineStart   = l.getLineStart(line);
        int ellipsisEnd = lineStart + l.getEllipsisStart(line);
        // Measured from the line's left edge; the stop adds the width of one ellipsis character.
        float ellipsisStart = l.getPrimaryHorizontal(ellipsisEnd) - lineLeft;
        float ellipsisStop  = ellipsisStart + paint.measureText("…");

        Layout.Alignment alignment = l.getParagraphAlignment(line);
        float alignmentShift;
        // Case 1 takes half the leftover width; a null alignment and every other case take all of
        // it. Example: lineLeft -30, width 200, stop 150: case 1 gives 55, others 80.
        switch (alignment == null ? -1 : AlignmentSwitchMap.$SwitchMap$android$text$Layout$Alignment[alignment.ordinal()]) {
            case 1:
                alignmentShift = Math.abs(lineLeft) + ((float) l.getWidth() - ellipsisStop) / 2.0f;
                break;
            default:
                alignmentShift = Math.abs(lineLeft) + ((float) l.getWidth() - ellipsisStop);
                break;
        }
        return alignmentShift;
    }

    /**
     * Mirror image for right-to-left lines whose right edge passes the layout width. The result is
     * zero or negative.
     */
    public static final float getEndEllipsisOffset(Layout l, int line, Paint paint) {
        LayoutUtils utils = LayoutUtilsHolder.INSTANCE;

        // no ellipsis on this line
        if (l.getEllipsisCount(line) <= 0) return 0f;
        // only right-to-left paragraphs
        if (l.getParagraphDirection(line) != -1) return 0f;
        // line does not end right of the layout
        if (!(l.getWidth() < l.getLineRight(line))) return 0f;

        int lineStart   = l.getLineStart(line);
        int ellipsisPos = lineStart + l.getEllipsisStart(line);
        float ellipsisStart = l.getPrimaryHorizontal(ellipsisPos);
        float lineRemaining = l.getLineRight(line) - ellipsisStart;
        float ellipsisEnd   = lineRemaining + paint.measureText("…");

        Layout.Alignment alignment = l.getParagraphAlignment(line);
        float alignmentShift;
        switch (alignment == null ? -1 : AlignmentSwitchMap.$SwitchMap$android$text$Layout$Alignment[alignment.ordinal()]) {
            case 1:
                // Example: width 200, lineRight 230, ellipsisEnd 150: case 1 gives -55, others
                // -80.
                alignmentShift = ((float) l.getWidth() - l.getLineRight(line)) - ((float) l.getWidth() - ellipsisEnd) / 2.0f;
                break;
            default:
                alignmentShift = ((float) l.getWidth() - l.getLineRight(line)) - ((float) l.getWidth() - ellipsisEnd);
                break;
        }
        return alignmentShift;
    }
}
