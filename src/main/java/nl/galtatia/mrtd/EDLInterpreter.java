/*
 * Copies the contents of parsed data-group files into one EDLDocumentContent. The files are
 * supplied through chained with-setters, and interpret() then feeds them to a shared
 * EDLDocumentContentBuilder in the fixed order COM, DG1, DG5, DG6, DG11, DG12 before building the
 * result. A null file skips its step. Each DG step catches any exception, logs a warning and keeps
 * whatever earlier steps already set. Because DG11 runs after DG1, a place of birth read from DG11
 * replaces the one taken from DG1. Dates are stored as the raw Date and also as yyyyMMdd and
 * dd.MM.yyyy strings.
 */
package nl.galtatia.mrtd;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.euedl.lds.COMFile;
import nl.galtatia.euedl.lds.CategoryInfo;
import nl.galtatia.euedl.lds.DG11File;
import nl.galtatia.euedl.lds.DG12File;
import nl.galtatia.euedl.lds.DG1File;
import nl.galtatia.euedl.lds.DG5File;
import nl.galtatia.euedl.lds.DocumentInfo;
import nl.galtatia.mrtd.model.EDLDocumentContent;
import nl.galtatia.mrtd.model.EDLDocumentContentBuilder;
import nl.galtatia.mrtd.model.FaceImage;
import nl.galtatia.mrtd.model.Image;

import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.iso19794.FaceInfo;

public final class EDLInterpreter {
    /**
     * Tags passed to DG11File.getTagValue in interpretDG11, one per builder field. A tag that
     * yields null leaves its field unchanged.
     */
    private static final int DG11_BSN_TAG = 0x80;
    private static final int DG11_BIRTH_PLACE_TAG = 0x87;
    private static final int DG11_BIRTH_COUNTRY_TAG = 0x88;

    private static final Logger LOGGER = Logger.getLogger("nl.galtatia");
    /**
     * Display form of a date: 5 March 1990 becomes "05.03.1990", used for the interpreted fields.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Compact form of a date: 5 March 1990 becomes "19900305", used for the plain date fields next
     * to the raw Date.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /**
     * Set only by the with-methods and read only by interpret(). A null field means that data
     * group is skipped.
     */
    private COMFile comFile;
    private DG1File dg1File;
    private DG5File dg5File;
    private DG2File dg6File; // DG6 = DG2 format
    private DG11File dg11File;
    private DG12File dg12File;

    /**
     * Every interpret step stores the result of its chained with-calls back here, so later steps
     * build on earlier ones.
     */
    private EDLDocumentContentBuilder edlDocumentContentBuilder;

    /**
     * Starts from an empty content object, so only what the data groups supply ends up filled.
     */
    public EDLInterpreter() {
        this(new EDLDocumentContent());
    }

    /**
     * A given content seeds the builder, so fields that no data group sets keep their values. A
     * null argument falls back to a blank builder instead of failing.
     */
    public EDLInterpreter(EDLDocumentContent edlDocumentContent) {
        if (edlDocumentContent == null) {
            edlDocumentContentBuilder = new EDLDocumentContentBuilder();
        } else {
            edlDocumentContentBuilder = new EDLDocumentContentBuilder(edlDocumentContent);
        }
    }

    /**
     * Each with-method only stores the reference and returns this for chaining. Nothing is read
     * until interpret(), and passing null makes that group be skipped.
     */
    public EDLInterpreter withCOM(final COMFile comFile) {
        this.comFile = comFile;

        return this;
    }

    public EDLInterpreter withDG1(final DG1File dg1File) {
        this.dg1File = dg1File;

        return this;
    }

    public EDLInterpreter withDG5(final DG5File dg5File) {
        this.dg5File = dg5File;

        return this;
    }

    public EDLInterpreter withDG6(final DG2File dg6File) {
        this.dg6File = dg6File;

        return this;
    }

    public EDLInterpreter withDG11(final DG11File dg11File) {
        this.dg11File = dg11File;

        return this;
    }

    public EDLInterpreter withDG12(final DG12File dg12File) {
        this.dg12File = dg12File;

        return this;
    }

    /**
     * The order matters, because a later step overwrites fields set by an earlier one, such as
     * placeOfBirth from DG11 over DG1. Only interpretCOM runs outside a try, so only its
     * exceptions reach the caller.
     */
    public EDLDocumentContent interpret() {
        interpretCOM();
        interpretDG1();
        interpretDG5();
        interpretDG6();
        interpretDG11();
        interpretDG12();

        return edlDocumentContentBuilder.build();
    }

    /**
     * Data-group numbers and version are copied as COMFile reports them.
     */
    private void interpretCOM() {
        if (comFile != null) {
            edlDocumentContentBuilder = edlDocumentContentBuilder
                    .withDataGroupNumbers(comFile.getDGNumbers())
                    .withLDSVersion(comFile.getVersion());
        }
    }

    private void interpretDG1() {
        if (dg1File != null) {
            try {
                // Names have '<' fillers turned into spaces and are trimmed. For example
                // "DE<VRIES<" becomes "DE VRIES", and the holder name joins last and given names
                // with one space. The birth place fills both placeOfBirth and placeOfBirthAlt, and
                // only the first of these is later replaced by DG11.
                DocumentInfo documentInfo = dg1File.getDocumentInfo();

                edlDocumentContentBuilder = edlDocumentContentBuilder
                        .withPrimaryIdentifier(documentInfo.getLastName().replace("<", " ").trim())
                        .withSecondaryIdentifier(documentInfo.getGivenNames().replace("<", " ").trim())
                        .withNameOfHolder(documentInfo.getLastName().replace("<", " ").trim()
                                + " " + documentInfo.getGivenNames().replace("<", " ").trim())
                        .withDateOfBirth(InterpreterUtil.interpretDate(documentInfo.getBirthDate(), SIMPLE_DATE_FORMAT, ""))
                        .withFullDateOfBirth(documentInfo.getBirthDate())
                        .withInterpretedDateOfBirth(InterpreterUtil.interpretDate(documentInfo.getBirthDate(), DATE_FORMAT, ""))
                        .withDocumentNumber(documentInfo.getDocumentNumber())
                        .withIssuingCountry(documentInfo.getCountryCode())
                        .withInterpretedIssuingCountry(InterpreterUtil.interpretIssuingCountry(documentInfo.getCountryCode()))
                        .withDateOfIssue(InterpreterUtil.interpretDate(documentInfo.getDOI(), SIMPLE_DATE_FORMAT, ""))
                        .withFullDateOfIssue(documentInfo.getDOI())
                        .withInterpretedDateOfIssue(InterpreterUtil.interpretDate(documentInfo.getDOI(), DATE_FORMAT, ""))
                        .withDateOfExpiry(InterpreterUtil.interpretDate(documentInfo.getDOE(), SIMPLE_DATE_FORMAT, ""))
                        .withFullDateOfExpiry(documentInfo.getDOE())
                        .withInterpretedDateOfExpiry(InterpreterUtil.interpretDate(documentInfo.getDOE(), DATE_FORMAT, ""))
                        .withIssuingAuthority(documentInfo.getIssuer())
                        .withPlaceOfBirth(documentInfo.getBirthPlace())
                        .withPlaceOfBirthAlt(documentInfo.getBirthPlace());

                // Each category is converted separately. If any conversion throws, the catch below
                // skips withCategories, so no categories are stored, while the DG1 fields set
                // above remain.
                List<CategoryInfo> categoryInfos = dg1File.getCategories();
                List<nl.galtatia.mrtd.model.CategoryInfo> categories = new ArrayList<>(categoryInfos.size());

                for (CategoryInfo categoryInfo : categoryInfos) {
                    String drivingCategory = categoryInfo.getCategory().toString();
                    Date doi = categoryInfo.getDoI();
                    Date doe = categoryInfo.getDoE();

                    // For a missing issue or expiry date, both its compact and display strings
                    // become "", while the null Date itself is still passed into the model
                    // CategoryInfo.
                    String dateOfIssuance;
                    if (doi == null) {
                        dateOfIssuance = "";
                    } else {
                        dateOfIssuance = InterpreterUtil.interpretDate(doi, SIMPLE_DATE_FORMAT, "");
                    }

                    String interpretedDateOfIssuance;
                    if (doi == null) {
                        interpretedDateOfIssuance = "";
                    } else {
                        interpretedDateOfIssuance = InterpreterUtil.interpretDate(doi, DATE_FORMAT, "");
                    }

                    String dateOfExpiry;
                    if (doe == null) {
                        dateOfExpiry = "";
                    } else {
                        dateOfExpiry = InterpreterUtil.interpretDate(doe, SIMPLE_DATE_FORMAT, "");
                    }

                    String interpretedDateOfExpiry = (doe == null)
                            ? "" : InterpreterUtil.interpretDate(doe, DATE_FORMAT, "");

                    categories.add(new nl.galtatia.mrtd.model.CategoryInfo(drivingCategory, dateOfIssuance,
                            doi, interpretedDateOfIssuance,
                            dateOfExpiry, doe, interpretedDateOfExpiry));
                }

                // The converted list keeps the order of dg1File.getCategories().
                edlDocumentContentBuilder = edlDocumentContentBuilder
                        .withCategories(categories);
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG1", e);
            }
        }
    }

    private void interpretDG5() {
        if (dg5File != null) {
            try {
                // Width and height are passed as 0 because DG5 supplies only a MIME type and the
                // image bytes. The bytes are wrapped in an in-memory stream for the Image.
                Image image = new Image(0, 0, dg5File.getMimeType(), new ByteArrayInputStream(dg5File.getImage()));

                edlDocumentContentBuilder = edlDocumentContentBuilder
                        .withSignatureImage(image);
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG5", e);
            }
        }
    }

    private void interpretDG6() {
        if (dg6File != null) {
            try {
                // A count other than one is only logged at info level. Every face image from every
                // FaceInfo is added to the builder in list order.
                List<FaceInfo> faceInfos = dg6File.getFaceInfos();
                if (faceInfos == null || faceInfos.isEmpty()) {
                    LOGGER.info("No face infos in EF.DG6");
                }
                if (faceInfos.size() != 1) {
                    LOGGER.info("Found " + faceInfos.size() + " face infos in EF.DG6");
                }
                for (FaceInfo faceInfo : faceInfos) {
                    List<FaceImage> faceImages = InterpreterUtil.interpretFaceInfo(faceInfo);
                    for (FaceImage faceImage : faceImages) {
                        edlDocumentContentBuilder = edlDocumentContentBuilder.withFaceImage(faceImage);
                    }
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG6", e);
            }
        }
    }

    private void interpretDG11() {
        if (dg11File != null) {
            try {
                // Each tag is read and applied on its own, so an absent tag only skips its field.
                // An exception stops the remaining tags.
                String bsn = dg11File.getTagValue(DG11_BSN_TAG);

                if (bsn != null) {
                    edlDocumentContentBuilder = edlDocumentContentBuilder
                            .withPersonalNumber(bsn);
                }

                // Replaces the placeOfBirth set from DG1, while placeOfBirthAlt keeps the DG1
                // value.
                String placeOfBirth = dg11File.getTagValue(DG11_BIRTH_PLACE_TAG);

                if (placeOfBirth != null) {
                    edlDocumentContentBuilder = edlDocumentContentBuilder
                            .withPlaceOfBirth(placeOfBirth);
                }

                // Country of birth has no DG1 counterpart, so it comes only from this tag.
                String countryOfBirth = dg11File.getTagValue(DG11_BIRTH_COUNTRY_TAG);

                if (countryOfBirth != null) {
                    edlDocumentContentBuilder
                            .withCountryOfBirth(countryOfBirth);
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG11", e);
            }
        }
    }

    private void interpretDG12() {
        if (dg12File != null) {
            try {
                // SAI string and method are copied unchanged.
                edlDocumentContentBuilder = edlDocumentContentBuilder
                        .withSAIString(dg12File.getSAIString())
                        .withSAIType(dg12File.getMethod());
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG12", e);
            }
        }
    }
}
