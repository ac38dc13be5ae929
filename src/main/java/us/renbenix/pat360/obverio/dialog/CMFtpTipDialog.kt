/*
 * Shows a dialog listing FTP user guides, with a don't-show-again option. Guide items come from
 * the store's remote list state, which the dialog starts collecting before it sends the guide
 * action. Tapping an item opens its URL in the browser and closes the dialog. Every change of the
 * check box is written to the user's ftpDialogDisable setting.
 */
package us.renbenix.pat360.obverio.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.photothumb.binding.FtpTipDialogBinding
import app.ui.dialog.UserGuideAdapter
import decoration.SpaceItemDecoration
import kotlinx.coroutines.launch
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionFTPUserGuide
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMFtpTipDialog : CMDialogFragment() {
    private val binding: FtpTipDialogBinding by lazy {
        FtpTipDialogBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = with(binding) { root }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                (4 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            )
        )
        val adapter = UserGuideAdapter()
        lifecycleScope.launch {
            // This collection is tied to the fragment's lifecycleScope rather than the view's, so
            // it keeps running until the fragment itself is destroyed.
            CMStore.remoteSource.listState.flow.collect { result ->
                result.getOrNull()?.let {
                    // Failed results and empty lists are skipped, so the adapter keeps whatever
                    // list it showed before.
                    if (it.list.size > 0) {
                        adapter.submitList(it.list)
                    }
                }
            }
        }
        adapter.setOnItemClickListener { guideBean, view ->
            CMRouter.openUrlInBrowser(requireContext(), guideBean.url)
            dismiss()
        }
        // The guide action is sent after the collector has been launched, so the list state it
        // produces reaches the adapter.
        collectBlocking(CMActionFTPUserGuide())
        binding.recyclerView.adapter = adapter

        binding.tipButton.setOnClickListener { dismiss() }
        // Saves the don't-show-again choice on every change, including toggles made through noticeText below.
        binding.noticeCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            CMStore.userState.info.ftpDialogDisable.setEnabled(isChecked)
        }

        // Tapping the text flips the box, which fires the checked-change listener above and saves
        // the choice.
        binding.noticeText.setOnClickListener {
            val checkBox = binding.noticeCheckBox
            checkBox.isChecked = !checkBox.isChecked
        }
    }

    companion object {
        fun newInstance() = CMFtpTipDialog()
    }
}
