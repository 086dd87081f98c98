package it.tim.domain.repositories.joturl

import android.net.Uri
import io.reactivex.Single
import it.tim.domain.models.joturl.JoturlDataUiModel

interface JoturlRepository {

    /**
     * utIds is a Map, so only one value per key reaches the resolved Uri.
     */
    fun resolveJoturlUrl(
        line: String,
        utIds: Map<String, String>,
        url: String
    ): Single<Uri>

    fun getJoturlData(
        line: String,
        params: Map<String, String>,
        path: String
    ): Single<JoturlDataUiModel>
}
