// Stand-in for the chart library's Description (MPAndroidChart, obfuscated k0.ba.c); the app only switches it off.
package k0.ba;

public class c extends b {
}
