package imcallback

/**
 * The answer of one IM operation (login, chat-room join): onSuccess with its result, or onError.
 * Both do nothing unless overridden.
 */
interface ResultCallback<T> {
    fun onSuccess(result: T) {}

    fun onError() {}
}
