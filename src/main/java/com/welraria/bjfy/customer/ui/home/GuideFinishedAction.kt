package com.welraria.bjfy.customer.ui.home

class GuideFinishedAction private constructor() : () -> Unit {
    override fun invoke() {
        onFinished()
    }

    private fun onFinished() {
    }

    companion object {
        val instance = GuideFinishedAction()
    }
}
