package model

/** An entry of SelectableListAdapter: its id (reported when chosen), its name, whether it is chosen. */
data class ChooseItem(val id: Long, val name: String?, var selected: Boolean = false)
