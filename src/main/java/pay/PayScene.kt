package pay

/** The business scene a purchase page is opened for (the "scene" of /pay/sensors_scene/<name>), reported with the purchase. */
enum class PayScene(val value: String) {
    VIDEO("video")
}
