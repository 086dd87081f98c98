package it.tim.mytim.features.myline.sections.paperless.sections.editemail;

import it.tim.mytim.core.BaseContract$BasePresenter;

public interface EditEmailConfirmContractNew$Presenter extends BaseContract$BasePresenter {
  /**
   * Called on every text change with the full current text and its length.
   */
  void onEmailTextChanged(String email, int length);

  void setupView();

  void submitNewEmail(String newEmail);

  void trackScreenView();
}
