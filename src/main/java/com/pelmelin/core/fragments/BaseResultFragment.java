package com.pelmelin.core.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.pelmelin.core.R;

/**
 * Base for result pages that build their content by appending views to tlContent in call order.
 * Each add method adds nothing when the fragment has no context or a needed configuration or
 * container is missing.
 */
@Keep
public abstract class BaseResultFragment extends BaseFragment {

    /**
     * TableLayout that contains all text labels, text views, images, dividers
     */
    protected TableLayout tlContent;

    /**
     * Adds divider after the last view in content layout
     */
    protected void addDivider() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // The view is inflated against tlContent without attaching, so it gets the table's layout
        // params. It is then appended, landing after whatever was added last.
        View view = LayoutInflater.from(context).inflate(R.layout.readid_result_divider, tlContent, false);
        tlContent.addView(view);
    }

    /**
     * Adds header (H2) to the content layout
     *
     * @param textResId Header text string resource
     * @return Created TextView (null - if was not created)
     */
    protected TextView addH2(int textResId) {
        Context context = getContext();
        if (context == null || resourcesConfiguration == null || tlContent == null) {
            return null;
        }

        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.readid_result_h2, tlContent, false);
        textView.setTextColor(resourcesConfiguration.getH2TextColor(context));
        textView.setText(textResId);
        tlContent.addView(textView);
        return textView;
    }

    /**
     * Adds image to the content layout, with defined width and height
     *
     * @param bitmap         Image bitmap
     * @param widthPixels    Image width (in pixels). If both widthPixels and heightPixel are 0s, then image will be original
     * @param heightPixels   Image height (in pixels). If both widthPixels and heightPixel are 0s, then image will be original
     * @param transitionName Transition name for animation, or null if animation is not needed
     * @return Created ImageView (null - if was not created)
     */
    protected ImageView addImage(final Bitmap bitmap, float widthPixels, float heightPixels, String transitionName) {
        Context context = getContext();
        if (context == null || tlContent == null || bitmap == null) {
            return null;
        }

        final ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.readid_result_image, tlContent, false);
        imageView.setImageBitmap(bitmap);

        // Sizes are rounded first, so values below 0.5 become 0 and count as unset.
        int width = Math.round(widthPixels);
        int height = Math.round(heightPixels);

        // When both are zero the inflated layout's own size is kept. A single zero falls back to
        // WRAP_CONTENT: (300.0, 0.0) gives width 300 px and a wrapped height.
        if (width != 0 || height != 0) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
            layoutParams.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;

            imageView.setLayoutParams(layoutParams);
        }
        // Only images with a transition name become clickable. The click animates from the bitmap
        // passed in here.
        if (transitionName != null) {
            imageView.setTransitionName(transitionName);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageTransitionHelper.startTransition(BaseResultFragment.this, bitmap, imageView);
                }
            });
        }
        tlContent.addView(imageView);
        return imageView;
    }

    /**
     * Adds image to the content layout
     *
     * @param bitmap         Image bitmap
     * @param transitionName Transition name for animation, or null if animation is not needed
     * @return Created ImageView (null - if was not created)
     */
    protected ImageView addImage(Bitmap bitmap, String transitionName) {
        // Zero sizes keep the size defined by the inflated layout.
        return addImage(bitmap, 0, 0, transitionName);
    }

    /**
     * Add text to the content layout with label
     *
     * @param labelResId Text label string resource
     * @param text       Text
     */
    protected ViewGroup addText(int labelResId, String text) {
        // Not masked, but it starts a new block with a divider.
        return addText(labelResId, text, false, true);
    }

    /**
     * Add text to the content layout with label
     *
     * @param labelResId Text label string resource
     * @param text       Text
     * @param text2      Text part two (it will be under main text, e.g. full name with surname)
     */
    protected ViewGroup addText(int labelResId, String text, String text2) {
        if (getContext() == null) {
            return null;
        }

        // This variant never masks and never adds a divider.
        return addText(getString(labelResId), null, text, text2, false, false, null, true);
    }

    /**
     * Add text to the content layout with label
     *
     * @param labelResId Text label string resource
     * @param text       Text
     * @param sensitive  Is sensitive info (needed to mask personal data)
     */
    protected ViewGroup addText(int labelResId, String text, boolean sensitive) {
        // Sensitive values also start a new block. Other values are appended without a divider.
        return addText(labelResId, text, sensitive, sensitive);
    }

    /**
     * Add text to the content layout with label
     *
     * @param labelResId Text label string resource
     * @param text       Text
     * @param sensitive  Is sensitive info (needed to mask personal data)
     * @param newBlock   Whether a divider is added before the text
     */
    protected ViewGroup addText(int labelResId, String text, boolean sensitive, boolean newBlock) {
        if (getContext() == null) {
            return null;
        }

        return addText(getString(labelResId), null, text, null, sensitive, false, null, newBlock);
    }

    /**
     * Add text to the content layout with label
     *
     * @param label       Text label
     * @param label2      Text label two (it will be near Image)
     * @param text        Text
     * @param text2       Text part two (it will be under main text, e.g. full name with surname)
     * @param mask        Is needed to mask personal data
     * @param mrzFont     Whether the text is shown in the OCR-B font
     * @param mrzImage    Bitmap of MRZ field image
     * @param newBlock    Whether a divider is added before the text
     */
    protected ViewGroup addText(String label, String label2, String text, String text2, boolean mask, boolean mrzFont, Bitmap mrzImage, boolean newBlock) {
        Context context = getContext();
        // Null or empty text adds no row, so a label for an absent field is not shown.
        if (context == null || configuration == null || resourcesConfiguration == null || tlContent == null || TextUtils.isEmpty(text)) {
            return null;
        }

        // Masking needs both the argument and the global setting. Each character except line
        // terminators becomes '*', keeping the length: "AB12" becomes "****".
        String textMasked = (text != null && mask && configuration.isMaskPersonalDataEnabled())
                ? text.replaceAll(".", "*")
                : text;

        ViewGroup vgText = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.readid_result_label_text, tlContent, false);

        TextView tvLabel = vgText.findViewById(R.id.tvLabel);
        TextView tvValue = vgText.findViewById(R.id.tvValue);

        tvLabel.setText(label);
        tvLabel.setTextColor(resourcesConfiguration.getTextColor(context));
        tvValue.setText(textMasked);
        if (mrzFont) {
            tvValue.setTypeface(Typeface.createFromAsset(context.getAssets(), "readid_ocr_b.ttf"));
        }
        tvValue.setTextColor(resourcesConfiguration.getTextColor(context));
        if (!TextUtils.isEmpty(text2)) {
            TextView tvValue2 = vgText.findViewById(R.id.tvValue2);
            tvValue2.setText(text2);
            tvValue2.setVisibility(View.VISIBLE);
            tvValue2.setTextColor(resourcesConfiguration.getTextColor(context));
        }

        // The MRZ field image and its label appear only when the feature is enabled, the value is
        // not being masked and an image was given.
        if (mrzConfiguration != null && mrzConfiguration.isShowMRZFieldImagesEnabled() && !(mask && configuration.isMaskPersonalDataEnabled()) && mrzImage != null) {
            TextView tvLabel2 = vgText.findViewById(R.id.tvLabel2);
            tvLabel2.setText(label2);
            tvLabel2.setVisibility(View.VISIBLE);

            ImageView ivImage = vgText.findViewById(R.id.ivImage);
            ivImage.setImageBitmap(mrzImage);
            ivImage.setVisibility(View.VISIBLE);
        }

        // The divider goes in before the row, separating this block from the previous one.
        if (newBlock) {
            addDivider();
        }
        tlContent.addView(vgText);
        return vgText;
    }

    /**
     * Add text to the content layout with label, and without masking
     *
     * @param label    Text label
     * @param text     Text
     * @param newBlock Whether a divider is added before the text
     */
    protected ViewGroup addText(String label, String text, boolean newBlock) {
        return addText(label, null, text, null, false, false, null, newBlock);
    }

    /**
     * Add text to the content layout. The text can be masked, depending of PersonalData security configuration
     *
     * @param withTopMargin If false, the top margin of the text is removed
     * @return Created TextView (null - if was not created)
     */
    protected TextView addText(String text, boolean withTopMargin) {
        // Unlike the labelled variants, this text is masked whenever masking is enabled, with no
        // per-call choice.
        Context context = getContext();
        if (context == null || configuration == null || resourcesConfiguration == null || tlContent == null || TextUtils.isEmpty(text)) {
            return null;
        }

        String textMasked = (text != null && configuration.isMaskPersonalDataEnabled())
                ? text.replaceAll(".", "*")
                : text;

        TextView tvValue = (TextView) LayoutInflater.from(context).inflate(R.layout.readid_result_text, tlContent, false);
        tvValue.setText(textMasked);
        tvValue.setTypeface(Typeface.createFromAsset(context.getAssets(), "readid_ocr_b.ttf"));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Usable width is the screen width minus the margin on both sides: 1080 px with a 16 px
        // margin leaves 1048 px.
        float width = metrics.widthPixels - (2 * getResources().getDimension(R.dimen.readid_margin));
        setFittingTextSize(tvValue, width);

        tvValue.setTextColor(resourcesConfiguration.getTextColor(context));

        // Table children get margin-capable layout params, so the cast holds for views inflated
        // against tlContent.
        if (!withTopMargin) {
            ((ViewGroup.MarginLayoutParams) tvValue.getLayoutParams()).topMargin = 0;
        }
        tlContent.addView(tvValue);
        return tvValue;
    }

    @Override
    protected void initViews(View rootView, int layoutResID) {
        super.initViews(rootView, layoutResID);

        tlContent = rootView.findViewById(R.id.tlContent);
        // Content is rebuilt from an empty table each time the views are initialised.
        tlContent.removeAllViews();
    }

    /**
     * Returns null rather than an empty string, so addText drops the row. For example, [A, B]
     * gives "A, B".
     */
    protected <T> String join(Iterable<T> iterable) {
        if (iterable == null || !iterable.iterator().hasNext()) {
            return null;
        }
        return TextUtils.join(", ", iterable);
    }

    /**
     * Sets view in warning mode
     *
     * @param view    View for warning
     * @param warning Whether the warning mode is set
     * @return The given warning value
     */
    protected boolean setWarning(View view, boolean warning) {
        // The argument is returned unchanged so the call can wrap a condition. False never resets
        // colours that were set earlier.
        Context context = getContext();
        if (!warning || context == null || view == null || resourcesConfiguration == null) {
            return warning;
        }

        View textView = null;
        View textView2 = null;

        // A plain TextView is coloured directly. For a labelled row, the value views are looked up
        // and any that are absent are skipped.
        if (view instanceof TextView) {
            textView = view;
        } else {
            textView = view.findViewById(R.id.tvValue);
            textView2 = view.findViewById(R.id.tvValue2);
        }

        if (textView instanceof TextView) {
            ((TextView) textView).setTextColor(resourcesConfiguration.getErrorColor(context));
        }
        if (textView2 instanceof TextView) {
            ((TextView) textView2).setTextColor(resourcesConfiguration.getErrorColor(context));
        }

        return warning;
    }
}
