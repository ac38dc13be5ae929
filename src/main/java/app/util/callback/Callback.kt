/*
 * Fun interface with one argument of type T, usable as a lambda.
 */
package app.util.callback

fun interface Callback<T> {
  fun invoke(arg: T)
}
