/*
 * A DRouter service that answers StoreValueProvider with CMStore's current apiState value, read at
 * each call.
 */
package us.renbenix.pat360.obverio

import com.didi.drouter.annotation.Service
import us.renbenix.pat360.obverio.lib.api.StoreValueProvider
import us.renbenix.pat360.obverio.redux.CMStore

@Service(function = [StoreValueProvider::class], priority = 0)
class StoreValueProviderImpl : StoreValueProvider {
    override fun provideValue(): String {
        return CMStore.appState.apiState.value
    }
}
