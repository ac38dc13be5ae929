package com.flyco.tablayout.listener

/** Stands for FlycoTabLayout's tab entry (library not served): the title and its two icons. */
interface CustomTabEntity {
    fun getTabTitle(): String
    fun getTabSelectedIcon(): Int
    fun getTabUnselectedIcon(): Int
}
