package com.flyco.tablayout.listener

/** Stands for FlycoTabLayout's tab listener (library not served). */
interface OnTabSelectListener {
    fun onTabSelect(position: Int)
    fun onTabReselect(position: Int)
}
