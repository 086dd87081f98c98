package it.tim.mytim.features.videoselfie

import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BasePresenter

/**
 * Presenter type of VideoSelfieController: the controller loads its booking page itself and calls
 * nothing on it, so it holds only the shared base flows.
 */
class VideoSelfiePresenter(view: BaseContract.BaseView, uiModel: VideoSelfieUiModel) :
        BasePresenter<BaseContract.BaseView, VideoSelfieUiModel>(view, uiModel)
