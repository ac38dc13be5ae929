/*
 * Data binding adapters that turn a selection Int into the checked state of one checkbox per
 * CMRegisterActivity constant, and a Boolean into whether an EditText can be edited. JvmName pins
 * the generated class name the binding code refers to. Each checkbox adapter checks its box only
 * when the bound value equals its constant. Because the identity and source groups share values 1
 * to 6, one value such as 2 would satisfy both showIdentityEnterprise and showStoreSelect if both
 * read it.
 */
@file:JvmName("CMRegisterActivityKt")

package us.renbenix.pat360.obverio.ui

import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import android.view.inputmethod.InputMethodManager

import androidx.databinding.BindingAdapter

/**
 * Identity group: each adapter checks its box for one of the values 1 to 6 and unchecks it for
 * anything else, including the initial 0.
 */
@BindingAdapter(value = ["showIdentityObverio"])
fun showIdentityObverio(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.OBVERIO
}
@BindingAdapter(value = ["showIdentityEnterprise"])
fun showIdentityEnterprise(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.ENTERPRISE
}
@BindingAdapter(value = ["showIdentityCompany"])
fun showIdentityCompany(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.COMPANY
}
@BindingAdapter(value = ["showIdentityManaging"])
fun showIdentityManaging(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.MANAGING
}
@BindingAdapter(value = ["showIdentityRetouch"])
fun showIdentityRetouch(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.RETOUCH
}
@BindingAdapter(value = ["showIdentityRests"])
fun showIdentityRests(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.RESTS
}

/**
 * Source group: the same pattern over the values 1 to 7.
 */
@BindingAdapter(value = ["showBaiduSelect"])
fun showBaiduSelect(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.BAIDU
}
@BindingAdapter(value = ["showStoreSelect"])
fun showStoreSelect(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.STORE
}
@BindingAdapter(value = ["showTaoBaoSelect"])
fun showTaoBaoSelect(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.TAOBAO
}
@BindingAdapter(value = ["showFriendSelect"])
fun showFriendSelect(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.FRIEND
}
@BindingAdapter(value = ["showOfflineSelect"])
fun showOfflineSelect(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.OFFLINE
}
@BindingAdapter(value = ["showWechatSelect"])
fun showWechatSelect(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.WECHAT
}
@BindingAdapter(value = ["showOtherSelect"])
fun showOtherSelect(checkBox: CheckBox,select:Int)
{
    checkBox.isChecked=select== CMRegisterActivity.OTHER
}
/**
 * The clickable and both focusable flags are switched together, so false makes the field fully
 * non-interactive. Only true requests focus and the keyboard, and false neither clears focus nor
 * hides the keyboard.
 */
@BindingAdapter(value = ["otherEdit"])
fun otherEdit(editText: EditText,b:Boolean)
{
    editText.isClickable=b
    editText.isFocusable=b
    editText.isFocusableInTouchMode=b
    if(b){
        editText.requestFocus()
        val inputManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 asks the input method to show without forcing it.
        inputManager.showSoftInput(editText,0)
    }
}
