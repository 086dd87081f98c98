/*
 * Connects the movements FilterView selection listener to the traffic presenter, passing each
 * chosen filter index straight to selectFilter.
 */
package org.fenberex.obfuscated;

import it.tim.mytim.features.movements.customview.FilterView;
import it.tim.mytim.features.movements.sections.traffic.TrafficContract$Presenter;

public final class FilterSelectionAdapter implements FilterView.OnFilterSelectedListener {
    public final TrafficContract$Presenter presenter;

    public FilterSelectionAdapter(TrafficContract$Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFilterSelected(int index) {
        // The index is passed on unchecked, so the presenter must cope with its range.
        this.presenter.selectFilter(index);
    }
}
