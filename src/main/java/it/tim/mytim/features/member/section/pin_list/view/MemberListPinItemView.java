/*
 * Custom component for one PIN row. It inflates its layout, binds its child views, and exposes
 * setters that the item model calls to fill in texts, the status image, click listeners and
 * visibility. Most text setters ignore null and leave the previous text in place, and the click
 * setters ignore a null listener, so a reused view keeps those earlier values. The setters use the
 * fields bound in setupViews, so that method must have run first.
 */
package it.tim.mytim.features.member.section.pin_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class MemberListPinItemView extends BaseComponent {

  @BindView(R.id.txtCodiceOfferta)
  public TextView txtCode;

  @BindView(R.id.txtScadenza)
  public TextView txtScadenza;

  @BindView(R.id.txtDesc)
  public TextView txtDesc;

  @BindView(R.id.txtLink)
  public TextView txtLink;

  @BindView(R.id.titleType)
  public TextView titleType;

  @BindView(R.id.txtSubTitle)
  public TextView txtSubTitle;

  @BindView(R.id.ibShareCode)
  public ImageButton ibShareCode;

  @BindView(R.id.imgStatus)
  public ImageView imgStatus;


  public MemberListPinItemView(Context context) {
    super(context);
  }

  public MemberListPinItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MemberListPinItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setupViews() {
    // Inflates with this view as parent and then binds the annotated fields, so every bound id
    // must exist in this layout.
    inflate(getContext(), R.layout.component_member_pin_list_item_view, this);
    ButterKnife.bind(this);
  }

  @Override
  public void readAttributes(AttributeSet attrs) {

  }

  public void setClickListenerLink(OnClickListener listener) {
    if (ObjectUtils.isNotNull(listener)) {
      txtLink.setOnClickListener(listener);
    }
  }

  public void setClickListenerShare(OnClickListener listener) {
    if (ObjectUtils.isNotNull(listener)) {
      ibShareCode.setOnClickListener(listener);
    }
  }

  public void setPinCode(CharSequence text) {
    if (ObjectUtils.isNotNull(text)) {
      txtCode.setText(text.toString());
    }
  }

  /**
   * A zero id, which is never a valid Android resource, falls back to the red circle drawable.
   * Boxing the int makes the null check always pass, so only the zero test decides.
   */
  public void setImageStatus(int imgRes) {
    if (ObjectUtils.isNotNull(imgRes) && imgRes != 0) {
      imgStatus.setImageDrawable(getResources().getDrawable(imgRes));
    } else {
      imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.circle_red));
    }
  }

  public void setDescription(CharSequence text) {
    if (ObjectUtils.isNotNull(text)) {
      txtDesc.setText(text.toString());
    }
  }

  public void setSubTitle(CharSequence text) {
    if (ObjectUtils.isNotNull(text)) {
      txtSubTitle.setText(text.toString());
    }
  }

  /**
   * Sets the text first, then hides the field only for an empty string. A non-empty value does not
   * make the field visible again; that is left to setVisibilityExpiry.
   */
  public void setExpiryDate(CharSequence text) {
    if (ObjectUtils.isNotNull(text)) {
      txtScadenza.setText(text.toString());
      if (text.toString().equals("")){
        txtScadenza.setVisibility(GONE);
      }
    }

  }

  public void setLinkOfferta(CharSequence text) {
    if (ObjectUtils.isNotNull(text)) {
      txtLink.setText(text.toString());
    }
  }

  /**
   * This method and setTitle act on the same titleType view: this one sets its text, setTitle sets
   * its visibility.
   */
  public void setTitleType(CharSequence text) {
    if (ObjectUtils.isNotNull(text)) {
      titleType.setText(text.toString());
    }
  }

  /**
   * The boolean is boxed for isNotNull, so the check always passes and only the true or false
   * value matters. The same holds for the other visibility setters.
   */
  public void setTitle(boolean type) {
    if (ObjectUtils.isNotNull(type)) {
      titleType.setVisibility(type ? VISIBLE : GONE );
    }
  }

  public void setVisibilitySubTitle(boolean type) {
    if (ObjectUtils.isNotNull(type)) {
      txtSubTitle.setVisibility(type ? VISIBLE : GONE);
    } else {
      txtSubTitle.setVisibility(GONE);
    }
  }

  public void setVisibilityShare(boolean type) {
    if (ObjectUtils.isNotNull(type)) {
      ibShareCode.setVisibility(type ? VISIBLE : GONE);
    }
  }

  public void setVisibilityLink(boolean type) {
    if (ObjectUtils.isNotNull(type)) {
      txtLink.setVisibility(type ? VISIBLE : GONE);
    }
  }

  public void setVisibilityDesc(boolean type) {
    if (ObjectUtils.isNotNull(type)) {
      txtDesc.setVisibility(type ? VISIBLE : GONE);
    } else {
      txtDesc.setVisibility(GONE);
    }
  }

  /**
   * The visibility follows the model's flag. An empty expiry text also hides this view in
   * setExpiryDate, so the final state depends on which of the two setters runs last.
   */
  public void setVisibilityExpiry(boolean type) {
    if (ObjectUtils.isNotNull(type)) {
      txtScadenza.setVisibility(type ? VISIBLE : GONE);
    }
  }
}
