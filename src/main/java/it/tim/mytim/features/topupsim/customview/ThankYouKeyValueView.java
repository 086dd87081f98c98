/*
 * Shows a row with a key label, a value, an optional note and an optional struck-through value,
 * inflated from a layout into this component. Setters write text and drawables straight onto the
 * child text views. The note and the strike value appear only when given non-empty text, and the
 * drawable setters skip null, 0 and -1. setAlertInfoDrawable appends an icon span after whatever
 * value text is present, so it must run after setValue. setRightDrawable rescales its icon to a
 * 20dp height and schedules a redraw, while the custom key, custom value and the two info flags
 * are only stored and read back.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.badoo.mobile.util.WeakHandler;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.view.CenterImageSpan;
import it.tim.mytim.shared.view_utils.DimensionUtils;
import it.tim.mytim.utils.ValidationUtils;

public class ThankYouKeyValueView extends BaseComponent {

  public ViewGroup container;
  public MaterialTextView keyView, valueView, valueNoteView, strikeValueView;

  public String customKey, customValue;

  public boolean showInfoFlag = false;
  public boolean customKeyValue;
  public boolean canShowInfo = false;

  public ThankYouKeyValueView(Context context) {
    super(context);
  }

  public ThankYouKeyValueView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ThankYouKeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void readAttributes(AttributeSet attributeSet) {

  }

  @Override
  public void setupViews() {
    // Inflating with this as the root attaches the layout's children to this view, so the lookups
    // below find them. Every other method relies on these fields being assigned here.
    View v = View.inflate(getContext(), R.layout.component__thankyou_keyvalue, this);
    container = v.findViewById(R.id.ll_container);
    keyView = v.findViewById(R.id.key);
    valueView = v.findViewById(R.id.value);
    valueNoteView = v.findViewById(R.id.value_note);
    strikeValueView = v.findViewById(R.id.strike_value);
  }

  public void setLogoDrawable(Integer logoDrawable) {
    // null, 0 and -1 are ignored, which leaves whatever compound drawables the value view already
    // had.
    if (logoDrawable != null && (logoDrawable != 0) && (logoDrawable != -1)) {
      Drawable iconDrawable = ContextCompat.getDrawable(getContext(), logoDrawable);
      valueView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
    }
  }

  public void setAlertInfoDrawable(Integer alertInfoDrawable) {
    if (alertInfoDrawable != null && (alertInfoDrawable != 0) && (alertInfoDrawable != -1)) {
      // Two spaces are appended and the icon span covers the last one, so one space separates the
      // text from the icon. For example, the 3-character text "5 €" becomes 5 characters, with the
      // span on index 4.
      SpannableStringBuilder builder = new SpannableStringBuilder((valueView.getText() != null ? valueView.getText().toString() + "  " : " "));
      builder.setSpan(new CenterImageSpan(getContext(), alertInfoDrawable), builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      valueView.setText(builder);
      valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryVariant));
    }
  }

  public final void invalidateValue() {
    // postInvalidate queues a redraw and may be called from any thread. setRightDrawable schedules
    // it after a delay.
    valueView.postInvalidate();
  }

  public boolean isCustomKeyValue() {
    return customKeyValue;
  }

  public void setCustomKeyValue(boolean customKeyValue) {
    this.customKeyValue = customKeyValue;
  }

  public void setCanShowInfo(boolean canShowInfo) {
    this.canShowInfo = canShowInfo;
  }

  public boolean isCanShowInfo() {
    return canShowInfo;
  }

  public void setRightDrawable(Integer rightDrawable) {
    if (rightDrawable != null && (rightDrawable != 0) && (rightDrawable != -1)) {
      Drawable iconDrawable = ContextCompat.getDrawable(getContext(), rightDrawable);
      // The resource must resolve to a BitmapDrawable; any other drawable type makes this cast
      // throw ClassCastException.
      Bitmap b = ((BitmapDrawable) iconDrawable).getBitmap();
      // Scale to a 20dp height, keeping the aspect ratio
      int height = DimensionUtils.dpToPx(20);
      // Integer math keeps the aspect ratio. A 48x24 icon with a 60px target height gets a width
      // of 48*60/24 = 120px, and fractions are truncated.
      int width = iconDrawable.getIntrinsicWidth() * height / iconDrawable.getIntrinsicHeight();
      Bitmap bitmap = Bitmap.createScaledBitmap(b, width, height, true);
      iconDrawable = new BitmapDrawable(getResources(), bitmap);
      valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
      // The drawable is already set at this point; the redraw of the value view follows 200ms
      // later through a WeakHandler.
      new WeakHandler().postDelayed(this::invalidateValue, 200);
    }
  }

  public void setBackgroundContainer(int position) {
    // Alternate row backgrounds
    if (position % 2 == 0) {
      container.setBackgroundColor(ContextCompat.getColor(getContext(), com.zalbetia.digital.mobilesdk.R.color.white));
    } else {
      container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_background_item));
    }
  }

  public String getValue() {
    return valueView.getText().toString();
  }

  public void setValue(CharSequence value) {
    valueView.setText(value);
  }

  public String getValueNote() {
    return valueNoteView.getText().toString();
  }

  public void setValueNote(CharSequence valueNote) {
    // Empty input leaves the note's text and visibility as they were; this method never hides the
    // note.
    if (ValidationUtils.isNotEmptyValue(valueNote)) {
      valueNoteView.setText(valueNote);
      valueNoteView.setVisibility(VISIBLE);
    }
  }

  public String getStrikeValue() {
    return strikeValueView.getText().toString();
  }

  public void setStrikeValue(CharSequence strikeValue) {
    if (ValidationUtils.isNotEmptyValue(strikeValue)) {
      strikeValueView.setText(strikeValue);
      strikeValueView.setVisibility(VISIBLE);
      // setPaintFlags replaces the whole flag set with the strike-through flag; it does not add
      // the flag to the existing ones.
      strikeValueView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
  }

  public String getKey() {
    return keyView.getText().toString();
  }

  public void setKey(CharSequence key) {
    keyView.setText(key);
  }

  public String getCustomKey() {
    return customKey;
  }

  public void setCustomKey(CharSequence key) {
    // key must not be null, because toString on null throws. The model's setter rejects null
    // before this point.
    customKey = key.toString();
  }

  public String getCustomValue() {
    return customValue;
  }

  public void setCustomValue(CharSequence value) {
    // The value is stored only as a string; nothing is written to the visible text views.
    customValue = value.toString();
  }

  public void setValueClickListener(OnClickListener valueClickListener) {
    valueView.setOnClickListener(valueClickListener);
  }

  public void setRowType(int type) {
    // Types other than 0 and 1 keep padding 0 and leave the max lines and text appearances
    // untouched.
    int padding = 0;
    switch (type) {
      case 0:
        padding = DimensionUtils.dpToPx(10);
        valueNoteView.setMaxLines(1);
        break;
      case 1:
        padding = DimensionUtils.dpToPx(5);
        valueNoteView.setMaxLines(1);
        TextViewCompat.setTextAppearance(keyView, R.style.thank_you_subitem_textview_on_left);
        TextViewCompat.setTextAppearance(valueView, R.style.thank_you_subitem_textview_on_right);
        break;
    }
    // Only top and bottom padding are set; left and right are forced to 0.
    container.setPadding(0, padding, 0, padding);
  }
}
