/*
 * Gson-mapped holder for an enabled flag, a bg flag and integers r, g and b; bg alone starts true
 * when its key is absent.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class IdPhoto{
	@SerializedName("enabled")
	var enabled = false

	@SerializedName("r")
	var r = 0

	@SerializedName("bg")
	var bg = true

	@SerializedName("b")
	var b = 0

	@SerializedName("g")
	var g = 0
}
