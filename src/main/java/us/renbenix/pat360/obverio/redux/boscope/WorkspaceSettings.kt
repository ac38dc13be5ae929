package us.renbenix.pat360.obverio.redux.boscope

import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState

/** The order's settings, by page. */
fun CMWorkSpaceScope.settings() = WorkspaceSettings(persistence)

class WorkspaceSettings(private val persistence: OrderSettingScope) {
    fun photoPage() = PhotoPageSettings(persistence)
}

class PhotoPageSettings(persistence: OrderSettingScope) {
    // Whether the photo page keeps the tag list hidden outside its edit modes (off until set).
    private val hideTagListState = CMSwitchState(
        "photo_page_hide_tag_list", { CMSwitch.DISABLE }, persistence.orderPersist.reader, persistence.orderPersist.writer
    )

    fun hideTagList() = hideTagListState.isEnabled
}
