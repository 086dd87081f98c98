/*
 * Presents a start-tour dialog with accept, cancel and close controls, and tells an optional
 * TourListener which one was chosen. createPresenter reads the model from the "DATA" entry of the
 * args, defaulting to an empty one. onCreateView binds the views, notifies the presenter and wires
 * the clicks. bindData fills the title, description, button texts and image, hiding a button whose
 * text is empty. Each of the three choices first pops this dialog and then calls the matching
 * listener method, if a listener is set.
 */
package it.tim.mytim.features.common.dialog.dialogtour;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import starttour.DialogStartTourPresenter;
import starttour.DialogStartTourPresenterImpl;
import starttour.DialogStartTourView;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.constants.ActionIds;

public class DialogStartTourController extends BaseController<DialogStartTourPresenter, DialogStartTourUiModel> implements DialogStartTourView {

    @BindView(R.id.accept_btn)
    public TimButton acceptBtn;

    @BindView(R.id.cancel_tv_btn)
    public TextView cancelTvBtn;

    @BindView(R.id.img_close)
    public ImageView closeBtn;

    @BindView(R.id.descriptionTv)
    public TextView description;

    @BindView(R.id.img_dialog_top)
    public ImageView imgDialogTop;

    @BindView(R.id.title_dialog)
    public TextView title;

    /**
     * This stays null unless the two-argument constructor is used, and the three handlers check it
     * before calling.
     */
    public TourListener listener;

    public DialogStartTourController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflateView(inflater, container, R.layout.controller__dialog_start_tour);

        ButterKnife.bind(this, view);

        // Called after ButterKnife.bind, so any call the presenter makes back into this view finds
        // the fields already set.
        presenter.onViewCreated();
        bindClickListeners();

        return view;
    }

    public final void bindClickListeners() {
        this.acceptBtn.setOnClickListener(new ViewClickListener(ActionIds.clickAction, this::onAcceptClick));
        this.cancelTvBtn.setOnClickListener(new ViewClickListener(ActionIds.clickAction, this::onCancelClick));
        this.closeBtn.setOnClickListener(new ViewClickListener(ActionIds.clickAction, this::onCloseClick));
    }

    public final void onCloseTour() {
        // The dialog is popped before the listener is told. All three choices use this same order.
        goBack();

        if (ObjectUtils.isNotNull(listener)) listener.onClose();
    }

    public final void onCancelTour() {
        goBack();

        if (ObjectUtils.isNotNull(listener)) listener.onCancel();
    }

    public final void onAcceptTour() {
        goBack();

        if (ObjectUtils.isNotNull(listener)) listener.onAccept();
    }

    public void goBack() {
        getRouter().popController(this);
    }


    @Override
    public void bindData() {
        if (ObjectUtils.isNotNull(uiModel)) {

            title.setText(uiModel.getTitle());
            description.setText(uiModel.getDescription());

            // A message that fails isNotEmpty hides its button instead of setting blank text on
            // it.
            if (ObjectUtils.isNotEmpty(uiModel.getBtnConfirmMessage()))
                acceptBtn.setText(uiModel.getBtnConfirmMessage());
            else acceptBtn.setVisibility(View.GONE);

            if (ObjectUtils.isNotEmpty(uiModel.getBtnCancelMessage()))
                cancelTvBtn.setText(uiModel.getBtnCancelMessage());
            else cancelTvBtn.setVisibility(View.GONE);

            // A resource id of 0 is not a valid resource, so it leaves the layout's own image in
            // place.
            if (uiModel.getImageResource() != 0)
                imgDialogTop.setImageResource(uiModel.getImageResource());
        }
    }

    @Override
    public DialogStartTourPresenter createPresenter(Bundle args) {
        if (args != null)
            uiModel = BundleUtils.getSerializable(args, "DATA", DialogStartTourUiModel.class);
        if (uiModel == null) uiModel = new DialogStartTourUiModel();
        return new DialogStartTourPresenterImpl(this, uiModel);
    }

    /**
     * Callbacks for the three ways out of the dialog: the accept button, the cancel text and the
     * close icon. Each click fires exactly one of them.
     */
    public interface TourListener {
        void onClose();

        void onAccept();

        void onCancel();
    }

    /**
     * This is the only constructor that sets listener. The args still reach the model through
     * createPresenter.
     */
    public DialogStartTourController(Bundle args, TourListener listener) {
        super(args);
        this.listener = listener;
    }

    private void onAcceptClick(View view) {
        this.onAcceptTour();
    }
    private void onCancelClick(View view) {
        this.onCancelTour();
    }
    private void onCloseClick(View view) {
        this.onCloseTour();
    }
}
