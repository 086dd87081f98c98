/*
 * A consumption list row with a left icon and text, a right icon with top and bottom texts, a "no
 * event" label and a selection highlight. setupViews inflates the layout into this view and binds
 * the annotated fields, and every setter writes into those bound children, so the setters can only
 * run once that binding is done. setRightTopText chooses, through applyVisibility, between the
 * right-hand group and the localized no-event label.
 */
package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class ConsumptionItemTabletView extends BaseComponent {

  @BindView(R.id.img_left)
  public ImageView imgLeft;
  @BindView(R.id.txt_left)
  public TextView txtLeft;
  @BindView(R.id.img_right)
  public ImageView imgRight;
  @BindView(R.id.txt_right)
  public TextView txtRight;
  @BindView(R.id.txt_right_bottom)
  public TextView txtRightBottom;
  @BindView(R.id.root)
  public RelativeLayout root;
  @BindView(R.id.layout_right)
  public LinearLayout layoutRight;
  @BindView(R.id.txt_no_event)
  public TextView txtNoEvent;
  @BindView(R.id.selector)
  public RelativeLayout selector;

  public ConsumptionItemTabletView(Context context) {
    super(context);
  }

  public ConsumptionItemTabletView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ConsumptionItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void readAttributes(AttributeSet attrs) {
  }

  @Override
  public void setupViews() {
    // Inflation has to come first, because ButterKnife.bind looks the ids up among the children
    // just attached to this view.
    inflate(getContext(), R.layout.component__consumption_item_view, this);
    ButterKnife.bind(this);
  }

  public void setRootClickListener(View.OnClickListener onClickListener) {
    root.setOnClickListener(onClickListener);
  }

  /**
   * setImageResource takes an int, so a null Integer here is unboxed and throws
   * NullPointerException, whereas setRightIcon skips null.
   */
  public void setLeftIcon(Integer iconRes) {
    imgLeft.setImageResource(iconRes);
  }

  public void setLeftText(String text) {
    txtLeft.setText(text);
  }

  /**
   * A null resource leaves the previous image in place.
   */
  public void setRightIcon(Integer iconRes) {
    if (ObjectUtils.isNotNull(iconRes)) {
      imgRight.setImageResource(iconRes);
    }
  }

  /**
   * Non-empty text shows the right group and icon and hides the no-event label. An empty string
   * hides the group, makes the icon INVISIBLE and shows the localized MovementsTraffic_noEvent
   * text. Null changes nothing.
   */
  public void setRightTopText(String text) {
    if (ObjectUtils.isNotNull(text) && !text.isEmpty()) {
      txtRight.setText(text);
      applyVisibility(true, true, false);
    } else if (ObjectUtils.isNotNull(text) && text.isEmpty()) {
      applyVisibility(false, false, true);
      txtNoEvent.setText(LocalizationManager.getInstance().getStrings().get("MovementsTraffic_noEvent"));
    }
  }

  /**
   * The right icon uses INVISIBLE rather than GONE, so it keeps its layout space when hidden,
   * while the right group and the no-event label collapse.
   */
  public final void applyVisibility(boolean layoutVisible, boolean imgRightVisible, boolean txtNoEventVisible) {
    layoutRight.setVisibility(layoutVisible ? View.VISIBLE : View.GONE);
    imgRight.setVisibility(imgRightVisible ? View.VISIBLE : View.INVISIBLE);
    txtNoEvent.setVisibility(txtNoEventVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * Null or empty text leaves whatever text was set before.
   */
  public void setRightBottomText(String text) {
    if (ObjectUtils.isNotNull(text) && !text.isEmpty()) {
      txtRightBottom.setText(text);
    }
  }

  /**
   * The cast to RelativeLayout.LayoutParams needs the left icon to sit directly in a
   * RelativeLayout. The start margin is given in pixels, not dp.
   */
  public void setMarginLeft(int pixel) {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgLeft.getLayoutParams();
    params.setMarginStart(pixel);
    imgLeft.setLayoutParams(params);
  }

  /**
   * A null Boolean counts as false and hides the selector.
   */
  public void setSelectorVisibility(Boolean isVisible) {
    if (ObjectUtils.isNotNull(isVisible) && isVisible) {
      selector.setVisibility(VISIBLE);
    } else {
      selector.setVisibility(GONE);
    }
  }
}
