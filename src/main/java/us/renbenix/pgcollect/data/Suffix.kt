/*
 * Three named suffix states: Logging, Ready and Failed.
 */
package us.renbenix.pgcollect.data

enum class Suffix {
    Logging,
    Ready,
    Failed
}
