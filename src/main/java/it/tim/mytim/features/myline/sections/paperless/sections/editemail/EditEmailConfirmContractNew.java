package it.tim.mytim.features.myline.sections.paperless.sections.editemail;

import it.tim.mytim.core.BaseContract;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

public interface EditEmailConfirmContractNew {

    interface Presenter extends BaseContract.BasePresenter {
      /**
       * Called on every text change with the full current text and its length.
       */
      void onEmailTextChanged(String email, int length);

      void setupView();

      void submitNewEmail(String newEmail);

      void trackScreenView();
    }

    interface View extends BaseContract.BaseView {
      /**
       * Starts disabled and is enabled only while the typed email passes validation.
       */
      void setConfirmEnabled(boolean enabled);

      void showButtonText(String text);

      void showEmailError(String error);

      void showEmails(String firstHint, String secondHint, String emailPrimaria, boolean isEmailPrimariaCertified, String emailSecondaria);

      /**
       * Called once the email change succeeds, on either request path.
       */
      void showThankYou(DisableEditThankYouUiModel uiModel);

      void showTitle(String title);
    }
}
