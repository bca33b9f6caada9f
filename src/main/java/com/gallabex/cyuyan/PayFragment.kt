package com.gallabex.cyuyan

import android.widget.ImageView

var payButton: ImageView? = null
