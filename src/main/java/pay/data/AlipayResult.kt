package pay.data

/**
 * The map that Alipay's PayTask.payV2 answers: resultStatus (9000 paid, 6001 cancelled by the
 * user, others failed), result and memo.
 */
class AlipayResult(rawResult: Map<String, String>?) {
    private val resultStatus: String? = rawResult?.get("resultStatus")
    private val result: String? = rawResult?.get("result")
    private val memo: String? = rawResult?.get("memo")

    fun resultStatus(): String? = resultStatus

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
