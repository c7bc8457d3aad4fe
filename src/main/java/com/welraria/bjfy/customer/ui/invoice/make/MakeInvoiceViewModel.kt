/*
 * Builds the invoice requests and passes each to launchRequest, inherited from BaseViewModel,
 * which delivers the response to the given callbacks. submitInvoice and fetchInvoiceTitles fill a
 * RequestBaseBean and then set its sign from RequestSigner. saveInvoiceTitle and
 * fetchInvoiceHistory build their bodies with the request helper instead and set no sign here.
 * submitInvoice also flattens the operating units and their orders into nested maps under
 * "orderInfo".
 */
package com.welraria.bjfy.customer.ui.invoice.make

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.InvoiceHistory
import com.welraria.bjfy.customer.net.bean.InvoiceTitle
import com.welraria.bjfy.customer.net.bean.OperatingUnit
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class MakeInvoiceViewModel : BaseViewModel() {
    /**
     * Each scalar argument is stored unchanged under its own key; no field is checked for blank
     * values.
     */
    fun submitInvoice(invoiceType: Int, invoiceTitle: String, taxNo: String, businessAddress: String, phoneNo: String, openBank: String, accountNo: String, emailAddress: String, operatingList: List<OperatingUnit>, onSuccess: (Any?) -> Unit) {
        val requestBean = RequestBaseBean()
        requestBean.data["invoiceType"] = invoiceType
        requestBean.data["invoiceTitle"] = invoiceTitle
        requestBean.data["taxNo"] = taxNo
        requestBean.data["businessAddress"] = businessAddress
        requestBean.data["phoneNo"] = phoneNo
        requestBean.data["openBank"] = openBank
        requestBean.data["accountNo"] = accountNo
        requestBean.data["emailAddress"] = emailAddress
        
        // Each unit becomes a key-sorted map, so its keys always come out as operatingUnitId,
        // operatingUnitName, orderList, and each order as amount, orderId.
        val operatingDTOList = ArrayList<Any>()
        for (item in operatingList) {
            val bean = sortedMapOf<String, Any?>()
            bean["operatingUnitId"] = item.operatingUnitId
            bean["operatingUnitName"] = item.operatingUnitName
            val orderList = ArrayList<Any>()
            // A null orderList still yields an empty list under the key, and an empty
            // operatingList sends an empty orderInfo.
            item.orderList?.forEach {
                val order = sortedMapOf<String, Any?>()
                order["orderId"] = it.orderId
                order["amount"] = it.amount
                orderList.add(order)
            }
            bean["orderList"] = orderList
            operatingDTOList.add(bean)
        }
        
        requestBean.data["orderInfo"] = operatingDTOList
        
        // Must stay after every data field is filled, because sign is handed the bean as it
        // stands here.
        requestBean.sign = RequestSigner.sign(requestBean)
        
        // Only a success callback is passed, and its response arrives as Any?.
        launchRequest({ ApiService.instance.makeInvoice(requestBean) }, onSuccess)
    }
    
    fun fetchInvoiceTitles(onSuccess: (ArrayList<InvoiceTitle>) -> Unit, onFailed: (ApiException) -> Unit) {
        val requestBean = RequestBaseBean()
        // Signed while data is still empty, because this query sends no parameters.
        requestBean.sign = RequestSigner.sign(requestBean)
        launchRequest({ ApiService.instance.queryInvoiceTitles(requestBean) }, onSuccess, onFailed, {})
    }

    /** Saves a new invoice title. */
    fun saveInvoiceTitle(title: InvoiceTitle, onSuccess: (Any?) -> Unit, onFailed: (ApiException) -> Unit) {
        // The phone number goes under "phone" here, while submitInvoice sends it as "phoneNo".
        launchRequest({
            ApiService.instance.setInvoiceHeader(request("invoiceHeader" to title.invoiceHeader, "invoiceHeaderType" to title.invoiceHeaderType,
                "taxNo" to title.taxNo, "businessAddress" to title.businessAddress, "phone" to title.phone,
                "openBank" to title.openBank, "accountNo" to title.accountNo))
        }, onSuccess, onFailed)
    }

    fun fetchInvoiceHistory(onSuccess: (List<InvoiceHistory>?) -> Unit, onFailed: (ApiException) -> Unit) {
        // No fields are passed to request, and success delivers a list that may be null.
        launchRequest({ ApiService.instance.getInvoiceHistoryList(request()) }, onSuccess, onFailed)
    }
}
