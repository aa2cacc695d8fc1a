/*
 * Groups integer attribute ids into five public static arrays of one to eight entries each; the
 * private constructor prevents instances.
 */
package app.resources;

public final class AttrIds {
    public static final int[] attrGroupOne = new int[]{2130968797, 2130969374, 2130969774};
    public static final int[] attrGroupTwo = new int[]{2130969070};
    public static final int[] attrGroupThree = new int[]{2130969086, 2130969483};
    public static final int[] attrGroupFour = new int[]{2130968674, 2130968675, 2130968678, 2130968733, 2130968742, 2130968744, 2130969751, 2130969752};
    public static final int[] attrGroupFive = new int[]{2130968619, 2130968911, 2130969453, 2130969680, 2130969753};

    private AttrIds() {
    }
}
