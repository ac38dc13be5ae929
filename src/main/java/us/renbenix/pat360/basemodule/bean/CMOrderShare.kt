/*
 * Holds an immutable summary of an order: its id, theme, booking date, place, status and type, all
 * of which toString prints.
 */
package us.renbenix.pat360.basemodule.bean

class CMOrderShare(val orderId: String,
                   val theme: String,
                   val bookDate: String,
                   val place: String,
                   val orderStat: Int,
                   val type:Int) {

    override fun toString(): String {
        return "CMOrderShare(orderId='$orderId', theme='$theme', bookDate='$bookDate', place='$place', orderStat=$orderStat, type=$type)"
    }

}
