package com.obvovik.lanling.view.span

import android.text.style.URLSpan

/** The base of the app's link spans: a [URLSpan] whose subclasses open the link their own way. */
open class LanLingURLSpan(url: String?) : URLSpan(url)
