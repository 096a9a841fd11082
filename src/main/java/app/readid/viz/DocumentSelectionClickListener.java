/*
 * Handles a tap on one document option. It stores the option's document types in the data
 * repository and tracks the selection, then asks the view model to navigate to the next screen.
 * The fragment's success event is tracked last, on every tap.
 */
package app.readid.viz;

import android.view.View;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.events.DocumentSelectionClicked;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.utils.NavigationRequest;
import com.pelmelin.core.utils.ReflectionUtils;
import com.pelmelin.mrz.utils.FlowExtensionsKt;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import app.capture.DocumentTypeViewModel;

import app.selection.DocumentOption;

public final class DocumentSelectionClickListener implements View.OnClickListener {
    public final DocumentSelectionFragment fragment;
    public final DocumentOption option;

    public DocumentSelectionClickListener(DocumentSelectionFragment documentSelectionFragment, DocumentOption documentOption) {
        this.fragment = documentSelectionFragment;
        this.option = documentOption;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DocumentSelectionFragment this_$iv = this.fragment;
        DocumentTypeViewModel documentTypeViewModel = (DocumentTypeViewModel) this_$iv.viewModel.getValue();
        ReadIDDataRepository readIDDataRepository = documentTypeViewModel.dataRepository;
        Flow flow = readIDDataRepository.getFlow();
        // Without a flow, nothing is stored, tracked or navigated, yet the success event at the
        // end is still sent.
        if (flow != null) {
            ArrayList list = this.option.documentTypes;
            // `CollectionsKt.first` throws on an empty list, so every option needs at least one
            // document type.
            FlowExtensionsKt.trackEvent(flow, new DocumentSelectionClicked((InternalDocumentType) CollectionsKt.first(list)));
            // The same list becomes both the available types and the selected types.
            readIDDataRepository.setInternalDocumentTypes(list);
            readIDDataRepository.setSelectedInternalDocumentTypes(list);
            // The option's first type is the one the next screens work with until the MRZ tells.
            readIDDataRepository.setInternalDocumentType((InternalDocumentType) CollectionsKt.first(list));
            // The choice reads back the type just set: if instructions should show, the VIZ
            // animation fragment class is looked up through `ReflectionUtils`; otherwise
            // navigation goes straight to `VizScanFragment`.
            NavigationRequest.NextToFragment nextToFragment = documentTypeViewModel.instructionsRepository.shouldShowVizInstructions(flow,
                    readIDDataRepository.getInternalDocumentType()) ? new NavigationRequest.NextToFragment(ReflectionUtils.INSTANCE.getFragmentClass(ReflectionUtils.VIZ.VIZ_ANIMATION))
                    : new NavigationRequest.NextToFragment(VizScanFragment.class);
            documentTypeViewModel.getNavigateTo().invoke(nextToFragment);
        }
        this_$iv.trackFragmentSucceededEvent();
    }
}
