/*
 * Contract, located through ServiceLocator, that supplies the token for request headers.
 */
package us.renbenix.pat360.obverio.lib.api

interface TokenProvider {
    fun getToken(): String
}
