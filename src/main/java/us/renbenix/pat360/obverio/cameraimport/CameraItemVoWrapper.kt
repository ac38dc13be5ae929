/*
 * Declares an empty class whose companion object holds no members.
 */
package us.renbenix.pat360.obverio.cameraimport

class CameraItemVoWrapper {
    companion object{
    }
}
