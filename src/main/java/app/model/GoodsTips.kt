package app.model

/**
 * Both lists are nullable, so null may arrive instead of empty.
 */
class GoodsTips(private val goodsTipsCardList: ArrayList<String>?,
                private val goodsTipsFaceList: ArrayList<String>?
)
