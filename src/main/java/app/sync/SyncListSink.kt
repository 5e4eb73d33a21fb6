package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garsavo.database.bean.ConversationBean

/**
 * Where a message sync hands the conversations it changed (an empty list: the sync ended with
 * nothing new). The conversation list and the open chat observe it and read the store again.
 */
object SyncListSink {
    private val data = MutableLiveData<List<ConversationBean>>()

    val conversations: LiveData<List<ConversationBean>> get() = data

    fun submit(list: List<ConversationBean>) {
        data.postValue(list)
    }
}
