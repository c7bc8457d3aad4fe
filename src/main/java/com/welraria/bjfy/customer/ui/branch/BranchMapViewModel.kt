/*
 * A view model that adds nothing to what BaseViewModel already provides.
 */
package com.welraria.bjfy.customer.ui.branch

import com.welraria.bjfy.customer.base.BaseViewModel

class BranchMapViewModel : BaseViewModel()
