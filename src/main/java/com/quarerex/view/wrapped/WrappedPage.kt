package com.quarerex.view.wrapped

/**
 * One page of the user's statistics summary: what it shows, and what a tap on its header does.
 * [id] names the page in analytics.
 */
data class WrappedPage(
    val headlineRes: Int,
    val value: String? = null,
    val description: String,
    val descriptionTextSize: Float? = null,
    val extraRemark: String? = null,
    val extraRemarkRes: Int? = null,
    val imageRes: Int,
    val labelRes: Int? = null,
    val titleRes: Int,
    val iconRes: Int? = null,
    val action: PageAction = PageAction.NEXT_PAGE,
    val id: String
) {
    enum class PageAction { NEXT_PAGE, BUY_PREMIUM, SHARE }

    fun pageName(): String = id
}
