package it.tim.mytim.features.movements;

import it.tim.mytim.common.header.HeaderContract$Presenter;

public interface MovementsHomeContract$Presenter extends HeaderContract$Presenter {
    /**
     * Starts loading the header and the movements sections.
     */
    void loadHomeContent();
}
