package pay

/** What led to a purchase page (the "referScene" of /pay/sensors_scene/<name>), reported with the purchase. */
enum class PayReferScene(val value: String) {
    RECENT_VISITORS("recent_visitors"),
    SYSTEM_HINT_RECHARGE("system_hint_recharge"),
    VIP_EXPIRED_HINT("vip_expired_hint"),
    LIVE_HATCH("live_hatch"),
    RENEWAL_RECHARGE("renewal_recharge")
}
