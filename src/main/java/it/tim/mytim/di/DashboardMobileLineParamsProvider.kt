package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

// Hands a copy of the caller's parameters on to the data source definition.
internal class DashboardMobileLineParamsProvider(
    private val holder: ParametersHolder
) : () -> ParametersHolder {

    /**
     * The holder wraps a new list, so adding or removing values on one side leaves the other
     * unchanged. The values themselves stay shared.
     */
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }
}
