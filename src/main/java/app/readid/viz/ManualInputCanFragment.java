/*
 * Collects the card access number typed into one text field and pushes it into a view model shared
 * with the parent fragment. Input reaches the view model through submitInput from two paths: the
 * keyboard's done action sends a final value, and losing focus sends a non-final one. One
 * accessibility delegate is attached to the field, to the about text and, on every resume, to the
 * activity's primary button. Field state coming back from the view model is observed on the view
 * lifecycle, and the binding exists only between onCreateView and onDestroyView.
 */
package app.readid.viz;

import app.databinding.CanBinding;

import app.animation.CallbackDispatcher;

import app.capture.DocumentInputViewModel;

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
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import nl.galtatia.nfciddocshowcase.R;

public final class ManualInputCanFragment extends BaseFragment implements View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /**
     * Created in onViewCreated, which runs before onResume, so the delegate placed on the primary
     * button is the same one the field uses.
     */
    public ManualInputAccessibilityDelegate accessibilityDelegate;
    public CanBinding binding;
    public final ViewModelLazy viewModel;

    /**
     * Wrapping the parent in a lazy defers requireParentFragment until the view model is first
     * used; at construction the fragment has no parent yet, and the call would throw.
     */
    public ManualInputCanFragment() {
        // The view model is shared with the parent fragment (VizManualInputFragment).
        Lazy lazyOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> requireParentFragment());
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(DocumentInputViewModel.class);
        Function0 storeProducer = () -> ((ViewModelStoreOwner) lazyOwner.getValue()).getViewModelStore();
        // When the parent does not provide defaults, the extras fall back to CreationExtras.Empty
        // and the factory falls back to this fragment's own default factory.
        Function0 extrasProducer = () -> lazyOwner.getValue() instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) lazyOwner.getValue()).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        Function0 factoryProducer = () -> lazyOwner.getValue() instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) lazyOwner.getValue()).getDefaultViewModelProviderFactory() : getDefaultViewModelProviderFactory();
        // Because the store comes from the parent, other child fragments of that parent that
        // request DocumentInputViewModel this way get the same instance.
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    // Bit 0 of the mask forces a non-final update regardless of isFinal.
    public static void submitInput(ManualInputCanFragment manualInputCanFragment, boolean isFinal, int mask) {
        // onEditorAction passes mask 2, where bit 0 is clear, so isFinal true is kept;
        // onFocusChange passes mask 3, where bit 0 is set, so the update is non-final.
        boolean finalInput = (mask & 1) != 0 ? false : isFinal;
        DocumentInputViewModel documentInputViewModel = (DocumentInputViewModel) manualInputCanFragment.viewModel.getValue();
        // This must run while the view exists, since the binding is null after onDestroyView.
        CanBinding clickableRowBinding = manualInputCanFragment.binding;
        // The whole current text of the field is sent on each submission.
        documentInputViewModel.updateCardAccessNumber(clickableRowBinding.etCAN.getText().toString(), finalInput, false);
    }

    @Override
    public String getScreenName() {
        return "ManualInputCANPageFragment";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.readid_fragment_manual_input_can, viewGroup, false);
        // As in the other screens, idRes tracks the view being looked up, so the exception names
        // the one that is missing.
        int idRes = R.id.etCAN;
        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.etCAN);
        if (editText != null) {
            idRes = R.id.tvAbout;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvAbout);
            if (textView != null) {
                idRes = R.id.tvCAN;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvCAN);
                if (textView2 != null) {
                    idRes = R.id.tvCANError;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvCANError);
                    if (textView3 != null) {
                        RelativeLayout relativeLayout = (RelativeLayout) inflate;
                        // The root is not stored in the binding; it is passed to initViews and
                        // returned directly.
                        this.binding = new CanBinding(editText, textView, textView2, textView3);
                        initViews(relativeLayout);
                        return relativeLayout;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(idRes));
        throw new NullPointerException(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the destroyed views; submitInput and the field-state
        // callbacks depend on it being set.
        this.binding = null;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i5, KeyEvent keyEvent) {
        // 6 is the IME "done" action
        if (i5 == 6) {
            // Done submits a final value through mask 2. Returning false leaves the action
            // unconsumed, so the system's default handling still runs.
            submitInput(this, true, 2);
        }
        return false;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean z5) {
        // Only losing focus submits. Gaining focus does nothing here.
        if (!z5) {
            // Leaving the field submits the text so far without marking it final, so the view
            // model stays current as the user moves on.
            submitInput(this, false, 3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // getView() is null when no view exists, and hiding the keyboard is then skipped.
        View view = getView();
        if (view != null) {
            ManualInputExtensionsKt.hideSoftKeyboard(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            // The primary button belongs to the activity's layout, outside this fragment's view,
            // so it is looked up through the activity on every resume. A missing activity or
            // button is skipped.
            Button button = (Button) activity.findViewById(R.id.btnPrimary);
            if (button != null) {
                button.setAccessibilityDelegate(this.accessibilityDelegate);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.accessibilityDelegate = new ManualInputAccessibilityDelegate(1, this);
        CanBinding clickableRowBinding = this.binding;
        // The field gets a text watcher, this fragment as its focus and editor-action listener,
        // and the shared accessibility delegate.
        clickableRowBinding.etCAN.addTextChangedListener(new DateInputWatcher(this));
        CanBinding clickableRowBinding2 = this.binding;
        clickableRowBinding2.etCAN.setOnFocusChangeListener(this);
        CanBinding clickableRowBinding3 = this.binding;
        clickableRowBinding3.etCAN.setOnEditorActionListener(this);
        CanBinding clickableRowBinding4 = this.binding;
        clickableRowBinding4.etCAN.setAccessibilityDelegate(this.accessibilityDelegate);
        CanBinding clickableRowBinding5 = this.binding;
        clickableRowBinding5.tvCanAbout.setAccessibilityDelegate(this.accessibilityDelegate);
        CanBinding clickableRowBinding6 = this.binding;
        ManualInputExtensionsKt.applyAllCapsFilter(clickableRowBinding6.etCAN);
        // Tapping the page background, rather than the field, hides the keyboard.
        view.setOnClickListener(v -> ManualInputExtensionsKt.hideSoftKeyboard(v));
        // Observed on the view lifecycle, so field-state updates stop once this view is destroyed
        // and the binding is null.
        MutableLiveData liveData = ((DocumentInputViewModel) this.viewModel.getValue()).fieldStateSource;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        liveData.observe(viewLifecycleOwner, new ForwardingObserver(new CallbackDispatcher(6, this), 6));
    }
}
