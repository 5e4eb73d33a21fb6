package compress

import java.io.File

/** Hears how an ImageCompressor run went, on the main thread. */
interface OnCompressListener {
    fun onStart()

    /** compressFile is the smaller copy, or the source itself when it needed no compressing. */
    fun onSuccess(source: String?, compressFile: File?)

    fun onError(source: String?, e: Throwable?)
}
