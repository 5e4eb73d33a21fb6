/*
 * Stores each fetched page through SyncRepository: conversations first, from the given page on,
 * then messages by sequence number. It then saves the highest sequence seen and publishes the
 * stored conversation list.
 */
package app.message.repo

import a5.ApiClient
import app.sync.SyncListSink
import app.sync.SyncRepository
import bq.MessageApi
import com.core.common.event.msg.EventUnreadCount
import eventbus.EventBus
import logging.Logger

/**
 * The first sync of a member's store (nothing synced yet): every conversation, page by page, then
 * every message from the first sequence number on, then the unread count may have changed. Runs on
 * the caller's (background) thread.
 */
object InitialSyncHelper {
    private const val TAG = "InitialSyncHelper"
    private const val PAGE_SIZE = 20

    fun sync(page: Int) {
        val api = ApiClient.retrofit.create(MessageApi::class.java)
        var current = page
        while (true) {
            val response = api.fetchConversations(current, PAGE_SIZE).execute()
            val data = response.body()?.data
            // Any HTTP error, unsuccessful body or missing data ends the whole sync with an empty
            // list, before messages or the saved sequence are touched.
            if (!response.isSuccessful || response.body()?.isSuccess != true || data == null) {
                Logger.w(TAG, "sync :: conversations page $current failed (${response.code()})")
                SyncListSink.submit(emptyList())
                return
            }
            val list = data.list.orEmpty()
            SyncRepository.insertConversations(list)
            // Only an explicit is_over of false fetches the next page; null, true or an empty page
            // stops.
            if (data.is_over != false || list.isEmpty()) break
            current++
        }
        var seq = 0
        while (true) {
            val response = api.fetchMessages(PAGE_SIZE, seq).execute()
            val data = response.body()?.data
            if (!response.isSuccessful || response.body()?.isSuccess != true || data == null) {
                Logger.w(TAG, "sync :: messages after $seq failed (${response.code()})")
                // A failed message page stops paging but, unlike a conversation failure, still
                // saves seq and publishes the stored list.
                break
            }
            val list = data.list.orEmpty()
            SyncRepository.insertMessages(list)
            // For example, seq 0 and ids 3 to 22 give 22, the next request's starting point; seq
            // never decreases.
            seq = maxOf(seq, list.maxOfOrNull { it.seq_id } ?: 0)
            if (data.is_over != false || list.isEmpty()) break
        }
        SyncRepository.setMaxMessageId(seq)
        SyncListSink.submit(SyncRepository.allConversations())
        EventBus.post(EventUnreadCount())
    }
}
