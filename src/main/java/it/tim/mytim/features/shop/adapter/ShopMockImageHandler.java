/*
 * Builds an Epoxy list of image models from drawable resource ids. setDrawablesIdsList swaps in a
 * new list and asks Epoxy to rebuild. buildModels then adds one MockImageModel per id, in list
 * order, with the list position as the model id.
 */
package it.tim.mytim.features.shop.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.shop.customview.MockImageModel;

import java.util.ArrayList;
import java.util.List;

public class ShopMockImageHandler extends EpoxyController {
    private List<Integer> drawablesIds = new ArrayList<>();

    @Override
    protected void buildModels() {
        // A null list produces no models.
        if (drawablesIds != null) {
            for (int i = 0; i < drawablesIds.size(); i++) {
                MockImageModel mock = new MockImageModel();
                mock.id(i);
                mock.drawableId(drawablesIds.get(i));
                // Only the first item gets a start margin of 40. For three ids, items 0, 1 and 2
                // all get end margin 20, and only item 0 also gets start margin 40.
                switch (i) {
                    case 0:
                        mock.marginStart(40);
                        mock.marginEnd(20);
                        break;
                    default:
                        mock.marginEnd(20);

                }
                mock.addTo(this);
            }
        }
    }

    public void setDrawablesIdsList(List<Integer> drawablesIds) {
        this.drawablesIds = drawablesIds;
        requestModelBuild();
    }

}
