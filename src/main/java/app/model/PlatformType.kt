/*
 * Holds the single platform constant IWEE with its string value.
 */
package app.model

enum class PlatformType(val value: String) {
    IWEE("iwee")
}
