/*
 * Declares a class with no members or behaviour.
 */
package us.renbenix.pat360.obverio.task

class CMFilterTask {

}
