/*
 * Builds the navigation action from the indemnification screen to the filter screen, as used by
 * IndemnificationFragment.
 */
package com.rallevik.ets.indemnification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.rallevik.ets.R

class IndemnificationFragmentDirections {
    companion object {
        fun actionIndemnificationFragmentToFilterFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_indemnificationFragment_to_filterFragment)
    }
}
