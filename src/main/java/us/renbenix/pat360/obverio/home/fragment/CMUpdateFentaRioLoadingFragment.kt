/*
 * Shows a loading screen whose text reports update progress, taken from uploadCount in the shared
 * store's user state. bindView starts a coroutine in the fragment's lifecycle scope. The coroutine
 * logs each value it receives and writes it into the label in parentheses, followed by a percent
 * sign.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.home.binding.FentaRioLoadingBinding
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMStore

class CMUpdateFentaRioLoadingFragment : FWFragment<AboutViewModel, FentaRioLoadingBinding>() {

    private val binding9 by lazy {
        createBinding()
    }
    override val binding: FentaRioLoadingBinding get() = binding9

    private fun createBinding(): FentaRioLoadingBinding {
        return FentaRioLoadingBinding.inflate(
            layoutInflater,
            container,
            false
        )
    }

    override fun bindView(vm: AboutViewModel, vb: FentaRioLoadingBinding) {
        lifecycleScope.launch {
            // The collection runs in lifecycleScope, so it is cancelled when the fragment's
            // lifecycle is destroyed.
            CMStore.userState.uploadCount.collectBo { isUpdateFentaRioProgress ->
                Log.i(
                    "CMUpdateFentaRioLoading",
                    "bindView:   isUpdateFentaRioProgress =  $isUpdateFentaRioProgress"
                )
                vb.updateInfoText.text =
                    "AI调色功能更新中($isUpdateFentaRioProgress)%"

            }
        }


    }


}
