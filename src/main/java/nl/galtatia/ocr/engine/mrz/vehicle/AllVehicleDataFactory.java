package nl.galtatia.ocr.engine.mrz.vehicle;

import androidx.annotation.Keep;

import nl.galtatia.ocr.engine.OCRResult;
import nl.galtatia.ocr.engine.mrz.MRZDataFactory;

/**
 * Every call is delegated to one VehicleFraDataFactory, so this factory supports exactly the
 * results that factory accepts.
 */
@Keep
public class AllVehicleDataFactory implements MRZDataFactory<VehicleData> {

    /**
     * Only have VehicleFraDataFactory supported in the current implementation
     */
    private final VehicleFraDataFactory vehicleFraDataFactory = new VehicleFraDataFactory();

    /**
     * Checks if the given {@link OCRResult} supports an extraction.
     *
     * @param ocrResult the object to check.
     * @return Whether an extraction is supported.
     */
    @Override
    public boolean canCreate(OCRResult ocrResult) {
        return vehicleFraDataFactory.canCreate(ocrResult);
    }

    /**
     * Creates a new {@link VehicleData} object based on the information retrieved from the given
     * {@link OCRResult}.
     *
     * @param ocrResult the OCR result to retrieve data from.
     * @return a new {@link VehicleData} object.
     * @throws IllegalArgumentException when there is no supported implementation for the ocrResult
     *                                  given.
     * @see #canCreate(OCRResult)
     */
    @Override
    public VehicleData create(OCRResult ocrResult) {
        // The one-argument form defaults nullifyInvalid to true.
        return create(ocrResult, true);
    }

    /**
     * Creates a new {@link VehicleData} object based on the information retrieved from the given
     * {@link OCRResult}.
     *
     * @param ocrResult      the OCR result to retrieve data from.
     * @param nullifyInvalid whether invalid values should be nullified.
     * @return a new {@link VehicleData} object.
     * @throws IllegalArgumentException when there is no supported implementation for the
     *                                  *ocrResult* given.
     * @see #canCreate(OCRResult)
     */
    @Override
    public VehicleData create(OCRResult ocrResult, boolean nullifyInvalid) {
        // canCreate is checked first, so unsupported results fail here with the shared factory
        // message rather than inside the delegate.
        if (!canCreate(ocrResult)) {
            throw new IllegalArgumentException(MRZDataFactory.ILLEGAL_ARGUMENT_EXCEPTION_MESSAGE);
        }
        return vehicleFraDataFactory.create(ocrResult, nullifyInvalid);
    }
}
