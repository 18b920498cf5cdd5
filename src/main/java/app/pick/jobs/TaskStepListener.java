package app.pick.jobs;

import items.PickItem;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public final class TaskStepListener
implements OnItemBind {
    public final PickTask task;

    public TaskStepListener(PickTask task) {
        this.task = task;
    }

    @Override
    public final void onItemBind(ItemBinding binding, int index, Object item) {
        // The item is cast to PickItem, so the bound list must hold only PickItem values.
        PickTask.bindItem(this.task, binding, index, (PickItem)item);
    }
}
