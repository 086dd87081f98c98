/*
 * Row view for a partner entry. setupViews inflates the layout into this component and caches its
 * title, status text, status icon, arrow and container. Each setter then shows or hides one part
 * based on the value it receives. All setters use those cached children, so they work only after
 * setupViews has run.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class PartnersListItemView extends BaseComponent {

    /**
     * These five fields stay null until setupViews assigns them from the inflated layout.
     */
    public MaterialTextView titleView;
    public MaterialTextView statusView;
    public AppCompatImageView statusIcon;
    public AppCompatImageView arrowIcon;
    public ConstraintLayout containerLayout;


    public PartnersListItemView(Context context) {
        super(context);
    }

    public PartnersListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartnersListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        //not implemented
    }

    @Override
    public void setupViews() {
        // Inflating with this as root attaches the layout to the component, so the lookups below
        // search its children.
        View component = View.inflate(getContext(), R.layout.component__my_line_partners_item_view, this);

        titleView = component.findViewById(R.id.title_tv);
        statusView = component.findViewById(R.id.status_tv);
        statusIcon = component.findViewById(R.id.imgStatus);
        arrowIcon = component.findViewById(R.id.imgArrow);
        containerLayout = component.findViewById(R.id.container);
    }


    public void setTitle(CharSequence title) {
        if (ValidationUtils.isNotEmptyValue(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            // An empty title keeps its space with INVISIBLE, while the status text and the icons
            // use GONE and collapse.
            titleView.setVisibility(INVISIBLE);
        }
    }

    public void setRegistrationStatus(CharSequence registrationStatus) {
        if (ValidationUtils.isNotEmptyValue(registrationStatus)) {
            statusView.setText(registrationStatus);
            statusView.setVisibility(VISIBLE);
        } else {
            statusView.setVisibility(GONE);
        }
    }

    public void setImgStatus(int resId) {
        // 0 means no icon: setImgStatus(0) hides the icon and leaves its previous image in place.
        if (resId != 0) {
            statusIcon.setImageResource(resId);
            statusIcon.setVisibility(VISIBLE);
        } else {
            statusIcon.setVisibility(GONE);
        }
    }

    /**
     * false collapses the arrow with GONE rather than keeping its space.
     */
    public void setRightIcon(boolean rightIconVisible) {
        if (rightIconVisible) {
            arrowIcon.setVisibility(VISIBLE);
        } else {
            arrowIcon.setVisibility(GONE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, so a listener once attached stays on the container; clicks
        // are handled by the container, not by this view itself.
        if (ValidationUtils.isNotNull(onClickListener)) {
            containerLayout.setOnClickListener(onClickListener);
        }
    }
}
