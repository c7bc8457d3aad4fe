/*
 * A numeric password field that, on reaching six digits, compares the entry with a stored password
 * and reports the outcome through the listener.
 */
package com.welraria.bjfy.customer.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A six-digit pay-password field. When the sixth digit is entered it compares the entry with the
 * password to compare (none unless one was given) and tells the listener.
 */
class PayPsdInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface onPasswordListener {
        fun onDifference(oldPsd: String, newPsd: String?)
        fun onEqual(psd: String)
        fun isPasswordEqual(isPasswordEqual: Boolean)
    }

    /** The password that an entry is compared with: none unless one was given. */
    private var comparePassword = ""
    private var listener: onPasswordListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // The length filter stops input at six digits. The check therefore runs on each edit that
        // lands on exactly six, for example deleting one digit and typing it again.
        filters = arrayOf(InputFilter.LengthFilter(PASSWORD_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val psd = s?.toString() ?: return
                // Without a listener, the entry is not checked.
                val l = listener ?: return
                if (psd.length != PASSWORD_LENGTH) return
                // isPasswordEqual is called first, then onEqual or onDifference. If no compare
                // password was given, a six-digit entry never equals "", so it always reports a
                // difference with oldPsd "".
                l.isPasswordEqual(psd == comparePassword)
                if (psd == comparePassword) l.onEqual(psd) else l.onDifference(comparePassword, psd)
            }
        })
    }

    /**
     * Sets only the listener and keeps any compare password set before.
     */
    fun setComparePassword(listener: onPasswordListener) {
        this.listener = listener
    }

    fun setComparePassword(psd: String, listener: onPasswordListener) {
        comparePassword = psd
        this.listener = listener
    }

    companion object {
        const val PASSWORD_LENGTH = 6
    }
}
