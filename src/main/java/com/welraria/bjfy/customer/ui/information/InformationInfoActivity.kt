/*
 * Shows one news item: initData fetches it by the newsId extra through InformationViewModel and
 * fills in the title, source, day and HTML body; a failure only shows the error as a toast.
 */
package com.welraria.bjfy.customer.ui.information

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.zd.corelibrary.ext.showToast
import com.zd.corelibrary.ext.text

/** A news item (extra newsId): title, source, day, and its text in a web view. */
class InformationInfoActivity : BaseActivity<InformationViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_information_info

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById(R.id.flToolbar))
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
    }

    override fun initData() {
        // A missing extra becomes "" and is still requested.
        viewModel.getNewsDetail(intent.getStringExtra("newsId").orEmpty(), { news ->
            findViewById<TextView>(R.id.tvNewsTitle).text(news.newsTitle)
            findViewById<TextView>(R.id.tvSource).text(news.contentSource)
            // Keeps at most the first 11 characters of publishTime; a shorter value stays whole
            // and null stays null.
            findViewById<TextView>(R.id.tvTime).text(news.publishTime?.take(11))
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, news.newsContent, "text/html", "utf-8", null)
        }, { showToast(it.message.toString()) })
    }
}
