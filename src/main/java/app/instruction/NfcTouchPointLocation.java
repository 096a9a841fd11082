/*
 * Supplies a touch point's horizontal and vertical offsets, as fractions, for a device NFC
 * location at a given animation phase. Each getter switches first on phase and then on location.
 * Phase 0 uses one table, and every other phase uses a second table. Across all tables the values
 * run from -0.2 to 0.425 horizontally and from -0.43 to 0.3 vertically, and locations no case
 * names get a fixed fallback.
 */
package app.instruction;

import com.pelmelin.core.animations.TouchPointLocation;
import nl.galtatia.nfclocation.DeviceNFCLocation;

public final class NfcTouchPointLocation implements TouchPointLocation {
    public final DeviceNFCLocation location;
    // Animation step the offsets are taken for; every step after 1 uses the offsets of step 1
    public final int phase;

    /**
     * Any int phase is accepted; negative values, like values above 1, land in the default
     * branches and get the phase 1 offsets.
     */
    public NfcTouchPointLocation(DeviceNFCLocation location, int phase) {
        this.phase = phase;
        this.location = location;
    }

    /**
     * Starts the touch point at phase 0.
     */
    public NfcTouchPointLocation(DeviceNFCLocation location) {
        this(location, 0);
    }

    /**
     * Returns the horizontal offset fraction; any location that no case names gets 0 in every
     * phase.
     */
    @Override // com.pelmelin.core.animations.TouchPointLocation
    public final float getOffsetXPercentage() {
        float f;
        switch (this.phase) {
            // Phase 0 only sorts by side: left-column back locations get +0.2, right-column back
            // locations and FRONT_TOP_LEFT get -0.2, and all others get 0.
            case 0:
                switch (this.location) {
                    case BACK_TOP_LEFT:
                    case BACK_ABOVE_MIDDLE_LEFT:
                    case BACK_MIDDLE_LEFT:
                    case BACK_BOTTOM_LEFT:
                        f = 0.2f;
                        break;
                    case BACK_TOP_RIGHT:
                    case BACK_ABOVE_MIDDLE_RIGHT:
                    case BACK_MIDDLE_RIGHT:
                    case BACK_BOTTOM_RIGHT:
                    case FRONT_TOP_LEFT:
                        f = -0.2f;
                        break;
                    default:
                        f = 0.0f;
                        break;
                }
                return f;
            // Within a row, values rise by 0.05 from left to right, for example 0.325, 0.375 and
            // 0.425 on the top row and 0.2, 0.25 and 0.3 on the above-middle row. The whole bottom
            // row shares -0.2.
            case 1:
                switch (this.location) {
                    case BACK_TOP_LEFT:
                        f = 0.325f;
                        break;
                    case BACK_TOP_MIDDLE:
                        f = 0.375f;
                        break;
                    case BACK_TOP_RIGHT:
                    // FRONT_TOP_LEFT gets the same value as BACK_TOP_RIGHT here, as it does in
                    // every branch of both getters.
                    case FRONT_TOP_LEFT:
                        f = 0.425f;
                        break;
                    case BACK_ABOVE_MIDDLE_LEFT:
                        f = 0.2f;
                        break;
                    case BACK_ABOVE_MIDDLE:
                        f = 0.25f;
                        break;
                    case BACK_ABOVE_MIDDLE_RIGHT:
                        f = 0.3f;
                        break;
                    case BACK_MIDDLE_LEFT:
                        f = -0.05f;
                        break;
                    case BACK_MIDDLE_RIGHT:
                        f = 0.05f;
                        break;
                    case BACK_BOTTOM_LEFT:
                    case BACK_BOTTOM_MIDDLE:
                    case BACK_BOTTOM_RIGHT:
                        f = -0.2f;
                        break;
                    default:
                        f = 0.0f;
                        break;
                }
                return f;
            // Repeats the phase 1 table for every other phase value.
            default:
                switch (this.location) {
                    case BACK_TOP_LEFT:
                        f = 0.325f;
                        break;
                    case BACK_TOP_MIDDLE:
                        f = 0.375f;
                        break;
                    case BACK_TOP_RIGHT:
                    case FRONT_TOP_LEFT:
                        f = 0.425f;
                        break;
                    case BACK_ABOVE_MIDDLE_LEFT:
                        f = 0.2f;
                        break;
                    case BACK_ABOVE_MIDDLE:
                        f = 0.25f;
                        break;
                    case BACK_ABOVE_MIDDLE_RIGHT:
                        f = 0.3f;
                        break;
                    case BACK_MIDDLE_LEFT:
                        f = -0.05f;
                        break;
                    case BACK_MIDDLE_RIGHT:
                        f = 0.05f;
                        break;
                    case BACK_BOTTOM_LEFT:
                    case BACK_BOTTOM_MIDDLE:
                    case BACK_BOTTOM_RIGHT:
                        f = -0.2f;
                        break;
                    default:
                        f = 0.0f;
                        break;
                }
                return f;
        }
    }

    /**
     * Returns the vertical offset fraction, choosing first by phase and then by location, as the
     * horizontal getter does.
     */
    @Override // com.pelmelin.core.animations.TouchPointLocation
    public final float getOffsetYPercentage() {
        float f;
        switch (this.phase) {
            // Phase 0 sorts by row: top -0.43, above-middle -0.325 and bottom 0.3, while
            // middle-row and unnamed locations get 0. For example, BACK_TOP_LEFT at phase 0 gives
            // (0.2, -0.43).
            case 0:
                switch (this.location) {
                    case BACK_TOP_LEFT:
                    case BACK_TOP_RIGHT:
                    case FRONT_TOP_LEFT:
                    case BACK_TOP_MIDDLE:
                        f = -0.43f;
                        break;
                    case BACK_ABOVE_MIDDLE_LEFT:
                    case BACK_ABOVE_MIDDLE_RIGHT:
                    case BACK_ABOVE_MIDDLE:
                        f = -0.325f;
                        break;
                    case BACK_BOTTOM_LEFT:
                    case BACK_BOTTOM_RIGHT:
                    case BACK_BOTTOM_MIDDLE:
                        f = 0.3f;
                        break;
                    default:
                        f = 0.0f;
                        break;
                }
                return f;
            // Phase 1 sorts by column instead: left 0.25, right -0.3 and anything else -0.075.
            // BACK_TOP_LEFT therefore moves to (0.325, 0.25).
            case 1:
                switch (this.location) {
                    case BACK_TOP_LEFT:
                    case BACK_ABOVE_MIDDLE_LEFT:
                    case BACK_MIDDLE_LEFT:
                    case BACK_BOTTOM_LEFT:
                        f = 0.25f;
                        break;
                    case BACK_TOP_RIGHT:
                    case FRONT_TOP_LEFT:
                    case BACK_ABOVE_MIDDLE_RIGHT:
                    case BACK_MIDDLE_RIGHT:
                    case BACK_BOTTOM_RIGHT:
                        f = -0.3f;
                        break;
                    default:
                        f = -0.075f;
                        break;
                }
                return f;
            // Repeats the phase 1 table for every other phase value.
            default:
                switch (this.location) {
                    case BACK_TOP_LEFT:
                    case BACK_ABOVE_MIDDLE_LEFT:
                    case BACK_MIDDLE_LEFT:
                    case BACK_BOTTOM_LEFT:
                        f = 0.25f;
                        break;
                    case BACK_TOP_RIGHT:
                    case FRONT_TOP_LEFT:
                    case BACK_ABOVE_MIDDLE_RIGHT:
                    case BACK_MIDDLE_RIGHT:
                    case BACK_BOTTOM_RIGHT:
                        f = -0.3f;
                        break;
                    default:
                        f = -0.075f;
                        break;
                }
                return f;
        }
    }
}
