// Stand-in for the ad service's banner view: ads are not rebuilt here, so it stays empty (see README).
package com.google.android.gms.ads.doubleclick

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PublisherAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
