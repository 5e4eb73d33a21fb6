package com.zaldanor.business.pay

import router.RouteParams

/**
 * The scene of the next purchase page, set by the /pay/sensors_scene/<name> routes that callers
 * open right before the page (scene, referScene, title, titleCn). Orders report it.
 */
object PaySceneHolder {
    var sensorsScene: String? = null
        private set
    var scene: String? = null
        private set
    var referScene: String? = null
        private set
    var title: String? = null
        private set
    var titleCn: String? = null
        private set

    fun record(params: RouteParams) {
        sensorsScene = params.path.substringAfterLast('/')
        scene = params.getParam("scene")?.toString()
        referScene = params.getParam("referScene")?.toString()
        title = params.getParam("title")?.toString()
        titleCn = params.getParam("titleCn")?.toString()
    }
}
