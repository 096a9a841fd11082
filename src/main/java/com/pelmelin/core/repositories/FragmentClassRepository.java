/*
 * Chooses which BaseFragment class to show for a visual-inspection or NFC step and gets the class
 * from ReflectionUtils. For the NFC type it first chooses between the redesigned screen and the
 * legacy one. It reads a redesign flag from the ReadID session's internal state, and a non-null
 * setting from ReadIDDataRepository overrides that flag.
 */
package com.pelmelin.core.repositories;

import androidx.annotation.Keep;

import com.pelmelin.core.fragments.BaseFragment;
import com.pelmelin.core.utils.ReflectionUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;

@Keep
public final class FragmentClassRepository {
    public static final int $stable = 0;
    private final ReadIDDataRepository readIDDataRepository;

    public FragmentClassRepository(ReadIDDataRepository readIDDataRepository) {
        Intrinsics.checkNotNullParameter(readIDDataRepository, "readIDDataRepository");
        this.readIDDataRepository = readIDDataRepository;
    }

    public final Class<? extends BaseFragment> getFragmentClass(ReflectionUtils.VIZ viz) {
        Intrinsics.checkNotNullParameter(viz, "type");
        return ReflectionUtils.INSTANCE.getFragmentClass(viz);
    }

    /**
     * Returns null when NFC is requested but the repository has no ReadID session. Any other NFC
     * value is passed through unchanged.
     */
    public final Class<? extends BaseFragment> getFragmentClass(ReflectionUtils.NFC nfc) {
        Intrinsics.checkNotNullParameter(nfc, "type");
        if (nfc == ReflectionUtils.NFC.NFC) {
            ReadIDSession readIDSession = this.readIDDataRepository.getReadIDSession();
            if (readIDSession == null) {
                return null;
            }
            Boolean useNfcUXRedesign = this.readIDDataRepository.useNfcUXRedesign();
            Serializable internalState = ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(readIDSession, "FeatureUseNfcUXRedesign");
            // Only a Boolean TRUE enables the redesign. A missing or non-Boolean state value means
            // the legacy screen, unless the override below says otherwise.
            boolean redesignEnabled = Intrinsics.areEqual((Boolean) (internalState instanceof Boolean ? internalState : null), Boolean.TRUE);
            // An explicit repository setting overrides the session's internal state
            if (useNfcUXRedesign != null) {
                redesignEnabled = useNfcUXRedesign.booleanValue();
            }
            // The NFC request is turned into either the redesigned NFC type or NFC_LEGACY before
            // the class lookup.
            nfc = redesignEnabled ? ReflectionUtils.NFC.NFC : ReflectionUtils.NFC.NFC_LEGACY;
        }
        return ReflectionUtils.INSTANCE.getFragmentClass(nfc);
    }
}
