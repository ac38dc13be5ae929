/*
 * Describes a package by status and type, with two checks built on those fields.
 */
package us.renbenix.pat360.obverio.lib.api.bean

data class AIPack(
                  /**
                      * 套餐状态，settled已结清
                      */
                  val status: String?,
                  /**
                          * 套餐类型，1体验套餐
                      */
                  val type:Int?
) {
                          /**
                           * A null type gives false; only type 1 counts as free.
                           */
                          fun isFreePack()= type!=null && type == 1//体验套餐
    /**
     * Exact, case-sensitive match; a null status gives false.
     */
    fun isSettled()=status=="settled"
}
