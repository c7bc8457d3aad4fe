/*
 * Gives Gson the generic type List<Address> so stored address lists can be parsed.
 */
package com.welraria.bjfy.customer.ui.plan.search

import com.google.gson.reflect.TypeToken
import com.welraria.bjfy.customer.net.bean.Address

class AddressListTypeToken : TypeToken<List<Address>>()
