/*
 * Builds a page for creating a new order with a title and one of two modes, 0 or 2, held in
 * vm.counterState. bindView wires the store flows, views and click handlers, and createBinding
 * supplies the layout it works on. Store flows fill the header text, order list and remaining
 * count. Typing the title updates vm.countState, which drives the counter text and the button
 * background. The create button dispatches CMActionCreateOrder in the selected mode and keeps
 * vb.loading visible while a request runs.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.binding.NewOrderBinding
import com.didi.drouter.annotation.Router
import coroutine.CoroutineLauncher
import app.android.AndroidExtensions.popBackStack
import app.android.AndroidExtensions.setVisibleOrGone
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.model.HomeTab
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.home.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import us.renbenix.pat360.obverio.redux.action.CMActionUser
import us.renbenix.pat360.obverio.redux.action.CMMealInfoAction

@Router(path = "/v7/home/new/order")
class CMNewOrderFragment : FWFragment<CounterViewModel, NewOrderBinding>() {

    companion object {
    }

    /**
     * The binding is inflated once, on first access, and reused after that. Because it reads
     * layoutInflater and container, nothing may touch binding before those are available.
     */
    private val bindingLazy = lazy { createBinding() }
    override val binding: NewOrderBinding
        get() = bindingLazy.value


    override fun bindView(vm: CounterViewModel, vb: NewOrderBinding) {
        // The action's flow is collected only so that it runs. Its results are ignored here, and
        // the page reads the store's state flows below instead.
        CoroutineLauncher.launch(lifecycleScope) {
            CMStore.dispatch(CMMealInfoAction()).collect()
        }
        vb.newOrderTitleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener {
            override fun onCloseClick(v: View) {
                v.popBackStack(this@CMNewOrderFragment)
            }
        })

        // Store updates to the title reach the header only while mode 0 is selected. When the mode
        // changes, the counterState collector further down copies the current value instead, so
        // both paths are needed.
        lifecycleScope.launch {
            CMStore.userState.title.flow.collect {
                if (vm.counterState.bo == 0) {
                    vb.newOrderTv.text = it.getOrNull()
                }
            }
        }
        lifecycleScope.launch {
            CMStore.userState.subtitle.flow.collect {
                if (vm.counterState.bo == 2) {
                    vb.newOrderTv.text = it.getOrNull()
                }
            }
        }

        vb.orderDataRv.layoutManager = LinearLayoutManager(activity)
        vb.orderDataRv.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // 更新adapter绑定
        vb.orderDataRv.adapter = ItemDetailAdapter().apply {
            // This collector runs inside apply, so this@apply is the adapter. Null or empty lists
            // are skipped, which leaves the last submitted list on screen.
            lifecycleScope.launch {
                CMStore.userState.orders.flow.collect {
                    val data = it.getOrNull()
                    if (data != null && data.size > 0) {
                        this@apply.submitList(data)
                    }
                }
            }
        }

        vb.newOrderTitleEv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The length drives both the counter and the button state. For example, typing
                // "abc" stores 3 and shows "3/100".
                vm.countState.value = s.toString().length
                vb.newOrderTitleCountTv.text = "${s.toString().length}/100"
            }

        })
        // A length above zero gives the button its solid background. Zero gives it the alpha
        // variant, which matches the empty-title check in the click handler.
        vm.countState.observe(this) {
            if (it > 0) {
                vb.newOrderBottom.background = ContextCompat.getDrawable(
                    vb.newOrderBottom.context,
                    R.drawable.button_first_25b3ed_r16
                )
            } else {
                vb.newOrderBottom.background = ContextCompat.getDrawable(
                    vb.newOrderBottom.context,
                    R.drawable.button_first_alpha_25b3ed_r16
                )
            }
        }

        // 确定新建
        vb.newOrderBottom.setOnClickListener { view ->
            if (vb.loading.visibility == View.VISIBLE) return@setOnClickListener
            // A visible loading view means a request is already running, so the tap is ignored. An
            // empty title shows a toast and sends nothing.
            if (vm.countState.value!! <= 0) {
                CMRouter.showToast("请输入相册标题后在点击创建哦！")
                return@setOnClickListener
            }

            // Loading is shown before the coroutine starts. Each branch below hides it again: on a
            // result, on missing user info, or before the dialog.
            vb.loading.setVisibleOrGone(true)
            CoroutineLauncher.launch(lifecycleScope) {
                // In mode 0 the order is created with type 0 and no balance check. Every emitted
                // result hides loading, and only a success shows the toast and leaves the page.
                if (vm.counterState.bo == 0) {
                    CMStore.dispatch(CMActionCreateOrder(0, vb.newOrderTitleEv.text.toString()))
                        .run {
                            collect {
                                if (it.isSuccess) {
                                    CMRouter.showToast("相册创建成功")
                                    view.popBackStack(this@CMNewOrderFragment)
                                }
                                vb.loading.setVisibleOrGone(false)
                            }
                        }
                } else {
                    // Mode 2 reads the current snapshot of the user info flow rather than waiting
                    // for a new value. If it is null, loading is hidden and the coroutine ends
                    // without a request.
                    val userInfo =
                        CMStore.userState.userInfoState.flow.value.getOrNull() ?: run {
                            vb.loading.setVisibleOrGone(false)
                            return@launch
                        }
                    // num is converted with toInt, so a value of 0 or below opens the dialog
                    // instead of sending a request. For example, num 0 leads to the dialog.
                    if (userInfo.num.toInt() <= 0) {
                        val dialog = CMUniversalDialog.newInstance(
                            "当前没有专业版相册，请充值",
                            "请充值",
                            "取消",
                            object : CMUniversalDialog.UniversalDialogListener {
                                override fun leftClick() {}

                                // The right button switches the home tab to index 3 through
                                // loginState and leaves this page. leftClick is empty.
                                override fun rightClick() {
                                    CMStore.loginState.homeTab.update(HomeTab(3))
                                    view.popBackStack(this@CMNewOrderFragment)
                                }
                            }
                        )
                        vb.loading.setVisibleOrGone(false)
                        dialog.show(parentFragmentManager, "new_order_dialog")
                    } else {
                        // Failed results only hide loading; successful results reach the last
                        // block, which hides loading, leaves the page and dispatches CMActionUser.
                        CMStore.dispatch(CMActionCreateOrder(2, vb.newOrderTitleEv.text.toString()))
                            .onEach {
                                if (!it.isSuccess) vb.loading.setVisibleOrGone(false)
                            }.filter {
                                it.isSuccess
                            }.onEach {
                                vb.loading.visibility = View.GONE
                                CMRouter.showToast("相册创建成功")
                                view.popBackStack(this@CMNewOrderFragment)
                                CMStore.dispatch(CMActionUser())
                            }.collect()
                    }
                }
            }
        }

        // The field is made focusable before requestFocus because Android refuses focus to views
        // that are not focusable. The keyboard is then shown for that field.
        vb.newOrderCl.setOnClickListener {
            vb.newOrderTitleEv.isFocusable = true
            vb.newOrderTitleEv.isFocusableInTouchMode = true
            vb.newOrderTitleEv.requestFocus()
            val inputMethodManager =
                it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(vb.newOrderTitleEv, 0)
        }

        // The free-mode count label is set to the same fixed text on every emission. The paid
        // label is only rewritten when user info is present, so a null keeps the previous text.
        CoroutineLauncher.launch(lifecycleScope) {
            CMStore.userState.userInfoState.flow.collect {
                var uu = it.getOrNull()
                vb.newOrderFreeCountTv.text = "无限使用"
                if (uu != null) {
                    vb.newOrderPayCountTv.text = "剩余${uu.num}场"
                }
            }
        }


        // 免费相册选择 、 专业相册选择
        vb.newOrderFreeCl.setOnClickListener {
            // Tapping the row that is already selected returns early, so counterState is not
            // updated with the same value.
            if (vm.counterState.bo == 0) return@setOnClickListener
            vm.counterState.update(0)
        }
        vb.newOrderPayCl.setOnClickListener {
            if (vm.counterState.bo == 2) return@setOnClickListener
            vm.counterState.update(2)
        }

        lifecycleScope.launch {
            // Mode 0 highlights the free row and mode 2 the paid row, swapping white and blue
            // text. The header then takes the store's current title or subtitle. Any other value,
            // including null, leaves the views unchanged.
            vm.counterState.flow.collect {
                when (it.getOrNull()) {
                    0 -> {
                        vb.newOrderPayIm.isSelected = false
                        vb.newOrderFreeIm.isSelected = true
                        vb.newOrderFreeNameTv.setTextColor(Color.parseColor("#ffffff"))
                        vb.newOrderFreeCountTv.setTextColor(Color.parseColor("#ffffff"))
                        vb.newOrderPayNameTv.setTextColor(Color.parseColor("#367DF7"))
                        vb.newOrderPayCountTv.setTextColor(Color.parseColor("#367DF7"))
                        vb.newOrderTv.text = CMStore.userState.title.bo
                    }
                    2 -> {
                        vb.newOrderPayIm.isSelected = true
                        vb.newOrderFreeIm.isSelected = false
                        vb.newOrderFreeNameTv.setTextColor(Color.parseColor("#367DF7"))
                        vb.newOrderFreeCountTv.setTextColor(Color.parseColor("#367DF7"))
                        vb.newOrderPayNameTv.setTextColor(Color.parseColor("#ffffff"))
                        vb.newOrderPayCountTv.setTextColor(Color.parseColor("#ffffff"))
                        vb.newOrderTv.text = CMStore.userState.subtitle.bo
                    }
                }
            }
        }


    }

    private fun createBinding(): NewOrderBinding {
        // attachToRoot is false, so the layout is only measured against container, and the
        // fragment framework adds the view itself.
        return NewOrderBinding.inflate(layoutInflater, container, false)
    }
}
