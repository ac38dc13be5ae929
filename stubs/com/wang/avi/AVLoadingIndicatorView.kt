// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library, not served): a
// plain progress view; the project only shows, hides and tags it.
package com.wang.avi

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

open class AVLoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
