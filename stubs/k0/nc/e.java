// Stand-in for Material's TabLayout under its obfuscated name (k0.nc.e): the short member names the code calls, over the real-named stand-in.
package k0.nc;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class e extends TabLayout {

    /** OnTabSelectedListener: a = selected, b = reselected. */
    public interface c {
        void a(e_2 tab);

        void b(e_2 tab);
    }

    /** Tab */
    public static class e_2 extends TabLayout.Tab {

        /** setText */
        public e_2 c(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        /** select */
        public void b() {
            select();
        }
    }

    /** the tabs */
    public final ArrayList<TabLayout.Tab> a_4 = tabs;
    /** indicator colour, applied by p */
    public int l;
    private final ArrayList<c> listeners = new ArrayList<>();

    public e(Context context, AttributeSet attrs) {
        super(context, attrs);
        l = indicatorColor;
    }

    @Override
    protected TabLayout.Tab createTab() {
        return new e_2();
    }

    /** newTab */
    public e_2 g() {
        return (e_2) newTab();
    }

    /** addTab */
    public void b(e_2 tab, boolean setSelected) {
        addTab(tab, setSelected);
    }

    /** getTabAt */
    public e_2 f(int index) {
        return (e_2) getTab(index);
    }

    /** addOnTabSelectedListener */
    public void a(c listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /** removeOnTabSelectedListener */
    public void i(c listener) {
        listeners.remove(listener);
    }

    /** setTabTextColors */
    public void n(int normalColor, int selectedColor) {
        normalTextColor = normalColor;
        selectedTextColor = selectedColor;
        refreshTabs();
    }

    /** Applies the indicator colour l and refreshes the tab views. */
    public void p(boolean unused) {
        indicatorColor = l;
        refreshTabs();
    }

    @Override
    protected void onTabSelected(TabLayout.Tab tab) {
        for (c listener : new ArrayList<>(listeners))
            listener.a((e_2) tab);
    }

    @Override
    protected void onTabReselected(TabLayout.Tab tab) {
        for (c listener : new ArrayList<>(listeners))
            listener.b((e_2) tab);
    }
}
