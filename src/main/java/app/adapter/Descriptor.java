/*
 * Serializable holder pairing a ProductSpec with a name and an integer width and height.
 */
package app.adapter;

import java.io.Serializable;

import app.model2.ProductSpec;

public final class Descriptor implements Serializable {
    public ProductSpec image;
    public String name;
    public int height;
    public int width;
}
