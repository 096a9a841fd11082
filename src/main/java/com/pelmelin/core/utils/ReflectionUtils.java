package com.pelmelin.core.utils;

import androidx.annotation.Keep;

import com.pelmelin.core.fragments.BaseFragment;

/**
 * Finds the fragment class of a flow step by name, so the core does not depend on the VIZ and NFC
 * screens at compile time.
 */
@Keep
public final class ReflectionUtils {
    public static final ReflectionUtils INSTANCE = new ReflectionUtils();

    private static final String TAG = "ReflectionUtils";

    @Keep
    public enum VIZ {
        LOADING("com.pelmelin.core.fragments.LoadingFragment"),
        DOCUMENT_SELECTION("app.readid.viz.DocumentSelectionFragment"),
        VIZ_ANIMATION("app.readid.viz.VizAnimationFragment"),
        VIZ("app.readid.viz.VizScanFragment"),
        VIZ_CONFIRMATION("app.readid.viz.VizConfirmationFragment"),
        VIZ_MANUAL_INPUT("app.readid.viz.VizManualInputFragment"),
        VIZ_RESULT("app.readid.viz.VizResultFragment");

        private final String className;

        VIZ(String className) {
            this.className = className;
        }
    }

    @Keep
    public enum NFC {
        LOADING,
        NFC,
        NFC_LEGACY,
        NFC_RESULT
    }

    private ReflectionUtils() {
    }

    /**
     * @return the fragment of this VIZ step, or null when the VIZ screens are not present
     */
    public Class<? extends BaseFragment> getFragmentClass(VIZ viz) {
        try {
            return Class.forName(viz.className).asSubclass(BaseFragment.class);
        } catch (ClassNotFoundException e) {
            LogUtils.e(TAG, "Unable to find fragment of " + viz + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * @return the fragment of this NFC step (NFCNavigationHelper), or null when the NFC screens are
     * not present
     */
    public Class<? extends BaseFragment> getFragmentClass(NFC nfc) {
        try {
            Class<?> helper = Class.forName("com.pelmelin.nfc.fragments.NFCNavigationHelper");
            Object fragmentClass = helper.getMethod("getFragmentClass", NFC.class).invoke(null, nfc);
            return ((Class<?>) fragmentClass).asSubclass(BaseFragment.class);
        } catch (ReflectiveOperationException e) {
            LogUtils.e(TAG, "Unable to find fragment of " + nfc + ": " + e.getMessage());
            return null;
        }
    }
}
