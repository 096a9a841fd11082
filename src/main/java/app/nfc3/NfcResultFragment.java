/*
 * Shows NFC result pages in a pager screen backed by an NfcResultViewModel created lazily on first
 * use. In onViewCreated the view model supplies the title and pages, and its navigation requests
 * are observed. The primary button moves forward to Finish, and back returns to Finish with 0 as
 * the attempts value. Each tracking hook first records an NFCResultStarted or NFCResultFinished
 * event and then calls the base class. The screen name follows the pager's current page.
 */
package app.nfc3;

import app.nfc.flow.NfcResultViewModel;
import app.ui2.NavigationLambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelLazy;

import android.os.Bundle;
import android.view.View;

import com.pelmelin.core.events.NFCResultFinished;
import com.pelmelin.core.events.NFCResultStarted;
import com.pelmelin.core.fragments.BasePagerFragment;
import com.pelmelin.core.fragments.Finish;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.NavigationRequest;

import nl.galtatia.nfciddocshowcase.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class NfcResultFragment extends BasePagerFragment {
    /**
     * Created in the constructor but resolved on its first getValue(). Every later call returns
     * that same view model instance.
     */
    public final ViewModelLazy viewModel$delegate;

    public NfcResultFragment() {
        NavigationLambda ownerProducer = new NavigationLambda(15, this);
        // LazyThreadSafetyMode.NONE adds no locking, so ownerLazy must not be read for the first
        // time from several threads at once. It is shared by the store supplier, the extras
        // supplier and the factory lambda.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new NavigationLambda(16, ownerProducer));
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(NfcResultViewModel.class);
        // Both suppliers wrap the same ownerLazy and differ only in the index they are built with.
        ViewModelOwnerSupplier storeProducer = new ViewModelOwnerSupplier(ownerLazy, 2);
        ViewModelOwnerSupplier extrasProducer = new ViewModelOwnerSupplier(ownerLazy, 3);
        // The owner's own factory, else this fragment's.
        Function0 factoryProducer = () -> ownerLazy.getValue() instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) ownerLazy.getValue()).getDefaultViewModelProviderFactory() : getDefaultViewModelProviderFactory();
        // ViewModelLazy calls factoryProducer only when it has to create the view model, not on
        // each read.
        this.viewModel$delegate = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    /**
     * Back sends a BackToFragment request to the Finish class, with 0 as the attempts argument.
     */
    @Override
    public final void backButtonPressed() {
        ((NfcResultViewModel) this.viewModel$delegate.getValue()).getNavigateTo().invoke(new NavigationRequest.BackToFragment(Finish.class, 0));
    }

    @Override
    public final Screen getScreen() {
        return Screen.NFC_RESULT;
    }

    @Override
    public final String getScreenName() {
        // Page index 1 reports nfc_security_result. Index 0 and any other index report
        // nfc_data_result. For example, on the second page getCurrentItem() returns 1.
        return getCurrentItem() == 1 ? "nfc_security_result" : "nfc_data_result";
    }

    @Override
    public final void onResume() {
        // onResume calls super.trackFragmentStartedEvent() directly, not this class's override.
        // That way NFCResultStarted is logged once per resume, not twice.
        trackEvent(new NFCResultStarted());
        super.trackFragmentStartedEvent();
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initScreenViews(view, R.string.readid_nfc_result_primary_button, 0);
        ViewModelLazy viewModel = this.viewModel$delegate;
        // All three reads go through the same lazy delegate, so title, pages and navigation come
        // from one view model instance.
        setTitle(((NfcResultViewModel) viewModel.getValue()).title);
        setPages(((NfcResultViewModel) viewModel.getValue()).pages);
        observeNavigation((NfcResultViewModel) viewModel.getValue());
    }

    @Override
    public final void primaryButtonPressed() {
        ((NfcResultViewModel) this.viewModel$delegate.getValue()).getNavigateTo().invoke(new NavigationRequest.NextToFragment(Finish.class));
    }

    /**
     * Each tracking override logs its own NFCResultFinished outcome before the base class's event.
     * Button success and plain success both use "succeeded".
     */
    @Override
    public final void trackFragmentButtonSucceededEvent() {
        trackEvent(new NFCResultFinished("succeeded"));
        super.trackFragmentButtonSucceededEvent();
    }

    @Override
    public final void trackFragmentCancelledEvent() {
        trackEvent(new NFCResultFinished("cancelled"));
        super.trackFragmentCancelledEvent();
    }

    @Override
    public final void trackFragmentPausedEvent() {
        trackEvent(new NFCResultFinished("paused"));
        super.trackFragmentPausedEvent();
    }

    @Override
    public final void trackFragmentStartedEvent() {
        trackEvent(new NFCResultStarted());
        super.trackFragmentStartedEvent();
    }

    @Override
    public final void trackFragmentSucceededEvent() {
        trackEvent(new NFCResultFinished("succeeded"));
        super.trackFragmentSucceededEvent();
    }
}
