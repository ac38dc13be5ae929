/*
 * Base activity that derives its ViewModel and ViewBinding classes from the subclass's generic
 * type arguments by reflection. In onCreate it installs a fragment factory, sets the inflated
 * binding root as content, starts watching loading state and then hands both objects to
 * bindViewModel. When the ViewModel implements VisibilityFlowSource, its visibility flow adds or
 * removes a full-screen loading view over the content. The back key is swallowed while that flow,
 * or the flow of a visible FWFragment's ViewModel, is true.
 */
package us.renbenix.pat360.apppagezfw.mvvm

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.android.DeviceUtils
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.view.CMLoadingView
import us.renbenix.pat360.obverio.widget.CMFragmentFactory
import visibility.VisibilityFlowSource
import java.lang.reflect.ParameterizedType

abstract class FWActivity<VM : ViewModel, VB : ViewBinding> : AppCompatActivity() {

    //反射一下，这里获取对应 ViewModel 的 Class
    private val viewModelClass: Class<VM>
        get() = (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>

    //反射一下，这里获取对应 ViewBinding 的 Class
    private val bindingClass: Class<VB>
        get() = (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VB>

    /**
     * The reflected class lookup only works when the runtime class directly extends FWActivity
     * with concrete type arguments; otherwise the ParameterizedType or Class cast fails on first
     * access.
     */
    val viewModel: VM by lazy {
        createViewModel()
    }

    /**
     * Inflated on first access, which happens in onCreate at setContentView.
     */
    open val binding: VB by lazy {
        inflateBinding()
    }

    private val loadingView by lazy {
        createLoadingView()
    }

    val contentView: ViewGroup
        get() {
            return findViewById<ViewGroup>(android.R.id.content)!!
        }

    private fun removeLoadingView() {
        val decorView = findViewById<ViewGroup>(android.R.id.content)
        // Removing a view that is not a child does nothing, so hiding while nothing is shown is
        // harmless.
        decorView.removeView(loadingView)
    }

    /**
     * 创建加载View
     */
    private fun createLoadingView() = CMLoadingView(this)




    /**
     * 监听加载
     */
    private fun observeLoading() {
        (viewModel as? VisibilityFlowSource)?.apply {
            // lifecycleScope runs on the main immediate dispatcher, so the current value is
            // applied at once, and collection is cancelled when the activity is destroyed.
            lifecycleScope.launch {
                visibilityFlow.collect { isVisible ->
                    if (isVisible) showLoading() else hideLoading()
                }
            }
        }
    }

    /**
     * 将loadingView添加到最上层的顶部
     */
    private fun attachLoadingView() {
        val decorView = findViewById<ViewGroup>(android.R.id.content)!!

        // If the view is already attached it is removed and re-added so it becomes the last child
        // and is drawn above anything added after it.
        if (decorView.indexOfChild(loadingView) == -1) {
            decorView.addView(loadingView)
            // Read after addView, which assigns default parameters when the view has none, so
            // layoutParams is non-null here.
            loadingView.layoutParams.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                loadingView.layoutParams = it
            }
        } else {
            decorView.removeView(loadingView)

            decorView.addView(loadingView)
            loadingView.layoutParams.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                loadingView.layoutParams = it
            }
        }
    }

    abstract fun bindViewModel(viewModel: VM,binding: VB);

    /**
     * Calls the generated static inflate(LayoutInflater) of the binding class; the receiver is
     * null because the method is static.
     */
    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding() = (bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(
        null,
        layoutInflater
    ) as VB)

    /**
     * Other types come from ViewModelProvider, so the same instance is kept across configuration
     * changes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createViewModel() =
        // A page typed on the bare (abstract) ViewModel keeps no state and gets a plain instance of it.
        if (viewModelClass == ViewModel::class.java) object : ViewModel() {} as VM
        else ViewModelProvider(this)[viewModelClass]

    private fun showLoading() {
        attachLoadingView()
    }

    private fun hideLoading() {
        removeLoadingView()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(with(DeviceUtils) { newBase.withDefaultFontScale() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because that call restores saved fragments, which must be
        // built by this factory.
        supportFragmentManager.fragmentFactory = CMFragmentFactory()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //屏幕亮色的
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Started before bindViewModel so loading requested during binding is already shown.
        observeLoading()
        bindViewModel(viewModel,binding)
        binding.root.setBackgroundColor(Color.WHITE);
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // Activity 级加载中时拦截返回键
                if ((viewModel as? VisibilityFlowSource)?.visibilityFlow?.value == true) {
                    toString()
                    return true
                }

                // 可见的 Fragment 加载中时拦截返回键
                val consumingFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                    if (!fragment.isVisible) return@firstOrNull false
                    if (fragment !is FWFragment<*, *>) return@firstOrNull false
                    (fragment.viewModel as? VisibilityFlowSource)
                        ?.visibilityFlow
                        ?.value == true
                }

                if (consumingFragment != null) {
                    consumingFragment.toString()
                    return true
                }

            }
        }
        // Any other key, or back while nothing is loading, gets the default handling.
        return super.onKeyDown(keyCode, event)
    }
}
