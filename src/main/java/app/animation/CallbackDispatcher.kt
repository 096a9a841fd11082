/*
 * Turns a single integer-selected callback into many behaviours: each call switches on the fixed
 * kind, casts target and arg to the types that branch expects, and either mutates the target or
 * builds and returns a value such as an analytics event, a string, a boolean or a bitmap. Kind and
 * target are set once at construction, so one instance always runs the same branch against the
 * same object. A target or argument of the wrong type for the kind fails at the cast with
 * ClassCastException before any work is done. Branches that only cause side effects return Unit.
 * Kinds with no branch of their own fall through to the mutex branch at the end.
 */
package app.animation

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import c0.TfLiteModelHolder
import com.pelmelin.core.ReadIDData
import com.pelmelin.core.ReadIDUI
import com.pelmelin.core.activities.BaseActivity
import com.pelmelin.core.analytics.FlowAnalyticsManager
import com.pelmelin.core.configuration.DateFormat
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.results.BaseResult
import com.pelmelin.demo.app.CoShareUtilsKt.shareApp
import com.pelmelin.demo.app.utils.LogUtilsKt.logFailure
import com.pelmelin.mrz.results.VIZResult
import com.pelmelin.mrz.utils.getErrorText
import com.pelmelin.mrz.utils.setFieldBorderState
import com.pelmelin.mrz.utils.updateMicrocopy
import com.pelmelin.nfc.results.NFCResult
import app.readid.viz.ManualInputCanFragment
import app.readid.viz.ManualInputMrzFragment
import app.readid.viz.VizConfirmationFragment
import app.readid.viz.VizDataResultFragment
import app.readid.viz.VizPerformanceResultFragment
import app.readid.viz.VizPhotosResultFragment
import app.capture.CanPageState
import app.capture.LoadingUiState
import app.capture.MrzPageState
import app.document.factory.VerificationMapper
import kotlinx.coroutines.flow.update
import app.nfc.coroutines.DebugDataHolder
import app.serial.GeneratedDescriptor
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.descriptors.SerialDescriptor
import org.tensorflow.lite.InterpreterApi
import app.nfc3.NfcDataResultFragment
import app.nfc3.NfcSecurityResultFragment
import nl.galtatia.analytics.AnalyticsManager
import nl.galtatia.analytics.models.ActiveAuthenticationConfiguration
import nl.galtatia.analytics.models.DebugOccurredData
import nl.galtatia.analytics.models.DebugOccurredEvent
import nl.galtatia.analytics.models.EacCaResult
import nl.galtatia.analytics.models.FinishTransitionedEvent
import nl.galtatia.analytics.models.NfcConfig
import nl.galtatia.analytics.models.NfcStartedData
import nl.galtatia.analytics.models.NfcStartedDataNfc
import nl.galtatia.analytics.models.NfcStartedEvent
import nl.galtatia.analytics.models.NfcVerifiedData
import nl.galtatia.analytics.models.NfcVerifiedDataNfc
import nl.galtatia.analytics.models.NfcVerifiedEvent
import nl.galtatia.analytics.models.SessionEvent
import nl.galtatia.analytics.utils.AnalyticsUtils
import nl.galtatia.mrtd.model.VerificationStatus
import nl.galtatia.nfciddocshowcase.R
import nl.galtatia.nfcjmrtd.MRTDReadRequest
import nl.galtatia.nfcjmrtd.MRTDReadRequestBuilder
import passport.nfc.ImageDecoder2
import app.screens2.CallToActionFragment
import app.screens2.WelcomeFragment
import app.settings.ui.SettingsAdapter
import app.viewmodel2.MainUiState
import app.viewmodel2.MainViewModel
import app.viewmodel2.ScanCounterViewModel
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.cert.X509Certificate

/**
 * Single callback whose behaviour is selected by [kind]; [target] is the object the selected callback works on.
 */
class CallbackDispatcher(val kind: Int, val target: Any?) : (Any?) -> Any? {

    /**
     * Kind 26 has no branch of its own in invoke, so it always reaches the else branch, which
     * unlocks the mutex with no owner.
     */
    constructor(target: Mutex, source: Any?) : this(26, target)

    /**
     * The when is evaluated on every call, and the cast at the top of each branch is the first
     * step, so a mismatched kind and target fail before any side effect. Casts to generic types
     * such as List<Nothing> or Class<Nothing> only check the raw class at runtime, not the element
     * types.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            target as MutableState<Offset>
            arg as LayoutCoordinates
            // Kind 0 stores a centre point in root coordinates in a Compose state, written from
            // layout coordinates.
            val currentPosition = target.value
            // The point is computed only while the state still holds Offset.Zero, so the first
            // layout fixes it and later layouts leave it unchanged.
            if (currentPosition == Offset.Zero) {
                // For a size of width 100 and height 200 the halves are 50.0f and 100.0f.
                val widthHalf = arg.size.width / 2.0f
                val heightHalf = arg.size.height / 2.0f
                val newOffset = Offset(widthHalf, heightHalf)
                val positionInRoot = arg.positionInRoot()
                // Adds half the size to the top-left position in root. For a position of (10, 20)
                // and a size of 100 by 200, the stored value is (60.0, 120.0), the centre of the
                // laid-out node.
                target.value = positionInRoot + newOffset
            }
            Unit
        }

        1 -> {
            target as GeneratedDescriptor
            val index = arg as Int
            // Yields "name: value". The index must be valid in both arrays, or the lookup throws
            // IndexOutOfBoundsException.
            target.elementNames[index] + ": " + target.elementDescriptors[index].serialName
        }

        2 -> {
            target as SerialDescriptor
            val index = arg as Int
            // Kind 2 does the same as kind 1, but through the SerialDescriptor accessors. The
            // index must lie within 0 until elementsCount for both lookups.
            target.getElementName(index) + ": " + target.getElementDescriptor(index).serialName
        }

        3 -> {
            target as VizPerformanceResultFragment
            @Suppress("UNCHECKED_CAST")
            target.setResultData(arg as List<Nothing>)
        }

        4 -> {
            target as VizPhotosResultFragment
            @Suppress("UNCHECKED_CAST")
            target.setResultData(arg as List<Nothing>)
        }

        5 -> {
            target as VizConfirmationFragment
            val loadingUiState = arg as LoadingUiState
            // Kind 5 passes only the loading flag on. All other fields of the state are ignored
            // here.
            target.showProgress(loadingUiState.isLoading)
        }

        6 -> {
            target as ManualInputCanFragment
            val state = arg as CanPageState
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // the branch stops before any view is touched if there is no host.
            val context: Context = target.requireContext()
            val canLabelTextId = state.canLabelTextId
            val canError = state.canError
            val errorFieldNameId = state.errorFieldNameId
            val aboutTextId = state.aboutTextId
            val uiResources = state.uiResources
            
            val textColor = uiResources.get(context, UIResources.ReadIDColor.TEXT_COLOR)
            val placeholderTextColor = uiResources.get(context, UIResources.ReadIDColor.PLACEHOLDER_TEXT_COLOR)
            val errorColor = uiResources.get(context, UIResources.ReadIDColor.ERROR_COLOR)
            
            // The binding is non-null only while the fragment's view exists. Calling this after
            // the view is gone throws NullPointerException.
            val binding = target.binding!!
            binding.tvCanLabel.setTextColor(textColor)
            binding.etCAN.setTextColor(textColor)
            binding.etCAN.setHintTextColor(placeholderTextColor)
            // An error code of 0 means no error and gives the normal border. Any other value
            // switches the field to its error border.
            binding.etCAN.setFieldBorderState(uiResources, canError != 0)
            binding.tvCANError.setTextColor(errorColor)
            binding.tvCanAbout.setTextColor(textColor)
            
            // Label and hint share one resource id, so the empty field shows the same text as its
            // label.
            binding.tvCanLabel.setText(canLabelTextId)
            binding.etCAN.setHint(canLabelTextId)
            binding.tvCanAbout.setText(aboutTextId)
            
            val errorMessage = if (target.context != null)
                // The message is built in the DDMMYY format. It stays null when there is no
                // context, and null is passed on to updateMicrocopy as is.
                target.context!!.getErrorText(errorFieldNameId, canError, DateFormat.DDMMYY)
            else null
            binding.tvCANError.updateMicrocopy(uiResources, errorMessage)
        }

        7 -> {
            target as VizDataResultFragment
            @Suppress("UNCHECKED_CAST")
            target.setResultData(arg as List<Nothing>)
        }

        8 -> {
            target as ManualInputMrzFragment
            val pageState = arg as MrzPageState
            // Kind 8 restyles the whole manual MRZ page from one page state: colours first, then
            // error texts, date labels and group visibility.
            val context: Context = target.requireContext()
            val showMrzFields = pageState.showMrzFields
            val mrzError = pageState.mrzError
            val documentNumberError = pageState.documentNumberError
            val dateOfBirthError = pageState.dateOfBirthError
            val dateOfExpiryError = pageState.dateOfExpiryError
            val dateFormat = pageState.dateFormat
            val uiResources = pageState.uiResources
            
            val textColor = uiResources.get(context, UIResources.ReadIDColor.TEXT_COLOR)
            val placeholderTextColor = uiResources.get(context, UIResources.ReadIDColor.PLACEHOLDER_TEXT_COLOR)
            val errorColor = uiResources.get(context, UIResources.ReadIDColor.ERROR_COLOR)
            
            val binding = target.binding!!
            
            // Each of the four fields gets the same treatment: label and input in the text colour,
            // a placeholder-coloured hint, a border chosen by whether its error code is non-zero,
            // and the error view in the error colour.
            binding.tvDocumentNumberLabel.setTextColor(textColor)
            binding.etDocumentNumber.setTextColor(textColor)
            binding.etDocumentNumber.setHintTextColor(placeholderTextColor)
            binding.etDocumentNumber.setFieldBorderState(uiResources, documentNumberError != 0)
            binding.tvDocumentNumberError.setTextColor(errorColor)
            
            binding.tvDateOfBirthLabel.setTextColor(textColor)
            binding.etDateOfBirth.setTextColor(textColor)
            binding.etDateOfBirth.setHintTextColor(placeholderTextColor)
            binding.etDateOfBirth.setFieldBorderState(uiResources, dateOfBirthError != 0)
            binding.tvDateOfBirthError.setTextColor(errorColor)
            
            binding.tvDateOfExpiryLabel.setTextColor(textColor)
            binding.etDateOfExpiry.setTextColor(textColor)
            binding.etDateOfExpiry.setHintTextColor(placeholderTextColor)
            binding.etDateOfExpiry.setFieldBorderState(uiResources, dateOfExpiryError != 0)
            binding.tvDateOfExpiryError.setTextColor(errorColor)
            
            binding.tvMrzLabel.setTextColor(textColor)
            binding.etMRZ.setTextColor(textColor)
            binding.etMRZ.setHintTextColor(placeholderTextColor)
            binding.etMRZ.setFieldBorderState(uiResources, mrzError != 0)
            binding.tvMRZError.setTextColor(errorColor)

            val mrzErrorMessage = if (target.context != null)
                target.context!!.getErrorText(R.string.readid_mrz, mrzError, dateFormat)
            else null
            binding.tvMRZError.updateMicrocopy(uiResources, mrzErrorMessage)

            val docNumErrorMessage = if (target.context != null)
                target.context!!.getErrorText(R.string.readid_document_number, documentNumberError, dateFormat)
            else null
            binding.tvDocumentNumberError.updateMicrocopy(uiResources, docNumErrorMessage)
            
            // The label embeds the enum constant's name. For DateFormat.DDMMYY the string argument
            // is the text DDMMYY, so the shown format follows pageState.dateFormat.
            binding.tvDateOfBirthLabel.text = target.getString(R.string.readid_date_of_birth_input, dateFormat.name)
            binding.etDateOfBirth.setHint(target.getString(R.string.readid_date_of_birth_input, dateFormat.name))
            
            val dobErrorMessage = if (target.context != null)
                target.context!!.getErrorText(R.string.readid_date_of_birth, dateOfBirthError, dateFormat)
            else null
            binding.tvDateOfBirthError.updateMicrocopy(uiResources, dobErrorMessage)
            
            binding.tvDateOfExpiryLabel.text = target.getString(R.string.readid_date_of_expiry_input, dateFormat.name)
            binding.etDateOfExpiry.setHint(target.getString(R.string.readid_date_of_expiry_input, dateFormat.name))
            
            val doeErrorMessage = if (target.context != null)
                target.context!!.getErrorText(R.string.readid_date_of_expiry, dateOfExpiryError, dateFormat)
            else null
            binding.tvDateOfExpiryError.updateMicrocopy(uiResources, doeErrorMessage)

            // The two groups are exclusive: exactly one of the BAC field group and the full MRZ
            // field group is visible after every call.
            if (showMrzFields) {
                binding.rlBACFields.visibility = View.GONE
                binding.rlMRZFields.visibility = View.VISIBLE
            } else {
                binding.rlBACFields.visibility = View.VISIBLE
                binding.rlMRZFields.visibility = View.GONE
            }
        }

        9 -> {
            target as TfLiteModelHolder
            val options = InterpreterApi.Options()
            // Kind 9 builds a TensorFlow Lite interpreter that runs on two threads from a model
            // stored as a raw resource.
            options.setNumThreads(2)
            val context: Context = target.context
            val inputStream: InputStream = context.resources.openRawResource(target.resourceId)
            // use closes the stream even if reading throws. An IOException from reading, or a
            // missing resource, is not caught here and propagates to the caller.
            val model: ByteArray = inputStream.use { it.readBytes() }
            // The interpreter is given a direct buffer in native byte order, sized exactly to the
            // model's byte count.
            val modelBuffer = ByteBuffer
                .allocateDirect(model.size)
                .order(ByteOrder.nativeOrder())
                .put(model)
            // Only IllegalStateException and IllegalArgumentException are caught and logged. In
            // both cases interpreter and loaded keep their previous values, so loaded becomes true
            // only after create succeeds.
            try {
                target.interpreter = InterpreterApi.create(modelBuffer, options)
                target.loaded = true
            } catch (e: IllegalStateException) {
                Log.e("TfLite model", "Failed to initialize interpreter, Library on system is not available", e)
            } catch (e: IllegalArgumentException) {
                Log.e("TfLite model", "Failed to initialize interpreter, ByteBuffer is invalid", e)
            }
            Unit
        }

        // Kind 10 wraps the session data and the holder's values in a debug event and returns it
        // without sending it.
        10 -> DebugOccurredEvent(
            arg as AnalyticsManager.SessionEventData,
            DebugOccurredData((target as DebugDataHolder).values)
        )

        11 -> {
            target as MRTDReadRequest
            // Kind 11 builds an NFC-started event from the read request. Each allowed FID keeps
            // only its low 16 bits as a signed value, so 0x1E stays 30 while an integer 0xFFFF
            // becomes -1. A null FID list stays null, and a fixed version string is attached.
            NfcStartedEvent(
                arg as AnalyticsManager.SessionEventData,
                NfcStartedData(
                    NfcStartedDataNfc(
                        NfcConfig(
                            target.isAAEnabled,
                            when (target.accessControlOption) {
                                // The when lists every access-control option, so adding an option
                                // to the builder enum stops this from compiling until it is
                                // mapped.
                                MRTDReadRequestBuilder.AccessControlOption.AUTO -> NfcConfig.AccessControlPreference.AUTO
                                MRTDReadRequestBuilder.AccessControlOption.BAC_PREFERRED -> NfcConfig.AccessControlPreference.BAC_PREFERRED
                                MRTDReadRequestBuilder.AccessControlOption.PACE_PREFERRED -> NfcConfig.AccessControlPreference.PACE_PREFERRED
                                MRTDReadRequestBuilder.AccessControlOption.BAC_ONLY -> NfcConfig.AccessControlPreference.BAC_ONLY
                                MRTDReadRequestBuilder.AccessControlOption.PACE_ONLY -> NfcConfig.AccessControlPreference.PACE_ONLY
                            },
                            target.allowedFIDs?.map { it.toShort().toInt() },
                            target.allowResumeNFCReading,
                            target.isBACByDefaultEnabled,
                            target.cscaKeyStoreType,
                            target.isDebugModeEnabled,
                            target.isDSCSEnabled,
                            target.isEACCAEnabled,
                            when (target.extendedLengthAPDUPreference) {
                                // The extended-length preference is mapped in the same one-to-one,
                                // exhaustive way.
                                MRTDReadRequestBuilder.ExtendedLengthAPDUPreference.AUTO -> NfcConfig.ExtendedLengthPreference.AUTO
                                MRTDReadRequestBuilder.ExtendedLengthAPDUPreference.DISABLED -> NfcConfig.ExtendedLengthPreference.DISABLED
                            },
                            target.extendedLengthMaxBufferBlockSize
                        ),
                        "4.126.2-rc.1"
                    )
                )
            )
        }

        // Kind 12 builds an NFC-verified event by turning each check's verdict and reason in the
        // verification status into analytics models via VerificationMapper.
        12 -> NfcVerifiedEvent(
            arg as AnalyticsManager.SessionEventData,
            NfcVerifiedData(
                NfcVerifiedDataNfc(
                    run {
                        target as VerificationStatus
                        nl.galtatia.analytics.models.VerificationStatus(
                            VerificationMapper.toReason(target.aaReason),
                            target.aaResult?.run {
                                // A null AA result gives null. Otherwise the optional config,
                                // challenge and response are each carried over, with byte arrays
                                // as Base64 strings and absent parts as null.
                                nl.galtatia.analytics.models.ActiveAuthenticationResult(
                                    aaConfig?.run {
                                        ActiveAuthenticationConfiguration(
                                            this.digestAlgorithm,
                                            this.publicKey.encoded?.let { AnalyticsUtils.toBase64String(it) },
                                            this.signatureAlgorithm
                                        )
                                    },
                                    challenge?.let { AnalyticsUtils.toBase64String(it) },
                                    response?.let { AnalyticsUtils.toBase64String(it) }
                                )
                            },
                            VerificationMapper.toVerdict(target.aa),
                            target.certificateChain?.mapNotNull {
                                // Certificates that are not X509Certificate are dropped, and a
                                // null chain becomes an empty list. Validity dates are sent as
                                // epoch milliseconds, for example notAfter.time.
                                if (it is X509Certificate) {
                                    nl.galtatia.analytics.models.Certificate(
                                        it.issuerDN.toString(),
                                        it.notAfter.time,
                                        it.notBefore.time,
                                        it.serialNumber.toString(),
                                        it.sigAlgName,
                                        it.subjectDN.toString(),
                                        it.version
                                    )
                                } else null
                            } ?: emptyList(),
                            VerificationMapper.toReason(target.csReason),
                            VerificationMapper.toVerdict(target.cs),
                            VerificationMapper.toReason(target.dsReason),
                            VerificationMapper.toVerdict(target.ds),
                            VerificationMapper.toReason(target.eaccaReason),
                            target.eaccaResult?.run {
                                // keyId becomes its string form, or null when it is absent. The
                                // OID is passed through unchanged.
                                EacCaResult(
                                    keyId?.toString(),
                                    oid
                                )
                            },
                            VerificationMapper.toVerdict(target.eacca),
                            VerificationMapper.toReason(target.htReason),
                            VerificationMapper.toVerdict(target.ht)
                        )
                    }
                )
            )
        )

        // Kind 13 returns the Boolean from containsEventId for the target list and the given
        // event.
        13 -> AnalyticsManager.containsEventId(target as ArrayList<SessionEvent>, arg as SessionEvent)

        14 -> {
            target as ScanCounterViewModel
            val activityResult = arg as ActivityResult

            // Kind 14 handles the scan result returned to the call-to-action screen. The pending
            // failure is logged before the results are read.
            logFailure("CallToActionScreen", ReadIDUI.getFailure())

            val vizResult: BaseResult? = ReadIDUI.getResult(VIZResult::class.java, activityResult.data)
            val nfcResult: BaseResult? = ReadIDUI.getResult(NFCResult::class.java, activityResult.data)
            val failure = ReadIDUI.getFailure()
            // The session comes from the NFC result first, then the VIZ result, then the failure.
            // If all three are null, no finish event is sent.
            val session = nfcResult?.readIDSession ?: vizResult?.readIDSession ?: failure?.readIDSession

            session?.let { readIDSession ->
                AnalyticsManager.sendEvent(
                    FinishTransitionedEvent::class,
                    readIDSession.sessionId,
                    @Suppress("UNCHECKED_CAST") (ActionHandler(16) as (AnalyticsManager.SessionEventData) -> FinishTransitionedEvent)
                )
            }

            // Stored data is cleared on every result, after the event has used the session. The
            // counter update below depends only on the result code.
            ReadIDUI.clearAllData()

            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK increments the successful-scan count. Cancelled or failed scans
                // leave it unchanged.
                ScanCounterViewModel.incrementSuccessfulScans(target)
            }
            Unit
        }

        15 -> {
            target as Context
            arg as Int

            // Kind 15 casts arg to Int and then shares the app through the target context.
            shareApp(target)
            Unit
        }

        16 -> {
            target as MainViewModel
            val activityResult = arg as ActivityResult

            // Kind 16 handles the scan result returned to the welcome screen. It finds the session
            // and sends the finish event the same way kind 14 does.
            logFailure("WelcomeScreen", ReadIDUI.getFailure())
            val vizResult: BaseResult? = ReadIDUI.getResult(VIZResult::class.java, activityResult.data)
            val nfcResult: BaseResult? = ReadIDUI.getResult(NFCResult::class.java, activityResult.data)
            val failure = ReadIDUI.getFailure()
            val session = nfcResult?.readIDSession ?: vizResult?.readIDSession ?: failure?.readIDSession

            session?.let { readIDSession ->
                AnalyticsManager.sendEvent(
                    FinishTransitionedEvent::class,
                    readIDSession.sessionId,
                    @Suppress("UNCHECKED_CAST") (ActionHandler(16) as (AnalyticsManager.SessionEventData) -> FinishTransitionedEvent)
                )
            }

            if (activityResult.resultCode == Activity.RESULT_OK) {
                // update retries its lambda if the state changes concurrently, so copyState may
                // run more than once. On success, stored data is not cleared here, unlike in kind
                // 14.
                target.uiState.update { MainUiState.copyState(it as MainUiState, false, false, CallToActionFragment::class.java, false, 22) }
            } else {
                // Data is cleared only when the result code is not RESULT_OK.
                ReadIDUI.clearAllData()
            }
            Unit
        }

        17 -> {
            target as NfcSecurityResultFragment
            @Suppress("UNCHECKED_CAST")
            target.setResultData(arg as List<Nothing>)
        }

        18 -> {
            target as NfcDataResultFragment
            @Suppress("UNCHECKED_CAST")
            target.setResultData(arg as List<Nothing>)
        }

        19 -> {
            target as String?
            arg as InputStream

            // Kind 19 picks a decoder from the MIME type in target, compared case-insensitively.
            // Both "image/jp2" and "image/jpeg2000" go to the JPEG 2000 decoder. A null or any
            // other type uses BitmapFactory, which returns null for data it cannot decode. The
            // stream is not closed here.
            when {
                "image/jp2".equals(target, ignoreCase = true) -> ImageDecoder2.decodeJpeg2000(arg)
                "image/jpeg2000".equals(target, ignoreCase = true) -> ImageDecoder2.decodeJpeg2000(arg)
                else -> BitmapFactory.decodeStream(arg)
            }
        }

        20 -> {
            target as SettingsAdapter
            @Suppress("UNCHECKED_CAST")
            target.items = arg as List<Nothing>
            // Kind 20 replaces the whole item list and then asks for a full rebind, because no
            // finer change notification is sent.
            target.notifyDataSetChanged()
        }

        21 -> {
            target as WelcomeFragment
            @Suppress("UNCHECKED_CAST")
            val fragmentClass = arg as Class<Nothing>
            val activity = target.activity as? BaseActivity
            // Kind 21 navigates only when the fragment is attached to a BaseActivity. With no
            // activity, or another activity type, the call does nothing.
            activity?.nextTo(fragmentClass, null)
            Unit
        }

        // Kind 22 returns whether the two results have the same result type, as decided by
        // ReadIDData.isSameResultType.
        22 -> ReadIDData.isSameResultType(target as BaseResult, arg as BaseResult)
        // Kind 23 renders one element of a collection's string form. An element that is the
        // collection itself prints as "(this Collection)", which avoids endless recursion, and a
        // null element prints as "null".
        23 -> if (arg === target) "(this Collection)" else arg.toString()
        24 -> {
            arg as Map.Entry<*, *>
            val k: Any? = arg.key
            val v: Any? = arg.value
            // Kind 24 works the same way for a map entry. For a key "a" with the value 1 the
            // result is "a=1". An entry whose key or value is the map itself shows "(this Map)" in
            // that place.
            val s = if (k === target) "(this Map)" else k.toString()
            val s2 = if (v === target) "(this Map)" else v.toString()
            "$s=$s2"
        }

        // Kind 25 delegates to FlowAnalyticsManager and returns the event it builds for the target
        // flow and session data.
        25 -> FlowAnalyticsManager.buildFlowStartedEvent(target as Flow, arg as AnalyticsManager.SessionEventData)
        else -> {
            (target as Mutex).unlock(null)
            // Unit is reached only when unlock returns. Unlocking a mutex that is not locked
            // throws IllegalStateException.
            Unit
        }
    }
}
