/*
 * Provides seven orderings chosen by kind, and each one casts both arguments to its own type. They
 * compare layout-entry weight, item name, range length, slot value, byte arrays, size area, and
 * modifier-node weight with priority as a tie-break. Passing objects of the wrong type for the
 * kind ends in a ClassCastException.
 */
package app.ui;

import android.util.Size;

import java.util.Comparator;

import app.base.Range;
import app.core.Intrinsics;
import app.entries.FlagState;
import app.entries.LayoutEntry;
import app.entries.LayoutKey;
import app.entries.LayoutKeys;
import app.items.NamedItem;
import app.node.ModifierNodeHolder;
import app.runtime.SlotEntry;

public final class MultiComparator implements Comparator {
    public final int kind;

    public MultiComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                LayoutEntry layoutEntry = (LayoutEntry) first;
                LayoutEntry layoutEntry2 = (LayoutEntry) second;
                Object zero = 0.0f;
                FlagState flags = layoutEntry.flags;
                LayoutKey layoutKey = LayoutKeys.WEIGHT;
                Object value = flags.values.get(layoutKey);
                // A missing weight counts as 0, so an entry without one sorts before positive
                // weights and after negative ones; for example, absent against 0.5 gives
                // Float.compare(0, 0.5) = -1.
                float floatValue = ((Number) (value == null ? zero : value)).floatValue();
                Object value2 = layoutEntry2.flags.values.get(layoutKey);
                return Float.compare(floatValue, ((Number) (value2 != null ? value2 : zero)).floatValue());
            case 1:
                NamedItem namedItem = (NamedItem) first;
                NamedItem namedItem2 = (NamedItem) second;
                return namedItem.name.compareTo(namedItem2.name);
            case 2:
                Range range = (Range) first;
                Range range2 = (Range) second;
                // Orders by span (end minus start), shortest first; for example, [2,7] against
                // [3,4] gives 5 - 1 = 4.
                return (((Number) range.end).intValue() - ((Number) range.start).intValue()) - (((Number) range2.end).intValue() - ((Number) range2.start).intValue());
            case 3:
                SlotEntry slotEntry = (SlotEntry) first;
                SlotEntry slotEntry2 = (SlotEntry) second;
                return Intrinsics.compareValues(slotEntry.value, slotEntry2.value);
            case 4:
                byte[] bytes = (byte[]) first;
                byte[] bytes2 = (byte[]) second;
                // A shorter array comes first whatever its contents. Arrays of equal length
                // compare byte by byte as signed values, so 0x80 (-128) sorts before 0x01.
                if (bytes.length != bytes2.length) {
                    return bytes.length - bytes2.length;
                }
                for (int i = 0; i < bytes.length; i++) {
                    byte b = bytes[i];
                    byte b2 = bytes2[i];
                    if (b != b2) {
                        return b - b2;
                    }
                }
                return 0;
            case 5:
                Size size = (Size) first;
                Size size2 = (Size) second;
                // The areas are multiplied as long so large sizes don't overflow int, and signum
                // keeps the result within -1..1; for example, 1920x1080 against 1280x720 gives 1.
                return Long.signum((long) size.getWidth() * size.getHeight() - (long) size2.getWidth() * size2.getHeight());
            default:
                ModifierNodeHolder modifierNodeHolder = (ModifierNodeHolder) first;
                ModifierNodeHolder modifierNodeHolder2 = (ModifierNodeHolder) second;
                float weight = modifierNodeHolder.layout.metrics.weight;
                float weight2 = modifierNodeHolder2.layout.metrics.weight;
                // Equal weights fall back to priority order; otherwise weight alone decides.
                return weight == weight2 ? Intrinsics.compareValues(modifierNodeHolder.priority(), modifierNodeHolder2.priority()) : Float.compare(weight, weight2);
        }
    }
}
