/*
 * A copyable tree of layout entries: LayoutTree holds the top-level LayoutNode list, and each node
 * holds display strings, a state scope, a row style and its own child list. Both classes implement
 * Factory, whose create() builds a new instance that passes the child list through
 * CopyUtils.copyList instead of sharing it. Node equality and hashing use only icon, text, view
 * and extra, so nodes differing only in scope, color, style, depth or children are equal. depth
 * and extra are transient and so are left out of Java serialization.
 */
package k0.layout;

import java.util.ArrayList;
import java.util.List;

import app.order.api.Screen;
import app.system.ComponentFactory;
import app.state.StateScope;
import app.row.RowType;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.types.Factory;

public class LayoutTree implements Factory {
	/**
	 * Starts as an empty list; the setter swaps the reference as given, null included.
	 */
	private List<LayoutNode> entries = new ArrayList<>();

    public final List<LayoutNode> getEntries() {
        return entries;
    }

    public final void setEntries(List<LayoutNode> entries) {
        this.entries = entries;
    }

    @Override
    public final Object create() {
        LayoutTree result = new LayoutTree();
        // Unlike the getter and setter, which share the reference, create() passes the list
        // through CopyUtils.copyList.
        result.entries = CopyUtils.copyList(entries);
        return result;
    }

    @Override
    public final String toString() {
        int mode = StringUtils.ZERO;
        // Only the simple class name and bracket strings are passed, so no field values go into
        // the result.
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }

    public static class LayoutNode implements Factory<LayoutNode> {
        /**
         * Transient fields are set in code rather than restored by serialization.
         */
        public transient int depth;
        public transient Screen.Named extra;

        private String icon;
        private String text;
        private String view;
        private StateScope scope;
        private String color;
        private RowType style;
		private List<LayoutNode> views;

        @Override
        public final LayoutNode create() {
            LayoutNode result = new LayoutNode();
            result.icon = icon;
            result.text = text;
            result.view = view;
            result.scope = scope;
            result.color = color;
            result.style = style;
            // create() copies the transient depth and extra as well, so a copy keeps them.
            result.depth = depth;
            result.extra = extra;
            // Every other field is copied by reference; only the child list goes through
            // CopyUtils.copyList.
            result.views = CopyUtils.copyList(views);
            return result;
        }

        public final String getIcon() {
            return icon;
        }

        @Override
        public final boolean equals(Object o) {
            // Only icon, text, view and extra are compared; the exact class must match, so
            // subclasses never equal this class.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LayoutNode that = (LayoutNode) o;

            if (icon != null ? !icon.equals(that.icon) : that.icon != null)
                return false;
            if (text != null ? !text.equals(that.text) : that.text != null)
                return false;
            if (view != null ? !view.equals(that.view) : that.view != null)
                return false;
            return extra != null ? extra.equals(that.extra) : that.extra == null;
        }

        @Override
        public final int hashCode() {
            // Uses the same four fields as equals, so equal nodes get equal hash codes; a null
            // field contributes 0.
            int result = icon != null ? icon.hashCode() : 0;
            result = 31 * result + (text != null ? text.hashCode() : 0);
            result = 31 * result + (view != null ? view.hashCode() : 0);
            result = 31 * result + (extra != null ? extra.hashCode() : 0);
            return result;
        }

        public final StateScope getScope() {
            return scope;
        }

        public final RowType getStyle() {
            return style;
        }

        public final String getText() {
            return text;
        }

        public final String getView() {
            return view;
        }

		public final List<LayoutNode> getViews() {
			return views;
		}

		public final void setViews(List<LayoutNode> views) {
			this.views = views;
		}

		@Override
        public final String toString() {
            int mode = StringUtils.ZERO;
            // Field values are not passed, so every node gives the same form whatever its content.
            return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
        }
    }
}
