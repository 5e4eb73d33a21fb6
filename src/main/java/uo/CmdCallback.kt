package uo

/** The result of one command task sent over the ZY IM long link. */
interface CmdCallback {
    fun onSuccess()

    fun onError(code: Int, msg: String)
}
