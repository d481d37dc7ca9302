/*
 * Fabric client entrypoint that hands all initialization to BackInPlace.
 */
package inorganic.backinplace

import net.fabricmc.api.ClientModInitializer

class BackInPlaceClient : ClientModInitializer {
    override fun onInitializeClient() {
        BackInPlace.onInitializeClient()
    }
}
