/*
 * Creates the menu item stub from a StringsManager and a Context, both resolved by type without a
 * qualifier. The module registers it as a single, so it is built on first request and then reused.
 */
package it.tim.mytim.di

import android.content.Context

import it.tim.data.datasources.local.MenuItemStub
import it.tim.mytim.utils.StringsManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val MenuItemStubFactory =
    { scope: Scope, _: ParametersHolder ->
        MenuItemStub(
            stringsManager = scope.get<StringsManager>(),
            context = scope.get<Context>()
        )
    }
