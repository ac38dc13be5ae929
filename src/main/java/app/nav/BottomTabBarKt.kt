/*
 * Builds a BottomTabBar from the binding; construction registers all its click listeners.
 */
package app.nav

import app.home.binding.HomeBottomNavigationBinding

fun HomeBottomNavigationBinding.toBottomTabBar() = BottomTabBar(this)
