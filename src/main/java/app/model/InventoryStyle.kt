/*
 * Two inventory display styles, each with a string code and a title.
 */
package app.model

enum class InventoryStyle(val value: String, val title: String = "") {
    CLASSIC("1", "经典"),
    BACKPACK("0", "背包")
}
