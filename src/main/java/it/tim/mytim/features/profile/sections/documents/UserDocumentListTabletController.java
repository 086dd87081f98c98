/*
 * Tablet variant of the document list. It runs the parent's onCreateView and then binds this
 * class's extra title view. It then applies the tablet layout and sets the title text from the
 * localized label, so the parent's views and list setup are in place before the tablet changes.
 */
package it.tim.mytim.features.profile.sections.documents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.utils.LocalizationManager;

public class UserDocumentListTabletController extends UserDocumentListController {
    @BindView(R.id.profile_documents_title_tv)
    public TextView documentsTitle;

    public UserDocumentListTabletController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);
        // This second bind fills documentsTitle. It must come before setText below, or
        // documentsTitle would still be null.
        ButterKnife.bind(this, view);
        setupTabletLayout();
        documentsTitle.setText(LocalizationManager.getLabel("Profile_documentsList_title"));
        return view;
    }

}
