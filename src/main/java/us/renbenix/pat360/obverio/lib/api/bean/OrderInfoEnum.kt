/*
 * Gives each implementing order enum a common text value to read.
 */
package us.renbenix.pat360.obverio.lib.api.bean

interface OrderInfoEnum {

    val value: String
}
