/*
 * Builds the capture summary page from the repository's VIZ result. VizResultPageBuilder adds the
 * sections for the front capture and then those for the back capture, setBackgrounds is applied
 * once over the whole list, and the list is published through resultItems. Unlike the details
 * model, a missing VIZ result throws IllegalStateException during construction instead of
 * producing an empty list.
 */
package app.capture;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.support.VizResultPageBuilder;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.resultpage.model.ResultPageItemsKt;
import com.pelmelin.mrz.results.VIZResult;

import java.util.ArrayList;

public final class CaptureSummaryViewModel extends ViewModel {
	public final MutableLiveData resultItems = new MutableLiveData();

	public CaptureSummaryViewModel() {
		super();
		var readIDDataRepository = ServiceLocator.INSTANCE.getReadIDDataRepository();
		var flow = readIDDataRepository.getFlow();
		var visResult = readIDDataRepository.getResult(VIZResult.class);
		if (visResult != null) {
			var pageItems = new ArrayList();
			// The front call comes first, with true as the last argument, so its sections lead the
			// list; the back call follows with false.
			VizResultPageBuilder.addResultSections(pageItems, flow, visResult, visResult.getFrontCaptureResult(), true);
			VizResultPageBuilder.addResultSections(pageItems, flow, visResult, visResult.getBackCaptureResult(), false);
			ResultPageItemsKt.setBackgrounds(pageItems);
			resultItems.setValue(pageItems);
		} else {
			throw new IllegalStateException("VIZ result is not available");
		}
	}
}
