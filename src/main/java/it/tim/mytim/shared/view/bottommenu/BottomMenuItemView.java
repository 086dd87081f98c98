/*
 * Wraps one bottom-menu entry, an image above a label, in a BaseComponent. setupViews inflates the
 * item layout into this view and binds the image and text fields. The setters then change the
 * image background, the label text, the click listener and the active or selected look.
 */
package it.tim.mytim.shared.view.bottommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class BottomMenuItemView extends BaseComponent {
  @BindView(R.id.bottom_menu_image)
  public ImageView menuImage;
  @BindView(R.id.bottom_menu_text)
  public TextView menuText;

  public BottomMenuItemView(Context context) {
    super(context);
  }

  public BottomMenuItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BottomMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void readAttributes(AttributeSet attrs) {

  }

  @Override
  public void setupViews() {
    FrameLayout.inflate(getContext(), R.layout.component__menu_item_view, this);
    ButterKnife.bind(this);
  }

  public void setItemVisibility(int visibility) {
    this.setVisibility(visibility);
  }

  public void setSelectedState(boolean isItemSelected) {
    menuImage.setSelected(isItemSelected);

  }




  public void setLabelText(CharSequence labelText) {
    // toString is called on the argument, so a null label throws a NullPointerException.
    menuText.setText(labelText.toString());
  }

  public void setMenuImage(Integer drawableSelector) {
    // The argument is used as a drawable resource id, and a null Integer fails when it is unboxed.
    menuImage.setBackground(getResources().getDrawable(drawableSelector));
  }

  public void setItemClickListener(OnClickListener listener) {
    // The same listener goes on the image and on the whole item, so a tap on either one reaches
    // it.
    menuImage.setOnClickListener(listener);
    this.setOnClickListener(listener);

  }

  public void setStatus(boolean isActive) {
    // The activated state is set on the item view itself. Active items show the red label colour
    // and inactive ones the grey one.
    setActivated(isActive);
    if(isActive)
      menuText.setTextColor(getResources().getColor(R.color.red_cadmium));
    else
      menuText.setTextColor(getResources().getColor(R.color.grey_dove));

  }

}
