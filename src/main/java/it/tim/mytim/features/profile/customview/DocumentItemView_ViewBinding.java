/*
 * Binds a DocumentItemView's title text, description text and divider to the views found by id in
 * a source view, and sets them back to null on unbind.
 */
package it.tim.mytim.features.profile.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class DocumentItemView_ViewBinding implements Unbinder {
  public DocumentItemView target;

  public DocumentItemView_ViewBinding(DocumentItemView target, View source) {
    this.target = target;

    // Each lookup passes a field name as its description string, and TextView.class as the type
    // the found view is read as.
    target.docTitle = ViewBinder.findViewAs(source, R.id.doc_title_tv, "field 'docTitle'", TextView.class);
    target.docDescription = ViewBinder.findViewAs(source, R.id.doc_description_tv, "field 'docDescription'", TextView.class);
    target.divider = ViewBinder.findView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    DocumentItemView target = this.target;
    // A second unbind stops here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so this binding no longer
    // points at the view.
    this.target = null;

    target.docTitle = null;
    target.docDescription = null;
    target.divider = null;
  }
}
