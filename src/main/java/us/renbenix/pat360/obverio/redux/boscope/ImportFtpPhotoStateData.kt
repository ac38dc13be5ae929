/*
 * Pairs an imported FTP photo's name with whether it was filtered.
 */
package us.renbenix.pat360.obverio.redux.boscope

data class ImportFtpPhotoStateData(val photoName: String, val isFiltered: Boolean)
