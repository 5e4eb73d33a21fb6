package magnet

import com.quararo.common.livefloat.FloatingMagnetView

/** Hears what happens to a floating window: tapped, or removed. */
interface MagnetViewListener {
    fun onRemove(magnetView: FloatingMagnetView)
    fun onClick(magnetView: FloatingMagnetView)
}
