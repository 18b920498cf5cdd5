/*
 * Keeps gatekeeper lists in memory per application id for use from several threads. setGateKeepers
 * replaces an id's whole map at once, and getGateKeepers copies that map's current values into a
 * new list.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * GateKeeperStore is a store used to handle storing and retrieving gatekeepers.
 */
class GateKeeperStore {
    private val gateKeepersByAppId = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns null when nothing was ever set for appId. Otherwise the list follows the map's
     * iteration order, not the order of the original input.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? =
        gateKeepersByAppId[appId]?.let {
            val gateKeepers = ArrayList<GateKeeper>(it.size)

            it.entries.forEach {
                gateKeepers.add(it.value)
            }

            gateKeepers
        }

    fun setGateKeepers(applicationId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeepers = ConcurrentHashMap<String, GateKeeper>()

        // Entries are keyed by name, so a later duplicate name replaces the earlier one.
        gateKeeperList.forEach { gateKeeper ->
            gateKeepers[gateKeeper.name] = gateKeeper
        }

        // The map is filled before it is stored, so readers never see a partly built set.
        gateKeepersByAppId[applicationId] = gateKeepers
    }
}
