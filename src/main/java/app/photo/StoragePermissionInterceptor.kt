/*
 * Router interceptor that decides whether a route goes ahead based on the current photo edit mode.
 * With a FragmentActivity context it first shows a dialog. Without one, it decides by mode alone.
 */
package app.photo

import androidx.fragment.app.FragmentActivity
import com.didi.drouter.router.IRouterInterceptor
import com.didi.drouter.router.Request
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

class StoragePermissionInterceptor : IRouterInterceptor {

    override fun handle(request: Request) {
        val ctx = request.context as? FragmentActivity
        // Read once before the dialog opens, so the answer is judged against the mode at
        // interception time.
        val isPhotographerMode =
            CMStore.currentScope().persistence.photoEditModeState.bo == CMThumbPhotoEditMode.PhotographerMode

        if (ctx != null) {
            ctx.showDialogWithButtons(
                "打开存储权限以查看照片") { yes ->
                if (yes) {
                    // request.interceptor.onContinue() is called only in photographer mode, and other modes
                    // interrupt the request.
                    if (isPhotographerMode) {
                        request.interceptor.onContinue()
                    } else {
                        request.interceptor.onInterrupt()
                    }
                } else {
                    // Declining shows a toast pointing the user to the system settings, and always
                    // interrupts regardless of mode.
                    CMRouter.showToast("请到手机设置中打开存储权限以查看照片")
                    request.interceptor.onInterrupt()
                }
            }
        } else {
            if (isPhotographerMode) {
                request.interceptor.onContinue()
            } else {
                request.interceptor.onInterrupt()
            }
        }
    }
}
