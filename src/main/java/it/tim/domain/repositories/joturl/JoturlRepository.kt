package it.tim.domain.repositories.joturl

import android.net.Uri
import io.reactivex.Single
import it.tim.domain.models.joturl.JoturlDataUiModel

interface JoturlRepository {

    /**
     * params is a Map, so only one value per key reaches the resolved Uri.
     */
    fun resolveJoturlUrl(
        url: String,
        params: Map<String, String>,
        userAgent: String
    ): Single<Uri>

    fun getJoturlData(
        url: String,
        params: Map<String, String>,
        originalUrl: String
    ): Single<JoturlDataUiModel>
}
