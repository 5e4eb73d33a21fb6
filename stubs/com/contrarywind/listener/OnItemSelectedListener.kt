// Stand-in for WheelView's OnItemSelectedListener (com.contrarywind, Android-PickerView; not served here):
// told the index the wheel settles on after the user scrolls or taps it.
package com.contrarywind.listener

fun interface OnItemSelectedListener {
    fun onItemSelected(index: Int)
}
