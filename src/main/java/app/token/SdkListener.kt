package app.token

/**
 * Callbacks may arrive on background threads. onRefreshed also fires on lock timeout or exception,
 * carrying the current token.
 */
interface SdkListener {
    /**
     * 每次调用 refreshInternal 时会回调
     */
    fun onRefreshed(success: Boolean, code: Int, msg: String, token: String, cost: Int, source: String)

    /**
     * SDK 内部错误时为准，不代表初始化结果
     */
    fun onError(code: Int, msg: String, action: String, source: String) {
        // 默认不处理
    }

    /**
     * SDK 初始化完成调用，不代表立即可用 SDK 提供的服务
     */
    fun onInitialized(
        success: Boolean, code: Int, sdkCode: Int, msg: String, loop: Int, initCost: Int, sdkCost: Int, source: String
    )
}
