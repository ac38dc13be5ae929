/*
 * Shows the "more" settings screen. The privacy and agreement rows open pages through
 * CMLaunchManager, the back arrow removes this fragment, and the delete-account button shows a
 * confirmation CMAlertDialog. All wiring happens in onViewCreated, after onCreateView has inflated
 * the layout.
 */
package us.renbenix.pat360.obverio.ui.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.widget.CMAlertDialog

class CMMineMoreFragment: Fragment() {

    /**
     * Resolved on first read and scoped to this fragment, so the same instance survives
     * configuration changes.
     */
    private val viewModel: CMMineMoreViewModel by lazy {
        ViewModelProviders.of(this).get(CMMineMoreViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cmmine_more_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RelativeLayout>(R.id.mine_user_privacy).setOnClickListener {
            // context is read at click time, so this relies on the fragment still being attached.
            CMLaunchManager.toPrivacy(context!!)
        }
        view.findViewById<RelativeLayout>(R.id.mine_user_agreement).setOnClickListener {
            CMLaunchManager.toProtocol(context!!)
        }
        view.findViewById<AppCompatImageView>(R.id.mine_title_back).setOnClickListener {
            // A plain remove transaction rather than a back-stack pop, so no back-stack entry is
            // consumed.
            fragmentManager!!.beginTransaction().remove(this).commit()
        }
        view.findViewById<Button>(R.id.mine_delete_user_button).setOnClickListener {
            val dialog = CMAlertDialog.newInstance("账号注销后，您的所有资料将被删除，是否继续删除？",
                    "删除", "取消", object : CMAlertDialog.CMDialogClickListener {
                // Confirming the deletion currently triggers no action
                override fun clickCMDialogPost(tag: String?) {
                }
            })
            // The child fragment manager ties the dialog to this fragment's lifecycle, and the tag
            // names it within that manager.
            dialog.show(childFragmentManager, "mine_delete_user_button")
        }
    }


    companion object {
        fun newInstance() = CMMineMoreFragment()
    }

}
