/*
 * Config entry with string id and e, both defaulting to "0".
 */
package us.renbenix.pat360.obverio.lib.api.bean

class CMDynamicConfigDto {
    var id: String = "0"
    var e: String = "0"
}
