/*
 * Epoxy model for a ScrollTextView that holds padding, text style, HTML text, plain and all-caps
 * text, colour and font size. A full bind applies all of them in a fixed order; bind with a
 * previous model of this type reapplies only the values that differ, compared with equals or, for
 * ints, by value. Plain and all-caps text are kept as StringAttributeData and resolved against the
 * view's context when bound. The setters call onMutation first so Epoxy can reject changes once
 * the model is in a controller, and equals and hashCode cover every value so Epoxy can diff models
 * and detect late changes.
 */
package it.tim.mytim.shared.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.StringAttributeData;

public class ScrollTextViewModel_ extends EpoxyModel<ScrollTextView> implements GeneratedModel<ScrollTextView> {

  public OnModelBoundListener<ScrollTextViewModel_, ScrollTextView> boundListener;
  public String htmlText = null;
  public Integer paddingTop = null;
  /**
   * The three ints use zero as unset, and the view's setters skip zero; no setter here writes
   * fontSize or textColor, so they change only by assigning the fields.
   */
  public int fontSize = 0;
  public int textStyle = 0;
  public int textColor = 0;
  /**
   * Each holds its value until bind resolves it with toString(context), so the view receives a
   * CharSequence; setText and setTextAllCaps replace the value inside, not the object.
   */
  public StringAttributeData text = new StringAttributeData(null);
  public StringAttributeData textAllCaps = new StringAttributeData(null);

  @Override
  public void bind(final ScrollTextView object) {
    super.bind(object);
    object.setPaddingTop(paddingTop);
    // Text style comes before colour and font size because a text appearance may set both, so the
    // later calls win; setText runs last, so plain text replaces HTML or all-caps text when
    // several are set.
    object.setTextStyle(textStyle);
    object.setHtmlText(htmlText);
    object.setTextAllCaps(textAllCaps.toString(object.getContext()));
    object.setTextColor(textColor);
    object.setFontSize(fontSize);
    object.setText(text.toString(object.getContext()));
  }

  @SuppressWarnings({"unchecked", "EqualsReplaceableByObjectsCall"})
  @Override
  public void bind(final ScrollTextView object,
      EpoxyModel previousModel) {
    if (!(previousModel instanceof ScrollTextViewModel_)) {
      bind(object);
      return;
    }
    ScrollTextViewModel_ that = (ScrollTextViewModel_) previousModel;
    super.bind(object);
    // Each attribute is compared null-safely with the previous model: a paddingTop of 8 after 8 is
    // skipped, while 8 after null is applied.
    if (paddingTop != null ? !paddingTop.equals(that.paddingTop) : that.paddingTop != null) {
      object.setPaddingTop(paddingTop);
    }
    if (textStyle != that.textStyle) {
      object.setTextStyle(textStyle);
    }
    if (htmlText != null ? !htmlText.equals(that.htmlText) : that.htmlText != null) {
      object.setHtmlText(htmlText);
    }
    if (textAllCaps != null ? !textAllCaps.equals(that.textAllCaps) : that.textAllCaps != null) {
      object.setTextAllCaps(textAllCaps.toString(object.getContext()));
    }
    if (textColor != that.textColor) {
      object.setTextColor(textColor);
    }
    if (fontSize != that.fontSize) {
      object.setFontSize(fontSize);
    }
    if (text != null ? !text.equals(that.text) : that.text != null) {
      object.setText(text.toString(object.getContext()));
    }
  }

  @Override
  public ScrollTextView buildView(ViewGroup parent) {
    ScrollTextView mView = new ScrollTextView(parent.getContext());
    // Full width with wrapped height, so the cell grows with its text.
    mView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return mView;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(final ScrollTextView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ScrollTextView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // The first argument is the total span count passed by Epoxy, so the cell takes a whole row.
    return width;
  }

  public ScrollTextViewModel_ setHtmlText(String htmlText) {
    // onMutation runs before the write, so a model Epoxy no longer lets change fails before any
    // field is altered.
    onMutation();
    this.htmlText = htmlText;
    return this;
  }

  @Override
  public ScrollTextViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ScrollTextViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public ScrollTextViewModel_ setPaddingTop(Integer paddingTop) {
    onMutation();
    this.paddingTop = paddingTop;
    return this;
  }

  public ScrollTextViewModel_ setTextStyle(int textStyle) {
    onMutation();
    this.textStyle = textStyle;
    return this;
  }

  public ScrollTextViewModel_ setText(CharSequence text){
    onMutation();
    this.text.setValue(text);
    return this;
  }

  public ScrollTextViewModel_ setTextAllCaps(CharSequence textAllCaps){
    onMutation();
    this.textAllCaps.setValue(textAllCaps);
    return this;
  }

  @Override
  public void unbind(ScrollTextView object) {
    super.unbind(object);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ScrollTextViewModel_)) return false;
    if (!super.equals(o)) return false;
    ScrollTextViewModel_ that = (ScrollTextViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if (htmlText != null ? !htmlText.equals(that.htmlText) : that.htmlText != null) {
      return false;
    }
    if (paddingTop != null ? !paddingTop.equals(that.paddingTop) : that.paddingTop != null) {
      return false;
    }
    if (fontSize != that.fontSize) {
      return false;
    }
    if (textStyle != that.textStyle) {
      return false;
    }
    if (textColor != that.textColor) {
      return false;
    }
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    if (textAllCaps != null ? !textAllCaps.equals(that.textAllCaps) : that.textAllCaps != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    // Scales the base hash by 31^3 = 29791, then folds in each field as 31 * result + value, using
    // the ints directly; a fontSize of 0 adds nothing beyond the multiplication.
    result = 31 * 31 * 31 * result;
    result = 31 * result + (htmlText != null ? htmlText.hashCode() : 0);
    result = 31 * result + (paddingTop != null ? paddingTop.hashCode() : 0);
    result = 31 * result + fontSize;
    result = 31 * result + textStyle;
    result = 31 * result + textColor;
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (textAllCaps != null ? textAllCaps.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ScrollTextViewModel_{"
        + "htmlText_String=" + htmlText
        + ", paddingTop_Integer=" + paddingTop
        + ", fontSize_Int=" + fontSize
        + ", textStyle_Int=" + textStyle
        + ", textColor_Int=" + textColor
        + ", text_StringAttributeData=" + text
        + ", textAllCaps_StringAttributeData=" + textAllCaps
        + "}"
        + super.toString();
  }
}
