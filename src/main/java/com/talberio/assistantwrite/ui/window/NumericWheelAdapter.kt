/*
 * Feeds a wheel picker the integers from minValue to maxValue inclusive, mapping a position to
 * minValue plus the index; for 5..9 there are 5 items and index 2 shows 7.
 */
package com.talberio.assistantwrite.ui.window

import com.contrarywind.adapter.WheelAdapter

class NumericWheelAdapter(private val minValue: Int, private val maxValue: Int

) : WheelAdapter<Int> {



    override fun getItemsCount(): Int {
        return maxValue - minValue + 1
    }

    override fun getItem(index: Int): Int {
        return if (index in 0..itemsCount - 1) {
            minValue + index
        } else {
            0
        }
    }

    override fun indexOf(o: Int?): Int {
        try {
            return (o as Int) - minValue
        } catch (e: Exception) {

        }

        return -1
    }

}
