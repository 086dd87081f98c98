package it.tim.mytim.features.topupsim;

import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.features.topupsim.sections.auto.TopupAutoMainCointainerUiModel;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;

public interface TopUpSimContract$View extends BaseContract$BaseView {

    void showLandLineState();

    void showMobileState();

   /**
    * Both section models arrive in one call; tab is the tab index kept in the screen model.
    */
   void showContent(
           TopUpSimSingleUiModel topUpSimSingleUiModel,
           TopupAutoMainCointainerUiModel topupAutoMainCointainerUiModel,
            Integer tab
    );

}
