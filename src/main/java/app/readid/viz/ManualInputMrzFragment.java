/*
 * Collects either the MRZ text or the document number, birth date and expiry date from four text
 * fields, and pushes the text of every field plus a set of check flags into a view model shared
 * with the parent fragment. onCreateView builds the binding, and onViewCreated creates the
 * accessibility delegate before wiring each field's text watcher, editor-action listener and focus
 * listener. Focus loss and the keyboard's done action both go through validateField, which chooses
 * flags for the view involved, and then through submitInput, which reads all four fields and calls
 * updateMrzInput. The binding is only valid between onCreateView and onDestroyView.
 */
package app.readid.viz;

import app.animation.CallbackDispatcher;
import app.capture.DocumentInputViewModel;
import app.databinding.MrzBinding;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewbinding.ViewBindings;

import com.pelmelin.core.fragments.BaseFragment;
import com.pelmelin.core.fragments.ManualInputAccessibilityDelegate;
import com.pelmelin.mrz.utils.ManualInputExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import nl.galtatia.nfciddocshowcase.R;

public final class ManualInputMrzFragment extends BaseFragment implements View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through checkNotNull, so
     * touching it outside that window throws.
     */
    public MrzBinding binding;
    /**
     * Created in onViewCreated; attachListeners and onResume throw an uninitialized-property
     * exception if they run before that.
     */
    public ManualInputAccessibilityDelegate accessibilityDelegate;
    public final ViewModelLazy viewModel;

    public ManualInputMrzFragment() {
        // The view model is shared with the parent fragment (VizManualInputFragment).
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> requireParentFragment());
        // The store always comes from the parent; if the parent offers no default factory, this
        // fragment's own factory and empty creation extras are used instead.
        this.viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(DocumentInputViewModel.class),
                (Function0) () -> ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore(),
                (Function0) () -> lazy.getValue() instanceof HasDefaultViewModelProviderFactory
                        ? ((HasDefaultViewModelProviderFactory) lazy.getValue()).getDefaultViewModelProviderFactory() : getDefaultViewModelProviderFactory(),
                (Function0) () -> lazy.getValue() instanceof HasDefaultViewModelProviderFactory
                        ? ((HasDefaultViewModelProviderFactory) lazy.getValue()).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE);
    }

    // Bits 1, 2 and 4 of flags switch off the matching check for the field that is in view.
    public static void validateField(ManualInputMrzFragment fragment, View view, int flags) {
        // Example: focus loss passes 5, giving showError false, boolFlag2 true and boolFlag4
        // false; the done action passes 4, which differs only in showError being true.
        boolean showError = (flags & 1) == 0;
        boolean boolFlag2 = (flags & 2) == 0;
        boolean boolFlag4 = (flags & 4) == 0;

        MrzBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        if (Intrinsics.areEqual(view, binding.etMRZ)) {
            // For the MRZ field the three values fill slots one to three. Mask 2040 sets bits 8
            // through 1024, which covers only slots already passed as false.
            submitInput(fragment, showError, boolFlag2, boolFlag4, false, false, false, false, false, false, false, false, 2040);
        } else {
            MrzBinding binding2 = fragment.binding;
            Intrinsics.checkNotNull(binding2);
            if (Intrinsics.areEqual(view, binding2.etDocumentNumber)) {
                // For the document number, showError and boolFlag4 fill slots four and five and
                // boolFlag2 goes unused; mask 2023 leaves only bits 8 and 16 clear.
                submitInput(fragment, false, false, false, showError, boolFlag4, false, false, false, false, false, false, 2023);
            } else {
                MrzBinding binding3 = fragment.binding;
                Intrinsics.checkNotNull(binding3);
                if (Intrinsics.areEqual(view, binding3.etDateOfBirth)) {
                    // For the birth date, slot four is always true and showError, boolFlag2 and
                    // boolFlag4 fill slots six to eight; mask 1815 leaves bits 8, 32, 64 and 128
                    // clear. Example: focus loss (flags 5) sends true, false, true, false in slots
                    // four, six, seven and eight.
                    submitInput(fragment, false, false, false, true, false, showError, boolFlag2, boolFlag4, false, false, false, 1815);
                } else {
                    MrzBinding binding4 = fragment.binding;
                    Intrinsics.checkNotNull(binding4);
                    if (Intrinsics.areEqual(view, binding4.etDateOfExpiry)) {
                        // For the expiry date, slots four and six are always true, boolFlag2 fills
                        // both slot seven and slot ten, showError fills slot nine and boolFlag4
                        // fills slot eleven; mask 151 leaves bits 8, 32, 64, 256, 512 and 1024
                        // clear.
                        submitInput(fragment, false, false, false, true, false, true, boolFlag2, false, showError, boolFlag2, boolFlag4, 151);
                    } else {
                        Activity activity = fragment.getActivity();
                        if (Intrinsics.areEqual(view, activity != null ? (Button) activity.findViewById(R.id.btnPrimary) : null)) {
                            // For the activity's primary button the incoming flags are ignored:
                            // slots one, two, four, six, seven, nine and ten are true and the rest
                            // are false, consistent with mask 1172.
                            submitInput(fragment, true, true, false, true, false, true, true, false, true, true, false, 1172);
                        }
                    }
                }
            }
        }
    }

    // Each bit set in flags forces the matching boolean argument to false.
    public static void submitInput(ManualInputMrzFragment fragment, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9, boolean flag10, boolean flag11, int flags) {
        // A set bit beats a true argument. In the calls from validateField, changing an argument
        // whose bit is set has no effect; for example, bit 8 forces slot four false whatever is
        // passed.
        boolean mrzValid = (flags & 1) != 0 ? false : flag1;
        boolean mrzChecksum = (flags & 2) != 0 ? false : flag2;
        boolean mrzFormat = (flags & 4) != 0 ? false : flag3;
        boolean docNumValid = (flags & 8) != 0 ? false : flag4;
        boolean docNumChecksum = (flags & 16) != 0 ? false : flag5;
        boolean dobValid = (flags & 32) != 0 ? false : flag6;
        boolean dobChecksum = (flags & 64) != 0 ? false : flag7;
        boolean dobFormat = (flags & 128) != 0 ? false : flag8;
        boolean expValid = (flags & 256) != 0 ? false : flag9;
        boolean expChecksum = (flags & 512) != 0 ? false : flag10;
        boolean expFormat = (flags & 1024) != 0 ? false : flag11;

        // Getting the value creates the shared view model on first use, through the parent's
        // store.
        DocumentInputViewModel value = (DocumentInputViewModel) fragment.viewModel.getValue();
        MrzBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        // All four fields are read on every call, whichever one triggered it, so the view model
        // always receives the full current input.
        String mrz = binding.etMRZ.getText().toString();
        MrzBinding binding2 = fragment.binding;
        Intrinsics.checkNotNull(binding2);
        String docNum = binding2.etDocumentNumber.getText().toString();
        MrzBinding binding3 = fragment.binding;
        Intrinsics.checkNotNull(binding3);
        String dob = binding3.etDateOfBirth.getText().toString();
        MrzBinding binding4 = fragment.binding;
        Intrinsics.checkNotNull(binding4);
        value.updateMrzInput(mrz, mrzValid, mrzChecksum, mrzFormat, docNum, docNumValid, docNumChecksum, dob, dobValid, dobChecksum, dobFormat, binding4.etDateOfExpiry.getText().toString(), expValid, expChecksum, expFormat);
    }

    /**
     * Must run after accessibilityDelegate is set. The watcher and both listeners are attached
     * before the delegate check, so a missing delegate throws after they are already in place.
     */
    public final void attachListeners(EditText editText) {
        editText.addTextChangedListener(new MrzFieldWatcher(this, editText));
        editText.setOnEditorActionListener(this);
        editText.setOnFocusChangeListener(this);
        ManualInputAccessibilityDelegate delegate = this.accessibilityDelegate;
        if (delegate != null) {
            editText.setAccessibilityDelegate(delegate);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("accessibilityDelegate");
            throw null;
        }
    }

    @Override
    public final String getScreenName() {
        return "ManualInputMRZPageFragment";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching, because the fragment framework adds the returned view to
        // container itself.
        View inflated = inflater.inflate(R.layout.readid_fragment_manual_input_mrz, container, false);
        // id always holds the view being looked up, so a failed lookup falls through the nested
        // checks to the exception that names that view's resource.
        int id = R.id.etDateOfBirth;
        EditText etDateOfBirth = (EditText) ViewBindings.findChildViewById(inflated, R.id.etDateOfBirth);
        if (etDateOfBirth != null) {
            id = R.id.etDateOfExpiry;
            EditText etDateOfExpiry = (EditText) ViewBindings.findChildViewById(inflated, R.id.etDateOfExpiry);
            if (etDateOfExpiry != null) {
                id = R.id.etDocumentNumber;
                EditText etDocumentNumber = (EditText) ViewBindings.findChildViewById(inflated, R.id.etDocumentNumber);
                if (etDocumentNumber != null) {
                    id = R.id.etMRZ;
                    EditText etMRZ = (EditText) ViewBindings.findChildViewById(inflated, R.id.etMRZ);
                    if (etMRZ != null) {
                        id = R.id.rlBACFields;
                        RelativeLayout rlBACFields = (RelativeLayout) ViewBindings.findChildViewById(inflated, R.id.rlBACFields);
                        if (rlBACFields != null) {
                            id = R.id.rlMRZFields;
                            RelativeLayout rlMRZFields = (RelativeLayout) ViewBindings.findChildViewById(inflated, R.id.rlMRZFields);
                            if (rlMRZFields != null) {
                                id = R.id.tvDateOfBirth;
                                TextView tvDateOfBirth = (TextView) ViewBindings.findChildViewById(inflated, R.id.tvDateOfBirth);
                                if (tvDateOfBirth != null) {
                                    id = R.id.tvDateOfBirthError;
                                    TextView tvDateOfBirthError = (TextView) ViewBindings.findChildViewById(inflated, R.id.tvDateOfBirthError);
                                    if (tvDateOfBirthError != null) {
                                        id = R.id.tvDateOfExpiry;
                                        TextView tvDateOfExpiry = (TextView) ViewBindings.findChildViewById(inflated, R.id.tvDateOfExpiry);
                                        if (tvDateOfExpiry != null) {
                                            id = R.id.tvDateOfExpiryError;
                                            TextView tvDateOfExpiryError = (TextView) ViewBindings.findChildViewById(inflated, R.id.tvDateOfExpiryError);
                                            if (tvDateOfExpiryError != null) {
                                                id = R.id.tvDocumentNumber;
                                                TextView tvDocumentNumber = (TextView) ViewBindings.findChildViewById(inflated, R.id.tvDocumentNumber);
                                                if (tvDocumentNumber != null) {
                                                    id = R.id.tvDocumentNumberError;
                                                    TextView tvDocumentNumberError = (TextView) ViewBindings.findChildViewById(inflated, R.id.tvDocumentNumberError);
                                                    if (tvDocumentNumberError != null) {
                                                        id = R.id.tvMRZ;
                                                        TextView tvMRZ = (TextView) ViewBindings.findChildViewById(inflated, R.id.tvMRZ);
                                                        if (tvMRZ != null) {
                                                            id = R.id.tvMRZError;
                                                            TextView tvMRZError = (TextView) ViewBindings.findChildViewById(inflated, R.id.tvMRZError);
                                                            if (tvMRZError != null) {
                                                                // The root must be a RelativeLayout; any other
                                                                // layout root fails this cast.
                                                                RelativeLayout root = (RelativeLayout) inflated;
                                                                this.binding = new MrzBinding(etDateOfBirth, etDateOfExpiry, etDocumentNumber, etMRZ, rlBACFields, rlMRZFields, tvDateOfBirth, tvDateOfBirthError, tvDateOfExpiry, tvDateOfExpiryError, tvDocumentNumber, tvDocumentNumberError, tvMRZ, tvMRZError);
                                                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                initViews(root);
                                                                return root;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(inflated.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding means the fragment keeps no reference to the destroyed views while
        // the instance itself lives on.
        this.binding = null;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Action id 6 is the keyboard's done action; flags 4 keep showError on and turn boolFlag4
        // off.
        if (actionId == 6 && view != null) {
            validateField(this, view, 4);
        }
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Only losing focus validates; gaining focus does nothing.
        if (!hasFocus) {
            // Flags 5 fill the same slots as the done action, except that showError is false.
            validateField(this, view, 5);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        View view = getView();
        if (view != null) {
            // The keyboard is hidden whenever the fragment pauses, as long as it still has a view.
            ManualInputExtensionsKt.hideSoftKeyboard(view);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Activity activity = getActivity();
        View view = null;
        if (activity != null) {
            // The primary button belongs to the activity, not to this layout, so it is looked up
            // there and gets the same accessibility delegate on every resume.
            view = (Button) activity.findViewById(R.id.btnPrimary);
        }
        if (view != null) {
            ManualInputAccessibilityDelegate delegate = this.accessibilityDelegate;
            if (delegate != null) {
                view.setAccessibilityDelegate(delegate);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("accessibilityDelegate");
                throw null;
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Must come before the attachListeners calls below, which throw if the delegate is not yet
        // set; onResume depends on it too.
        this.accessibilityDelegate = new ManualInputAccessibilityDelegate(2, this);

        MrzBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // All four fields share the same listeners, so validateField tells them apart by comparing
        // the view with each binding field.
        attachListeners(binding.etDocumentNumber);

        MrzBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        attachListeners(binding2.etDateOfBirth);

        MrzBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        attachListeners(binding3.etDateOfExpiry);

        MrzBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        attachListeners(binding4.etMRZ);

        MrzBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        // The all-caps filter goes on the document number, MRZ and birth date fields; the expiry
        // field is not given it here.
        ManualInputExtensionsKt.applyAllCapsFilter(binding5.etDocumentNumber);

        MrzBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        ManualInputExtensionsKt.applyAllCapsFilter(binding6.etMRZ);

        MrzBinding binding7 = this.binding;
        Intrinsics.checkNotNull(binding7);
        ManualInputExtensionsKt.applyAllCapsFilter(binding7.etDateOfBirth);

        // Tapping the root background hides the keyboard.
        view.setOnClickListener(v -> ManualInputExtensionsKt.hideSoftKeyboard(v));

        MutableLiveData dateStateSource = ((DocumentInputViewModel) this.viewModel.getValue()).dateStateSource;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        CallbackDispatcher callback = new CallbackDispatcher(8, this);
        // Observing with the view's lifecycle owner stops delivery after onDestroyView, when the
        // binding is already null.
        dateStateSource.observe(viewLifecycleOwner, new ForwardingObserver(callback, 7));
    }
}
