/*
 * Serves canned member-get-member responses in place of the remote data source: each MGMDataSource
 * call hands a fixed mock path and the expected DTO class to loadMock from BaseMockImpl and
 * returns the parsed result. No argument is read, so every call returns the same payload whatever
 * line, id, type or proposal type is passed.
 */
package it.tim.mytim.features.member.network.impl

import it.tim.data.datasources.remote.datasources.user.mgm.MGMDataSource
import it.tim.data.datasources.remote.dto.user.mgm.MemberCurrentPinResponseDTO
import it.tim.data.datasources.remote.dto.user.mgm.MemberGeneratedPinResponseDTO
import it.tim.data.datasources.remote.dto.user.mgm.MemberMobilePromoViewResponseDTO
import it.tim.data.datasources.remote.dto.user.mgm.MemberPinListResponseDTO
import it.tim.data.datasources.remote.dto.user.mgm.MemberPromoViewResponseDTO
import it.tim.mytim.core.BaseMockImpl

class MGMAPIMockImpl : BaseMockImpl(), MGMDataSource {

    /**
     * The line number is fixed in the mock path, so lineNumber has no effect on which mock is
     * loaded.
     */
    override suspend fun getMobilePromoView(lineNumber: String): MemberMobilePromoViewResponseDTO {
        return loadMock(
            "/api/co/members/promoter/client/mobile/3400000000",
            MemberMobilePromoViewResponseDTO::class.java
        )
    }

    /**
     * id, type and proposalType are ignored, so repeated calls give the same generated pin.
     */
    override suspend fun assignPin(id: String, type: String, proposalType: String): MemberGeneratedPinResponseDTO {
        return loadMock(
            "/api/co/members/assignPin",
            MemberGeneratedPinResponseDTO::class.java
        )
    }

    override suspend fun getPinList(id: String, type: String): MemberPinListResponseDTO {
        return loadMock(
            "/api/co/members/trackPinPromoter",
            MemberPinListResponseDTO::class.java
        )
    }

    override suspend fun getPromoView(lineNumber: String): MemberPromoViewResponseDTO {
        return loadMock(
            "/api/co/members/promoter/client/060000000",
            MemberPromoViewResponseDTO::class.java
        )
    }

    override suspend fun getCurrentPin(id: String, type: String): MemberCurrentPinResponseDTO {
        return loadMock(
            "/api/co/members/countPin",
            MemberCurrentPinResponseDTO::class.java
        )
    }
}
