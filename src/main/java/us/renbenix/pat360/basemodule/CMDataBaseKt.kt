/*
 * Runs a query over a long input list in pieces: libChunked splits the list, sqlFuc runs once per
 * piece in order, and all results are appended into one list.
 */
package us.renbenix.pat360.basemodule

import us.renbenix.pat360.obverio.utils.libChunked

private const val TAG = "CMDataBase"

internal inline fun <input, output> libRunSqlSafely(list: List<input>, sqlFuc: (List<input>) -> List<output>): List<output> {
    val list = libChunked(list)
    val resultAll = mutableListOf<output>()
    list.forEach { result ->
        resultAll.addAll(sqlFuc.invoke(result))
    }
    return resultAll
}

/**
 * Same as above, but sqlFuc may suspend; the pieces still run one after another.
 */
internal suspend inline fun <input, output> libRunSqlSafelySuspend(list: List<input>, sqlFuc: suspend (List<input>) -> List<output>): List<output> {
    val list = libChunked(list)
    val resultAll = mutableListOf<output>()
    list.forEach { result ->
        resultAll.addAll(sqlFuc.invoke(result))
    }
    return resultAll
}
