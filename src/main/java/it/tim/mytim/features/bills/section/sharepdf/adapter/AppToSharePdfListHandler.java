/*
 * Epoxy controller listing the apps a PDF can be shared to. populateList replaces the list and
 * requests a rebuild, buildModels adds one item per app, and each item's click is passed to the
 * Callback with that app.
 */
package it.tim.mytim.features.bills.section.sharepdf.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.bills.customview.AppToSharePDFItemViewModel_;
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFUiModel.AppAvailable;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class AppToSharePdfListHandler extends EpoxyController {

    private final Callback callback;
    private List<AppAvailable> appsAvailable = new ArrayList<>();

    public AppToSharePdfListHandler(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void buildModels() {
        // populateList accepts null, and a null list builds no rows.
        if (ValidationUtils.isNotNull(appsAvailable)) {
            for (int i = 0; i < appsAvailable.size(); i++) {
                add(createAppToSharePDFItem(appsAvailable.get(i), i));
            }
        }
    }

    public void populateList(List<AppAvailable> appsAvailable) {
        this.appsAvailable = appsAvailable;
        requestModelBuild();
    }

    private EpoxyModel<?> createAppToSharePDFItem(AppAvailable appAvailable, int positionId) {
        String appNameStr = appAvailable.getAppName();
        // The list position is the model id, so the apps [A, B] get ids 0 and 1.
        return new AppToSharePDFItemViewModel_()
                .id(positionId)
                .setAppIconIv(appAvailable.getAppIcon())
                .setAppNameTv(appNameStr != null ? appNameStr : "")
                .setClickListener(new DebouncedOnClickListener(v -> callback.onAppSelected(appAvailable)));
    }

    public interface Callback {
        void onAppSelected(AppAvailable e);
    }
}
