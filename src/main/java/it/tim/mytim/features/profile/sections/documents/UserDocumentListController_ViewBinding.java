/*
 * Fills UserDocumentListController's recycler, empty-list placeholder and header fields from the
 * inflated view. It binds the parent toolbar views first. Each lookup is required and fails with a
 * message naming the field if its id is missing from the layout.
 */
package it.tim.mytim.features.profile.sections.documents;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import butterknife.internal.Utils;

public class UserDocumentListController_ViewBinding extends ToolbarController_ViewBinding {
  public UserDocumentListController boundController;

  public UserDocumentListController_ViewBinding(UserDocumentListController target, View source) {
    super(target, source);

    boundController = target;

    target.documentsRecyclerView = Utils.findRequiredViewAsType(
        source, R.id.recycler_documents, "field 'documentsRecyclerView'", RecyclerView.class);
    // The placeholder is bound as a plain View with no cast, so the layout may use any view type
    // for it.
    target.placeholderNoDocument = Utils.findRequiredView(
        source, R.id.placeholder_no_document, "field 'placeholderNoDocument'");
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }
}
