package app.state;

/** Where a screen shows: its slot in the activity and the id of the container its fragment goes in. */
public final class Header {

    public enum ScreenSlot {
        MAIN, TAB
    }

    public final ScreenSlot slot;
    public final int containerId;

    public Header(ScreenSlot slot, int containerId) {
        this.slot = slot;
        this.containerId = containerId;
    }

    public static Header of(ScreenSlot slot, int containerId) {
        return new Header(slot, containerId);
    }
}
