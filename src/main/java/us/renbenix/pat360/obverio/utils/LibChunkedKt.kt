package us.renbenix.pat360.obverio.utils

/**
 * Splits a list into the chunks that SQL "IN (...)" queries take one at a time (see CollectionUtil.split).
 */
fun <T> libChunked(list: List<T>): List<List<T>> = CollectionUtil.split(list)
