/*
 * Has no members of its own and only extends BaseViewModel.
 */
package com.welraria.bjfy.customer.ui.plan.info

import com.welraria.bjfy.customer.base.BaseViewModel

class PlanInfoViewModel : BaseViewModel()
