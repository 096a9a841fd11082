/*
 * Creates and fills the rows of a result page, with one instance per row kind, chosen by a fixed
 * view-type code. createViewHolder inflates the layout for that kind and wraps it in a holder.
 * bindViewHolder then casts the holder and the item back to the same pair of types and copies
 * text, resources and colours onto the views. The two methods must agree, because a holder or item
 * of another kind fails with a ClassCastException. Every colour set during binding is looked up in
 * the item's UIResources against a view's context at bind time.
 */
package app.resultpage.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelin.core.components.ReadIDTitleTextView;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.resultpage.model.ResultPageBulletPoint;
import com.pelmelin.core.resultpage.model.ResultPageDrivingLicenceCategory;
import com.pelmelin.core.resultpage.model.ResultPageItem;
import com.pelmelin.core.resultpage.model.ResultPageLabelText;
import com.pelmelin.core.resultpage.model.ResultPageMrzLabelText;
import com.pelmelin.core.resultpage.model.ResultPageMrzText;
import com.pelmelin.core.resultpage.model.ResultPageSectionHeader;
import com.pelmelin.core.resultpage.model.ResultPageText;
import com.pelmelin.core.resultpage.model.ResultPageTitle;
import com.pelmelin.core.resultpage.model.Status;
import com.pelmelin.core.utils.ViewExtensionsKt;

import app.binding.BulletPointBinding;
import app.binding.DrivingLicenceBinding;
import app.binding.ResultTextBinding;
import app.binding.TitleDetailBinding;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import rows.AllocationBundle;

import nl.galtatia.nfciddocshowcase.R;

public final class ResultPageAdapter2 extends ResultPageRenderer {
    // Item kind handled here: 0 bullet point, 1 driving licence category, 2 label text,
    // 3 MRZ label text, 4 MRZ text, 5 section header, 6 text, anything else title.
    public final int viewType;

    /**
     * cls is passed to the base renderer unchanged, and viewType is not validated. Any value
     * outside 0 to 6 therefore produces a title row in both methods.
     */
    public ResultPageAdapter2(Class cls, int viewType) {
        super(cls);
        this.viewType = viewType;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // Cases 0, 1, 5 and the default inflate with attachToRoot false and return the view
        // unattached, leaving it to the RecyclerView to add.
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.readid_view_result_bullet_point, viewGroup, false);
                // missingId always holds the ID about to be looked up, so a failed lookup reports
                // exactly that view. For example, if bulletPoint is found but tvText is not, the
                // message names tvText.
                int missingId = R.id.bulletPoint;
                TextView bulletPoint = (TextView) ViewBindings.findChildViewById(rootView, R.id.bulletPoint);
                if (bulletPoint != null) {
                    missingId = R.id.tvText;
                    TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvText);
                    if (tvText != null) {
                        // The cast assumes that the layout's root element is a LinearLayout.
                        LinearLayout root = (LinearLayout) rootView;
                        BulletPointBinding binding = new BulletPointBinding(root, bulletPoint, tvText);
                        return new BulletPointViewHolder(binding);
                    }
                }
                // This line is reached only when a required child is missing, because the
                // successful path returns from inside the nested checks.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
            case 1:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View rootView2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.readid_view_driving_licence, viewGroup, false);
                // Uses the same chained lookup over eight children in a fixed order. The first
                // missing child stops the chain and is the one named in the exception.
                int missingId2 = R.id.ivCategoryImage;
                ImageView ivCategoryImage = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.ivCategoryImage);
                if (ivCategoryImage != null) {
                    missingId2 = R.id.separator;
                    View separator = ViewBindings.findChildViewById(rootView2, R.id.separator);
                    if (separator != null) {
                        missingId2 = R.id.tvCategory;
                        TextView tvCategory = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tvCategory);
                        if (tvCategory != null) {
                            missingId2 = R.id.tvCategoryLabel;
                            TextView tvCategoryLabel = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tvCategoryLabel);
                            if (tvCategoryLabel != null) {
                                missingId2 = R.id.tvDateOfExpiry;
                                TextView tvDateOfExpiry = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tvDateOfExpiry);
                                if (tvDateOfExpiry != null) {
                                    missingId2 = R.id.tvDateOfExpiryLabel;
                                    TextView tvDateOfExpiryLabel = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tvDateOfExpiryLabel);
                                    if (tvDateOfExpiryLabel != null) {
                                        missingId2 = R.id.tvDateOfIssue;
                                        TextView tvDateOfIssue = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tvDateOfIssue);
                                        if (tvDateOfIssue != null) {
                                            missingId2 = R.id.tvDateOfIssueLabel;
                                            TextView tvDateOfIssueLabel = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tvDateOfIssueLabel);
                                            if (tvDateOfIssueLabel != null) {
                                                LinearLayout root2 = (LinearLayout) rootView2;
                                                DrivingLicenceBinding binding2 = new DrivingLicenceBinding(root2, ivCategoryImage, separator, tvCategory, tvCategoryLabel, tvDateOfExpiry, tvDateOfExpiryLabel, tvDateOfIssue, tvDateOfIssueLabel);
                                                return new DrivingLicenceViewHolder(binding2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(missingId2)));
            case 2:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Cases 2 and 3 inflate the same AllocationBundle layout and differ only in the
                // holder class around it. bindViewHolder casts to that class for each case.
                AllocationBundle binding3 = AllocationBundle.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                return new LinearRowHolder(binding3);
            case 3:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                AllocationBundle binding4 = AllocationBundle.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                return new LinearRowHolderExtra(binding4);
            case 4:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Cases 4 and 6 also share one layout, ResultTextBinding, wrapped in different
                // holders.
                ResultTextBinding binding5 = ResultTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                return new CardHolder(binding5);
            case 5:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.readid_view_result_section_header, viewGroup, false);
                if (headerView == null) {
                    throw new NullPointerException("rootView");
                }
                // The header layout is a single ReadIDTitleTextView, so the same view is passed
                // both as the root and as the text view the holder later binds.
                TitleDetailBinding binding6 = new TitleDetailBinding((ReadIDTitleTextView) headerView, (ReadIDTitleTextView) headerView);
                return new DetailHolder(binding6);
            case 6:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                ResultTextBinding binding7 = ResultTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                return new SummaryHolder(binding7);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View titleView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.readid_view_result_title, viewGroup, false);
                if (titleView == null) {
                    throw new NullPointerException("rootView");
                }
                // The title row follows the section-header pattern, with its own layout and a
                // FooterHolder.
                TitleDetailBinding binding8 = new TitleDetailBinding((ReadIDTitleTextView) titleView, (ReadIDTitleTextView) titleView);
                return new FooterHolder(binding8);
        }
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder itemViewHolder, ResultPageItem resultPageItem) {
        // Each case casts to the holder and item types that the matching createViewHolder case and
        // the viewType imply.
        switch (this.viewType) {
            case 0: {
                BulletPointViewHolder holder = (BulletPointViewHolder) itemViewHolder;
                ResultPageBulletPoint item = (ResultPageBulletPoint) resultPageItem;
                Intrinsics.checkNotNullParameter(holder, "holder");
                BulletPointBinding binding = holder.binding;
                TextView tvText = binding.tvText;
                // The margin is used only as top padding. When the item asks for it, the other
                // three sides are set to zero in the same call.
                int margin = tvText.getContext().getResources().getDimensionPixelSize(R.dimen.readid_margin);
                tvText.setText(tvText.getContext().getString(item.getValueResId()));
                UIResources uiResources = item.getUiResources();
                Context context = tvText.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                tvText.setTextColor(uiResources.get(context, UIResources.ReadIDColor.TEXT_COLOR));
                if (item.getPaddingTop()) {
                    tvText.setPadding(0, margin, 0, 0);
                }
                // The bullet glyph gets the same TEXT_COLOR as the text beside it.
                TextView tvText2 = binding.bulletPoint;
                UIResources uiResources2 = item.getUiResources();
                Context context2 = tvText2.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                tvText2.setTextColor(uiResources2.get(context2, UIResources.ReadIDColor.TEXT_COLOR));
                break;
            }
            case 1: {
                DrivingLicenceViewHolder holder2 = (DrivingLicenceViewHolder) itemViewHolder;
                ResultPageDrivingLicenceCategory item2 = (ResultPageDrivingLicenceCategory) resultPageItem;
                Intrinsics.checkNotNullParameter(holder2, "holder");
                DrivingLicenceBinding binding2 = holder2.binding;
                Context context3 = binding2.root.getContext();
                UIResources uiResources = item2.getUiResources();
                Intrinsics.checkNotNull(context3);
                // The label and value colours are resolved once and reused for the three label and
                // value pairs and for the category icon tint.
                int labelColor = uiResources.get(context3, UIResources.ReadIDColor.ROW_LABEL_TEXT_COLOR);
                int textColor = item2.getUiResources().get(context3, UIResources.ReadIDColor.TEXT_COLOR);
                View root = binding2.root;
                // The tint is applied to the drawable that the background resource has just
                // installed, so it must come after that call.
                root.setBackgroundResource(item2.getBackgroundResource());
                Drawable background = root.getBackground();
                UIResources rowResources = item2.getUiResources();
                background.setTint(rowResources.get(context3, UIResources.ReadIDColor.ROW_BACKGROUND_COLOR));
                View separator = binding2.separator;
                // The separator is shown (0 is VISIBLE) only for middle and bottom rows. Top rows,
                // single rows and any other background hide it (8 is GONE).
                separator.setVisibility(item2.getBackgroundResource() != R.drawable.readid_row_background_middle
                        && item2.getBackgroundResource() != R.drawable.readid_row_background_bottom ? 8 : 0);
                separator.setBackgroundColor(item2.getUiResources().get(context3, UIResources.ReadIDColor.ROW_SEPARATOR_COLOR));
                binding2.categoryLabel.setTextColor(labelColor);
                TextView category = binding2.category;
                category.setText(item2.getName());
                category.setTextColor(textColor);
                ImageView categoryImage = binding2.categoryImage;
                categoryImage.setImageResource(item2.getImageResId());
                // The category icon is tinted with the value text colour so that it matches the
                // category name.
                categoryImage.getDrawable().setTint(textColor);
                binding2.dateOfIssueLabel.setTextColor(labelColor);
                TextView dateOfIssue = binding2.dateOfIssue;
                dateOfIssue.setText(item2.getDateOfIssuance());
                dateOfIssue.setTextColor(textColor);
                binding2.dateOfExpiryLabel.setTextColor(labelColor);
                TextView dateOfExpiry = binding2.dateOfExpiry;
                dateOfExpiry.setText(item2.getDateOfExpiry());
                dateOfExpiry.setTextColor(textColor);
                break;
            }
            case 2: {
                LinearRowHolder holder3 = (LinearRowHolder) itemViewHolder;
                ResultPageLabelText item3 = (ResultPageLabelText) resultPageItem;
                Intrinsics.checkNotNullParameter(holder3, "holder");
                AllocationBundle binding3 = holder3.binding;
                LinearLayout root2 = binding3.root;
                root2.setBackgroundResource(item3.getBackgroundResource());
                Drawable background = root2.getBackground();
                UIResources rowResources = item3.getUiResources();
                Context context5 = root2.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
                background.setTint(rowResources.get(context5, UIResources.ReadIDColor.ROW_BACKGROUND_COLOR));
                View separator2 = binding3.separator;
                // statusVisibility starts as VISIBLE, and only the NONE status below switches it
                // to GONE (8).
                int statusVisibility = 0;
                separator2.setVisibility(item3.getBackgroundResource() != R.drawable.readid_row_background_middle
                        && item3.getBackgroundResource() != R.drawable.readid_row_background_bottom ? 8 : 0);
                UIResources separatorResources = item3.getUiResources();
                Context context6 = separator2.getContext();
                Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                separator2.setBackgroundColor(separatorResources.get(context6, UIResources.ReadIDColor.ROW_SEPARATOR_COLOR));
                TextView label = binding3.label;
                // When a label argument is present, the label resource is formatted with it.
                // Otherwise the resource ID is set directly.
                if (item3.getLabelArgument() != null) {
                    label.setText(label.getContext().getString(item3.getLabelResId(), item3.getLabelArgument()));
                } else {
                    label.setText(item3.getLabelResId());
                }
                UIResources labelResources = item3.getUiResources();
                Context context7 = label.getContext();
                Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
                label.setTextColor(labelResources.get(context7, UIResources.ReadIDColor.ROW_LABEL_TEXT_COLOR));
                TextView value = binding3.value;
                // A non-zero valueResId takes priority, and 0 means there is no resource, so the
                // plain value string is shown instead.
                if (item3.getValueResId() != 0) {
                    value.setText(item3.getValueResId());
                } else {
                    value.setText(item3.getValue());
                }
                // Values with WARNING or ERROR status are shown in bold, and every other status
                // uses the default typeface.
                value.setTypeface(item3.getStatus() != Status.WARNING && item3.getStatus() != Status.ERROR ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
                UIResources valueResources = item3.getUiResources();
                Context context8 = value.getContext();
                Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
                UIResources.ReadIDColor valueColor = item3.getValueColor();
                // A null value colour falls back to TEXT_COLOR.
                value.setTextColor(valueResources.get(context8, valueColor == null ? UIResources.ReadIDColor.TEXT_COLOR : valueColor));
                TextView value2 = binding3.value2;
                if (item3.getValue2ResId() != 0) {
                    value2.setText(item3.getValue2ResId());
                } else {
                    value2.setText(item3.getValue2());
                }
                UIResources value2Resources = item3.getUiResources();
                Context context9 = value2.getContext();
                Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
                value2.setTextColor(value2Resources.get(context9, UIResources.ReadIDColor.TEXT_COLOR));
                CharSequence value2Text = value2.getText();
                Intrinsics.checkNotNullExpressionValue(value2Text, "getText(...)");
                // Visibility depends on the text that ended up in value2, whichever source
                // supplied it. For example, with value2ResId 0 and an empty value2 the view is
                // GONE.
                value2.setVisibility(value2Text.length() > 0 ? 0 : 8);
                ImageView imageView = binding3.image;
                // The image slot of the shared row layout is never used for label rows, so it is
                // always hidden.
                imageView.setVisibility(View.GONE);
                ImageView statusIcon = binding3.statusIcon;
                // WARNING and ERROR share the error icon and differ only in tint colour. The
                // default branch throws for any status outside the four listed.
                switch (item3.getStatus()) {
                    case SUCCESS: {
                        statusIcon.setImageResource(R.drawable.readid_result_success);
                        Drawable icon = statusIcon.getDrawable();
                        UIResources iconResources = item3.getUiResources();
                        Context context13 = statusIcon.getContext();
                        Intrinsics.checkNotNullExpressionValue(context13, "getContext(...)");
                        icon.setTint(iconResources.get(context13, UIResources.ReadIDColor.SUCCESS_COLOR));
                        break;
                    }
                    case WARNING: {
                        statusIcon.setImageResource(R.drawable.readid_result_error);
                        Drawable icon = statusIcon.getDrawable();
                        UIResources iconResources = item3.getUiResources();
                        Context context12 = statusIcon.getContext();
                        Intrinsics.checkNotNullExpressionValue(context12, "getContext(...)");
                        icon.setTint(iconResources.get(context12, UIResources.ReadIDColor.WARNING_COLOR));
                        break;
                    }
                    case ERROR: {
                        statusIcon.setImageResource(R.drawable.readid_result_error);
                        Drawable icon = statusIcon.getDrawable();
                        UIResources iconResources = item3.getUiResources();
                        Context context11 = statusIcon.getContext();
                        Intrinsics.checkNotNullExpressionValue(context11, "getContext(...)");
                        icon.setTint(iconResources.get(context11, UIResources.ReadIDColor.ERROR_COLOR));
                        break;
                    }
                    case NONE:
                        statusVisibility = 8;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // The icon stays visible for SUCCESS, WARNING and ERROR, and only NONE hides it.
                statusIcon.setVisibility(statusVisibility);
                break;
            }
            case 3: {
                LinearRowHolderExtra holder4 = (LinearRowHolderExtra) itemViewHolder;
                ResultPageMrzLabelText item4 = (ResultPageMrzLabelText) resultPageItem;
                Intrinsics.checkNotNullParameter(holder4, "holder");
                // uiResources is fetched once for the label and value colours, while the row and
                // separator colours read it from the item again.
                UIResources uiResources = item4.getUiResources();
                AllocationBundle binding5 = holder4.binding;
                LinearLayout root3 = binding5.root;
                root3.setBackgroundResource(item4.getBackgroundResource());
                Drawable background = root3.getBackground();
                UIResources rowResources = item4.getUiResources();
                Context context15 = root3.getContext();
                Intrinsics.checkNotNullExpressionValue(context15, "getContext(...)");
                background.setTint(rowResources.get(context15, UIResources.ReadIDColor.ROW_BACKGROUND_COLOR));
                View separator3 = binding5.separator;
                // imageVisibility starts as VISIBLE and becomes GONE only when the item has no
                // bitmap.
                int imageVisibility = 0;
                separator3.setVisibility(item4.getBackgroundResource() != R.drawable.readid_row_background_middle
                        && item4.getBackgroundResource() != R.drawable.readid_row_background_bottom ? 8 : 0);
                UIResources separatorResources = item4.getUiResources();
                Context context16 = separator3.getContext();
                Intrinsics.checkNotNullExpressionValue(context16, "getContext(...)");
                separator3.setBackgroundColor(separatorResources.get(context16, UIResources.ReadIDColor.ROW_SEPARATOR_COLOR));
                TextView label2 = binding5.label;
                label2.setText(item4.getLabelResId());
                Context context17 = label2.getContext();
                Intrinsics.checkNotNullExpressionValue(context17, "getContext(...)");
                label2.setTextColor(uiResources.get(context17, UIResources.ReadIDColor.ROW_LABEL_TEXT_COLOR));
                TextView value3 = binding5.value;
                value3.setText(item4.getValue());
                // The MRZ value uses the OCR-B font on at most one line. getDimension already
                // returns pixels, so setTextSize uses unit 0, which is pixels.
                value3.setTypeface(ResourcesCompat.getFont(value3.getContext(), R.font.readid_ocr_b));
                Context context18 = value3.getContext();
                Intrinsics.checkNotNullExpressionValue(context18, "getContext(...)");
                UIResources.ReadIDColor textColor = item4.getTextColor();
                value3.setTextColor(uiResources.get(context18, textColor == null ? UIResources.ReadIDColor.TEXT_COLOR : textColor));
                value3.setMaxLines(1);
                float textSize = value3.getResources().getDimension(R.dimen.readid_text_size);
                value3.setTextSize(0, textSize);
                // ViewExtensionsKt.a is called immediately only when the view already has a
                // current layout. Otherwise a LayoutChangeListener is registered on the view
                // instead.
                if (value3.isLaidOut() && !value3.isLayoutRequested()) {
                    ViewExtensionsKt.a(value3);
                } else {
                    value3.addOnLayoutChangeListener(new LayoutChangeListener(0, value3));
                }
                // The second value and the status icon of the shared row layout are unused for MRZ
                // label rows, so both are hidden.
                binding5.value2.setVisibility(View.GONE);
                ImageView image = binding5.image;
                if (item4.getBitmap() != null) {
                    image.setImageBitmap(item4.getBitmap());
                } else {
                    imageVisibility = 8;
                }
                image.setVisibility(imageVisibility);
                binding5.statusIcon.setVisibility(View.GONE);
                break;
            }
            case 4: {
                CardHolder holder5 = (CardHolder) itemViewHolder;
                ResultPageMrzText item5 = (ResultPageMrzText) resultPageItem;
                Intrinsics.checkNotNullParameter(holder5, "holder");
                ResultTextBinding binding6 = holder5.binding;
                View primaryText = binding6.primaryText;
                // Unlike the other row kinds, the row background goes on primaryText rather than
                // on the root, and the value is shown in secondaryText.
                primaryText.setBackgroundResource(item5.getBackgroundResource());
                Drawable background = primaryText.getBackground();
                UIResources rowResources = item5.getUiResources();
                Context context21 = primaryText.getContext();
                Intrinsics.checkNotNullExpressionValue(context21, "getContext(...)");
                background.setTint(rowResources.get(context21, UIResources.ReadIDColor.ROW_BACKGROUND_COLOR));
                TextView tvValue = binding6.secondaryText;
                tvValue.setText(item5.getValue());
                // This is the same OCR-B, single-line, pixel-size setup as the MRZ label row.
                tvValue.setLines(1);
                tvValue.setTypeface(ResourcesCompat.getFont(tvValue.getContext(), R.font.readid_ocr_b));
                float textSize2 = tvValue.getResources().getDimension(R.dimen.readid_text_size);
                tvValue.setTextSize(0, textSize2);
                // This uses the same laid-out check as the MRZ label row, with its own
                // LayoutChangeListener on this view.
                if (tvValue.isLaidOut() && !tvValue.isLayoutRequested()) {
                    ViewExtensionsKt.a(tvValue);
                } else {
                    tvValue.addOnLayoutChangeListener(new LayoutChangeListener(1, tvValue));
                }
                UIResources textResources = item5.getUiResources();
                Context context22 = tvValue.getContext();
                Intrinsics.checkNotNullExpressionValue(context22, "getContext(...)");
                UIResources.ReadIDColor textColor = item5.getTextColor();
                tvValue.setTextColor(textResources.get(context22, textColor == null ? UIResources.ReadIDColor.TEXT_COLOR : textColor));
                // Start and end padding are always one margin, while top and bottom get a margin
                // only on the block's outer edges. For example, a top row gets a top margin and
                // bottom 0, a middle row gets 0 and 0, and a single row gets both margins.
                int margin2 = tvValue.getResources().getDimensionPixelSize(R.dimen.readid_margin);
                int start = margin2;
                int top = (item5.getBackgroundResource() == R.drawable.readid_row_background_single || item5.getBackgroundResource() == R.drawable.readid_row_background_top) ? margin2 : 0;
                int end = margin2;
                int bottom = (item5.getBackgroundResource() == R.drawable.readid_row_background_single || item5.getBackgroundResource() == R.drawable.readid_row_background_bottom) ? margin2 : 0;
                // The relative form applies start and end according to the layout direction.
                tvValue.setPaddingRelative(start, top, end, bottom);
                break;
            }
            case 5: {
                DetailHolder holder6 = (DetailHolder) itemViewHolder;
                ResultPageSectionHeader item6 = (ResultPageSectionHeader) resultPageItem;
                Intrinsics.checkNotNullParameter(holder6, "holder");
                ReadIDTitleTextView tvLabel = holder6.binding.detailView;
                UIResources uiResources = item6.getUiResources();
                Context context24 = tvLabel.getContext();
                Intrinsics.checkNotNullExpressionValue(context24, "getContext(...)");
                // Section headers take their own SECTION_HEADER_TEXT_COLOR rather than the plain
                // text colour.
                tvLabel.setTextColor(uiResources.get(context24, UIResources.ReadIDColor.SECTION_HEADER_TEXT_COLOR));
                tvLabel.setText(item6.getTitleResId());
                break;
            }
            case 6: {
                SummaryHolder holder7 = (SummaryHolder) itemViewHolder;
                ResultPageText item7 = (ResultPageText) resultPageItem;
                Intrinsics.checkNotNullParameter(holder7, "holder");
                TextView tvText = holder7.binding.secondaryText;
                // A background resource of 0 means there is no background, and in that case
                // neither the background nor the padding is changed here.
                if (item7.getBackgroundResource() != 0) {
                    tvText.setBackgroundResource(item7.getBackgroundResource());
                    Drawable background = tvText.getBackground();
                    UIResources rowResources = item7.getUiResources();
                    Context context26 = tvText.getContext();
                    Intrinsics.checkNotNullExpressionValue(context26, "getContext(...)");
                    background.setTint(rowResources.get(context26, UIResources.ReadIDColor.ROW_BACKGROUND_COLOR));
                    // With a background, the text gets one margin of padding on every side.
                    int margin3 = tvText.getContext().getResources().getDimensionPixelSize(R.dimen.readid_margin);
                    tvText.setPadding(margin3, margin3, margin3, margin3);
                }
                // The string resource is parsed as HTML with flags 0 (legacy mode), so any markup
                // it contains is rendered rather than shown as raw text.
                tvText.setText(Html.fromHtml(tvText.getContext().getString(item7.getValueResId()), 0));
                UIResources uiResources = item7.getUiResources();
                Context context27 = tvText.getContext();
                Intrinsics.checkNotNullExpressionValue(context27, "getContext(...)");
                tvText.setTextColor(uiResources.get(context27, UIResources.ReadIDColor.TEXT_COLOR));
                break;
            }
            default: {
                FooterHolder holder8 = (FooterHolder) itemViewHolder;
                ResultPageTitle item8 = (ResultPageTitle) resultPageItem;
                Intrinsics.checkNotNullParameter(holder8, "holder");
                ReadIDTitleTextView detailView = holder8.binding.detailView;
                // Titles are also parsed as HTML, and they are coloured with TITLE_COLOR.
                detailView.setText(Html.fromHtml(detailView.getContext().getString(item8.getValueResId()), 0));
                UIResources uiResources = item8.getUiResources();
                Context context29 = detailView.getContext();
                Intrinsics.checkNotNullExpressionValue(context29, "getContext(...)");
                detailView.setTextColor(uiResources.get(context29, UIResources.ReadIDColor.TITLE_COLOR));
                break;
            }
        }
    }
}
