/*
 * Abstract presenter base that fixes the framework's generic view and model types.
 */
package us.renbenix.following_shot.presenter

import us.renbenix.appframwork.mpv.FwModel
import us.renbenix.appframwork.mpv.FwPresenter
import us.renbenix.appframwork.mpv.FwView

abstract class FSAbsPhotoPresenter : FwPresenter<FwView, FwModel>()
