// Stand-in for WheelView's WheelAdapter (com.contrarywind, Android-PickerView; not served here): the items a wheel shows.
package com.contrarywind.adapter

interface WheelAdapter<T> {
    fun getItemsCount(): Int
    fun getItem(index: Int): T
    fun indexOf(o: T): Int
}
