/*
 * Gson-mapped redirect with a mutable, nullable url and params string. The annotations target the
 * backing fields, which are what Gson reads.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class Redirect(@field:SerializedName("url")
               var url: String?, @field:SerializedName("params")
               var params: String?)
