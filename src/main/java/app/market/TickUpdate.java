/*
 * Event carrying the ticks for one contract and instrument; Lombok getters cover all fields but
 * purchased.
 */
package app.market;

import app.model5.Snapshot;
import app.task2.Event;
import java.util.List;
import lombok.Getter;

public class TickUpdate extends Event {
 @Getter
 private int          contractId;
 @Getter
 private short        instrumentId;
 @Getter
 private List<Snapshot> ticks;
 private boolean      purchased;

}
