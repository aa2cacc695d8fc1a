/*
 * Receives task cancelled and submitted callbacks on behalf of a SchedulerController, reading the
 * controller's shared logger and, on cancellation, the controller and message names.
 */
package app.scheduler;

import app.cache2.Base;
import app.task3.NamedTask;

public final class SchedulerListener implements TaskListener {

    public final SchedulerController controller;

    public SchedulerListener(SchedulerController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancelled(Base message) {
        org.slf4j.Logger log = SchedulerController.LOG;
        String name = controller.name;
        String messageName = message.name;
        log.getClass();
    }

    @Override
    public void onSubmitted(NamedTask task) {
        SchedulerController.LOG.getClass();
    }
}
