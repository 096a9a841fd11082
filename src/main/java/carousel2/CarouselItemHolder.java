/*
 * Holds one carousel page view, so onBindViewHolder can reach it without casting the item view.
 */
package carousel2;

import app.instruction.InstructionCarouselItemView;

import androidx.recyclerview.widget.RecyclerView;

public final class CarouselItemHolder extends RecyclerView.ViewHolder {
    public CarouselItemHolder(InstructionCarouselItemView view) {
        super(view);
        this.view = view;
    }

    public final InstructionCarouselItemView view;
}
