package app.model

/**
 * Both lists are nullable, so null may arrive instead of empty. The purchase page shows the card (album plan)
 * tips on its live body and the face tips on the other.
 */
class GoodsTips(private val goodsTipsCardList: ArrayList<String>?,
                private val goodsTipsFaceList: ArrayList<String>?
) {
    val liveTips get() = goodsTipsCardList
    val normalTips get() = goodsTipsFaceList
}
