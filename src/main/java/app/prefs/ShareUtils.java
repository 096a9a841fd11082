/*
 * Builds and launches share intents: a bug report that bundles app version, a logcat dump and
 * system properties into a cached text file, and a read-session share with an optional face JPEG
 * and optional holder, document and verification text. Session data comes from the
 * ReadIDData.INSTANCE singleton and its NFCResult. Attachments are written to fixed cache paths,
 * "logs/debuglog.txt" and "images/face.jpg", and exposed through FileProvider with the authority
 * package name plus ".fileprovider". sendShareIntent grants read access on the URI, and
 * revokeSharedUris withdraws it for the same two paths, so those names must stay in step with the
 * writers.
 */
package app.prefs;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.utils.FormatUtils;
import com.pelmelin.nfc.results.NFCResult;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import nl.galtatia.mrtd.model.CategoryInfo;
import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.EDLDocumentContent;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.nfciddocshowcase.R;




import app.animation.ActionHandler;

/**
 * This class helps to share bug reports and read sessions of the application, with an attached log file or face image.
 */
public abstract class ShareUtils {

    private static final String TAG = "ShareUtils";

    /**
     * Returns cacheDir/folderName/fileName, creating the folder when missing; the file itself is
     * not created, only any old copy removed so the caller writes it fresh. Returns null only when
     * the folder cannot be made. A failed delete is just logged and the same File is still
     * returned, so writers then overwrite it.
     */
    @SuppressWarnings("SameParameterValue")
    public static @Nullable File getCacheFile(@NonNull final Context context,
                                              @NonNull final String folderName,
                                              @NonNull final String fileName) {
        final File directory = new File(context.getCacheDir(), folderName);
        // mkdirs runs only when the folder is absent, because of the short-circuit; it returns
        // false on failure.
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e(TAG, "Failed to create directory: " + directory.getName());
            return null;
        }

        final File file = new File(directory, fileName);
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "Failed to delete existing file: " + file.getName());
        }

        return file;
    }

    /**
     * FileProvider.getUriForFile needs a provider with this authority whose configured paths cover
     * the cache subfolders used here, or it throws IllegalArgumentException.
     */
    public static @NonNull Uri toShareUri(@NonNull Context context, @NonNull File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Goes through getCacheFile, so besides revoking it also deletes any existing log and face
     * files. Null entries from a failed folder creation are filtered out before revoking the
     * grants given by sendShareIntent.
     */
    public static void revokeSharedUris(@Nullable final Context context) {
        if (context == null) return;
        File logFile = getCacheFile(context, "logs", "debuglog.txt");
        File imageFile = getCacheFile(context, "images", "face.jpg");

        for (File file : ArraysKt.filterNotNull(new File[]{logFile, imageFile})) {
            context.revokeUriPermission(toShareUri(context, file), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Runs the command directly, with no shell, and returns its whole standard output as one
     * string; standard error is not read. It blocks until the process closes its output, and the
     * process is destroyed in finally even when reading throws.
     */
    public static String runCommand(@NonNull final String[] command) throws IOException {
        final Process process = Runtime.getRuntime().exec(command);
        final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

        try (reader) {
            String result;
            final StringWriter writer = new StringWriter();

            char[] buffer = new char[8192];
            int read;
            // read returns -1 only at end of stream, so the loop copies chunks of up to 8192 chars
            // until the output is exhausted.
            while ((read = reader.read(buffer)) >= 0) {
                writer.write(buffer, 0, read);
            }

            result = writer.toString();

            return result;
        } finally {
            process.destroy();
        }
    }

    /**
     * Gives one labelled line, e.g. ("Name", "Ann") gives "Name: Ann\n"; null or empty values give
     * "", so absent fields drop out with their label.
     */
    public static @NonNull String formatField(String label, String value) {
        if (value == null || value.isEmpty()) return "";
        return label + ": " + value + "\n";
    }

    /**
     * Sends an email to the feedback address with some - debug - logging.
     *
     * @param context Application context required for resolving resources like strings.
     */
    public static void shareBugReport(@Nullable final Context context) {
        // A null context makes the call a silent no-op.
        if (context == null) return;

        Log.i(TAG, "Share bug report");
        try {
            Uri imageUri = null;

            final PackageManager pm = context.getPackageManager();
            final int sdk = android.os.Build.VERSION.SDK_INT;
            PackageInfo pInfo;
            // The PackageInfoFlags overload exists only from API 33; older devices use the
            // int-flags overload.
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            } else {
                pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            }

            // getLongVersionCode exists from API 28; below that the int versionCode field is used.
            long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? pInfo.getLongVersionCode()
                    : pInfo.versionCode;

            // Format args are package name, versionName, version code, a fixed literal, the full
            // "logcat -d" dump and "getprop" output; an IOException from either command lands in
            // the catch below and nothing is shared.
            String text = context.getString(R.string.bug_report_file_text, context.getPackageName(),
                    pInfo.versionName, versionCode, "4.126.2-rc.1",
                    runCommand(new String[]{"logcat", "-d"}), runCommand(new String[]{"getprop"}));

            // When the folder cannot be made, the report is still sent, without an attachment;
            // imageUri here carries the log file's URI.
            File logFile = getCacheFile(context, "logs", "debuglog.txt");
            if (logFile != null) {
                try (FileWriter writer = new FileWriter(logFile)) {
                    writer.write(text);
                }

                imageUri = toShareUri(context, logFile);
            }

            // sendShareIntent shows the chooser only when the body string is non-empty.
            sendShareIntent(context, context.getString(R.string.feedback_email), context.getString(R.string.bug_report_subject),
                    context.getString(R.string.bug_report_body), imageUri);

        } catch (Exception e) {
            // Any failure, including a missing package entry, a write error or a FileProvider path
            // error, ends here with a toast and a log line.
            Toast.makeText(context, context.getString(R.string.bug_report_error), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to share bug report: " + e.getMessage());
        }
    }

    /**
     * Shares the face photo and text for a session.
     *
     * @param context         Application context required for resolving resources like strings.
     * @param includePersonal Whether or not to include personal data in the text message.
     */
    public static void shareSession(@Nullable final Context context, final boolean includePersonal) {
        // Both the session and context must be present; otherwise nothing is shared.
        final ReadIDSession session = ReadIDData.INSTANCE.getReadIDSession();
        if (context == null || session == null) return;

        Log.i(TAG, "Share session");

        Uri photoUri = null;
        // The face image is optional; without a result or bitmap the share carries no attachment.
        NFCResult result = ReadIDData.INSTANCE.getResult(NFCResult.class);
        if (result != null) {
            Bitmap faceImage = result.getFaceImage();
            if (faceImage != null) {
                try {
                    File file = getCacheFile(context, "images", "face.jpg");
                    if (file != null) {
                        try (FileOutputStream stream = new FileOutputStream(file)) {
                            // Quality 100 is the highest JPEG setting; the stream is closed before
                            // the URI is built so the file is complete when shared.
                            faceImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        }

                        photoUri = toShareUri(context, file);
                    }
                } catch (IOException e) {
                    // A write failure only loses the photo; the text share still goes ahead.
                    Log.e(TAG, "Unable to create face image uri: " + e.getMessage());
                }
            }
        }

        final DocumentContent documentContent = session.getDocumentContent();

        // body stays null when personal data is off and no photo was saved, in which case
        // sendShareIntent starts nothing.
        String body = null;
        // Lines are added in display order; fields tied to EDLDocumentContent or
        // ICAODocumentContent appear only for that type, and null fields vanish through
        // formatField.
        if (includePersonal && documentContent != null) {
            String text = "";
            text += formatField(context.getString(R.string.readid_name_of_holder), documentContent.getNameOfHolder());
            text += formatField(context.getString(R.string.readid_last_name), documentContent.getPrimaryIdentifier());
            text += formatField(context.getString(R.string.readid_first_name), documentContent.getSecondaryIdentifier());
            if (documentContent instanceof EDLDocumentContent) {
                text += formatField(context.getString(R.string.readid_other_names), ((EDLDocumentContent) documentContent).getNameOfHolderAlt2());
            }
            if (documentContent instanceof ICAODocumentContent) {
                String gender;
                ICAODocumentContent.Gender documentGender = ((ICAODocumentContent) documentContent).getGender();
                // A null gender yields null, which formatField turns into no line; any enum
                // constant besides the three listed maps to the unknown text.
                if (documentGender == null) {
                    gender = null;
                } else {
                    switch (documentGender) {
                        case MALE:
                            gender = context.getResources().getString(R.string.readid_value_gender_male);
                            break;
                        case FEMALE:
                            gender = context.getResources().getString(R.string.readid_value_gender_female);
                            break;
                        case UNSPECIFIED:
                            gender = context.getResources().getString(R.string.readid_value_unspecified);
                            break;
                        default:
                            gender = context.getResources().getString(R.string.readid_value_unknown);
                            break;
                    }
                }
                text += formatField(context.getString(R.string.readid_gender), gender);
            }
            text += formatField(context.getString(R.string.readid_date_of_birth), documentContent.getInterpretedDateOfBirth());
            if (documentContent instanceof EDLDocumentContent) {
                text += formatField(context.getString(R.string.readid_place_of_birth), ((EDLDocumentContent) documentContent).getPlaceOfBirth());
                text += formatField(context.getString(R.string.readid_country_of_birth), ((EDLDocumentContent) documentContent).getCountryOfBirth());
            }
            if (documentContent instanceof ICAODocumentContent) {
                text += formatField(context.getString(R.string.readid_nationality), ((ICAODocumentContent) documentContent).getInterpretedNationality());
            }
            text += formatField(context.getString(R.string.readid_personal_number), documentContent.getPersonalNumber());
            if (documentContent instanceof EDLDocumentContent) {
                String licencesLabel = context.getString(R.string.readid_driving_licences);
                List<CategoryInfo> categories = ((EDLDocumentContent) documentContent).getCategories();
                String licences;
                if (categories == null || categories.isEmpty()) {
                    // No categories gives "", which formatField drops, so no licence line appears.
                    licences = "";
                } else {
                    // Lazy chain of filters and mappings over the categories, joined with dashes.
                    // Categories with a date, their driving category, no nulls, each once.
                    licences = SequencesKt.joinToString(SequencesKt.distinct(SequencesKt.filterNotNull(SequencesKt.map(
                            SequencesKt.filter(CollectionsKt.asSequence(categories), new ActionHandler(17)), new ActionHandler(18)))),
                            "-", "", "", -1, "...", null);
                }
                text += formatField(licencesLabel, licences);
            }
            // Blank line between holder fields and document fields.
            text += "\n";
            if (documentContent instanceof ICAODocumentContent) {
                text += formatField(context.getString(R.string.readid_document_code), ((ICAODocumentContent) documentContent).getDocumentCode());
            }
            text += formatField(context.getString(R.string.readid_document_number), documentContent.getDocumentNumber());
            text += formatField(context.getString(R.string.readid_issuing_authority), documentContent.getIssuingAuthority());
            text += formatField(context.getString(R.string.readid_issuing_country), documentContent.getInterpretedIssuingCountry());
            text += formatField(context.getString(R.string.readid_date_of_issue), documentContent.getInterpretedDateOfIssue());
            text += formatField(context.getString(R.string.readid_date_of_expiry), documentContent.getInterpretedDateOfExpiry());

            // The verification block, and the blank line before it, is written only when a status
            // exists.
            VerificationStatus reason = session.getNFCSession().getVerificationStatus();
            if (reason != null) {
                text += "\n";
                // Succeeded needs CS, DS and HT all PRESENT_SUCCEEDED; otherwise any one being
                // PRESENT_FAILED or NOT_PRESENT gives failed; the rest, such as one UNKNOWN or
                // null with the others succeeded, gives unknown. Example: CS and DS succeeded, HT
                // NOT_PRESENT gives failed.
                text += formatField(context.getString(R.string.readid_verification_content_authenticity),
                        reason.getCS() == VerificationStatus.Verdict.PRESENT_SUCCEEDED &&
                                reason.getDS() == VerificationStatus.Verdict.PRESENT_SUCCEEDED &&
                                reason.getHT() == VerificationStatus.Verdict.PRESENT_SUCCEEDED ?
                                context.getResources().getString(R.string.readid_verification_content_authenticity_succeeded) :
                                (reason.getCS() == VerificationStatus.Verdict.PRESENT_FAILED || reason.getCS() == VerificationStatus.Verdict.NOT_PRESENT) ||
                                        (reason.getDS() == VerificationStatus.Verdict.PRESENT_FAILED || reason.getDS() == VerificationStatus.Verdict.NOT_PRESENT) ||
                                        (reason.getHT() == VerificationStatus.Verdict.PRESENT_FAILED || reason.getHT() == VerificationStatus.Verdict.NOT_PRESENT) ?
                                        context.getResources().getString(R.string.readid_verification_content_authenticity_failed) :
                                        context.getResources().getString(R.string.readid_value_unknown)
                );

                // Checked in order: either AA or EACCA succeeded; else either failed; else both
                // NOT_PRESENT; else AA null or UNKNOWN, then EACCA null or UNKNOWN, both unknown;
                // any other combination is not checked. Example: AA NOT_PRESENT, EACCA UNKNOWN
                // gives unknown.
                text += formatField(context.getString(R.string.readid_verification_chip_authenticity),
                        (reason.getAA() == VerificationStatus.Verdict.PRESENT_SUCCEEDED || reason.getEACCA() == VerificationStatus.Verdict.PRESENT_SUCCEEDED) ?
                                context.getResources().getString(R.string.readid_verification_chip_authenticity_succeeded) :
                                (reason.getAA() == VerificationStatus.Verdict.PRESENT_FAILED || reason.getEACCA() == VerificationStatus.Verdict.PRESENT_FAILED) ?
                                        context.getResources().getString(R.string.readid_verification_chip_authenticity_failed) :
                                        (reason.getAA() == VerificationStatus.Verdict.NOT_PRESENT && reason.getEACCA() == VerificationStatus.Verdict.NOT_PRESENT) ?
                                                context.getResources().getString(R.string.readid_verification_chip_authenticity_not_present) :
                                                (reason.getAA() == null || reason.getAA() == VerificationStatus.Verdict.UNKNOWN) ?
                                                        context.getResources().getString(R.string.readid_value_unknown) :
                                                        (reason.getEACCA() == null || reason.getEACCA() == VerificationStatus.Verdict.UNKNOWN) ?
                                                                context.getResources().getString(R.string.readid_value_unknown) :
                                                                context.getResources().getString(R.string.readid_verification_chip_authenticity_not_checked)
                );

                // An unparseable or missing expiry date gives unknown; otherwise expired only when
                // now is strictly after the parsed date.
                String expirationStatus;
                DocumentContent content = session.getDocumentContent();
                if (content == null) {
                    expirationStatus = context.getResources().getString(R.string.readid_value_unknown);
                } else {
                    Date currentDate = new Date();
                    Date expiryDate = FormatUtils.INSTANCE.formatStringToDate(content.getInterpretedDateOfExpiry());
                    if (expiryDate != null) {
                        expirationStatus = currentDate.after(expiryDate) ? context.getResources().getString(R.string.readid_verification_expiration_status_expired) : context.getResources().getString(R.string.readid_verification_expiration_status_valid);
                    } else
                        expirationStatus = context.getResources().getString(R.string.readid_value_unknown);
                }

                text += formatField(context.getString(R.string.readid_verification_expiration_status), expirationStatus);
            }

            // The footer closes every personal-data body, with or without a verification block.
            text += "\n";
            text += context.getString(R.string.share_document_footer);
            body = text;
        } else if (photoUri != null) {
            body = context.getString(R.string.share_photo_footer);
        }

        // No address, so no EXTRA_EMAIL is set; the subject is a fixed literal.
        sendShareIntent(context, null, "ReadID", body, photoUri);
    }

    /**
     * Sends an email to the given address, with the given subject, optional body text and optional attached file.
     * The app chooser is only shown when there is body text.
     *
     * @param context Application context required for resolving any resources.
     * @param address The address to send the mail to, or null.
     * @param subject The subject of the mail to send.
     * @param text    The contents of the mail, or null.
     * @param attach  The attached file, or null.
     */
    public static void sendShareIntent(Context context, final @Nullable String address, final @NonNull String subject,
                                       final @Nullable String text, final @Nullable Uri attach) {
        // setFlags replaces all flags with the read grant, which covers the URI placed in
        // ClipData, so the receiving app can open the attachment.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("text/plain");
        if (address != null && !address.isEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (text != null && !text.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (attach != null) {
            // The URI goes into ClipData, which the grant applies to, and into EXTRA_STREAM, where
            // receiving apps look for the attachment.
            intent.setClipData(ClipData.newRawUri(null, attach));
            intent.putExtra(Intent.EXTRA_STREAM, attach);
        }

        // Without body text nothing is launched, even when an attachment is set. The chooser has a
        // null title, and a missing handler gives a toast and a log line instead of a crash.
        if (intent.hasExtra(Intent.EXTRA_TEXT)) try {
            context.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.bug_report_no_email), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "startAppChooser: " + e.getMessage());
        }
    }

}
