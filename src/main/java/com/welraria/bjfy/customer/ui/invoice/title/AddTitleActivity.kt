/*
 * Collects a new invoice title and saves it through MakeInvoiceViewModel.saveInvoiceTitle. The
 * radio group picks company or personal and hides the company rows for personal. The save button
 * checks the fields, sends them trimmed and, on success, returns RESULT_OK and closes.
 */
package com.welraria.bjfy.customer.ui.invoice.title

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.InvoiceTitle
import com.welraria.bjfy.customer.ui.invoice.make.MakeInvoiceViewModel
import com.zd.corelibrary.ext.showToast

/** 添加发票抬头: a company's title with its tax details, or a personal one (extra invoiceType 0 or 1). */
class AddTitleActivity : BaseActivity<MakeInvoiceViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_add_title

    /**
     * The text of an EditText with surrounding whitespace trimmed.
     */
    private fun field(id: Int) = findViewById<EditText>(id).text.trim().toString()

    private fun personal() = findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId == R.id.rbPersonal

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        val rows = findViewById<View>(R.id.llCompany)
        // Set before the check() below, so the initial selection also sets the company rows'
        // visibility.
        findViewById<RadioGroup>(R.id.rgType).setOnCheckedChangeListener { _, _ ->
            rows.visibility = if (personal()) View.GONE else View.VISIBLE
        }
        // invoiceType 1 selects personal; 0, any other value, or no extra selects company.
        findViewById<RadioGroup>(R.id.rgType).check(if (intent.getIntExtra("invoiceType", 0) == 1) R.id.rbPersonal else R.id.rbCompany)
        findViewById<View>(R.id.tvSave).setOnClickListener {
            when {
                field(R.id.etHeader).isEmpty() -> showToast("请输入发票抬头！")
                // The tax number is required only for a company title.
                !personal() && field(R.id.etTaxNo).isEmpty() -> showToast("请输入企业税号！")
                else -> viewModel.saveInvoiceTitle(
                    InvoiceTitle(field(R.id.etHeader), if (personal()) 1 else 0, null, field(R.id.etTaxNo), field(R.id.etAddress),
                        field(R.id.etPhone), field(R.id.etBank), field(R.id.etAccount)), {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }, { showToast(it.message.toString()) })
            }
        }
    }
}
