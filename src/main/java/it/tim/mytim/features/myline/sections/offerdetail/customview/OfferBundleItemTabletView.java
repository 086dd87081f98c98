/*
 * Shows one bundle row of an offer's detail: a title with an icon, a description, a progress bar
 * and a boxed background. inflateLayout inflates the row into this view and binds its children.
 * Each setter then shows or hides its part based on the value passed. The title and icon setters
 * both drive the same titleGroup, so whichever of them runs last decides whether the title area is
 * visible.
 */
package it.tim.mytim.features.myline.sections.offerdetail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailBundleItemUiModel;

import it.tim.mytim.common.ObjectUtils;

import icons.OfferIconProvider;

public class OfferBundleItemTabletView extends BaseComponent {

    @BindView(R.id.progress_minutes)
    public ProgressBar progressMinutes;
    @BindView(R.id.title_group)
    public Group titleGroup;
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.img_title)
    public ImageView imgTitle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.container_percentage)
    public ConstraintLayout percentageContainer;
    @BindView(R.id.empty_view)
    public View emptyView;

    public OfferBundleItemTabletView(Context context) {
        super(context);
    }

    public OfferBundleItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfferBundleItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No custom XML attributes are read.
     */
    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void inflateLayout() {
        // Inflates with this view as parent, then binds, so the annotated fields stay null until
        // this has run.
        FrameLayout.inflate(getContext(), R.layout.component__offer_bundle_item_view, this);
        ButterKnife.bind(this);
    }

    public void setBackgroundItem(OfferDetailBundleItemUiModel.BackgroundPosition backgroundPosition) {
        // emptyView is hidden first and shown again only for BOTTOM, so a row reused in another
        // position drops it. For a null or unlisted position the background is left as it was,
        // while emptyView is still hidden.
        emptyView.setVisibility(GONE);
        if (backgroundPosition == OfferDetailBundleItemUiModel.BackgroundPosition.TITLE){
            percentageContainer.setBackground(getResources().getDrawable(android.R.color.transparent));
        } else if (backgroundPosition == OfferDetailBundleItemUiModel.BackgroundPosition.TOP){
            percentageContainer.setBackground(getResources().getDrawable(R.drawable.img_box_top));
        } else if (backgroundPosition == OfferDetailBundleItemUiModel.BackgroundPosition.MIDDLE){
            percentageContainer.setBackground(getResources().getDrawable(R.drawable.img_box_middle));
        } else if (backgroundPosition == OfferDetailBundleItemUiModel.BackgroundPosition.BOTTOM){
            percentageContainer.setBackground(getResources().getDrawable(R.drawable.img_box_bottom));
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void setDescription(CharSequence description) {
       // Null or empty text hides the description but leaves any previous text in the view.
       if (ObjectUtils.isNotEmptyText(description)) {
           tvDescription.setText(description);
           tvDescription.setVisibility(VISIBLE);
       } else {
           tvDescription.setVisibility(GONE);
       }
    }

    public void setProgressValue(int progressValue) {
        // -1 means no progress and hides the bar. Any other value is set as is, so 40 fills 40 of
        // the bar's maximum.
        if(progressValue == -1)
            progressMinutes.setVisibility(GONE);
        else {
            progressMinutes.setProgress(progressValue);
            progressMinutes.setVisibility(VISIBLE);
        }

    }

    public void setTitle(CharSequence title) {
        // Shares titleGroup with setTitleIcon. For example, setTitle("A") followed by
        // setTitleIcon(null) hides the title too.
        if (ObjectUtils.isNotEmptyText(title)) {
            tvTitle.setText(title);
            titleGroup.setVisibility(VISIBLE);
        } else {
            titleGroup.setVisibility(GONE);
        }
    }

    public void setTitleIcon(String iconType) {
        // The icon drawable is chosen by the type string, and an empty type hides the whole title
        // group.
        if (ObjectUtils.isNotEmpty(iconType)) {
            imgTitle.setImageDrawable(OfferIconProvider.getIconDrawable(getContext(), iconType));
            titleGroup.setVisibility(VISIBLE);
        } else {
            titleGroup.setVisibility(GONE);
        }
    }

}
