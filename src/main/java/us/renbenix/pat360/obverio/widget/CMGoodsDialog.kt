/*
 * Shows a purchase confirmation dialog for one goods item, with an optional add-on taken from its
 * recommend entry and an option to pay partly from a balance. build fills the item, balance and
 * listener. onViewCreated then fills the texts, checks both checkboxes and attaches their
 * listeners. Each toggle recomputes the total through calculateFloats and setShowValue (which also
 * sets isBalance), and the remaining-balance label through setGoodsItemsBalanceValue. priceOrder
 * is used as it is, while priceAIFace and amountValue are divided by 100 before any sum or label.
 */
package us.renbenix.pat360.obverio.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import java.math.BigDecimal

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.bean.GoodsItem
import us.renbenix.pat360.widget.CMBaseDialogFragment

class CMGoodsDialog : CMBaseDialogFragment() {
    private var goodsItem: GoodsItem? = null
    var priceOrder = 0f //该商品在本订单里的价格
    var priceAIFace = 0f //细修在本订单里的价格
    /**
     * Any value at or below zero makes the balance label read zero.
     */
    var amountValue = 0f //最新的余额信息
    var listener: OnPayClickListener? = null

    /**
     * Receives the add-on and balance checkbox states, plus isBalance, which is true when the
     * shown total is zero or less.
     */
    interface OnPayClickListener {
        fun clickPay(
            isCheckAIFace: Boolean, isCheckAmount: Boolean, isBalance: Boolean,
        )
    }

    companion object {
        /**
         * onViewCreated reads these fields, so they must be set before the dialog is shown; they
         * live only in fields, so a recreated dialog closes.
         */
        fun build(
            goodsItem: GoodsItem, amountValue: Float, payClickListener: OnPayClickListener,
        ): CMGoodsDialog {
            val goodsDialog = CMGoodsDialog()
            goodsDialog.goodsItem = goodsItem
            goodsDialog.amountValue = amountValue
            goodsDialog.listener = payClickListener
            return goodsDialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_goods_item_dialog, container, false)
    }

    /**
     * Written only by setShowValue and read when the pay button is pressed.
     */
    var isBalance = false
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the fragment manager recreates has lost its item, balance and listener; it
        // closes instead of showing no total and a pay button that notifies nobody.
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }
        // These locals mirror the two checkboxes; the listeners below capture and update them, and
        // the pay button reads their latest values.
        var isCheckAIFace = false
        var isCheckAmount = false
        isBalance = false
        // Hidden unless the item has a recommend entry with a non-empty id.
        requireView().findViewById<CheckBox>(R.id.cm_goods_items_face_price_check).visibility =
            View.GONE
        goodsItem?.let {
            priceOrder = it.price.toFloat()
            requireView().findViewById<TextView>(R.id.cm_goods_dialog_item_name).text = it.name
            it.recommend?.let { recommend ->
                if (!recommend.id.isNullOrEmpty()) {
                    priceAIFace = recommend.price.toFloat()
                    requireView().findViewById<CheckBox>(R.id.cm_goods_items_face_price_check).visibility =
                        View.VISIBLE
                    // Checked here, before its listener is attached further down, so no
                    // recalculation runs for the initial state.
                    requireView().findViewById<CheckBox>(R.id.cm_goods_items_face_price_check).isChecked =
                        true
                    isCheckAIFace = true
                    // Example: priceAIFace 500 and oriPrice 800 give "5.0元购买" plus remarks, then
                    // "原价(8.0)元".
                    var addName = "${priceAIFace / 100}元购买${recommend.remarks}"
                    addName += String.format("原价(%s)元",
                        recommend.oriPrice.toFloat() / 100)
                    requireView().findViewById<CheckBox>(R.id.cm_goods_items_face_price_check).text =
                        addName
                }
            }
            // The initial total always subtracts the balance: priceOrder 9.9, priceAIFace 500 and
            // amountValue 300 give 9.9 + 5 − 3 = 11.9, shown as "11.9元".
            setShowValue(calculateFloats(priceOrder + priceAIFace / 100f, amountValue / 100f))
        }
        // True only for a positive balance, while the balance checkbox below is shown checked
        // either way.
        if (amountValue > 0f) {
            isCheckAmount = true
        }
        requireView().findViewById<CheckBox>(R.id.cm_goods_items_balance_check).visibility =
            View.VISIBLE
        // Must come before the next call, because setGoodsItemsBalanceValue reads isChecked to
        // pick its label.
        requireView().findViewById<CheckBox>(R.id.cm_goods_items_balance_check).isChecked = true
        setGoodsItemsBalanceValue(priceOrder + priceAIFace / 100f)
        //细修的点击
        requireView().findViewById<CheckBox>(R.id.cm_goods_items_face_price_check)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                isCheckAIFace = isChecked
                // goodsPrice feeds the balance label and showPrice the total; with the add-on
                // unchecked and no balance applied, both stay at priceOrder.
                var goodsPrice = priceOrder
                var showPrice = priceOrder
                if (isChecked) {
                    goodsPrice += priceAIFace / 100f
                    showPrice = if (isCheckAmount) {
                        calculateFloats(priceOrder + priceAIFace / 100f, amountValue / 100f)
                    } else {
                        priceOrder + priceAIFace / 100f
                    }
                } else {
                    if (isCheckAmount) {
                        showPrice = calculateFloats(priceOrder, amountValue / 100f)
                    }
                }
                setGoodsItemsBalanceValue(goodsPrice)
                setShowValue(showPrice)
            }
        //余额值的点击
        requireView().findViewById<CheckBox>(R.id.cm_goods_items_balance_check)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                isCheckAmount = isChecked
                //总计的值
                var showPriceValues = 0f
                //按钮原始值
                var buttonValue = 0f
                // The add-on decides whether priceAIFace / 100 is added, and this box decides
                // whether amountValue / 100 is subtracted from the total; the button value never
                // has balance subtracted.
                if (isChecked) {
                    if (!isCheckAIFace) {
                        showPriceValues = calculateFloats(priceOrder, amountValue / 100f)
                        buttonValue = priceOrder
                    } else {
                        showPriceValues =
                            calculateFloats(priceOrder + priceAIFace / 100f, amountValue / 100f)
                        buttonValue = priceOrder + priceAIFace / 100f
                    }
                } else {
                    if (!isCheckAIFace) {
                        showPriceValues = priceOrder
                        buttonValue = priceOrder
                    } else {
                        showPriceValues = priceOrder + priceAIFace / 100f
                        buttonValue = priceOrder + priceAIFace / 100f
                    }
                }
                setGoodsItemsBalanceValue(buttonValue)
                setShowValue(showPriceValues)
            }
        requireView().findViewById<Button>(R.id.cm_goods_dialog_pay_btn).setOnClickListener {
            // Passes the values last set by the checkbox listeners and setShowValue, then closes
            // the dialog.
            listener?.clickPay(isCheckAIFace, isCheckAmount, isBalance)
            dismiss()
        }
    }

    /**
     * 展示后的值
     */
    private fun calculateFloats(goodsPrice: Float, amountValue: Float): Float {
        // Going through each Float's decimal string does the subtraction in exact decimal; the
        // result is negative when the balance exceeds the price.
        val firstVale = BigDecimal(goodsPrice.toString())
        val secondValue = BigDecimal(amountValue.toString())
        return firstVale.subtract(secondValue).toFloat()
    }

    /**
     *  设置 展示的值
     */
    private fun setShowValue(showPrice: Float) {
        // A zero or negative total means the balance covers everything, so the text is clamped to
        // "0元".
        if (showPrice <= 0) {
            requireView().findViewById<TextView>(R.id.cm_goods_dialog_item_total).text = "0元"
            isBalance = true
        } else {
            requireView().findViewById<TextView>(R.id.cm_goods_dialog_item_total).text =
                "${showPrice}元"
            isBalance = false
        }
    }

    /***
     * 设置 可抵用余额 信息
     */
    private fun setGoodsItemsBalanceValue(newPrice: Float) {
        if (amountValue <= 0) {
            requireView().findViewById<CheckBox>(R.id.cm_goods_items_balance_check).text =
                "当前可抵用余额0元"
            return
        }
        if (requireView().findViewById<CheckBox>(R.id.cm_goods_items_balance_check).isChecked) {
            // Remaining balance is clamped at zero: amountValue 300 against newPrice 14.9 gives 3
            // − 14.9 < 0, shown as "(0)", while amountValue 2000 against newPrice 5 shows 15.0.
            if (amountValue / 100 - newPrice <= 0) {
                requireView().findViewById<CheckBox>(R.id.cm_goods_items_balance_check).text =
                    "当前可抵用余额${amountValue / 100}元, 剩余余额(0)元"
            } else {
                requireView().findViewById<CheckBox>(R.id.cm_goods_items_balance_check).text =
                    "当前可抵用余额${amountValue / 100}元, 剩余余额${amountValue / 100 - newPrice}元"
            }
        } else {
            requireView().findViewById<CheckBox>(R.id.cm_goods_items_balance_check).text =
                "当前可抵用余额${amountValue / 100}元"
        }
    }
}
