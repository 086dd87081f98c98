package it.tim.mytim.features.newDashboard

import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.mytim.utils.StringsManager

internal object LoadDelayProvider : (ConsistenceLineUiModel) -> Long {
    override fun invoke(consistenceLine: ConsistenceLineUiModel): Long {
        return consistenceLine.getLoadDelay()
    }

    // Only mobile lines wait; the delay comes from the remote strings, 1000 ms when missing or invalid.
    private fun ConsistenceLineUiModel.getLoadDelay(): Long {
        if (!isMobile) return 0L
        val stringsMap = StringsManager.instance.stringMap ?: return 1000L
        val delayStr = stringsMap["Dashboard_Offers_Load_Delay"] ?: return 1000L
        // A value like "2.5" fails toLongOrNull and falls back to 1000; negative values parse
        // unchanged.
        return delayStr.toLongOrNull() ?: 1000L
    }
}
