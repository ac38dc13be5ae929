/*
 * Enumerates two staff roles: photographer and retoucher.
 */
package us.renbenix.pat360.basemodule.bean

enum class CMOrderStaffRole {
    PHOTOGRAPHER,

    RETOUCHER,
}
