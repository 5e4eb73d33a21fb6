package config

/**
 * The web pages the app opens, from the server configuration (ConfigManager). A link the
 * configuration does not carry is "".
 */
object HostConfig {
    val webUrl: String get() = ConfigManager.get()?.web_url ?: ""
    val levelUrl: String get() = ConfigManager.get()?.level_url ?: ""
    val mallUrl: String get() = ConfigManager.get()?.mall_url ?: ""
    val taskUrl: String get() = ConfigManager.get()?.task_url ?: ""
    val luckyRecordUrl: String get() = ConfigManager.get()?.lucky_record_url ?: ""
    val privacyPolicyUrl: String get() = ConfigManager.get()?.privacy_policy_url ?: ""
    val userAgreementUrl: String get() = ConfigManager.get()?.user_agreement_url ?: ""
    val helpCenterUrl: String get() = ConfigManager.get()?.help_center_url ?: ""
}
