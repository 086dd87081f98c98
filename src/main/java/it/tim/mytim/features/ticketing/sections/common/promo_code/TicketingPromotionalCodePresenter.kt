/*
 * Presenter for the promo code screen that only passes the controller and model to BasePresenter
 * and adds no behaviour of its own.
 */
package it.tim.mytim.features.ticketing.sections.common.promo_code

import it.tim.domain.models.ticketing.TicketingPromotionalCodeUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BasePresenter

internal class TicketingPromotionalCodePresenter(view: TicketingPromotionalCodeController, model: TicketingPromotionalCodeUiModel) :
    BasePresenter<TicketingPromotionalCodeController, TicketingPromotionalCodeUiModel>(view, model), BaseContract.BasePresenter
