/*
 * Mock configuration source that ignores its url argument and always returns the SIM block content
 * loaded by BaseMockImpl from one fixed mock path.
 */
package it.tim.mytim.features.simblock.network

import it.tim.data.datasources.remote.datasources.simblock.SimBlockConfigDataSource
import it.tim.data.datasources.remote.dto.simblock.SimBlockContentDTO
import it.tim.mytim.core.BaseMockImpl

class SimBlockConfigDataSourceMockImpl : BaseMockImpl(), SimBlockConfigDataSource {
    override suspend fun getSimBlockConfig(url: String): SimBlockContentDTO {
        return loadMock("/sim/block/content", SimBlockContentDTO::class.java)
    }
}
