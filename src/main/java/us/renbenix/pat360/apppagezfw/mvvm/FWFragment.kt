/*
 * Base fragment that gets its ViewModel and ViewBinding types from the subclass's generic
 * arguments, inflates the binding lazily and hands both to bindView once the view exists.
 * onCreateView stores the container used for inflation and makes sure the root is a FrameLayout,
 * so addLoadingView can lay a full-size CMLoadingView over the content. In onViewCreated the root
 * may be set to swallow touches. A VisibilityFlowSource view model drives the loading overlay
 * through LoadingStateEmitter. A ShowViewModel whose state turns true removes the fragment from
 * its parent manager.
 */
package us.renbenix.pat360.apppagezfw.mvvm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import us.renbenix.cm.wdiget.v7.view.CMLoadingView

import visibility.ShowViewModel
import visibility.VisibilityFlowSource

abstract class FWFragment<VM : ViewModel, VB : ViewBinding> : androidx.fragment.app.Fragment() {

    /**
     * Set in onCreateView before binding is first read, so inflation gets the real parent for its
     * layout params; it is null until then.
     */
    var container: ViewGroup? = null
        private set


    //通过反射得到定义的类型
    val viewModel: VM by lazy {
        // ViewModelProvider(this) scopes the ViewModel to this fragment, not to its activity. A page
        // typed on the bare (abstract) ViewModel keeps no state and gets a plain instance of it.
        @Suppress("UNCHECKED_CAST")
        if (getViewModelClass() == ViewModel::class.java) object : ViewModel() {} as VM
        else ViewModelProvider(this).get(getViewModelClass())
    }


    /**
     * Inflated on first access and kept for the fragment's whole life, so a recreated view reuses
     * the same root; reading it before onCreateView inflates against a null container.
     */
    open val binding: VB by lazy {
        inflateBinding()
    }

    //自定义一个控制子类实现的开关标识
    private var touchEnabled = true

    private val loadingView by lazy {
        createLoadingView()
    }

    /**
     * Only read in onViewCreated, so it must be called before the view is created to have any
     * effect.
     */
    fun setTouchEnabled(touchEnabled: Boolean) {
        this.touchEnabled = touchEnabled
    }

    internal fun hideLoadingView() {
        removeLoadingView()
    }

    internal fun showLoadingView() {
        addLoadingView()
    }


    //视图创建后由子类绑定viewModel与binding
    abstract fun bindView(
        viewModel: VM,
        binding: VB
    )

    /**
     * Reads the first type argument of the direct superclass, so it only works when the subclass
     * extends FWFragment directly with concrete types; otherwise override it.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getViewModelClass(): Class<VM> {
        val type = javaClass.genericSuperclass
        val arguments = (type as ParameterizedType).actualTypeArguments

        return arguments[0] as Class<VM>
    }

    @Suppress("UNCHECKED_CAST")
    //通过反射获取viewbinding的类型
    open fun getBindingClass(): Class<VB> {
        val type = javaClass.genericSuperclass
        val arguments = (type as ParameterizedType).actualTypeArguments
        // Index 1 is VB, matching the order of the class's type parameters.
        return arguments[1] as Class<VB>
    }

    //初始化viewbindidng赋值
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.container = container
        // A non-FrameLayout root is wrapped, e.g. a LinearLayout root becomes the only child of a
        // new FrameLayout, so the loading overlay can stack on top of it.
        if (binding.root !is FrameLayout) {
            return FrameLayout(requireContext()).apply {
                (binding.root.parent as? ViewGroup)?.removeView(binding.root)
                // Detaching first is needed because the lazy binding survives view recreation and
                // its root may still sit in the old wrapper; addView throws if the child already
                // has a parent.
                this.addView(binding.root)
            }
        }
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (touchEnabled) {
            // Touches not handled by child views stop at the root instead of reaching views
            // underneath.
            view.setOnTouchListener(::consumeTouch)
        }
        collectLoadingState()
        // Both exist by now: binding was inflated in onCreateView and viewModel was created on
        // first use in collectLoadingState.
        bindView(viewModel, binding)
        observeDismiss(viewModel, binding)
    }

    private fun observeDismiss(viewModel: VM, binding: VB) {
        if (viewModel !is ShowViewModel) {
            return
        }
        //生命周期管理
        viewModel.showState.flow.onEach {
            // Only a true value removes this fragment; false or null leaves it in place.
            if (it.getOrNull() == true) {
                val transaction = parentFragmentManager.beginTransaction()
                transaction.remove(this)
                transaction.commit()
            }
        }.launchIn(lifecycleScope)
    }

    private fun createLoadingView() : CMLoadingView {
        return CMLoadingView(requireContext())
    }

    private fun collectLoadingState() {
        if (viewModel !is VisibilityFlowSource) return
        // The collection is cancelled with the fragment view's lifecycleScope.
        viewLifecycleOwner.lifecycleScope.launch {
            (viewModel as VisibilityFlowSource).visibilityFlow
                .collect(LoadingStateEmitter(this@FWFragment))
        }
    }

    //消费所有触摸事件
    private fun consumeTouch(v: View, e: MotionEvent): Boolean {
        return true
    }

    private fun addLoadingView() {
        val container = view as? ViewGroup ?: return
        // An existing overlay is removed and re-added so it becomes the last child and draws above
        // everything else.
        if(container.indexOfChild(loadingView) != -1 ) {
            container.removeView(loadingView)
            container.addView(loadingView)
            val lp = loadingView.layoutParams as ViewGroup.LayoutParams
            // Set after addView, since addView gives the child the container's default params;
            // MATCH_PARENT makes it cover the whole page.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            loadingView.layoutParams = lp
            return
        }

        container.addView(loadingView)
        val lp = loadingView.layoutParams as ViewGroup.LayoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        loadingView.layoutParams = lp
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): VB {
        val inflateMethod = getBindingClass().getMethod(
            "inflate",//函数名称
            LayoutInflater::class.java,//参数类型
            ViewGroup::class.java,
            Boolean::class.java
        )
        // Calls the binding's static inflate(inflater, parent, attachToParent) with false, so the
        // root is not attached here and onCreateView decides where it goes.
        return inflateMethod.invoke(
            null,//静态方法，无需对象实例
            layoutInflater,//运行time时函数参数
            container,
            false
        ) as VB
    }

    private fun removeLoadingView() {
        (view as? ViewGroup)?.removeView(loadingView)
    }

}
