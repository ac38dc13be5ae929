/*
 * Four progress states, each carrying its display text.
 */
package us.renbenix.pat360.obverio.redux.boscope

enum class CMFilterState(val text: String) {
  PROGRESSING("恢复中"),
  IDLE("空闲中"),
  FAILED("恢复失败"),
  SUCCESS("恢复成功");
}
