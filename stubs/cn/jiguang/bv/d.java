// Stand-in for a JPush core task type (obfuscated cn.jiguang.bv.d): its value supplier.
package cn.jiguang.bv;

public class d {

    public interface d_2 {
        Object get();
    }
}
