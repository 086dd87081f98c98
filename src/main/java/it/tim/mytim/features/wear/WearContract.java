package it.tim.mytim.features.wear;

import it.tim.libcommonmodels.network.response.WearBaseResponse;
import it.tim.libcommonmodels.shared.enums.ResponseStatusEnum;

/**
 * Phone side of the watch link: what WearInteractor hands its finished replies to.
 */
public interface WearContract {

    interface Connector {
        void sendResponse(WearBaseResponse response, Boolean isComplication);

        void sendErrorResponse(WearBaseResponse response, ResponseStatusEnum status, Boolean isComplication);
    }
}
