/*
 * Holds a news card's image and URL, plus private content and id.
 */
package app.model

class NewsCard(
    private var content: String,
    private var id: String,
    val image: String,
    val url: String
)
