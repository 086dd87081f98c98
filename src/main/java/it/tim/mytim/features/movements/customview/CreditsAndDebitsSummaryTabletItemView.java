/*
 * A tablet summary row for credits and debits. Its right side shows either a formatted amount or a
 * localized message, and its right icon is rotated or animated for CATCONS rows. Callers first
 * store state through setRightText, setType, setTypeItem, setSelectionConsumption and setRotate,
 * then call updateContent. updateContent applies text and visibility from type and finishes with
 * refreshRotation. The rotate field carries the icon's state between calls and flips each time a
 * selected CATCONS row is refreshed.
 */
package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.FormatUtils;

public class CreditsAndDebitsSummaryTabletItemView extends BaseComponent {

  @BindView(R.id.img_left)
  public ImageView imgLeft;
  @BindView(R.id.txt_left)
  public TextView txtLeft;
  @BindView(R.id.img_right)
  public ImageView imgRight;
  @BindView(R.id.txt_right)
  public TextView txtRight;
  @BindView(R.id.root)
  public RelativeLayout root;
  @BindView(R.id.txt_no_event)
  public TextView txtNoEvent;
  @BindView(R.id.selector)
  public RelativeLayout selector;
  /**
   * Drives updateContent. "amount" shows the value, while "noMovements" and "error" pick the
   * message. Any other value, null included, shows the no-event label with whatever text it
   * already had.
   */
  public String type;
  /**
   * refreshRotation calls equals on this field, so it must be set before updateContent runs.
   */
  public String typeItem;
  public boolean selectionConsumption;
  public boolean rotate;
  /**
   * Held raw until updateContent parses and reformats it, so setting it alone changes nothing on
   * screen.
   */
  public String rightText;

  public CreditsAndDebitsSummaryTabletItemView(Context context) {
    super(context);
  }

  public CreditsAndDebitsSummaryTabletItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CreditsAndDebitsSummaryTabletItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void readAttributes(AttributeSet attrs) {
  }

  @Override
  public void setupViews() {
    inflate(getContext(), R.layout.component__credits_and_debits_summary_item, this);
    ButterKnife.bind(this);
  }

  public void setRootClickListener(View.OnClickListener onClickListener) {
    root.setOnClickListener(onClickListener);
  }

  public void setLeftIcon(Integer iconRes) {
    imgLeft.setImageResource(iconRes);
  }

  public void setLeftText(String text) {
    txtLeft.setText(text);
  }

  public void setRightIcon(Integer iconRes) {
    if (ObjectUtils.isNotNull(iconRes)) {
      imgRight.setImageResource(iconRes);
    }
  }

  public void setRightText(String text) {
    rightText = text;
  }

  public void setSelectorVisibility(Boolean isVisible) {
    if (ObjectUtils.isNotNull(isVisible) && isVisible) {
      selector.setVisibility(VISIBLE);
    } else {
      selector.setVisibility(GONE);
    }
  }

  /**
   * 90 degrees is the angle used for CATCONS rows that are not selected, and
   * resetRightIconRotation puts the icon back to 0.
   */
  public final void rotateRightIconOpen() {
    imgRight.setRotation(90);
  }

  public final void resetRightIconRotation() {
    imgRight.setRotation(0);
  }

  // Animates the right icon between the given angles around its centre, then fixes its final rotation
  public final void animateRightIcon(float toDegree, float fromDegree, float toDegree2) {

    // Pivots of 0.5 relative to the icon's own size turn it about its centre from fromDegree to
    // toDegree2. toDegree is a separate final angle that is applied with setRotation.
    RotateAnimation rotate = new RotateAnimation(fromDegree, toDegree2,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotate.setInterpolator(new LinearInterpolator());

    // Duration in milliseconds.
    rotate.setDuration(300);

    imgRight.startAnimation(rotate);
    rotate.setRepeatCount(0);
    // A RotateAnimation is drawn on top of the view's rotation property, so the visible angle is
    // toDegree plus the animated angle. For toggleRotation's (270, 180, 360) the icon sweeps from
    // 450 to 630, that is from 90 round to 270. Because the animation does not fill after, it ends
    // showing the plain 270.
    imgRight.setRotation(toDegree);
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setTypeItem(String typeItem) {
    this.typeItem = typeItem;
  }

  public void updateContent() {
    if (ObjectUtils.isNotNull(type) && type.equals("amount")) {
      // The stored text goes through parseAmount and then formatAmount, so the shown value is
      // reformatted rather than shown as passed in.
      txtRight.setText(FormatUtils.formatAmount(FormatUtils.parseAmount(rightText)));
      txtRight.setVisibility(View.VISIBLE);
      imgRight.setVisibility(View.VISIBLE);
      txtNoEvent.setVisibility(View.GONE);
    } else {
      txtRight.setVisibility(View.GONE);
      // INVISIBLE keeps the icon's space, so the message keeps the same horizontal position as the
      // amount.
      imgRight.setVisibility(View.INVISIBLE);
      txtNoEvent.setVisibility(View.VISIBLE);

      // The two checks are independent, and a type matching neither leaves the label's earlier
      // text.
      if (ObjectUtils.isNotNull(type) && type.equals("noMovements")) {
        txtNoEvent.setText(LocalizationManager.getInstance().getStrings().get("Movements_item_no_movements"));
      }
      if (ObjectUtils.isNotNull(type) && type.equals("error")) {
        txtNoEvent.setText(LocalizationManager.getInstance().getStrings().get("Movements_no_data_available_text"));
      }
    }
    // This runs for every type, so typeItem has to be non-null even when no amount is shown.
    refreshRotation();
  }

  /**
   * The argument is unboxed into a primitive boolean, so passing null throws NullPointerException.
   */
  public void setSelectionConsumption(Boolean selectionConsumption) {
    this.selectionConsumption = selectionConsumption;
  }

  public void setRotate(boolean rotate) {
    this.rotate = rotate;
  }

  /**
   * Each call flips rotate. When rotate is true the icon animates and ends at 270; when false it
   * sweeps from 270 to 90 (-180 to 0 on top of 90) and ends at 90.
   */
  public void toggleRotation() {
    if (rotate) {
      animateRightIcon(270F, 180F, 360F);
      rotate = false;
    } else {
      animateRightIcon(90F, -180F, 0F);
      rotate = true;
    }
  }

  public final void refreshRotation() {
    // A selected CATCONS row animates and flips rotate on every refresh. An unselected CATCONS row
    // snaps to 90 degrees, and any other typeItem is reset to 0.
    if (typeItem.equals("CATCONS") && selectionConsumption) {
      toggleRotation();
    } else {
      resetRightIconRotation();
      if (typeItem.equals("CATCONS")) {
        rotateRightIconOpen();
      }
    }
  }

}
