/*
 * Handles a failed room entry by first clearing the joining flag and hiding the float view. If
 * useExistingRoom is set and bean carries a live_room, that room is published to existingRoomInfo
 * and nothing else happens: no toast, no tracking and no roomError. Otherwise a non-null
 * failReason is shown as a toast, tracked and reported. roomError is then set to 1 whether or not
 * a reason was given.
 */
package app.live.viewmodel

import com.core.common.utils.ToastUtils
import com.zaldanor.partyroom.data.bean.PartyLiveRoomBean
import tracking.TrackService
import app.res.LiveRoomHelper
import service.ServiceLocator
import tracking.TrackEvent

class EnterRoomFailureAction(
    private val viewModel: LiveBaseViewModel,
    private val useExistingRoom: Boolean,
    private val bean: PartyLiveRoomBean?,
    private val failReason: String?,
    private val roomType: Int?,
    private val roomLiveId: Int?,
    private val enterType: String?,
    private val roomOwnerId: Int?,
) : () -> Unit {

    override fun invoke() {
        LiveRoomHelper.setJoiningRoom(false)

        val showFloatView = viewModel.showFloatView()
        showFloatView.value = false

        if (useExistingRoom && bean?.live_room != null) {
            val liveRoom = viewModel.existingRoomInfo()
            liveRoom.value = bean.live_room
            return
        }

        if (failReason != null) {
            ToastUtils.show(failReason)

            // When no TrackService is found, the safe call skips tracking but the error report
            // below still runs.
            val failResult = ServiceLocator.get(TrackService::class.java)
            failResult?.track(
                TrackEvent("enter_live_room")
                    .putString("room_type", LiveRoomHelper.roomTypeName(roomType))
                    .putInt("room_live_id", roomLiveId ?: 0)
                    .putBoolean("enter_live_room_result", false)
                    .putString("enter_live_room_type", enterType ?: "")
                    .putInt("room_owner_id", roomOwnerId ?: 0)
                    .putString("fail_reason", failReason)
            )

            LiveRoomHelper.reportError(
                type = "join_video_room_error",
                referId = roomLiveId.toString(),
                msg = failReason,
            )
        }

        val roomError = viewModel.roomError()
        roomError.value = 1
    }
}
