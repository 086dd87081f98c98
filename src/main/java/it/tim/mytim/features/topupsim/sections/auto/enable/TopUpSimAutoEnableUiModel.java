/*
 * Declares no fields of its own. It is marked @Parcel so Parcels.wrap and Parcels.unwrap can carry
 * it between controllers inside a Bundle.
 */
package it.tim.mytim.features.topupsim.sections.auto.enable;

import it.tim.mytim.core.BaseUiModel;

import it.tim.mytim.features.topupsim.sections.auto.enable.Builder;

import org.parceler.Parcel;

@Parcel
public class TopUpSimAutoEnableUiModel extends BaseUiModel {
    @Builder
    public TopUpSimAutoEnableUiModel() {
    }
}
