// Stand-in for WheelView's ArrayWheelAdapter (com.contrarywind, Android-PickerView; not served here): a
// WheelAdapter over a list (a null list shows no items).
package com.contrarywind.adapter

class ArrayWheelAdapter<T>(private val items: List<T>?) : WheelAdapter<T> {

    override fun getItemsCount(): Int = items?.size ?: 0

    override fun getItem(index: Int): T = items!![index]

    override fun indexOf(o: T): Int = items?.indexOf(o) ?: -1
}
