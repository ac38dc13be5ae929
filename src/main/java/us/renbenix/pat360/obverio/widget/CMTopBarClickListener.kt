/*
 * Callbacks for the top bar's help, action and local-photo controls.
 */
package us.renbenix.pat360.obverio.widget

interface CMTopBarClickListener {
    fun clickHelper()
    fun clickTopBarAction()
    fun clickLocalPhoto()
}
