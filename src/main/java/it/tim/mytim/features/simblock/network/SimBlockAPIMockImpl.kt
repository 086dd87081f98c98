/*
 * Test double for the SIM block send call: it ignores the request and returns the object that
 * BaseMockImpl loads from the mock resource registered for the block path.
 */
package it.tim.mytim.features.simblock.network

import it.tim.data.datasources.remote.datasources.simblock.SimBlockDataSource
import it.tim.data.datasources.remote.dto.simblock.SendSimBlockRequestDTO
import it.tim.mytim.core.BaseMockImpl

class SimBlockAPIMockImpl : BaseMockImpl(), SimBlockDataSource {
    override suspend fun sendSimBlock(sendSimBlockRequest: SendSimBlockRequestDTO): SendSimBlockRequestDTO {
        return loadMock("/gestione/sim/bloccosim", SendSimBlockRequestDTO::class.java)
    }
}
