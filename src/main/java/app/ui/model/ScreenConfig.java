/*
 * Holds a list of screen layout nodes. Each node has text, icon, view, color and scope values,
 * grid row, column and span, a style, and an optional list of child nodes. create copies the
 * config, passing the node list through CopyUtils.copyList. Each node's create assigns its fields
 * and passes its child list through copyList. Node equality and hashing look only at icon, text,
 * view and style, so nodes that differ only in placement, color, scope or children compare equal.
 */
package app.ui.model;

import java.util.ArrayList;
import java.util.List;

import app.order.api.Screen;
import app.state.StateScope;
import app.types.Factory;
import app.system.ComponentFactory;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;

public class ScreenConfig implements Factory {
	private List<Node> entries = new ArrayList<>();

	public final List<Node> getEntries() {
		return entries;
	}

	public final void setEntries(List<Node> list) {
		entries = list;
	}

	@Override
	public final Object create() {
		ScreenConfig copy = new ScreenConfig();
		copy.entries = CopyUtils.copyList(entries);
		return copy;
	}

	@Override
	public final String toString() {
		int mode = StringUtils.ZERO;
		// Only the class name and the two bracket strings are passed, so no field values appear in
		// the result.
		return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
	}

	public static class Node implements Factory<Node> {
		/**
		 * Row, column, span and style are transient, so serializers that honor the modifier skip
		 * them, yet create still copies them.
		 */
		public transient int row;
		public transient int column;
		public transient int span;
		private String color;
		private String icon;
		private StateScope scope;
		private String text;
		private String view;
		public transient Screen.Named style;
		private List<Node> views;

		@Override
		public final Node create() {
			Node copy = new Node();
			copy.icon = icon;
			copy.text = text;
			copy.view = view;
			copy.scope = scope;
			copy.color = color;
			copy.row = row;
			copy.column = column;
			copy.style = style;
			copy.span = span;
			// Only the child list goes through copyList; every other field, including scope, is
			// assigned as is.
			copy.views = CopyUtils.copyList(views);
			return copy;
		}

		public final String getColor() {
			return color;
		}

		public final String getIcon() {
			return icon;
		}

		public final StateScope getScope() {
			return scope;
		}

		public final String getText() {
			return text;
		}

		public final String getView() {
			return view;
		}

		public final List<Node> getViews() {
			return views;
		}

		public final void setViews(List<Node> views) {
			this.views = views;
		}

		@Override
		public final String toString() {
			int mode = StringUtils.ZERO;
			return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
		}

		@Override
		public final boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			// An exact class match is required, so an instance of a subclass never equals a Node.
			if (other != null && this.getClass() == other.getClass()) {
				Node node = (Node) other;
				String icon = this.icon;
				if (icon != null ? !icon.equals(node.icon) : node.icon != null) {
					return false;
				}
				String text = this.text;
				if (text != null ? !text.equals(node.text) : node.text != null) {
					return false;
				}
				String view = this.view;
				if (view != null ? !view.equals(node.view) : node.view != null) {
					return false;
				}
				Screen.Named style = this.style;
				Screen.Named otherStyle = node.style;
				// Style is the last check, and matching styles, or both null, is the only path to
				// true.
				if (style != null ? style.equals(otherStyle) : otherStyle == null) {
					return true;
				}
			}
			return false;
		}

		@Override
		public final int hashCode() {
			String icon = this.icon;
			// Hashing combines the same four fields as equals with a multiplier of 31. All four
			// null gives ((0·31+0)·31+0)·31+0 = 0.
			int result = (icon != null ? icon.hashCode() : 0) * 31;
			String text = this.text;
			result = (result + (text != null ? text.hashCode() : 0)) * 31;
			String view = this.view;
			result = (result + (view != null ? view.hashCode() : 0)) * 31;
			Screen.Named style = this.style;
			return result + (style != null ? style.hashCode() : 0);
		}
	}
}
