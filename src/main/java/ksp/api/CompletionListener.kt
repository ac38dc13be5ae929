/*
 * Declares completion callbacks whose default error and finish handlers do nothing.
 */
package ksp.api

interface CompletionListener {

    fun onError() {

    }

    fun finish() {

    }

}
