/*
 * A card view showing an icon, a title, a subtitle and a link line, filled in through its setters.
 * setupViews inflates the layout into this view and caches the four children. Every setter ignores
 * empty input, so a skipped value keeps whatever the child showed before. The link is the
 * exception: an empty link hides its view instead.
 */
package it.tim.mytim.features.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class ShopCuscinettoItemView extends BaseComponent {

    public MaterialTextView titleView;
    public MaterialTextView subTitleView;
    public MaterialTextView linkView;
    public AppCompatImageView iconView;

    public ShopCuscinettoItemView(Context context) {
        super(context);
    }

    public ShopCuscinettoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCuscinettoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setupViews() {
        // Passing this as the root attaches the inflated layout as children of the component, so
        // the returned view is the component itself.
        View view = View.inflate(getContext(), R.layout.component__shop_cuscinetto, this);
        titleView = view.findViewById(R.id.title_tv);
        subTitleView = view.findViewById(R.id.subtitle_tv);
        linkView = view.findViewById(R.id.link_tv);
        iconView = view.findViewById(R.id.img_top);
    }


    @Override
    public void readAttributes(final AttributeSet attrs) {

    }

    /**
     * Only the link text becomes clickable, not the whole card. A null listener is ignored, so it
     * cannot clear a listener set earlier.
     */
    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        if (ValidationUtils.isNotNull(onClickListener)) {
            linkView.setOnClickListener(onClickListener);
        }
    }

    public void setIcon(int icon) {
        if (ValidationUtils.isNotEmptyValue(icon)) {
            // icon is a drawable resource id resolved against this view's context.
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));
        }
    }

    public void setTitle(CharSequence title) {
        if (ValidationUtils.isNotEmptyValue(title)) {
            titleView.setText(title);
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        if (ValidationUtils.isNotEmptyValue(subTitle)) {
            subTitleView.setText(subTitle);
        }
    }

    public void setLink(CharSequence link) {
        // An empty link hides the view. A non-empty link sets the text and makes the view
        // visible.
        if (ValidationUtils.isNotEmptyValue(link)) {
            linkView.setText(link);
            linkView.setVisibility(View.VISIBLE);
        } else {
            linkView.setVisibility(View.GONE);
        }
    }

}
