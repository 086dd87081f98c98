/*
 * A custom row view that inflates its layout, keeps references to its child views and exposes
 * setters that the Epoxy model calls during bind. The alert text's initial colour, size and
 * typeface are captured once, so setItemText can restore them after its null branch has switched
 * the alert to another text appearance. The alert text also decides whether the alert card and the
 * verify link are shown at all.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class ContractDataItemView extends BaseComponent {

  public TextView labelTv;
  public TextView numberTv;
  public TextView verifyTv;
  public ImageView arrowIv;
  public View dividerView;
  public View alertCard;
  public TextView alertTv;

  /**
   * Baseline alert styling from the inflated layout, used to undo the text appearance applied when
   * the item text is null.
   */
  private ColorStateList alertDefaultColors;
  private float alertDefaultTextSize;
  private Typeface alertDefaultTypeface;

  public ContractDataItemView(Context context) {
    super(context);
  }

  public ContractDataItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ContractDataItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @Override
  public void setupViews() {
    // Every setter below dereferences these child fields, so this method must have run before any
    // setter is called.
    View v = inflate(getContext(), R.layout.component__contract_data_item, this);
    labelTv = v.findViewById(R.id.label_tv);
    numberTv = v.findViewById(R.id.number_tv);
    verifyTv = v.findViewById(R.id.verify_tv);
    arrowIv = v.findViewById(R.id.arrow_iv);
    dividerView = v.findViewById(R.id.divider);
    alertCard = v.findViewById(R.id.alert_card);
    alertTv = v.findViewById(R.id.alert_tv);
    // Captured before any setter runs, so these values are the layout's own styling rather than a
    // style applied later.
    alertDefaultColors = alertTv.getTextColors();
    alertDefaultTextSize = alertTv.getTextSize();
    alertDefaultTypeface = alertTv.getTypeface();


  }

  @Override
  public void readAttributes(AttributeSet attrs) {

  }


  /**
   * One listener covers the arrow, the label and the value. Passing null, as the model's unbind
   * does, clears all three.
   */
  public void setOnClickListeners(View.OnClickListener clickListener) {
    arrowIv.setOnClickListener(clickListener);
    labelTv.setOnClickListener(clickListener);
    numberTv.setOnClickListener(clickListener);
  }

  public void setVerifyClickListener(View.OnClickListener verifyClickListener) {
    verifyTv.setOnClickListener(verifyClickListener);
  }

  /**
   * A null alert hides both the card and the verify link but leaves the previous text in alertTv.
   * The verify link is visible only while an alert is present.
   */
  public void setAlertText(CharSequence alertText) {

    if (alertText != null) {
      alertTv.setText(alertText.toString());
      alertCard.setVisibility(VISIBLE);
      verifyTv.setVisibility(VISIBLE);

    } else {
      alertCard.setVisibility(GONE);
      verifyTv.setVisibility(GONE);

    }
  }

  public void setDividerVisible(boolean isVisible) {
    dividerView.setVisibility(isVisible ? VISIBLE : GONE);

  }

  public void setItemText(CharSequence text) {

    // A present value shows it, restores the alert's baseline colour, pixel size and typeface, and
    // shows the arrow as a primary-coloured edit icon. A null value hides the value view and gives
    // the alert a larger body appearance, leaving the arrow icon as it was.
    if (text != null) {
      numberTv.setText(text.toString());
      numberTv.setVisibility(VISIBLE);
      alertTv.setTextColor(alertDefaultColors);
      alertTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, alertDefaultTextSize);
      alertTv.setTypeface(alertDefaultTypeface);
      arrowIv.setImageResource(R.drawable.ic_edit);
      arrowIv.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));

    } else {
      numberTv.setVisibility(GONE);
      TextViewCompat.setTextAppearance(alertTv, R.style.Theme_App_Text_Body_Big_Medium);

    }
  }

  /**
   * A null label leaves whatever text the view already had, which matters when a view is reused
   * for another row.
   */
  public void setLabelText(CharSequence labelText) {
    if (labelText != null) {
      labelTv.setText(labelText.toString());
    }
  }

  /**
   * Like setLabelText, null keeps the existing verify text.
   */
  public void setVerifyTv(CharSequence verifyTv) {
    if (verifyTv != null) {
      this.verifyTv.setText(verifyTv.toString());
    }
  }
}
