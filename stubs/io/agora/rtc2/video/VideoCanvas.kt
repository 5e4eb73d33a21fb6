// Stands in for io.agora.rtc2.video.VideoCanvas of the Agora RTC SDK 4.x (where a user's video would be drawn).
package io.agora.rtc2.video

import android.view.View

class VideoCanvas(@JvmField var view: View?, @JvmField var renderMode: Int, @JvmField var uid: Int)
