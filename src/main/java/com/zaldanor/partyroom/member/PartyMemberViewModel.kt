package com.zaldanor.partyroom.member

import androidx.lifecycle.ViewModel
import com.core.common.bean.member.Member
import com.core.common.bean.member.PartyUserTask
import com.zaldanor.partyroom.data.PartyRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The members side of a room page: who is in room [liveId] now, and the member's party tasks
 * there. Each answer is emitted to its flow.
 */
class PartyMemberViewModel : ViewModel() {

    var liveId: Int? = null

    private val members = MutableSharedFlow<List<Member>?>(replay = 1, extraBufferCapacity = 8)
    private val tasks = MutableSharedFlow<PartyUserTask>(replay = 1, extraBufferCapacity = 8)

    /** The room's members, after each [refreshMembers]. */
    fun memberFlow(): Flow<List<Member>?> = members

    /** The member's tasks, after each [refreshUserTask]. */
    fun userTask(): Flow<PartyUserTask> = tasks

    fun refreshMembers() {
        val id = liveId ?: return
        PartyRepository.getMembers(id) { success, data, _ ->
            if (success) members.tryEmit(data?.list)
        }
    }

    fun refreshUserTask() {
        val id = liveId ?: return
        PartyRepository.getUserTask(id) { success, data, _ ->
            if (success && data != null) tasks.tryEmit(data)
        }
    }
}
