package permission

import android.Manifest

/** The runtime permissions a feature needs together. */
object PermissionGroups {

    /** A video call: camera and microphone. */
    fun videoCall(): Array<String> = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    fun getVideoCallPermissions(): Array<String> = videoCall()
}
