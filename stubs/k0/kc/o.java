// Stand-in for Material's Shapeable (obfuscated k0.kc.o): something whose shape can be replaced.
package k0.kc;

public interface o {

    /** setShapeAppearanceModel */
    void b(k shape);
}
