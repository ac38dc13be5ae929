package us.renbenix.pat360.obverio.widget

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/**
 * The X5 (TBS) web view the Gen-B web screens lay out (case browser, TXC page, photo list share).
 */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
