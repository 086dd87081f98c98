/*
 * Presenter for the overlay dialog that holds the view and banner model and adds nothing to
 * BasePresenter.
 */
package it.tim.mytim.features.common.dialog.overlay

import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.mytim.core.BasePresenter

class OverlayPresenter(view: OverlayContract.View, model: OverlayBannerUiModel) :
    BasePresenter<OverlayContract.View, OverlayBannerUiModel>(view, model),
    OverlayContract.Presenter {

}
