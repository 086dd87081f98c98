package it.tim.mytim.utils;

import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.mytim.core.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Line filters of the change-line flow: a deep-link section that needs a fixed or a mobile line
 * offers only those lines.
 */
public class DeeplinkUtils {

    public enum ChangeLineFilterType {
        NO_FILTER,
        ONLY_FIXEDLINE,
        ONLY_MOBILE
    }

    /**
     * Keeps the lines the session's pending filter allows.
     */
    public static List<ConsistenceLineUiModel> filterLines(List<ConsistenceLineUiModel> lines) {
        return filterLines(lines, Session.getChangeLineFilterType());
    }

    public static List<ConsistenceLineUiModel> filterLines(List<ConsistenceLineUiModel> lines, ChangeLineFilterType filterType) {
        List<ConsistenceLineUiModel> filtered = new ArrayList<>();
        if (lines == null) {
            return filtered;
        }
        for (ConsistenceLineUiModel line : lines) {
            if (filterType == ChangeLineFilterType.ONLY_FIXEDLINE && !line.isLandline()) {
                continue;
            }
            if (filterType == ChangeLineFilterType.ONLY_MOBILE && !line.isMobile()) {
                continue;
            }
            filtered.add(line);
        }
        return filtered;
    }
}
