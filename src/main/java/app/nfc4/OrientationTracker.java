package app.nfc4;

import android.content.Context;
import android.view.OrientationEventListener;

import com.pelmelin.core.viewmodels.NavigableViewModel;

import nl.galtatia.analytics.utils.ReadIDOrientationHelper;
import nl.galtatia.logging.data.Orientation;

/**
 * Forwards each raw angle to a view-model as screen and physical orientations. The view-model
 * class is chosen by orientationType.
 */
public final class OrientationTracker extends OrientationEventListener {
    /** Selects which view-model type receives the orientation readings. */
    public final int orientationType;
    /** Used to read the screen and physical device orientation. */
    public final Context context;
    /** Receives the orientation readings. */
    public final NavigableViewModel viewModel;

    /**
     * @param context         context used by the listener and the orientation helper
     * @param viewModel       the view-model that receives the orientation readings
     * @param orientationType 0 for {@link NfcViewModel}, otherwise {@link app.nfc.flow.NfcViewModel}
     */
    public OrientationTracker(Context context, NavigableViewModel viewModel, int orientationType) {
        super(context);
        this.orientationType = orientationType;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public final void onOrientationChanged(int orientationDegrees) {
        switch (this.orientationType) {
            case 0: {
                // orientationType 0 requires viewModel to be an NfcViewModel, or this cast throws
                // ClassCastException.
                NfcViewModel fvm = (NfcViewModel) this.viewModel;
                ReadIDOrientationHelper helper = ReadIDOrientationHelper.INSTANCE;
                Orientation screen = helper.toOrientation(helper.getScreenDeviceOrientation(context));
                // The raw angle is passed on unchanged, including
                // OrientationEventListener.ORIENTATION_UNKNOWN (-1) when the device lies flat.
                Orientation physical = helper.toOrientation(helper.getPhysicalDeviceOrientation(context, orientationDegrees));
                // Only the first reading after entering the screen is logged
                if (fvm.startOrientation == null || fvm.currentOrientation == null) {
                    fvm.logging.logNFCDeviceOrientationOnScreenEnter(screen, physical);
                }
                // These fields are stored after the check, so the enter log fires only while
                // either field is still null. Clearing either field makes the next reading log
                // again.
                fvm.startOrientation = screen;
                fvm.currentOrientation = physical;
                break;
            }
            // Every value other than 0 lands here, so viewModel must then be the redesigned NfcViewModel.
            default : {
                app.nfc.flow.NfcViewModel fvm = (app.nfc.flow.NfcViewModel) viewModel;
                ReadIDOrientationHelper helper = ReadIDOrientationHelper.INSTANCE;
                Orientation screen = helper.toOrientation(helper.getScreenDeviceOrientation(context));
                Orientation physical = helper.toOrientation(helper.getPhysicalDeviceOrientation(context, orientationDegrees));
                // Only the first reading after entering the screen is logged
                if (fvm.getOrientationOnEntry() == null || fvm.getOrientationOnExit() == null) {
                    fvm.getLoggingRepository().logNFCDeviceOrientationOnScreenEnter(screen, physical);
                }
                fvm.setOrientationOnEntry(screen);
                fvm.setOrientationOnExit(physical);
            }
        }
    }
}
