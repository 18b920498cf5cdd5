/*
 * Callback interface that receives a single PickItem through onResult.
 */
package app.pick.jobs;

import items.PickItem;

public interface JobCallback {
    public void onResult(PickItem item);
}
