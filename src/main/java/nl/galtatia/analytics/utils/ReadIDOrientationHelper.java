/*
 * Turns the default display's rotation, or a raw rotation angle in degrees, into a
 * DeviceOrientation, and turns that into the logging Orientation type. Each mapping first asks
 * isDisplayDefaultLandscape whether the device's natural orientation is landscape, and shifts its
 * table when it is. Every display query reads display 0 through DisplayManager afresh, and the
 * helper holds no state beyond its singleton instance.
 */
package nl.galtatia.analytics.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.SizeF;
import android.view.Display;

import androidx.annotation.Keep;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.WindowMetrics;

import nl.galtatia.analytics.models.DeviceOrientation;
import nl.galtatia.logging.data.Orientation;

@Keep
public final class ReadIDOrientationHelper {
    public static final ReadIDOrientationHelper INSTANCE = new ReadIDOrientationHelper();

    private ReadIDOrientationHelper() {
    }

    /**
     * Maps the display's rotation code to degrees: codes 0, 1, 2 and 3 give 0, 90, 180 and 270. A
     * null display or any other code gives 0.
     */
    public final int getRotationDegrees(Display display) {
        Integer num;
        if (display != null) {
            num = Integer.valueOf(display.getRotation());
        } else {
            num = null;
        }
        if (num == null || num.intValue() != 0) {
            if (num == null || num.intValue() != 1) {
                if (num == null || num.intValue() != 2) {
                    if (num != null) {
                        if (num.intValue() == 3) {
                            return 270;
                        }
                    }
                    return 0;
                }
                return 180;
            }
            return 90;
        }
        return 0;
    }

    /**
     * Infers the natural orientation from the current window shape and rotation. A window wider
     * than tall at rotation 0 or 180 means the natural orientation is landscape: a 1280x800 window
     * at code 0 returns true. A wider window at code 1 or 3 is a portrait device turned sideways
     * and returns false. A square window falls to the second branch, where only codes 1 and 3 give
     * true. A missing default display also returns false.
     */
    public final boolean isDisplayDefaultLandscape(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // "display" is the DisplayManager service name, and display 0 is the default display.
        Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(0);
        if (display == null) {
            return false;
        }
        int rotation = display.getRotation();
        SizeF windowSize = WindowMetrics.INSTANCE.getWindowSize(context);
        if (windowSize.getWidth() > windowSize.getHeight()) {
            if (rotation == 0 || rotation == 2) {
                return true;
            }
            return false;
        }
        if (rotation == 1 || rotation == 3) {
            return true;
        }
        return false;
    }

    /**
     * Maps degrees to the orientation of the screen content. On a natural-portrait device 0, 90,
     * 180 and 270 give PORTRAIT, LANDSCAPE_LEFT, PORTRAIT_UPSIDE_DOWN and LANDSCAPE_RIGHT. On a
     * natural-landscape device the table shifts by one step, so 0 gives LANDSCAPE_LEFT and 270
     * gives PORTRAIT.
     */
    private final DeviceOrientation toScreenDeviceOrientation(int rotationDegrees, Context context) {
        // Snap to the nearest multiple of 90 degrees
        int i = ((rotationDegrees + 45) % 360) / 90 * 90;
        if (isDisplayDefaultLandscape(context)) {
            if (i != 0) {
                if (i != 90) {
                    if (i != 180) {
                        if (i != 270) {
                            return DeviceOrientation.UNKNOWN;
                        }
                        return DeviceOrientation.PORTRAIT;
                    }
                    return DeviceOrientation.LANDSCAPE_RIGHT;
                }
                return DeviceOrientation.PORTRAIT_UPSIDE_DOWN;
            }
            return DeviceOrientation.LANDSCAPE_LEFT;
        }
        if (i != 0) {
            if (i != 90) {
                if (i != 180) {
                    if (i != 270) {
                        return DeviceOrientation.UNKNOWN;
                    }
                    return DeviceOrientation.LANDSCAPE_RIGHT;
                }
                return DeviceOrientation.PORTRAIT_UPSIDE_DOWN;
            }
            return DeviceOrientation.LANDSCAPE_LEFT;
        }
        return DeviceOrientation.PORTRAIT;
    }

    /**
     * Maps a physical rotation angle to a device orientation. On a natural-portrait device 90
     * gives LANDSCAPE_RIGHT and 270 gives LANDSCAPE_LEFT, the reverse of the screen mapping. On a
     * natural-landscape device 90 gives PORTRAIT and 270 gives PORTRAIT_UPSIDE_DOWN.
     */
    private final DeviceOrientation toPhysicalDeviceOrientation(int rotationDegrees, Context context) {
        // Snap to the nearest multiple of 90 degrees
        int i = ((rotationDegrees + 45) % 360) / 90 * 90;
        if (isDisplayDefaultLandscape(context)) {
            if (i != 0) {
                if (i != 90) {
                    if (i != 180) {
                        if (i != 270) {
                            return DeviceOrientation.UNKNOWN;
                        }
                        return DeviceOrientation.PORTRAIT_UPSIDE_DOWN;
                    }
                    return DeviceOrientation.LANDSCAPE_RIGHT;
                }
                return DeviceOrientation.PORTRAIT;
            }
            return DeviceOrientation.LANDSCAPE_LEFT;
        }
        if (i != 0) {
            if (i != 90) {
                if (i != 180) {
                    if (i != 270) {
                        return DeviceOrientation.UNKNOWN;
                    }
                    return DeviceOrientation.LANDSCAPE_LEFT;
                }
                return DeviceOrientation.PORTRAIT_UPSIDE_DOWN;
            }
            return DeviceOrientation.LANDSCAPE_RIGHT;
        }
        return DeviceOrientation.PORTRAIT;
    }

    /**
     * If display 0 is missing, getRotationDegrees returns 0 and isDisplayDefaultLandscape returns
     * false, so the result is PORTRAIT.
     */
    public final DeviceOrientation getScreenDeviceOrientation(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return toScreenDeviceOrientation(getRotationDegrees(((DisplayManager) context.getSystemService("display")).getDisplay(0)), context);
    }

    /**
     * A null angle gives UNKNOWN and -1 gives FACE_UP; any other value goes through the physical
     * mapping, so this method never returns FACE_DOWN.
     */
    public final DeviceOrientation getPhysicalDeviceOrientation(Context context, Integer rotationDegrees) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (rotationDegrees == null) {
            return DeviceOrientation.UNKNOWN;
        }
        // -1 is reported when the device lies flat
        if (rotationDegrees.intValue() == -1) {
            return DeviceOrientation.FACE_UP;
        }
        return toPhysicalDeviceOrientation(rotationDegrees.intValue(), context);
    }

    /**
     * Converts each constant to the Orientation constant of the same name; a constant missing from
     * this switch throws NoWhenBranchMatchedException.
     */
    public final Orientation toOrientation(DeviceOrientation deviceOrientation) {
        Intrinsics.checkNotNullParameter(deviceOrientation, "<this>");
        switch (deviceOrientation) {
            case LANDSCAPE_LEFT:
                return Orientation.LANDSCAPE_LEFT;
            case LANDSCAPE_RIGHT:
                return Orientation.LANDSCAPE_RIGHT;
            case PORTRAIT:
                return Orientation.PORTRAIT;
            case PORTRAIT_UPSIDE_DOWN:
                return Orientation.PORTRAIT_UPSIDE_DOWN;
            case FACE_UP:
                return Orientation.FACE_UP;
            case FACE_DOWN:
                return Orientation.FACE_DOWN;
            case UNKNOWN:
                return Orientation.UNKNOWN;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * A 90 or 270 rotation swaps the natural orientation, hence the inequality. On a
     * natural-portrait phone at code 1 the check is true != false, which gives true. On a
     * natural-landscape tablet at code 0 it is false != true, which also gives true. A null
     * context or missing display gives false.
     */
    public final boolean isDeviceInLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(0);
        if (display == null) {
            return false;
        }
        int rotation = display.getRotation();
        return (rotation == 1 || rotation == 3) != isDisplayDefaultLandscape(context);
    }
}
