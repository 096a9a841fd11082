/*
 * Shows one instruction step. onCreateView reads an AnimationTopic and an optional custom back
 * fragment from the arguments, and initViews adds the topic's text and either a static image or an
 * InstructionView. The InstructionView loops: each completion calls onCompletion, which counts
 * replays and either restarts it or, once the configured count is reached, records an
 * auto-succeeded event and moves to the topic's next page. onResume starts the animation and
 * onPause stops it, both subject to autoStartEnabled, while onDestroyView always stops it.
 */
package com.pelmelin.core.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelmelin.core.R;
import com.pelmelin.core.animations.InstructionView;
import com.pelmelin.core.configuration.Configuration;
import com.pelmelin.core.interfaces.AnimationTopic;

@Keep
public class AnimationFragment extends BaseFragment implements InstructionView.OnCompletionListener
{
    public static final String ARGUMENT_ANIMATION_TOPIC = "argument_animation_topic";
    public static final String ARGUMENT_CUSTOM_BACK_FRAGMENT = "argument_custom_back_fragment";
    /**
     * When false, onResume and onPause leave the animation alone; only calls with forceStart or
     * forceStop set act.
     */
    protected boolean autoStartEnabled = true;
    private static final String TAG = "AnimationFragment";
    protected AnimationTopic animationTopic;
    @Nullable
    private Class<? extends Fragment> customBackFragment;
    /**
     * Completions since the last startAnimation; it is reset to zero there.
     */
    private int animationReplayCount = 0;
    @Nullable
    private InstructionView instructionView;

    @Keep
    @Nullable
    @Override
    public Class<? extends Fragment> getBackFragmentClass()
    {
        // A custom back fragment from the arguments takes priority over the topic's own back page.
        if (customBackFragment != null)
        {
            return customBackFragment;
        }

        return animationTopic.goBackToPage();
    }

    @NonNull
    @Override
    protected String getScreenName()
    {
        return TAG;
    }

    @NonNull
    @Keep
    @Override
    public Bundle getNextFragmentArguments()
    {
        return getFragmentArguments();
    }

    @NonNull
    @Keep
    @Override
    public Class<? extends Fragment> getNextFragmentClass()
    {
        return animationTopic.goToPage();
    }

    @Override
    protected void initViews(@NonNull final View view, final int primaryButtonStringId)
    {
        final Context context = getContext();

        // Returning before super.initViews leaves instructionView null, which turns startAnimation
        // and stopAnimation into no-ops.
        if (context == null || resourcesConfiguration == null || animationTopic == null || internalDocumentType == null)
        {
            return;
        }

        super.initViews(view, primaryButtonStringId);

        final int textId = animationTopic.getTextId(internalDocumentType);

        // A resource id of 0 means the topic has no text, so the text view keeps its layout
        // visibility.
        if (textId != 0)
        {
            final TextView textView = view.findViewById(R.id.tvText);
            textView.setText(textId);
            textView.setVisibility(View.VISIBLE);
        }

        final int imageId = animationTopic.getImageId(internalDocumentType);

        // A non-zero image id shows a static image with no completion callbacks; otherwise the
        // topic's InstructionView drives the replay loop.
        if (imageId != 0)
        {
            final ImageView imageView = view.findViewById(R.id.ivAnimation);

            if (imageView != null)
            {
                imageView.setImageResource(imageId);
                imageView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            final RelativeLayout rlLayout = view.findViewById(R.id.rlLayout);

            if (rlLayout != null)
            {
                instructionView = animationTopic.getInstructionView(context);
                // Stretches the view between header and footer, with a top margin of
                // readid_margin.
                final RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.header);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.footer);
                final int margin = (int) getResources().getDimension(R.dimen.readid_margin);
                layoutParams.setMargins(0, margin, 0, 0);
                instructionView.setLayoutParams(layoutParams);
                rlLayout.addView(instructionView);
            }
        }
    }

    @Override
    public void onCompletion(@NonNull final InstructionView instructionView)
    {
        final Configuration configuration = this.configuration;

        if (configuration == null)
        {
            return;
        }

        // The count rises before the check, so it counts the completion that has just happened.
        animationReplayCount = animationReplayCount + 1;

        // Example: with getInstructionsReplays() of 2, the first completion makes the count 1 and
        // restarts; the second makes it 2 and advances. A setting of 0, or any custom back
        // fragment, keeps the animation looping forever.
        if (customBackFragment == null && animationReplayCount >= configuration.getInstructionsReplays() && (configuration.getInstructionsReplays() != 0))
        {
            trackFragmentAutoSucceededEvent();

            nextTo(getNextFragmentClass(), getNextFragmentArguments(), false);
        }
        else
        {
            instructionView.start();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @SuppressWarnings("NullableProblems") @Nullable final Bundle savedInstanceState)
    {
        // The arguments are read before initViews because initViews returns early while
        // animationTopic is null.
        @NonNull final Bundle arguments = getFragmentArguments();

        //noinspection unchecked,ConstantConditions
        animationTopic = (AnimationTopic) arguments.getSerializable(ARGUMENT_ANIMATION_TOPIC);

        //noinspection unchecked
        customBackFragment = (Class<? extends Fragment>) arguments.getSerializable(ARGUMENT_CUSTOM_BACK_FRAGMENT);

        final View view = inflater.inflate(R.layout.readid_fragment_animation, container, false);

        // With a custom back fragment the primary button reads close instead of next.
        initViews(view, customBackFragment != null ? R.string.readid_close : R.string.readid_next);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Passes true so the completion listener is detached even when autoStartEnabled is false.
        stopAnimation(true);

        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        stopAnimation(false);

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        startAnimation(false);
    }

    protected void startAnimation(boolean forceStart)
    {
        // forceStart lets callers start the animation even when autoStartEnabled is false.
        if (instructionView == null || (!autoStartEnabled && !forceStart))
        {
            return;
        }

        // Each start gets a fresh replay budget and re-attaches the listener that stopAnimation
        // removed.
        animationReplayCount = 0;
        instructionView.setOnCompletionListener(this);
        instructionView.start();
    }

    protected void stopAnimation(boolean forceStop)
    {
        if (instructionView == null || (!autoStartEnabled && !forceStop))
        {
            return;
        }

        // Detaching first means stopping the view cannot set off onCompletion and navigation.
        instructionView.setOnCompletionListener(null);
        instructionView.stop();
    }
}
