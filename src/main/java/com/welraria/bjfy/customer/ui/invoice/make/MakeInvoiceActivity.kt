/*
 * Collects invoice details for the operating units and total passed in through the Intent, and
 * submits them through the view model. Saved invoice titles are loaded into `titles` on start and
 * again after a title is added. `selectedIndex` and `headerType` together decide which saved
 * title's data `fillInvoiceFields` copies into the form. The user sets `headerType` with the two
 * header buttons, or by picking a title in the selector dialog. The commit button validates the
 * form, calls `submitInvoice`, and opens the result screen on success.
 */
package com.welraria.bjfy.customer.ui.invoice.make

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ScreenUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.InvoiceTitle
import com.welraria.bjfy.customer.net.bean.OperatingUnit
import com.welraria.bjfy.customer.ui.invoice.title.AddTitleActivity
import com.welraria.bjfy.customer.util.DialogFactory
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.setInputText

class MakeInvoiceActivity : BaseActivity<MakeInvoiceViewModel>() {

  companion object {
    /**
     * Request code that lets `onActivityResult` recognise a return from `AddTitleActivity` and
     * reload the titles.
     */
    private const val REQUEST_ADD_TITLE = 1001
  }

  /**
   * Amount from the "total" extra; it is divided by 100 before display, so 12345 shows as ¥123.45.
   */
  private var totalAmount = 0f
  /**
   * Units from the "operating" extra, passed unchanged to `submitInvoice`.
   */
  private val operatingUnits by lazy { arrayListOf<OperatingUnit>() }
  private var selectorDialog: Dialog? = null
  private var titles: List<InvoiceTitle>? = null
  /**
   * Index into `titles` of the chosen title; -1 means none has been chosen.
   */
  private var selectedIndex = -1
  /**
   * Starts at -1 so the first `setHeaderType` call with 0 or 1 always passes its early-return
   * check and applies the styling. Until the user picks a type, commit validation treats the value
   * like 0 and requires a tax number.
   */
  private var headerType: Int = -1

  override fun initData() {
    operatingUnits.addAll(intent.getSerializableExtra("operating") as ArrayList<OperatingUnit>)
    totalAmount = intent.getFloatExtra("total", 0f)
    findViewById<TextView>(R.id.tv_invoice_money).text = String.format("¥%.2f", totalAmount / 100)

    // `titles` stays null until this call succeeds, so a tap before then opens the add-title
    // screen instead of the selector.
    viewModel.fetchInvoiceTitles(onSuccess = {
      titles = it
      chooseDefaultTitle()
    }, onFailed = {
      Toast.makeText(applicationContext, it.toString(), Toast.LENGTH_SHORT).show()
    })
  }

  override fun initView(savedInstanceState: Bundle?) {
    bindClickListeners()
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_make_invoice
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQUEST_ADD_TITLE && resultCode == Activity.RESULT_OK) {
      // A title was added, so the list is fetched again and the default choice is re-evaluated.
      viewModel.fetchInvoiceTitles(onSuccess = {
        titles = it
        chooseDefaultTitle()
      }, onFailed = {
        Toast.makeText(applicationContext, it.toString(), Toast.LENGTH_SHORT).show()
      })
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun bindClickListeners() {
    // 公司
    findViewById<TextView>(R.id.tv_invoice_header_company).setOnClickListener {
      onCompanyClicked(it)
    }
    // 个人
    findViewById<TextView>(R.id.tv_invoice_header_personal).setOnClickListener {
      onPersonalClicked(it)
    }
    // 发票抬头
    findViewById<EditText>(R.id.tv_invoice_header).setOnClickListener {
      onHeaderFieldClicked(it)
    }
    // 发票抬头选择
    findViewById<ImageView>(R.id.iv_select_invoice_title).setOnClickListener {
      onSelectTitleClicked(it)
    }
    // 提交
    findViewById<Button>(R.id.btn_commit).setOnClickListener {
      onCommitClicked()
    }

  }

  private fun onCommitClicked() {
    // Type 1 needs only a header and a valid email. Any other value, including the initial -1,
    // also needs a non-blank tax number. Checks run in order, and only the first failure is
    // reported.
    if (headerType == 1) {
      if (findViewById<EditText>(R.id.tv_invoice_header).text.trim().isEmpty()) {
        Toast.makeText(applicationContext, "请输入发票抬头！", Toast.LENGTH_SHORT).show()
      } else if (!RegexUtils.isEmail(findViewById<EditText>(R.id.ed_email).text.trim())) {
        Toast.makeText(applicationContext, "请设置正确的电子邮箱！", Toast.LENGTH_SHORT).show()
      } else {
        submitInvoice()
      }
    } else {
      if (findViewById<EditText>(R.id.tv_invoice_header).text.trim().isEmpty()) {
        Toast.makeText(applicationContext, "请输入发票抬头！", Toast.LENGTH_SHORT).show()
      } else if (findViewById<EditText>(R.id.tv_company_tax_num).text.trim().isEmpty()) {
        Toast.makeText(applicationContext, "请输入企业税号！", Toast.LENGTH_SHORT).show()
      } else if (!RegexUtils.isEmail(findViewById<EditText>(R.id.ed_email).text.trim())) {
        Toast.makeText(applicationContext, "请设置正确的电子邮箱！", Toast.LENGTH_SHORT).show()
      } else {
        submitInvoice()
      }
    }
  }

  private fun onSelectTitleClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    openTitleSelector()
  }

  private fun onHeaderFieldClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    // Opens the selector only while the header field is empty, so tapping a filled field leaves
    // its text in place for editing.
    if (findViewById<EditText>(R.id.tv_invoice_header).text.isEmpty()) {
      openTitleSelector()
    }
  }

  private fun onPersonalClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    setHeaderType(1)
    fillInvoiceFields()
  }

  private fun onCompanyClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    setHeaderType(0)
    fillInvoiceFields()
  }

  private fun openTitleSelector() {
    val list = titles
    // With no saved titles, the add-title screen opens and receives the current `headerType`,
    // which may still be -1.
    if (list == null || list.isEmpty()) {
      startActivityForResult(Intent(this, AddTitleActivity::class.java)
          .putExtra("invoiceType", headerType)
          .putExtra("action", "used"), REQUEST_ADD_TITLE)
    } else {
      showSelector(list, selectedIndex)
    }
  }

  private fun showSelector(list: List<InvoiceTitle>, selected: Int) {
    val view = layoutInflater.inflate(R.layout.view_invoice_title_selector, null, false)
    val rvTitles = view.findViewById<RecyclerView>(R.id.rv_invoice_title)
    view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismissSelector(it) }

    // The row whose position equals `selected` gets the checked radio icon; `selected` is -1 when
    // nothing has been chosen.
    val adapter = object : SimpleAdapter<InvoiceTitle>(list, R.layout.layout_invoice_title) {
      override fun convert(holder: BaseViewHolder, data: InvoiceTitle,
          position: Int) {
        holder.containerView?.findViewById<TextView>(R.id.tv_invoice_title)!!
            .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                if (position == selected) {
                  R.drawable.ic_round_radio_checked
                } else {
                  R.drawable.ic_round_radio_uncheck
                }, 0)
        holder.containerView?.findViewById<TextView>(R.id.tv_invoice_title)!!.text = data.invoiceHeader
      }
    }
    // A tap records the row position, adopts that title's header type, and refills the form from
    // it.
    adapter.setItemClickListener(object:SimpleAdapter.ItemClickListener{
          override fun onItemClicked(holder: SimpleAdapter.BaseViewHolder) {
            selectorDialog?.dismiss()
            selectedIndex = holder.position
            // Guards the index before reading from `list`; `selectedIndex` has already been
            // updated by this point.
            if (list.size > holder.position) {
              val title = list[holder.position]
              setHeaderType(title.invoiceHeaderType)
              fillInvoiceFields()
            }
          }
    })
    rvTitles.adapter = adapter

    // Dismisses any dialog still showing before a new one replaces the reference, so the old one
    // is not left open without a handle.
    selectorDialog?.dismiss()
    selectorDialog = DialogFactory.createFullWidthDialog(this, true)
    selectorDialog!!.setContentView(view, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
    selectorDialog!!.show()
  }

  private fun dismissSelector(@Suppress("UNUSED_PARAMETER") view: View) {
    selectorDialog?.dismiss()
  }

  private fun chooseDefaultTitle() {
    // A single title only becomes the selection; the header type and fields are not filled until
    // the user picks a type. With several titles, each one whose `isDefault` is "01" is applied in
    // turn, so the last such title wins.
    if (titles?.size == 1) {
      selectedIndex = 0
    } else if ((titles?.size ?: 0) > 1) {
      titles!!.forEachIndexed { index, invoiceTitle ->
        if (invoiceTitle.isDefault == "01") {
          selectedIndex = index
          setHeaderType(titles!![selectedIndex].invoiceHeaderType)
          fillInvoiceFields()
        }
      }
    }
  }

  private fun fillInvoiceFields() {
    // The selected title is used only if its index is in range and its `invoiceHeaderType` matches
    // `headerType`; otherwise every field is cleared. For example, if a type-0 title is selected
    // and the user taps personal, the fields are blanked, and tapping company again restores them.
    val title =
        if (selectedIndex != -1 && (titles?.size ?: 0) > selectedIndex) titles!![selectedIndex].takeIf { it.invoiceHeaderType == headerType } else null

    // `setInputText` is called for every field, including the hidden company fields, so they are
    // set or cleared on each refresh.
    findViewById<EditText>(R.id.tv_invoice_header).setInputText(title?.invoiceHeader ?: "")
    findViewById<EditText>(R.id.tv_company_tax_num).setInputText(title?.taxNo ?: "")
    findViewById<EditText>(R.id.tv_company_address).setInputText(title?.businessAddress ?: "")
    findViewById<EditText>(R.id.tv_company_tel).setInputText(title?.phone ?: "")
    findViewById<EditText>(R.id.tv_company_account_bank).setInputText(title?.openBank ?: "")
    findViewById<EditText>(R.id.tv_company_account_num).setInputText(title?.accountNo ?: "")
  }

  private fun setHeaderType(@IntRange(from = 0, to = 1) type: Int) {
    // Returns early when the type is unchanged, so clicking the active button does nothing here;
    // callers still run `fillInvoiceFields` afterwards.
    if (headerType == type) {
      return
    }
    headerType = type
    // Radio icons and colours of the two header buttons are set as opposites, so exactly one shows
    // as checked.
    findViewById<TextView>(R.id.tv_invoice_header_company).setCompoundDrawablesWithIntrinsicBounds(
        if (type == 0) R.drawable.ic_round_radio_checked else R.drawable.ic_round_radio_uncheck, 0, 0, 0)
    findViewById<TextView>(R.id.tv_invoice_header_company).setTextColor(
        ContextCompat.getColor(this, if (type == 0) R.color.tableStripe else R.color.tvTitle))
    findViewById<TextView>(R.id.tv_invoice_header_personal).setCompoundDrawablesWithIntrinsicBounds(
        if (type == 1) R.drawable.ic_round_radio_checked else R.drawable.ic_round_radio_uncheck, 0, 0, 0)
    findViewById<TextView>(R.id.tv_invoice_header_personal).setTextColor(
        ContextCompat.getColor(this, if (type == 1) R.color.tableStripe else R.color.tvTitle))
    if (type == 0) {
      findViewById<EditText>(R.id.tv_invoice_header).hint = "请输入企业名称"
    } else {
      findViewById<EditText>(R.id.tv_invoice_header).hint = "请输入发票抬头名称"
    }
    // Type 1 hides the company rows and their divider views (`v_*`); any other value shows them
    // all.
    if (type == 1) {
      findViewById<LinearLayout>(R.id.ll_company_tax_num).visibility = View.GONE
      findViewById<LinearLayout>(R.id.ll_company_address).visibility = View.GONE
      findViewById<LinearLayout>(R.id.ll_company_tel).visibility = View.GONE
      findViewById<LinearLayout>(R.id.ll_company_account_bank).visibility = View.GONE
      findViewById<LinearLayout>(R.id.ll_company_account_num).visibility = View.GONE
      findViewById<View>(R.id.v_company_tax_num).visibility = View.GONE
      findViewById<View>(R.id.v_company_address).visibility = View.GONE
      findViewById<View>(R.id.v_company_tel).visibility = View.GONE
      findViewById<View>(R.id.v_company_account_bank).visibility = View.GONE
      findViewById<View>(R.id.v_company_account_num).visibility = View.GONE
    } else {
      findViewById<LinearLayout>(R.id.ll_company_tax_num).visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.ll_company_address).visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.ll_company_tel).visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.ll_company_account_bank).visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.ll_company_account_num).visibility = View.VISIBLE
      findViewById<View>(R.id.v_company_tax_num).visibility = View.VISIBLE
      findViewById<View>(R.id.v_company_address).visibility = View.VISIBLE
      findViewById<View>(R.id.v_company_tel).visibility = View.VISIBLE
      findViewById<View>(R.id.v_company_account_bank).visibility = View.VISIBLE
      findViewById<View>(R.id.v_company_account_num).visibility = View.VISIBLE
    }
  }

  private fun submitInvoice() {
    // Trimmed text from every field is sent, even for type 1, where the company rows are hidden
    // and hold whatever `fillInvoiceFields` last wrote or the user typed. Only a success callback
    // is given here.
    viewModel.submitInvoice(headerType,
        findViewById<EditText>(R.id.tv_invoice_header).text.trim().toString(),
        findViewById<EditText>(R.id.tv_company_tax_num).text.trim().toString(),
        findViewById<EditText>(R.id.tv_company_address).text.trim().toString(),
        findViewById<EditText>(R.id.tv_company_tel).text.trim().toString(),
        findViewById<EditText>(R.id.tv_company_account_bank).text.trim().toString(),
        findViewById<EditText>(R.id.tv_company_account_num).text.trim().toString(),
        findViewById<EditText>(R.id.ed_email).text.trim().toString(), operatingUnits, {
      // The result screen opens, and this activity finishes so that going back does not return to
      // the submitted form.
      MakeInvoiceResultActivity.launch(this)
      finish()
    })
  }

}
