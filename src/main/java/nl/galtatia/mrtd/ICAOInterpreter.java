/*
 * Copies the contents of jMRTD ICAO data-group files into one ICAODocumentContent. The files are
 * supplied through chained with-setters, and interpret() feeds them to a shared builder in the
 * order COM, DG1, DG2, DG7, DG11, DG12 before building. COM tags become data-group numbers, DG1's
 * MRZ gives names, codes and dates, DG2 gives face images, DG7 gives signature images, and DG12
 * gives a formatted issue date. DG11 reads dg1File directly, so whether its name replaces the DG1
 * names depends on whether DG1 was supplied. Every step except COM logs and swallows its
 * exceptions.
 */
package nl.galtatia.mrtd;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.mrtd.model.FaceImage;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.ICAODocumentContentBuilder;
import nl.galtatia.mrtd.model.Image;

import org.jmrtd.lds.DisplayedImageInfo;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG7File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

public final class ICAOInterpreter {
    private static final Logger LOGGER = Logger.getLogger("nl.galtatia");

    /**
     * Set only by the with-methods. A null field makes interpret() skip that group.
     */
    private COMFile comFile;
    private DG1File dg1File;
    private DG2File dg2File;
    private DG7File dg7File;
    private DG11File dg11File;
    private DG12File dg12File;

    /**
     * Every step stores the result of its chained with-calls back here, so later steps build on
     * earlier ones.
     */
    private ICAODocumentContentBuilder icaoDocumentContentBuilder;

    public ICAOInterpreter() {
        this(new ICAODocumentContent());
    }

    /**
     * A given content seeds the builder, so fields that no data group sets keep their values. A
     * null argument gives a blank builder.
     */
    public ICAOInterpreter(ICAODocumentContent icaoDocumentContent) {
        if (icaoDocumentContent == null) {
            icaoDocumentContentBuilder = new ICAODocumentContentBuilder();
        } else {
            icaoDocumentContentBuilder = new ICAODocumentContentBuilder(icaoDocumentContent);
        }
    }

    /**
     * DG11 runs after DG1, so a DG11 name that passes its checks overwrites the DG1 names and
     * holder name. An exception in interpretCOM is not caught and ends the call.
     */
    public ICAODocumentContent interpret() {
        interpretCOM();
        interpretDG1();
        interpretDG2();
        interpretDG7();
        interpretDG11();
        interpretDG12();

        return icaoDocumentContentBuilder.build();
    }

    /**
     * Only stores the reference and returns this for chaining. Passing null makes interpret() skip
     * the group.
     */
    public ICAOInterpreter withCOM(final COMFile comFile) {
        this.comFile = comFile;

        return this;
    }

    public ICAOInterpreter withDG1(final DG1File dg1File) {
        this.dg1File = dg1File;

        return this;
    }

    public ICAOInterpreter withDG2(final DG2File dg2File) {
        this.dg2File = dg2File;

        return this;
    }

    public ICAOInterpreter withDG7(final DG7File dg7File) {
        this.dg7File = dg7File;

        return this;
    }

    public ICAOInterpreter withDG11(final DG11File dg11File) {
        this.dg11File = dg11File;

        return this;
    }

    public ICAOInterpreter withDG12(final DG12File dg12File) {
        this.dg12File = dg12File;

        return this;
    }

    private void interpretCOM() {
        if (comFile != null) {
            // Each tag in the COM list is mapped in turn to its data-group number through
            // LDSFileUtil, keeping the list order. An empty tag list gives an empty number list.
            int[] comTagList = comFile.getTagList();
            int dgNumberCount = comTagList.length;
            List<Integer> dgNumbers = new ArrayList<>(dgNumberCount);

            for (int i = 0; i < dgNumberCount; i++) {
                dgNumbers.add(Integer.valueOf(LDSFileUtil.lookupDataGroupNumberByTag(comTagList[i])));
            }

            icaoDocumentContentBuilder = icaoDocumentContentBuilder
                    .withLDSVersion(comFile.getLDSVersion())
                    .withUnicodeVersion(comFile.getUnicodeVersion())
                    .withDataGroupNumbers(dgNumbers);
        }
    }

    private void interpretDG1() {
        if (dg1File != null) {
            try {
                // Primary and secondary identifiers have '<' fillers turned into spaces and are
                // trimmed. For example "SMIT<<" becomes "SMIT", and the holder name joins both
                // with one space. Dates are kept in their MRZ form and also in the form given by
                // InterpreterUtil.interpretMRZDate.
                MRZInfo mrzInfo = dg1File.getMRZInfo();

                icaoDocumentContentBuilder = icaoDocumentContentBuilder
                        .withPrimaryIdentifier(mrzInfo.getPrimaryIdentifier().replace("<", " ").trim())
                        .withSecondaryIdentifier(mrzInfo.getSecondaryIdentifier().replace("<", " ").trim())
                        .withNameOfHolder(mrzInfo.getPrimaryIdentifier().replace("<", " ").trim() + " " +
                                mrzInfo.getSecondaryIdentifier().replace("<", " ").trim())
                        .withDateOfBirth(mrzInfo.getDateOfBirth())
                        .withInterpretedDateOfBirth(InterpreterUtil.interpretMRZDate(mrzInfo.getDateOfBirth()))
                        .withInterpretedNationality(InterpreterUtil.interpretNationality(mrzInfo.getNationality()))
                        .withGender(InterpreterUtil.interpretGender(mrzInfo.getGender()))
                        .withDocumentCode(mrzInfo.getDocumentCode())
                        .withPersonalNumber(mrzInfo.getPersonalNumber())
                        .withDocumentNumber(mrzInfo.getDocumentNumber())
                        .withIssuingCountry(mrzInfo.getIssuingState())
                        .withInterpretedIssuingCountry(InterpreterUtil.interpretIssuingCountry(mrzInfo.getIssuingState()))
                        .withDateOfExpiry(mrzInfo.getDateOfExpiry())
                        .withInterpretedDateOfExpiry(InterpreterUtil.interpretMRZDate(mrzInfo.getDateOfExpiry()))
                        .withNationality(mrzInfo.getNationality())
                        .withInterpretedNationality(InterpreterUtil.interpretNationality(mrzInfo.getNationality()));
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG1", e);
            }
        }
    }

    private void interpretDG2() {
        if (dg2File != null) {
            try {
                // A count other than one is only logged at info level. Every face image from every
                // FaceInfo is added to the builder in list order.
                List<FaceInfo> faceInfos = dg2File.getFaceInfos();
                if (faceInfos == null || faceInfos.isEmpty()) {
                    LOGGER.info("No face infos in EF.DG2");
                }
                if (faceInfos.size() != 1) {
                    LOGGER.info("Found " + faceInfos.size() + " face infos in EF.DG2");
                }
                for (FaceInfo faceInfo : faceInfos) {
                    List<FaceImage> faceImages = InterpreterUtil.interpretFaceInfo(faceInfo);
                    for (FaceImage faceImage : faceImages) {
                        icaoDocumentContentBuilder = icaoDocumentContentBuilder.withFaceImage(faceImage);
                    }
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG2", e);
            }
        }
    }

    private void interpretDG7() {
        if (dg7File != null) {
            try {
                // Each displayed image becomes a signature image with its own width, height and
                // MIME type. Its encoded bytes are wrapped in an in-memory stream.
                List<DisplayedImageInfo> infos = dg7File.getImages();
                if (infos == null || infos.isEmpty()) {
                    LOGGER.info("No images in EF.DG7");
                }
                for (DisplayedImageInfo displayedImageInfo : infos) {
                    icaoDocumentContentBuilder = icaoDocumentContentBuilder
                            .withSignatureImage(new Image(displayedImageInfo.getWidth(),
                                    displayedImageInfo.getHeight(),
                                    displayedImageInfo.getMimeType(),
                                    new ByteArrayInputStream(displayedImageInfo.getEncoded())));
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG7", e);
            }
        }
    }

    private void interpretDG11() {
        if (dg11File != null) {
            try {
                String dg11NameOfHolder;
                // Both values come from the DG1 MRZ and are null when no DG1 was supplied. The MRZ
                // name is rebuilt as primary, "<<", secondary, so "SMIT" and "JAN" give
                // "SMIT<<JAN". A null secondary leaves just "SMIT".
                String dg1PrimaryIdentifier = (dg1File == null) ? null :
                        dg1File.getMRZInfo().getPrimaryIdentifier();
                String mrzName = (dg1File == null) ? null :
                                 dg1File.getMRZInfo().getPrimaryIdentifier() +
                                 ((dg1File.getMRZInfo().getSecondaryIdentifier() != null) ?
                                         "<<" + dg1File.getMRZInfo().getSecondaryIdentifier() : "");

                // The raw DG11 name, when present, is stored first, then replaced by its '<'-as-space
                // form when it holds a filler.
                dg11NameOfHolder = dg11File.getNameOfHolder();
                if (dg11NameOfHolder != null) {
                    icaoDocumentContentBuilder = icaoDocumentContentBuilder.withNameOfHolder(dg11NameOfHolder);
                }

                if (dg11NameOfHolder != null && dg11NameOfHolder.contains("<")) {
                    icaoDocumentContentBuilder = icaoDocumentContentBuilder
                            .withNameOfHolder(dg11NameOfHolder.replace("<", " "));
                }

                // The DG11 name, when present and more than fillers, is split only when DG1 is
                // absent, or when the MRZ name has no trailing '<' and the DG11 name starts with the
                // DG1 primary identifier, both with '<' as spaces. Otherwise the DG1 identifiers stay.
                if (dg11NameOfHolder == null || dg11NameOfHolder.split("<<").length == 0 || (mrzName != null &&
                        (mrzName.endsWith("<") ||
                                !dg11NameOfHolder.replace("<", " ").startsWith(dg1PrimaryIdentifier.replace("<", " "))))) {
                    // Skip setting name from dg11
                } else {
                    // Example: "VAN<DER<BERG<<ANNA<MARIE" gives primary "VAN<DER<BERG" (12 chars).
                    // substring(12) is "<<ANNA<MARIE", which gives secondary "ANNA<MARIE". The
                    // offset only lines up when the name has no leading filler. The holder name
                    // keeps its '<'-as-space form.
                    String dg11PrimaryIdentifier =
                            dg11NameOfHolder.split("<<")[0]
                                    .replace("<", " ").trim().replace(" ", "<");
                    // The primary identifier is turned back to '<' separators, so its length
                    // equals that of the raw DG11 prefix. That length is the offset where the
                    // secondary part starts.
                    String dg11SecondaryIdentifier =
                            dg11NameOfHolder.substring(dg11PrimaryIdentifier.length()).replace(
                                    "<", " ").trim().replace(" ", "<");
                    // The holder name is set here again in its '<'-as-space form, together with
                    // the two identifiers split from DG11.
                    icaoDocumentContentBuilder = icaoDocumentContentBuilder
                            .withNameOfHolder(dg11NameOfHolder.replace("<", " "))
                            .withPrimaryIdentifier(dg11PrimaryIdentifier)
                            .withSecondaryIdentifier(dg11SecondaryIdentifier);
                }

                // The DG11 date text is parsed as yyyyMMdd. Text that does not parse throws and
                // goes to the catch below, after the DG11 names are already applied, so only the
                // full date of birth is lost.
                String fullDateOfBirthText = dg11File.getFullDateOfBirth();
                Date fullDateOfBirth = fullDateOfBirthText == null ? null : new SimpleDateFormat("yyyyMMdd").parse(fullDateOfBirthText);

                if (fullDateOfBirth != null) {
                    icaoDocumentContentBuilder = icaoDocumentContentBuilder
                            .withFullDateOfBirth(fullDateOfBirth);
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG11", e);
            }
        }
    }

    private void interpretDG12() {
        if (dg12File != null) {
            try {
                String dateOfIssueText = dg12File.getDateOfIssue();
                // The issue date is parsed as yyyyMMdd and formatted again with DateUtil's output
                // format. It is set only when DG12 holds the text, and a parse failure is logged
                // instead of thrown.
                Date dateOfIssue = dateOfIssueText == null ? null : new SimpleDateFormat("yyyyMMdd").parse(dateOfIssueText);

                if (dateOfIssue != null) {
                    String dateOfIssueString = DateUtil.getInterpreterDocumentContentOutputDateFormat()
                            .format(dateOfIssue);
                    icaoDocumentContentBuilder = icaoDocumentContentBuilder
                            .withDateOfIssue(dateOfIssueString);
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Unexpected exception during interpretation of EF.DG12", e);
            }
        }
    }
}
