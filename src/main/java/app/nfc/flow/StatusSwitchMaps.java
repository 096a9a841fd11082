/*
 * Builds two int tables at class initialisation, indexed by NFCResultDataMode and Status ordinals.
 * They give case numbers counting from 1, and unlisted constants read 0.
 */
package app.nfc.flow;

import com.pelmelin.core.configuration.NFCResultDataMode;
import com.pelmelin.core.resultpage.model.Status;

public abstract class StatusSwitchMaps {
    public static final int[] $SwitchMap$com$readid$core$configuration$NFCResultDataMode;
    public static final int[] $SwitchMap$com$readid$core$resultpage$model$Status;

    static {
        int[] dataModeMap = new int[NFCResultDataMode.values().length];
        // A constant missing from the enum at run time raises NoSuchFieldError, which is swallowed
        // so that its slot stays 0.
        try {
            dataModeMap[NFCResultDataMode.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            dataModeMap[NFCResultDataMode.SIMPLE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$readid$core$configuration$NFCResultDataMode = dataModeMap;
        // The numbers follow the order listed here, not the ordinals: WARNING is 1, ERROR 2,
        // SUCCESS 3 and NONE 4, whatever order Status declares them in.
        int[] statusMap = new int[Status.values().length];
        try {
            statusMap[Status.WARNING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            statusMap[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            statusMap[Status.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            statusMap[Status.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$readid$core$resultpage$model$Status = statusMap;
    }
}
