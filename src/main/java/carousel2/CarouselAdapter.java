/*
 * Supplies the carousel's instruction pages, with each page kind as its own view type. The
 * constructor fixes the page list once, from the document type and the NFC location.
 * getItemViewType hands a page's ordinal to onCreateViewHolder, which builds the matching view and
 * wires its scroll view to the shared key listener and to an accessibility delegate.
 * currentPosition and announceEnabled are changed from outside, by CarouselPageRunnable before
 * notifyDataSetChanged. They are then read by onBindViewHolder and by the delegate when it
 * announces the page.
 */
package carousel2;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.instruction.DeviceCasePage;
import app.instruction.InstructionCarouselItemView;
import app.instruction.KeepStillPage;
import app.instruction.MoveAroundPage;
import app.instruction.PassportPage;

import app.nfc.flow.NFCAnimationViewData;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfclocation.DocNFCLocation;
import nl.galtatia.nfclocation.DocNfcReadInstruction;

/**
 * RecyclerView.Adapter implementation for the scrollable Carousel.
 */
public final class CarouselAdapter extends RecyclerView.Adapter {

    public CarouselAdapter(final NFCAnimationViewData animationViewData,
                           final KeyboardNavigationListener keyboardNavigationOnKeyListener) {
        super();
        // The read instruction is only used by the default branch below, which takes the chip
        // location from it.
        final DocNfcReadInstruction docNfcReadInstruction = animationViewData.docNfcReadInstruction;
        Intrinsics.checkNotNullParameter(keyboardNavigationOnKeyListener, "keyboardNavigationOnKeyListener");
        this.document = animationViewData;
        this.keyListener = keyboardNavigationOnKeyListener;
        // Announcements start on; CarouselPageRunnable switches them off for good once the shown
        // position leaves 0.
        this.announceEnabled = true;
        final List types;
        // Document types the switch map numbers 1 to 5 get two pages. Any other type gets five, or
        // three when the chip sits at PASSPORT_INNER_BACK_MIDDLE, because listOfNotNull drops the
        // two null slots.
        switch (SwitchMaps.$SwitchMap$com$readid$core$configuration$InternalDocumentType[animationViewData.internalDocumentType.ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                types = CollectionsKt.listOf(new PageType2[]{PageType2.SIDE_VIEW, PageType2.SLIDE});
                break;
            default:
                final DocNFCLocation docNFCLocation = docNfcReadInstruction.getLocation();
                types = CollectionsKt.listOfNotNull(new PageType2[]{PageType2.SIDE_VIEW, PageType2.SLIDE,
                        PageType2.REMOVE_COVER, docNFCLocation != DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE ? PageType2.PASSPORT_PHOTO_PAGE : null,
                        docNFCLocation != DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE ? PageType2.PASSPORT_BACK_PAGE : null});
        }
        // The list never changes after construction, so getItemCount stays fixed.
        this.pages = types;
    }

    /**
     * Index of the page being shown; on bind, only this page is made visible and animated.
     */
    public int currentPosition;
    public boolean announceEnabled;
    public final NFCAnimationViewData document;
    public final List pages;
    public final View.OnKeyListener keyListener;

    @Override
    public final int getItemCount() {
        return this.pages.size();
    }

    @Override
    public final int getItemViewType(final int position) {
        // The ordinal serves as the view type, so onCreateViewHolder has to map it back to a page
        // type.
        return ((PageType2) this.pages.get(position)).ordinal();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder itemViewHolder, final int position) {
        final CarouselItemHolder holder = (CarouselItemHolder) itemViewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        final InstructionCarouselItemView view = holder.view;
        // Only a hidden current page is started, so rebinding the already visible page does not
        // restart its animation.
        if (this.currentPosition == position) {
            if ((view.getVisibility() == View.INVISIBLE) != false) {
                view.playAnimation();
                view.setVisibility(View.VISIBLE);
            }
        } else if (view.getVisibility() != View.INVISIBLE) {
            // Listeners are removed first, because cancel would otherwise notify them of the
            // cancel and the end.
            final AnimatorSet animatorSet = view.animatorSet;
            if (animatorSet != null) {
                animatorSet.removeAllListeners();
            }
            final AnimatorSet animatorSet2 = view.animatorSet;
            if (animatorSet2 != null) {
                animatorSet2.cancel();
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final Context context = parent.getContext();
        // viewType is the ordinal from getItemViewType; the switch map turns it into cases 1 to 5,
        // and an unmapped value throws.
        final InstructionCarouselItemView page = switch (SwitchMaps.$SwitchMap$carousel2$PageType2[PageType2.pageTypes.get(viewType).ordinal()]) {
            case 1 -> {
                Intrinsics.checkNotNull(context);
                KeepStillPage keepStillPage = new KeepStillPage(context);
                keepStillPage.bodyText = CollectionsKt.emptyList();
                yield keepStillPage;
            }
            case 2 -> {
                Intrinsics.checkNotNull(context);
                yield new MoveAroundPage(context);
            }
            case 3 -> {
                Intrinsics.checkNotNull(context);
                yield new DeviceCasePage(context);
            }
            case 4 -> {
                Intrinsics.checkNotNull(context);
                yield new PassportPage(context, 1);
            }
            case 5 -> {
                Intrinsics.checkNotNull(context);
                yield new PassportPage(context, 0);
            }
            default -> throw new NoWhenBranchMatchedException();
        };
        page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        page.setAnimationViewData$ui_nfc_release(this.document);
        final View carouselScrollView = page.findViewById(R.id.carouselScrollView);
        // On accessibility focus, while announceEnabled holds, the delegate formats the page hint
        // with currentPosition + 1 and the page count. For example, position 0 of five pages gives
        // 1 and 5.
        ViewCompat.setAccessibilityDelegate(carouselScrollView, new CarouselAccessibilityDelegate(this, context));
        // Key presses on the scroll view go to the listener passed to the constructor.
        carouselScrollView.setOnKeyListener(this.keyListener);
        return new CarouselItemHolder(page);
    }
}
