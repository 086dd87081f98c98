/*
 * Loads the selected line and the benefits response in parallel and combines them into one result
 * for the view. On success the view gets the response plus whether the line is mobile; on failure
 * the error is tracked and, unless the session has expired, the view's showProgress is called. The
 * action handlers pass a non-empty URL on to the view's showMessage.
 */
package it.tim.mytim.features.myline.sections.disablebenefits;

import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.tim.data.datasources.remote.dto.myline.AgevolazioneDisabiliResponseDTO;
import it.tim.domain.models.line.discount.DisableBenefitsUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.utils.ValidationUtils;

public class DisabledBenefitsPresenter extends BasePresenter<DisabledBenefitsContract.View, DisableBenefitsUiModel> implements DisabledBenefitsContract.Presenter {

    public final DisabledBenefitsInteractor interactor;

    public DisabledBenefitsPresenter(DisabledBenefitsContract.View view, DisableBenefitsUiModel model) {
        super(view, model);
        interactor = new DisabledBenefitsInteractor();

    }

    @Override
    public void onRetry() {
        loadBenefits();
    }

    @Override
    public void loadBenefits() {

        // The loader is shown before subscribing, and both the success and the error paths hide it
        // again.
        view.setLoadingVisible(true);

        // Each source runs on its own new thread; zip waits for both and fails as soon as either
        // fails. The subscription is kept in disposables.
        disposables.add(Single
                .zip(
                        interactor.getSelectedLineSingle().subscribeOn(Schedulers.newThread()),
                        interactor.fetchDisabledBenefits().subscribeOn(Schedulers.newThread()),
                        Pair::new).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> {
                            view.setLoadingVisible(false);
                            view.showBenefits(pair.second, pair.first.isMobile());
                        },
                        throwable -> {
                            view.setLoadingVisible(false);
                            BasePresenter.trackNetworkError(throwable);

                            // When handleExpiredSession takes the error, the method stops here and
                            // showProgress is not called.
                            if (handleExpiredSession(throwable))
                                return;

                            view.showProgress();
                        }));
    }

    @Override
    public void showTitle(String title) {
        view.setTitle(title);
    }

    @Override
    public void openFillUrl(AgevolazioneDisabiliResponseDTO.CtaDisabili cta) {
        // A URL that fails isNotEmptyString is ignored, so nothing happens on click.
        if (ValidationUtils.isNotEmptyString(cta.getUrl()))
            view.showMessage(cta.getUrl());
    }

    @Override
    public void openDownloadUrl(AgevolazioneDisabiliResponseDTO.CtaDisabili cta) {
        if (ValidationUtils.isNotEmptyString(cta.getUrl()))
            view.showMessage(cta.getUrl());
    }
}
