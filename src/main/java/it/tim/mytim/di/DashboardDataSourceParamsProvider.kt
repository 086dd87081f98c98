package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

// Hands a copy of the caller's parameters on to the data source definition.
internal class DashboardDataSourceParamsProvider(
    private val holder: ParametersHolder
) : () -> ParametersHolder {

    /**
     * The holder wraps a new list, so list edits on either side stay separate. The elements are
     * the same objects.
     */
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }
}
