package it.tim.mytim.features.home;

import android.content.Context;

import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.podcast.TimingUpdateUiModel;
import it.tim.domain.models.shop.MainShopUiModel;
import it.tim.mytim.core.BaseContract$BaseView;
import it.tim.mytim.features.SectionMap;
import it.tim.mytim.features.bills.BillsUiModel;
import it.tim.mytim.features.topupsim.TopUpSimUiModel;

/**
 * Contratto di responsabilità del layer View per la feature "Home".
 */
public interface HomeContract$View extends BaseContract$BaseView {

    void showLineDialog( String title,
                         String message );

    void showMessage( String message );

    void showTitle( String title );

    void showSubtitle( String subtitle );

    /**
     * Kept separate from showEmptyState and showError; each state has its own method.
     */
    void showNoLines();

    void hideLoader();

    void showEmptyState();

    void showError();

    void showLoader();

    SectionMap.Section findSection( String sectionId );

    /**
     * Builds a section for a given line, where findSection only looks one up by id.
     */
    SectionMap.Section createSection(
            String sectionType,
            ConsistenceLineUiModel line );

    void showBills( BillsUiModel billsModel );

    void showTopUpSim( TopUpSimUiModel model );

    void showShop( MainShopUiModel shopModel );

    void showTimingUpdate( TimingUpdateUiModel timingModel );

    /**
     * Redeclares the base view's getContext for callers of this contract.
     */
    @Override
    Context getContext();
}
