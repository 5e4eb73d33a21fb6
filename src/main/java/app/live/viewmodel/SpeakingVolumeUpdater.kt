/*
 * Publishes each non-null batch of volume readings to the view model. When the current user owns
 * the room and isOwnerInRoom holds, it also scans the batch for type-0 readings above 70 while the
 * first live member's mic_status is 1. The first such reading while isOwnerSpeaking is false sets
 * that flag and, if ownerSpeakStart is nonzero, reports the milliseconds since it.
 */
package app.live.viewmodel

import app.res.ResManager
import rtc.VolumeInfo

class SpeakingVolumeUpdater(
    private val viewModel: LiveBaseViewModel,
    private val volumes: Array<VolumeInfo>?
) : Function0<Unit> {
    override fun invoke() {
        if (volumes != null) {
            viewModel.speakingVolumes.value = volumes
            val roomInfo = viewModel.roomInfo
            if (ResManager.isOwner(roomInfo?.owner_member) && viewModel.isOwnerInRoom) {
                for (volume in volumes) {
                    // Loud local audio while the owner's mic is on counts as owner speech
                    if (volume.type() == 0 && volume.volume() > 70) {
                        val room = viewModel.roomInfo
                        // An empty or null live_members list skips the reading.
                        if (room?.live_members != null && room.live_members!!.size > 0) {
                            val ownerMicStatus = room.live_members!![0].mic_status
                            if (ownerMicStatus != null && ownerMicStatus == 1) {
                                if (!viewModel.isOwnerSpeaking) {
                                    viewModel.isOwnerSpeaking = true
                                    // A zero ownerSpeakStart skips only the report; the flag is
                                    // still set.
                                    if (viewModel.ownerSpeakStart != 0L) {
                                        val values = HashMap<String, String>()
                                        values["owner_speak"] =
                                            (System.currentTimeMillis() - viewModel.ownerSpeakStart).toString() + ""
                                        ResManager.report(
                                            "owner_speak_data",
                                            viewModel.roomInfo?.live_id.toString() + "",
                                            mode = viewModel.roomInfo?.mode,
                                            params = values
                                        )
                                    }
                                }
                                // Every qualifying reading adds one, even when already speaking; a
                                // volume of 71 counts, 70 does not.
                                viewModel.speakCount += 1
                            }
                        }
                    }
                }
            }
        }
    }
}
