/*
 * Collects user tasks from memberViewModel through UserTaskCollector, or returns at once when
 * memberViewModel is null.
 */
package com.zaldanor.partyroom.party

suspend fun PartyLiveFragment.collectUserTask() {
    memberViewModel?.userTask()?.collect(UserTaskCollector(this))
}
