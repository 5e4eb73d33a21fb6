package com.zaldanor.partyroom.data.api

import com.zaldanor.partyroom.data.bean.PartyLiveRoomBean
import com.zaldanor.partyroom.data.bean.PartyRoomListBean
import com.zaldanor.partyroom.data.bean.PartyRoomMembersBean
import com.core.common.bean.member.PartyUserTask
import network.AsyncBuilder
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The party room endpoints; the caller is the member of the session token (sent by ApiClient). */
interface PartyApi {

    @GET("live/v1/party_room/list")
    fun getRoomList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): AsyncBuilder<PartyRoomListBean>

    /** Joins the room as an audience member; the answer is the room as it is now. */
    @FormUrlEncoded
    @POST("live/v1/party_room/enter")
    fun enterRoom(
        @Field("live_id") liveId: Int,
        @Field("source") source: Int?
    ): AsyncBuilder<PartyLiveRoomBean>

    @GET("live/v1/party_room/info")
    fun getRoomInfo(@Query("live_id") liveId: Int): AsyncBuilder<PartyLiveRoomBean>

    /** Takes seat [micId] (leaving the seat held before, if any). */
    @FormUrlEncoded
    @POST("live/v1/party_room/mic_up")
    fun micUp(
        @Field("live_id") liveId: Int,
        @Field("mic_id") micId: Int
    ): AsyncBuilder<PartyLiveRoomBean>

    @FormUrlEncoded
    @POST("live/v1/party_room/mic_down")
    fun micDown(@Field("live_id") liveId: Int): AsyncBuilder<PartyLiveRoomBean>

    /** Opens (1) or closes (0) the caller's own mic on their seat. */
    @FormUrlEncoded
    @POST("live/v1/party_room/mic_status")
    fun setMicStatus(
        @Field("live_id") liveId: Int,
        @Field("mic_status") micStatus: Int
    ): AsyncBuilder<PartyLiveRoomBean>

    @FormUrlEncoded
    @POST("live/v1/party_room/leave")
    fun leaveRoom(@Field("live_id") liveId: Int): AsyncBuilder<Any>

    /** Says [content] in the room's chat (the server sends it to everyone in the room). */
    @FormUrlEncoded
    @POST("live/v1/party_room/message")
    fun sendMessage(@Field("live_id") liveId: Int, @Field("content") content: String): AsyncBuilder<Any>

    @GET("live/v1/party_room/members")
    fun getMembers(@Query("live_id") liveId: Int): AsyncBuilder<PartyRoomMembersBean>

    /** The caller's party tasks and how far they are. */
    @GET("live/v1/party_room/user_task")
    fun getUserTask(@Query("live_id") liveId: Int): AsyncBuilder<PartyUserTask>
}
