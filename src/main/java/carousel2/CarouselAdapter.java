package carousel2;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.j;

import app.instruction.DeviceCasePage;
import app.instruction.InstructionCarouselItemView;
import app.instruction.KeepStillPage;
import app.instruction.MoveAroundPage;
import app.instruction.PassportPage;

import app.nfc.flow.NFCAnimationViewData;

import d3.f_2;

import java.util.List;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfclocation.DocNFCLocation;
import nl.galtatia.nfclocation.DocNfcReadInstruction;

import r4.v0_2;

import rd.l_2;
import rd.n_2;
import rd.t_2;

import s5.w0_2;
import s5.z_2;

/**
 * RecyclerView.Adapter implementation for the scrollable Carousel.
 */
public final class CarouselAdapter extends z_2 {

    /**
     * Builds the fixed page list from the document type: identity cards and driving licences get
     * two pages, every other document five entries.
     */
    public CarouselAdapter(final NFCAnimationViewData animationViewData,
                           final KeyboardNavigationListener keyboardNavigationOnKeyListener) {
        super();
        final DocNfcReadInstruction docNfcReadInstruction = animationViewData.docNfcReadInstruction;
        j.e(keyboardNavigationOnKeyListener, "keyboardNavigationOnKeyListener");
        this.document = animationViewData;
        this.keyListener = keyboardNavigationOnKeyListener;
        // Page hint announcements start on; CarouselPageRunnable turns them off for good once the
        // position leaves 0.
        this.announceEnabled = true;
        final List types;
        switch (SwitchMaps.$SwitchMap$com$readid$core$configuration$InternalDocumentType[animationViewData.internalDocumentType.ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                types = n_2.h(new PageType2[]{PageType2.SIDE_VIEW, PageType2.SLIDE});
                break;
            default:
                final DocNFCLocation docNFCLocation = docNfcReadInstruction.getLocation();
                // For PASSPORT_INNER_BACK_MIDDLE the photo page and back page entries are null.
                types = l_2.i(new PageType2[]{PageType2.SIDE_VIEW, PageType2.SLIDE,
                        PageType2.REMOVE_COVER, docNFCLocation != DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE ? PageType2.PASSPORT_PHOTO_PAGE : null,
                        docNFCLocation != DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE ? PageType2.PASSPORT_BACK_PAGE : null});
        }
        this.pages = types;
    }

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
        // The view type is the page type ordinal, which onCreateViewHolder passes to
        // PageType2.pageTypes.
        return ((PageType2) this.pages.get(position)).ordinal();
    }

    @Override
    public final void onBindViewHolder(final w0_2 itemViewHolder, final int position) {
        final CarouselItemHolder holder = (CarouselItemHolder) itemViewHolder;
        j.e(holder, "holder");
        final InstructionCarouselItemView view = holder.view;
        // Only the page at currentPosition is visible and animated; the visibility check keeps a
        // rebind from restarting a running animation.
        if (this.currentPosition == position) {
            if ((view.getVisibility() == View.INVISIBLE) != false) {
                view.playAnimation();
                view.setVisibility(View.VISIBLE);
            }
        } else if ((view.getVisibility() != 4) != false) {
            // Listeners are removed before cancel so cancelling fires no end or cancel callbacks;
            // 4 is View.INVISIBLE.
            final AnimatorSet animatorSet = view.animatorSet;
            if (animatorSet != null) {
                animatorSet.removeAllListeners();
            }
            final AnimatorSet animatorSet2 = view.animatorSet;
            if (animatorSet2 != null) {
                animatorSet2.cancel();
            }
            view.setVisibility(4);
        }
    }

    @Override
    public final w0_2 onCreateViewHolder(final ViewGroup parent, final int viewType) {
        j.e(parent, "parent");
        final Context context = parent.getContext();
        // Map values 1 to 5 choose the page view; any other value throws.
        final InstructionCarouselItemView page = switch (SwitchMaps.$SwitchMap$carousel2$PageType2[((PageType2) PageType2.pageTypes.get(viewType)).ordinal()]) {
            case 1 -> {
                j.b(context);
                KeepStillPage keepStillPage = new KeepStillPage(context);
                keepStillPage.bodyText = t_2.a;
                yield keepStillPage;
            }
            case 2 -> {
                j.b(context);
                yield new MoveAroundPage(context);
            }
            case 3 -> {
                j.b(context);
                yield new DeviceCasePage(context);
            }
            case 4 -> {
                j.b(context);
                yield new PassportPage(context, 1);
            }
            case 5 -> {
                j.b(context);
                yield new PassportPage(context, 0);
            }
            default -> throw new f_2();
        };
        // ViewPager2 requires pages to fill it, so both sizes are MATCH_PARENT (-1).
        page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        page.setAnimationViewData$ui_nfc_release(this.document);
        final View carouselScrollView = page.findViewById(R.id.carouselScrollView);
        // Each page's scroll view announces its page number on accessibility focus and forwards
        // keys to the carousel.
        v0_2.l(carouselScrollView, new CarouselAccessibilityDelegate(this, context));
        carouselScrollView.setOnKeyListener(this.keyListener);
        return new CarouselItemHolder(page);
    }
}
