/*
 * Shows the outcome of an invoice submission and sends the user onward depending on how the
 * activity was started. The three launchers set a "from" extra of 1, 2 or 3, and getFromType reads
 * it back, giving 0 when it is absent. For modes 2 and 3 the buttons report back through setResult
 * with a "results" code. Mode 1 and any other value just close, or open the invoice list. Every
 * button path ends with finish().
 */
package com.welraria.bjfy.customer.ui.invoice.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.ui.invoice.history.InvoiceListActivity

class MakeInvoiceResultActivity : BaseActivity<BaseViewModel>() {
    
    companion object {
        /**
         * Mode 1 returns nothing to the caller, so the history button opens the invoice list by
         * itself.
         */
        fun launch(context: Context) {
            val intent = Intent(context, MakeInvoiceResultActivity::class.java)
            intent.putExtra("from", 1)
            context.startActivity(intent)
        }

        /**
         * Mode 2 uses request code 1001, and the caller gets RESULT_OK with results=1 only from
         * the go-invoice button.
         */
        fun launchForResult(activity: Activity) {
            val intent = Intent(activity, MakeInvoiceResultActivity::class.java)
            intent.putExtra("from", 2)
            activity.startActivityForResult(intent, 1001)
        }

        /**
         * Mode 3 also uses request code 1001, but both buttons report back: results 1 for
         * go-invoice, 2 for history.
         */
        fun launchForResultAlt(activity: Activity) {
            val intent = Intent(activity, MakeInvoiceResultActivity::class.java)
            intent.putExtra("from", 3)
            activity.startActivityForResult(intent, 1001)
        }
    }
    
    override fun getLayoutId(): Int {
        // layout resource id
        return R.layout.activity_make_invoice_result
    }
    
    override fun initData() {

    }
    
    /**
     * Without the extra this gives 0, which the button handlers treat like mode 1.
     */
    fun getFromType() = intent.getIntExtra("from", 0)
    
    override fun initListener() {
        findViewById<Button>(R.id.btn_go_invoice).setOnClickListener { view ->
            onGoInvoiceClick(view)
        }
        findViewById<Button>(R.id.btn_go_history).setOnClickListener { view ->
            onGoHistoryClick(view)
        }
    }
    
    private fun onGoInvoiceClick(view: View) {
        // For mode 1 or 0 no result is set, so this only closes the screen.
        when (getFromType()) {
            2 -> {
                setResult(Activity.RESULT_OK, android.content.Intent().putExtra("results", 1))
            }
            3 -> {
                setResult(Activity.RESULT_OK, android.content.Intent().putExtra("results", 1))
            }
        }
        finish()
    }
    
    private fun onGoHistoryClick(view: View) {
        when (getFromType()) {
            // Mode 2 sets no result here, so the caller receives the activity's default
            // RESULT_CANCELED and nothing is opened.
            2 -> {
            }
            3 -> {
                setResult(Activity.RESULT_OK, android.content.Intent().putExtra("results", 2))
            }
            else -> startActivity(Intent(this, InvoiceListActivity::class.java))
        }
        // The list is started before finish, so it replaces this screen rather than stacking on
        // it.
        finish()
    }
}
