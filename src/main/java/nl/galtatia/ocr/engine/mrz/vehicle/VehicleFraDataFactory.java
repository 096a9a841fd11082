/*
 * Decides whether an OCR result can be read as this vehicle certificate layout, then builds a
 * VehicleFraData from it. canCreate is the gate, and both create overloads pass through it.
 */
package nl.galtatia.ocr.engine.mrz.vehicle;

import androidx.annotation.Keep;

import nl.galtatia.ocr.engine.OCRResult;
import nl.galtatia.ocr.engine.mrz.MRZDataFactory;

/**
 * Can create a VehicleFraData if the OCRResult is French.
 */
@Keep
public final class VehicleFraDataFactory implements MRZDataFactory<VehicleFraData> {

    private static final String DOCUMENT_CODE = "CR";
    private static final String ISSUING_COUNTRY = "FRA";
    private static final int LINE_COUNT = 2;
    /**
     * Matches the VehicleFraData field table, whose last field sits at offset 43 with width 1 on
     * rows 0 and 1.
     */
    private static final int LINE_WIDTH = 44;

    @Override
    public boolean canCreate(final OCRResult result) {
        return result.getLineCount() == LINE_COUNT
                && result.getLineWidth() == LINE_WIDTH
                && result.getLines()[0].startsWith(DOCUMENT_CODE + ISSUING_COUNTRY);
    }

    @Override
    public VehicleFraData create(final OCRResult result) {
        // Auto-correction is on by default.
        return create(result, true);
    }

    @Override
    public VehicleFraData create(final OCRResult result, final boolean autoCorrection) {
        // Rejects rather than building a VehicleFraData whose field offsets would not fit the
        // lines.
        if (!canCreate(result)) {
            throw new IllegalArgumentException(ILLEGAL_ARGUMENT_EXCEPTION_MESSAGE);
        }
        return new VehicleFraData(result, autoCorrection);
    }
}
