package carousel2;

import app.instruction.InstructionCarouselItemView;

import s5.w0_2;

public final class CarouselItemHolder extends w0_2 {
    public CarouselItemHolder(InstructionCarouselItemView view) {
        super(view);
        this.view = view;
    }

    /**
     * Kept typed so binding reaches the page view without casting.
     */
    public final InstructionCarouselItemView view;
}
