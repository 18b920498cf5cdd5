package app.pick.jobs;

import items.PickItem;

public final class TaskStepListener
implements G8.h_2 {
    public final PickTask task;

    public TaskStepListener(PickTask task) {
        this.task = task;
    }

    @Override
    public final void a(G8.g_2 binding, int index, Object item) {
        // The item is cast to PickItem, so the bound list must hold only PickItem values.
        PickTask.bindItem(this.task, binding, index, (PickItem)item);
    }
}
