/*
 * Placeholder panel with a message, an image and an update button, whose container height can be
 * set in dp. setupViews inflates the layout and binds the four views, after which the setters
 * below may be called; most setters ignore a null argument and leave the current state. setText
 * also swaps the image when the message equals the localized no-offers string.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import androidx.core.content.ContextCompat;

//Copia di PlaceholderView ma container con altezza customizzabile

public class ResizeblePlaceHolderView extends BaseComponent {

    @BindView(R.id.txt) public TextView txt;
    @BindView(R.id.imageView4) public ImageView img;
    @BindView(R.id.container) public ConstraintLayout container;
    @BindView(R.id.btn_update) public TimButton btnUpdate;

    public ResizeblePlaceHolderView(Context context) { super(context); }
    public ResizeblePlaceHolderView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ResizeblePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /**
     * No custom XML attributes are read; the look is set only through the setters.
     */
    @Override
    public void readAttributes(AttributeSet attrs) { }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__resizable_placeholder, this);
        // bind(this) must follow the inflate call, since the fields are looked up among the
        // children just added.
        ButterKnife.bind(this);
    }

    public void setUpdateButtonVisible(Boolean visible){
        // null leaves visibility as is; false uses GONE, so the button frees its space.
        if(ObjectUtils.isNonNull(visible)) btnUpdate.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBtnClickListener(OnClickListener onClickListener){
        if(ObjectUtils.isNonNull(onClickListener)) btnUpdate.setOnClickListener(onClickListener);
    }

    public void setBtnText(CharSequence btnText){
        if(ObjectUtils.isNonNull(btnText)) btnUpdate.setText(String.valueOf(btnText));
    }

    public void setContainerBackground(Integer resId){
        if(ObjectUtils.isNonNull(resId)){
            container.setBackgroundColor(ContextCompat.getColor(getContext(), resId));
        } else {
            // A null id falls back to white instead of keeping the old color.
            container.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        }
    }

    public void setCustomHeightInDp(final int customHeightinDp){
        // The cast needs the container's layout params to be FrameLayout.LayoutParams, otherwise a
        // ClassCastException is thrown; the dp value is converted to pixels before it is stored.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = DimensionUtils.dpToPx(customHeightinDp);
        container.setLayoutParams(layoutParams);
    }

    public void setImg(Integer resId){
        if(ObjectUtils.isNonNull(resId)) img.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setText(String text){
        if(ObjectUtils.isNonNull(text)) {
            txt.setText(text);
            // A matching message replaces any image set earlier with the no-offers drawable;
            // setImg called afterwards overrides it again.
            if (text.equals(LocalizationManager.getInstance().getStrings().get("Shop_noOffers"))) {
                img.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_no_offers));
            }
        }
    }

}
