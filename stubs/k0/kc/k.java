// Stand-in for Material's ShapeAppearanceModel (obfuscated k0.kc.k): the corner size of a shape.
package k0.kc;

public class k {

    public float cornerSize;
}
