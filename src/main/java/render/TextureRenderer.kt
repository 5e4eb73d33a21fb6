/*
 * Runs EGL and one GL program on a private HandlerThread. start sets up a context that draws into
 * the output SurfaceTexture, plus a second SurfaceTexture on an external OES texture whose Surface
 * is handed to the listener as the video's input. Each new frame triggers drawFrame on that
 * thread, which samples colour from the left half and alpha from the right half, then swaps
 * buffers. start and setSurfaceListener may come in either order. release posts teardown to the
 * same thread and then quits it.
 */
package render

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import logging.Logger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Draws a video with an alpha mask onto a TextureView's SurfaceTexture with OpenGL ES 2 on its own
 * thread. The video goes to the [Surface] handed to [RenderSurfaceListener.onSurfaceAvailable];
 * each of its frames holds the colour picture in the left half and the alpha mask (grey levels,
 * white = opaque) in the right half, and comes out as one picture with transparency.
 */
class TextureRenderer(private var width: Int, private var height: Int) {

    interface RenderSurfaceListener {
        /** Called on the renderer's thread once the video's input surface exists. */
        fun onSurfaceAvailable(surface: Surface)
    }

    /**
     * Every EGL and GL call happens on this thread, because the context is made current only here;
     * the thread starts when the renderer is constructed.
     */
    private val thread = HandlerThread(TAG).apply { start() }
    private val handler = Handler(thread.looper)
    /**
     * Guards listener, inputSurface and notified, which both the caller's thread and the
     * renderer's thread touch.
     */
    private val lock = Any()
    private var listener: RenderSurfaceListener? = null
    private var inputSurface: Surface? = null
    /**
     * Set once the listener has been given the surface, so whichever of start and
     * setSurfaceListener runs second delivers it, and only once.
     */
    private var notified = false
    /**
     * Written by release on the caller's thread and read by drawFrame on the renderer's thread,
     * hence volatile.
     */
    @Volatile
    private var released = false

    private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var program = 0
    private var textureId = 0
    private var inputTexture: SurfaceTexture? = null
    private val texMatrix = FloatArray(16)
    /**
     * A full-screen quad drawn as a triangle strip: clip-space corners from -1 to 1 paired with
     * texture coordinates from 0 to 1, e.g. bottom-left (-1,-1) takes (0,0).
     */
    private val vertices: FloatBuffer = floatBuffer(
        // x, y, u, v
        -1f, -1f, 0f, 0f,
        1f, -1f, 1f, 0f,
        -1f, 1f, 0f, 1f,
        1f, 1f, 1f, 1f
    )

    /** Starts drawing onto [output], which is [width] x [height] pixels. */
    fun start(output: SurfaceTexture, width: Int, height: Int) {
        // The sizes are stored before posting; drawFrame falls back to them only when querying the
        // EGL surface fails.
        this.width = width
        this.height = height
        handler.post {
            try {
                setUp(output)
            } catch (e: RuntimeException) {
                // A failed setUp is only logged, and the listener is not called from here.
                Logger.e(TAG, "start :: ${e.message}", e)
                return@post
            }
            val surface = inputSurface ?: return@post
            // The listener is picked under the lock but called outside it, so its code never runs
            // while the lock is held.
            val target = synchronized(lock) {
                if (notified || listener == null) null else listener.also { notified = true }
            }
            target?.onSurfaceAvailable(surface)
        }
    }

    fun setSurfaceListener(listener: RenderSurfaceListener) {
        // If start has already made the surface, a listener set now is called at once on the
        // caller's thread rather than on the renderer's.
        val surface = synchronized(lock) {
            this.listener = listener
            if (!notified && inputSurface != null) {
                notified = true
                inputSurface
            } else null
        }
        surface?.let { listener.onSurfaceAvailable(it) }
    }

    /** Stops drawing and frees the GL objects; waits briefly so the output can be released next. */
    fun release() {
        // A second call returns at once; the flag also makes drawFrame skip frames that arrive
        // after this point.
        if (released) return
        released = true
        val done = CountDownLatch(1)
        handler.post {
            tearDown()
            done.countDown()
        }
        // Waiting on the renderer's own thread would block the posted teardown, so the wait is
        // skipped there. Elsewhere it lasts at most RELEASE_WAIT_MS (500 ms), and release goes on
        // even if teardown has not run yet.
        if (Thread.currentThread() != thread) {
            try {
                done.await(RELEASE_WAIT_MS, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
        // quitSafely still runs messages already due, which includes the teardown just posted.
        thread.quitSafely()
    }

    private fun setUp(output: SurfaceTexture) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        check(EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) { "eglInitialize failed" }
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
        )
        // Asks for one config with 8 bits per RGBA channel that supports OpenGL ES 2; the alpha
        // channel lets the output keep the transparency the shader writes.
        check(EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0) && count[0] > 0) {
            "no EGL config"
        }
        val config = configs[0]
        eglContext = EGL14.eglCreateContext(
            eglDisplay, config, EGL14.EGL_NO_CONTEXT, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
        )
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, config, output, intArrayOf(EGL14.EGL_NONE), 0)
        check(EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) { "eglMakeCurrent failed" }

        program = buildProgram()
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

        val texture = SurfaceTexture(textureId)
        // Frame callbacks arrive on handler, the thread that owns the GL context, which
        // updateTexImage in drawFrame requires.
        texture.setOnFrameAvailableListener({ drawFrame() }, handler)
        inputTexture = texture
        // Written under the lock because setSurfaceListener reads it from another thread.
        synchronized(lock) { inputSurface = Surface(texture) }
        // Clears to transparent black once, so the view shows nothing until the first video frame.
        clear()
    }

    private fun clear() {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        EGL14.eglSwapBuffers(eglDisplay, eglSurface)
    }

    private fun drawFrame() {
        val texture = inputTexture ?: return
        if (released) return
        // Latches the newest video frame into textureId; the matrix read next maps 0-to-1
        // coordinates onto that frame's valid area.
        texture.updateTexImage()
        texture.getTransformMatrix(texMatrix)
        val size = IntArray(1)
        // Uses the surface's current pixel size so a resized view is filled; the stored width and
        // height are only a fallback.
        val w = if (EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_WIDTH, size, 0)) size[0] else width
        val h = if (EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_HEIGHT, size, 0)) size[0] else height
        GLES20.glViewport(0, 0, w, h)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTexCoord")
        // With STRIDE at 16 bytes (four floats per vertex), offset 0 reads x,y and offset 2 reads
        // u,v of each vertex from the same buffer.
        vertices.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, STRIDE, vertices)
        GLES20.glEnableVertexAttribArray(position)
        vertices.position(2)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, STRIDE, vertices)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(coord)
        EGL14.eglSwapBuffers(eglDisplay, eglSurface)
    }

    private fun tearDown() {
        synchronized(lock) {
            // Cleared under the lock, so a later setSurfaceListener cannot hand out a released
            // surface.
            inputSurface?.release()
            inputSurface = null
        }
        inputTexture?.release()
        inputTexture = null
        // Skipped when setUp never got a display; the fields are reset afterwards, so the same GL
        // objects are not deleted twice.
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            if (program != 0) GLES20.glDeleteProgram(program)
            if (textureId != 0) GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            if (eglSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(eglDisplay, eglSurface)
            if (eglContext != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(eglDisplay, eglContext)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(eglDisplay)
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY
        eglContext = EGL14.EGL_NO_CONTEXT
        eglSurface = EGL14.EGL_NO_SURFACE
        program = 0
        textureId = 0
    }

    private fun buildProgram(): Int {
        val vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
        val fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER)
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertex)
        GLES20.glAttachShader(program, fragment)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // A link error throws IllegalStateException, which start catches as a RuntimeException and
        // logs.
        check(status[0] == GLES20.GL_TRUE) { "link failed: " + GLES20.glGetProgramInfoLog(program) }
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
        return program
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        check(status[0] == GLES20.GL_TRUE) { "compile failed: " + GLES20.glGetShaderInfoLog(shader) }
        return shader
    }

    private companion object {
        const val TAG = "TextureRenderer"
        const val RELEASE_WAIT_MS = 500L
        const val STRIDE = 4 * 4

        /**
         * Halves the horizontal coordinate: u from 0 to 1 maps to 0 to 0.5 for colour and to 0.5
         * to 1 for alpha. For example, u = 1 samples colour at 0.5 and alpha at 1.0, before
         * uTexMatrix is applied.
         */
        const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec4 aTexCoord;
            uniform mat4 uTexMatrix;
            varying vec2 vColorCoord;
            varying vec2 vAlphaCoord;
            void main() {
                gl_Position = aPosition;
                vColorCoord = (uTexMatrix * vec4(aTexCoord.x * 0.5, aTexCoord.y, 0.0, 1.0)).xy;
                vAlphaCoord = (uTexMatrix * vec4(aTexCoord.x * 0.5 + 0.5, aTexCoord.y, 0.0, 1.0)).xy;
            }
        """

        /**
         * Takes alpha from the mask's red channel and multiplies the colour by it, giving
         * premultiplied output; alpha 0.5 turns a red of 1.0 into 0.5.
         */
        const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES sTexture;
            varying vec2 vColorCoord;
            varying vec2 vAlphaCoord;
            void main() {
                vec3 color = texture2D(sTexture, vColorCoord).rgb;
                float alpha = texture2D(sTexture, vAlphaCoord).r;
                gl_FragColor = vec4(color * alpha, alpha);
            }
        """

        /**
         * glVertexAttribPointer reads from a direct buffer in native byte order, 4 bytes per
         * float; position 0 leaves it ready to read from the start.
         */
        fun floatBuffer(vararg values: Float): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }
    }
}
