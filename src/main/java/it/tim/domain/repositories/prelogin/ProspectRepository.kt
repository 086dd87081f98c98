/*
 * Declares prospect calls: a Single that maps a list of stories to a list of stories, and a
 * Completable that acknowledges a prospect by id.
 */
package it.tim.domain.repositories.prelogin

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.StoryDTO

interface ProspectRepository {
    fun getProspectStories(storiesList: List<StoryDTO>): Single<List<StoryDTO>>
    fun acknowledgeProspect(id: String): Completable
}
