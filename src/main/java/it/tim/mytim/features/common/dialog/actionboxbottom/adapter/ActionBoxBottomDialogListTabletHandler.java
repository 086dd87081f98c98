/*
 * A tablet button list that sets removeMargin on every button, the first one included, so no
 * button keeps the leading margin.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom.adapter;

public class ActionBoxBottomDialogListTabletHandler extends ActionBoxBottomDialogListHandler {

    public ActionBoxBottomDialogListTabletHandler(ButtonClickListener callbackClickListener) {
        super(callbackClickListener);
    }

    @Override
    public void buildModels() {
        for (int i = 0; i < btnActions.size(); i++) {
            add(createButtonItemView(btnActions.get(i), i, true));
        }
    }
}
