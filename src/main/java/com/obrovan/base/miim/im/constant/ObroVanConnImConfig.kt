package com.obrovan.base.miim.im.constant

/**
 * The server's ZY IM configuration (the JSON of ZyIMConfig.zy_im_config): long-link address, heart
 * beat and offline-pull intervals (ms), whether pushes are encrypted or zipped, and the first box
 * sequence number.
 */
class ObroVanConnImConfig {
    var domain: String? = null
    var port: String? = null
    var isEncrypt: Boolean = false
    var isZip: Boolean = false
    var heartBeatGap: Int? = null
    var pullOfflineGap: Long? = null
    var minBoxSeqId: Long? = null
}
