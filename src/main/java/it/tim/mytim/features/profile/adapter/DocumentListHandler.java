/*
 * Turns a list of user documents into clickable Epoxy rows, one per document, showing its number
 * as title and its date as description, with a divider. Clicking a row hands that document's dms
 * value, sub-type and position to the DocumentsCallbacks given in the constructor; setList
 * replaces the list and asks for a rebuild.
 */
package it.tim.mytim.features.profile.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.domain.models.user.documents.DocumentType;
import it.tim.domain.models.user.documents.UserDocumentUiModel;
import it.tim.mytim.features.profile.customview.DocumentItemViewModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class DocumentListHandler extends EpoxyController {

    public interface DocumentsCallbacks {
        void onDocumentSelected(String dms, DocumentType subType, int index);
    }

    private DocumentsCallbacks documentsCallbacks;
    private List<UserDocumentUiModel> list;

    public DocumentListHandler(DocumentsCallbacks documentsCallbacks) {
        this.list = new ArrayList<>();
        this.documentsCallbacks = documentsCallbacks;
    }

    @Override
    public void buildModels() {
        for (int i = 0; i < list.size(); i++) {
            // A per-iteration copy is needed because the click lambda can only capture an
            // effectively final variable.
            int index = i;
            DocumentItemViewModel_ tmpModel = new DocumentItemViewModel_()
                    .setDividerVisible(true)
                    .setDocTitle(list.get(i).getNumber())
                    .setDocDescription(list.get(i).getDate())
                    .setClickListener(new DebouncedOnClickListener(view -> {
                        // The list field is read when the click happens, so the click uses
                        // whatever list is set at that moment.
                        documentsCallbacks.onDocumentSelected(list.get(index).getDms(),list.get(index).getSubType(),index);
                    }));

            tmpModel.id(tmpModel.toString());
            add(tmpModel);
        }
    }

    public DocumentsCallbacks getDocumentsCallbacks() {
        return documentsCallbacks;
    }

    public List<UserDocumentUiModel> getList() {
        // Returns the live list; changing it in place does not trigger a rebuild.
        return list;
    }

    public void setDocumentsCallbacks(DocumentsCallbacks documentsCallbacks) {
        this.documentsCallbacks = documentsCallbacks;
    }

    public void setList(List<UserDocumentUiModel> list) {
        this.list = list;
        requestModelBuild();
    }
}
