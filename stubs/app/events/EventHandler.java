// Stand-in for Firebase's EventHandler (the code names it app.events.EventHandler): receives a published event.
package app.events;

public interface EventHandler {

    void handle(app.task2.Event event);
}
