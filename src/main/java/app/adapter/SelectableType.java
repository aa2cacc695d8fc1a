/*
 * Serializable wrapper holding one Exchange for TypeAdapter's rows.
 */
package app.adapter;

import java.io.Serializable;

import app.order.Exchange;

public final class SelectableType implements Serializable {
    public Exchange exchange;
}
