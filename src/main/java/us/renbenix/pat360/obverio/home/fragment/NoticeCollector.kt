/*
 * For each news-card result that carries a value, shows a notice dialog with the card's image and
 * url under the fragment's child fragment manager.
 */
package us.renbenix.pat360.obverio.home.fragment

import kotlinx.coroutines.flow.FlowCollector
import app.model.NewsCard
import us.renbenix.pat360.obverio.redux.CMResult

internal class NoticeCollector(private val fragment: CMMainOrderListFragment) : FlowCollector<CMResult<NewsCard>> {
    override suspend fun emit(value: CMResult<NewsCard>) {
        value.getOrNull()?.let { newsCard ->
            CMNoticeDialog.Builder().apply {
                setImgText(newsCard.image)
                setUrlText(newsCard.url)
            }.build().show(fragment.childFragmentManager, "notice_dialog")
        }
    }
}
