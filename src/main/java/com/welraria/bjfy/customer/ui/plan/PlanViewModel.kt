/*
 * Adds nothing to BaseViewModel and has no members of its own.
 */
package com.welraria.bjfy.customer.ui.plan

import com.welraria.bjfy.customer.base.BaseViewModel

class PlanViewModel : BaseViewModel()
