/*
 * A carousel page that shows a title, body text and an animation canvas inside a scroll view, and
 * plays instruction animations that subclasses supply. setAnimationViewData stores the data,
 * resets colours and texts, empties the canvas and then calls bindAnimationData, where a subclass
 * adds its AnimatableObjects and texts. playAnimation later resets those objects and asks
 * buildAnimations to fill a fresh AnimatorSet. A canvas layout listener passes the canvas size to
 * each animatable child, and onMeasure restarts a running set when the view size changes.
 * playAnimation does nothing until setAnimationViewData has been called.
 */
package app.instruction;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.animation2.AnimationLayoutListener;
import app.nfc.flow.NFCAnimationViewData;
import app.binding.InstructionCarouselItemBinding;

import com.pelmelin.core.animations.AnimatableObject;
import com.pelmelin.core.components.ReadIDTitleTextView;
import com.pelmelin.core.configuration.UIResources;

import java.util.Collection;
import java.util.List;

import nl.galtatia.nfciddocshowcase.R;

public abstract class InstructionCarouselItemView extends FrameLayout {
    /**
     * Set by setAnimationViewData; while it is null, playAnimation returns at once.
     */
    public NFCAnimationViewData animationData;
    /**
     * Holds the set from the latest playAnimation run; each run replaces it with a new set rather
     * than reusing it.
     */
    public AnimatorSet animatorSet;
    public final InstructionCarouselItemBinding viewHolder;

    /**
     * Inflates the layout without attaching it, then adds it as the only child. missingId is moved
     * forward before each lookup, so the exception names the first view that was not found. The
     * layout root is cast straight to ScrollView, so any other root type throws ClassCastException
     * instead.
     */
    public InstructionCarouselItemView(Context context) {
        super(context, null, 0);
        View inflate = LayoutInflater.from(context).inflate(R.layout.readid_view_instruction_carousel_item, (ViewGroup) this, false);
        addView(inflate);
        int missingId = R.id.background;
        View background = ViewBindings.findChildViewById(inflate, R.id.background);
        if (background != null) {
            missingId = R.id.carouselInstructionCanvas;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.carouselInstructionCanvas);
            if (frameLayout != null) {
                ScrollView scrollView = (ScrollView) inflate;
                missingId = R.id.tvBodyText;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvBodyText);
                if (textView != null) {
                    missingId = R.id.tvTitle;
                    ReadIDTitleTextView readIDTitleTextView = (ReadIDTitleTextView) ViewBindings.findChildViewById(inflate, R.id.tvTitle);
                    if (readIDTitleTextView != null) {
                        this.viewHolder = new InstructionCarouselItemBinding(background, frameLayout, scrollView, textView, readIDTitleTextView);
                        setVisibility(View.INVISIBLE);
                        // Kind 0 forwards every new canvas size to the AnimatableObject children
                        // of the canvas.
                        frameLayout.addOnLayoutChangeListener(new LayoutChangeListener(0, this));
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Gives the object a fresh generated ID and hides it before adding it to the canvas.
     * setAnimationViewData empties the canvas right before bindAnimationData, so objects added
     * there last until the next data change.
     */
    public final void addAnimatableObject(AnimatableObject animatableObject) {
        animatableObject.setId(View.generateViewId());
        animatableObject.setVisibility(View.GONE);
        this.viewHolder.animationContainer.addView(animatableObject);
    }

    /**
     * Called by setAnimationViewData after both texts are hidden and the canvas is emptied.
     */
    public abstract void bindAnimationData(NFCAnimationViewData nFCAnimationViewData);

    /**
     * Called by playAnimation with a new, empty set after every AnimatableObject was reset; if
     * nothing is added, the set is never started.
     */
    public abstract void buildAnimations(AnimatorSet animatorSet, NFCAnimationViewData nFCAnimationViewData);

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read before super.onMeasure, so these hold the previous measurement; for example,
        // 1080x600 before and 1080x720 after restarts a running set.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AnimatorSet animatorSet = this.animatorSet;
        // A running animation restarts when the width or the height changed.
        if (animatorSet != null && animatorSet.isStarted() && (width != getMeasuredWidth() || height != getMeasuredHeight())) {
            playAnimation();
        }
    }

    public void playAnimation() {
        NFCAnimationViewData nFCAnimationViewData = this.animationData;
        if (nFCAnimationViewData == null) {
            return;
        }
        if (!isLaidOut() || isLayoutRequested()) {
            // Try again once the view has been laid out
            addOnLayoutChangeListener(new AnimationLayoutListener(this, nFCAnimationViewData, 2));
            return;
        }
        AnimatorSet animatorSet = this.animatorSet;
        // Listeners are removed first so that the cancel below does not call the old set's own end
        // or cancel callbacks.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
        }
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        ViewGroup carouselInstructionCanvas = this.viewHolder.animationContainer;
        for (int index = 0; index < carouselInstructionCanvas.getChildCount(); index++) {
            View view = carouselInstructionCanvas.getChildAt(index);
            if (view == null) {
                throw new IndexOutOfBoundsException();
            }
            if (view instanceof AnimatableObject) {
                ((AnimatableObject) view).reset();
            }
        }
        AnimatorSet animatorSet3 = new AnimatorSet();
        this.animatorSet = animatorSet3;
        buildAnimations(animatorSet3, nFCAnimationViewData);
        // -1 comes back only when the setting is absent or unreadable. For example, 0.0 leaves the
        // set unstarted, while 0.5 or an absent setting lets it start.
        float durationScale = Settings.Global.getFloat(getContext().getContentResolver(), "animator_duration_scale", -1.0f);
        // Do not start when animations are switched off in the system settings
        if (durationScale == -1.0f || durationScale > 0.0f) {
            Collection<Animator> childAnimations = animatorSet3.getChildAnimations();
            if (!childAnimations.isEmpty()) {
                animatorSet3.start();
            }
        }
    }

    /**
     * The order matters. Colours are applied and the texts hidden before bindAnimationData, so its
     * setTitle or setBodyText calls make them visible again. The canvas is emptied first so
     * objects from earlier data are gone. The data is stored but not played.
     */
    public final void setAnimationViewData$ui_nfc_release(NFCAnimationViewData nFCAnimationViewData) {
        this.animationData = nFCAnimationViewData;
        UIResources uIResources = nFCAnimationViewData.uiResources;
        ReadIDTitleTextView tvTitle = this.viewHolder.tvTitle;
        tvTitle.setTextColor(uIResources.get(tvTitle.getContext(), UIResources.ReadIDColor.TITLE_COLOR));
        tvTitle.setVisibility(View.GONE);
        TextView tvBodyText = this.viewHolder.tvBodyText;
        tvBodyText.setTextColor(uIResources.get(tvBodyText.getContext(), UIResources.ReadIDColor.TEXT_COLOR));
        tvBodyText.setVisibility(View.GONE);
        this.viewHolder.animationContainer.removeAllViews();
        bindAnimationData(nFCAnimationViewData);
        View background = this.viewHolder.background;
        background.setBackgroundColor(uIResources.get(getContext(), UIResources.ReadIDColor.ANIMATION_BACKGROUND_COLOR));
    }

    public final void setBodyText(int stringId) {
        // Flag 0 selects the legacy HTML mode, so markup in the string resource is rendered.
        this.viewHolder.tvBodyText.setText(Html.fromHtml(getContext().getString(stringId), 0));
        TextView tvBodyText = this.viewHolder.tvBodyText;
        tvBodyText.setVisibility(View.VISIBLE);
    }

    public final void setTitle(int stringId) {
        this.viewHolder.tvTitle.setText(Html.fromHtml(getContext().getString(stringId), 0));
        ReadIDTitleTextView tvTitle = this.viewHolder.tvTitle;
        tvTitle.setVisibility(View.VISIBLE);
        // The accessibility description gets the plain resource string, not the parsed HTML.
        this.viewHolder.carouselScrollView.setContentDescription(getContext().getString(stringId));
    }

    /**
     * Builds a bulleted list with one item per string ID, each item starting with a tab. Each
     * fragment is parsed on its own and appended. An empty list still makes the view visible,
     * holding only the opening and closing list fragments.
     */
    public final void setBodyText(List<Integer> list) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(Html.fromHtml("<ul>", 0));
        for (Integer num : list) {
            spannableStringBuilder.append(Html.fromHtml("<li>\t" + getContext().getString(num.intValue()) + "</li>", 0));
        }
        spannableStringBuilder.append(Html.fromHtml("</ul>", 0));
        this.viewHolder.tvBodyText.setText(spannableStringBuilder);
        TextView tvBodyText = this.viewHolder.tvBodyText;
        tvBodyText.setVisibility(View.VISIBLE);
    }
}
