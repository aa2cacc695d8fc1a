/*
 * Row model for EditableAdapter: a fixed ProductSpec owner and label, and a mutable int value
 * shown in the number input.
 */
package app.adapter;

import java.io.Serializable;

import app.model2.ProductSpec;

public final class LabeledValue implements Serializable {
    public final ProductSpec owner;
    public final String label;
    public int value;

    public LabeledValue(ProductSpec owner, String label, int value) {
        this.owner = owner;
        this.label = label;
        this.value = value;
    }
}
