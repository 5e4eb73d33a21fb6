/*
 * Holds mutable settings for two token SDKs: the ali-prefixed group (key, init attempt limit and
 * interval, maximum token length, cache flag, options) and the sm-prefixed group, with defaults
 * used when built without arguments.
 */
package app.token

data class DeviceConfig(
    //阿里SDK配置
    var aliKey: String = "",
    var aliMaxInitCount: Int = 10,
    var aliInitInternal: Long = 1000L,
    var aliMaxTokenLen: Int = 1024,
    var aliEnableCache: Boolean = false,
    var aliyunOptions: Map<String, String> = emptyMap(),

    //私密SDK配置
    var smPubKey: String = "",
    var smProxyServer: String = "",
    var smConfServer: String = "",
    var smOrg: String = "",
    var smAppId: String = "",
    var smArgs: Map<String, String> = emptyMap(),
    var smMaxTokenLen: Int = 1024,
    var smMaxInitCount: Int = 20,
    var smMaxInitInternal: Long = 2000L,
    var smExcludes: Set<String> = emptySet()
)
