package com.welraria.bjfy.customer.ui.home

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.welraria.bjfy.customer.view.CornerImageView

class CornerBitmapTarget(private val imageView: CornerImageView)  : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
    }

}
