// Stand-in for the app store's billing service, which is not rebuilt here: every purchase is
// answered as not paid. Only a test's own call sets answersPaid.
package billing

object Billing {
    var answersPaid = false

    fun purchase(onResult: (Boolean) -> Unit) = onResult(answersPaid)
}
