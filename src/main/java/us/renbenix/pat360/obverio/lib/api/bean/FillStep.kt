/*
 * Immutable holder of six nullable answers; the data class supplies equality, copy and toString.
 */
package us.renbenix.pat360.obverio.lib.api.bean

data class FillStep(
        val companyType: String?,
        val source: String?,
        val useTo: String?,
        val isFirst: String?,
        val needHelp: String?,
        val isNewUser: Boolean?
)
