package ads.placement

// The slots under the names the placement callers use
typealias AdSlot = adslot.AdSlot
typealias AdPlacement = adslot.AdSlot
