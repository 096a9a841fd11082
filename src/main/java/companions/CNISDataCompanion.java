package companions;

/**
 * The companion object of nl.galtatia.ocr.engine.mrz.cnis.CNISData (its field layout stays in
 * CNISData's static fields).
 */
public final class CNISDataCompanion {
}
