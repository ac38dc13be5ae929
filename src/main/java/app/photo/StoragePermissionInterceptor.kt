package app.photo

import androidx.fragment.app.FragmentActivity
import com.didi.drouter.router.b_2
import com.didi.drouter.router.h_2
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

class StoragePermissionInterceptor : b_2 {

    override fun a(request: h_2) {
        val ctx = request.j() as? FragmentActivity
        // The mode is read once, before the dialog, so the answer is checked against the mode at
        // interception time.
        val isPhotographerMode =
            CMStore.currentScope().photoState().thumbEditMode().current() == CMThumbPhotoEditMode.PhotographerMode

        if (ctx != null) {
            showDialogWithButtons(ctx,
                "打开存储权限以查看照片",
                null, null) { yes ->
                if (yes) {
                    // request.k().a() is called only in photographer mode, and other modes do
                    // nothing here.
                    if (isPhotographerMode) {
                        request.k().a()
                    }
                } else {
                    CMRouter.showToast("请到手机设置中打开存储权限以查看照片")
                }
            }
        } else {
            // Without a FragmentActivity there is no dialog, so the same mode check runs directly.
            if (isPhotographerMode) {
                request.k().a()
            }
        }
    }
}
