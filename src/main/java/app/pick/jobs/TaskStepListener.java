/*
 * Item-binding callback for a binding collection adapter. Each bind passes the stored PickTask,
 * the ItemBinding, the position and the item, cast to PickItem (other types throw), to
 * PickTask.bindItem.
 */
package app.pick.jobs;

import items.PickItem;

public final class TaskStepListener
implements me.tatarka.bindingcollectionadapter2.OnItemBind {
    public final PickTask task;

    public TaskStepListener(PickTask task) {
        this.task = task;
    }

    @Override
    public final void onItemBind(me.tatarka.bindingcollectionadapter2.ItemBinding binding, int index, Object item) {
        PickTask.bindItem(this.task, binding, index, (PickItem)item);
    }
}
