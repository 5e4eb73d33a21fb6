/*
 * Streams a file into an OkHttp request in reads of up to 8192 bytes. Each read computes the
 * percent from bytes written against file.length(). The listener is called only when the integer
 * percent changes, and once more with 100 if that value was never reached.
 */
package com.core.common.utils

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/**
 * A file upload body that reports how much of [file] has been written, in percent (0..100), to
 * [listener] as it is sent.
 */
class ProgressRequestBody(
    private val mediaType: MediaType?,
    private val file: File,
    private val listener: ProgressListener?
) : RequestBody() {

    interface ProgressListener {
        fun onProgress(progress: Int)
    }

    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        var lastProgress = -1
        file.source().use { source ->
            while (true) {
                val read = source.read(sink.buffer, SEGMENT_SIZE)
                if (read == -1L) break
                written += read
                sink.flush()
                // An empty file (total 0) counts as 100; for example, 4096 of 10000 bytes gives
                // 40.
                val progress = if (total > 0) (written * 100 / total).toInt() else 100
                if (progress != lastProgress) {
                    lastProgress = progress
                    listener?.onProgress(progress)
                }
            }
        }
        // Ensures 100 is reported once even when the loop never reached it, as with an empty file.
        if (lastProgress != 100) {
            listener?.onProgress(100)
        }
    }

    private companion object {
        const val SEGMENT_SIZE = 8192L
    }
}
