/*
 * Epoxy model for DocumentItemView. It holds the title, description, divider flag and click
 * listener and writes them to the view on bind. On a rebind after a model of the same class it
 * writes only the values that changed. Title and description are required: their setters reject
 * null and set a bit in assignedAttributes, and addTo throws if either bit is unset. Every setter
 * calls onMutation, and the pre-bind and post-bind checks make Epoxy report a model that changed
 * after being added.
 */
package it.tim.mytim.features.profile.customview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import java.util.BitSet;

public class DocumentItemViewModel_ extends EpoxyModel<DocumentItemView> implements GeneratedModel<DocumentItemView> {
  /**
   * Bit 0 records that a title was set and bit 1 a description; addTo checks only these two bits.
   */
  public final BitSet assignedAttributes = new BitSet(4);

  public OnModelBoundListener<DocumentItemViewModel_, DocumentItemView> boundListener;

  @Override
  public void bind(final DocumentItemView object) {
    super.bind(object);
    object.setDocDescription(docDescription);
    object.setDividerVisible(dividerVisible);
    object.setDocTitle(docTitle);
    object.setItemClickListener(clickListener);
  }

  @Override
  public void bind(final DocumentItemView object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare against, so every value is bound.
    if (!(previousModel instanceof DocumentItemViewModel_)) {
      bind(object);
      return;
    }
    DocumentItemViewModel_ that = (DocumentItemViewModel_) previousModel;
    super.bind(object);
    if ((docDescription != null ? !docDescription.equals(that.docDescription) : that.docDescription != null)) {
      object.setDocDescription(docDescription);
    }
    if (dividerVisible != that.dividerVisible) {
      object.setDividerVisible(dividerVisible);
    }
    if ((docTitle != null ? !docTitle.equals(that.docTitle) : that.docTitle != null)) {
      object.setDocTitle(docTitle);
    }
    // Listeners are compared only as null or non-null, so replacing one non-null listener with
    // another does not rebind it.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setItemClickListener(clickListener);
    }
  }

  @Override
  public DocumentItemView buildView(ViewGroup parent) {
    DocumentItemView v = new DocumentItemView(parent.getContext());
    // Full width, with height wrapping the content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  public DocumentItemViewModel_ setClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener = null;

  public DocumentItemViewModel_ setDividerVisible(boolean dividerVisible) {
    onMutation();
    this.dividerVisible = dividerVisible;
    return this;
  }

  public boolean dividerVisible = false;

  public DocumentItemViewModel_ setDocDescription(String docDescription) {
    if (docDescription == null) {
      throw new IllegalArgumentException("docDescription cannot be null");
    }
    assignedAttributes.set(1);
    onMutation();
    this.docDescription = docDescription;
    return this;
  }

  public String docDescription;

  public DocumentItemViewModel_ setDocTitle(String docTitle) {
    if (docTitle == null) {
      throw new IllegalArgumentException("docTitle cannot be null");
    }
    assignedAttributes.set(0);
    onMutation();
    this.docTitle = docTitle;
    return this;
  }

  public String docTitle;

  @Override
  public void handlePostBind(final DocumentItemView object, int position) {
    OnModelBoundListener<DocumentItemViewModel_, DocumentItemView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that changes the model is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DocumentItemView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public DocumentItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DocumentItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(DocumentItemView object) {
    super.unbind(object);
    // Clears the click listener so a recycled view does not keep the old row's handler.
    object.setItemClickListener(null);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // A model given only setDocTitle("A") fails here on the missing description, since description
    // is checked first.
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for setDocDescription");
    }
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setDocTitle");
    }
  }

  @Override
  public int getDefaultLayout() {
    // The view is built in code by buildView, so no layout resource applies.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Takes the whole span count, so the row fills a full grid row.
    return spanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DocumentItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DocumentItemViewModel_ that = (DocumentItemViewModel_) o;
    // As in bind, listeners count only by presence: two models that differ only in which non-null
    // listener they hold are equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((docTitle != null ? !docTitle.equals(that.docTitle) : that.docTitle != null)) {
      return false;
    }
    if ((docDescription != null ? !docDescription.equals(that.docDescription) : that.docDescription != null)) {
      return false;
    }
    if (dividerVisible != that.dividerVisible) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Hashes the same fields as equals, with listeners counted by presence only, so equal models
    // hash alike.
    result = 31 * result + (boundListener != null ? 1 : 0);
    // 923521 == 31^4
    result = 923521 * result + (docTitle != null ? docTitle.hashCode() : 0);
    result = 31 * result + (docDescription != null ? docDescription.hashCode() : 0);
    result = 31 * result + (dividerVisible ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DocumentItemViewModel_{" +
        "docTitle_String=" + docTitle +
        ", docDescription_String=" + docDescription +
        ", dividerVisible_Boolean=" + dividerVisible +
        ", clickListener_OnClickListener=" + clickListener +
        "}" + super.toString();
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
