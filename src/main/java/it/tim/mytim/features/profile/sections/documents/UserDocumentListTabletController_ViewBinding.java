/*
 * Extends the list binding, so the parent's recycler, placeholder and header fields are bound
 * first. It then requires the tablet title view and keeps its own typed reference to the tablet
 * controller.
 */
package it.tim.mytim.features.profile.sections.documents;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class UserDocumentListTabletController_ViewBinding extends UserDocumentListController_ViewBinding {
  public UserDocumentListTabletController boundTabletController;

  public UserDocumentListTabletController_ViewBinding(UserDocumentListTabletController target,
      View source) {
    super(target, source);

    boundTabletController = target;

    target.documentsTitle = Utils.findRequiredViewAsType(
        source, R.id.profile_documents_title_tv, "field 'documentsTitle'", TextView.class);
  }
}
