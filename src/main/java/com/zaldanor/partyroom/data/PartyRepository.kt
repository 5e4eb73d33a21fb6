/*
 * Sends every party room request through the one send helper, so each request logs its failures
 * under the same tag and answers through a (success, data, error) callback. The api getter calls
 * ApiClient.create on each use instead of holding an instance, and each public method passes a
 * request name that appears only in the log lines. An answer whose success is false still passes
 * on its error text but never its data.
 */
package com.zaldanor.partyroom.data

import a5.ApiClient
import com.zaldanor.partyroom.data.api.PartyApi
import com.zaldanor.partyroom.data.bean.PartyLiveRoomBean
import com.zaldanor.partyroom.data.bean.PartyRoomListBean
import com.zaldanor.partyroom.data.bean.PartyRoomMembersBean
import com.core.common.bean.member.PartyUserTask
import logging.Logger
import network.AsyncBuilder

/**
 * The party room requests. Each callback gets (success, the answer's data, the error text) on the
 * main thread; a request that got no answer reports (false, null, the failure's message).
 */
object PartyRepository {
    private const val TAG = "PartyRepository"

    private val api: PartyApi get() = ApiClient.create(PartyApi::class.java)

    fun getRoomList(page: Int, pageSize: Int, callback: (Boolean, PartyRoomListBean?, String?) -> Unit) =
        api.getRoomList(page, pageSize).send("getRoomList", callback)

    fun enterRoom(liveId: Int, source: Int?, callback: (Boolean, PartyLiveRoomBean?, String?) -> Unit) =
        api.enterRoom(liveId, source).send("enterRoom", callback)

    fun getRoomInfo(liveId: Int, callback: (Boolean, PartyLiveRoomBean?, String?) -> Unit) =
        api.getRoomInfo(liveId).send("getRoomInfo", callback)

    fun micUp(liveId: Int, micId: Int, callback: (Boolean, PartyLiveRoomBean?, String?) -> Unit) =
        api.micUp(liveId, micId).send("micUp", callback)

    fun micDown(liveId: Int, callback: (Boolean, PartyLiveRoomBean?, String?) -> Unit) =
        api.micDown(liveId).send("micDown", callback)

    fun setMicStatus(liveId: Int, micStatus: Int, callback: (Boolean, PartyLiveRoomBean?, String?) -> Unit) =
        api.setMicStatus(liveId, micStatus).send("setMicStatus", callback)

    fun leaveRoom(liveId: Int, callback: (Boolean, Any?, String?) -> Unit) =
        api.leaveRoom(liveId).send("leaveRoom", callback)

    fun sendMessage(liveId: Int, content: String, callback: (Boolean, Any?, String?) -> Unit) =
        api.sendMessage(liveId, content).send("sendMessage", callback)

    fun getMembers(liveId: Int, callback: (Boolean, PartyRoomMembersBean?, String?) -> Unit) =
        api.getMembers(liveId).send("getMembers", callback)

    fun getUserTask(liveId: Int, callback: (Boolean, PartyUserTask?, String?) -> Unit) =
        api.getUserTask(liveId).send("getUserTask", callback)

    /**
     * Both handlers call the callback, so each request calls it once, whether or not an answer
     * came back.
     */
    private fun <T> AsyncBuilder<T>.send(name: String, callback: (Boolean, T?, String?) -> Unit) {
        async {
            onSuccess { success, response ->
                if (!success) Logger.w(TAG, "$name :: ${response.code} ${response.error}")
                // The error text goes through even on success, where it may be null; data is
                // forced to null on failure, so callers can trust data only when success is true.
                callback(success, if (success) response.data else null, response.error)
            }
            onFailure {
                Logger.w(TAG, "$name :: ${it.message}")
                callback(false, null, it.message)
            }
        }
    }
}
