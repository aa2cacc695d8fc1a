/*
 * Holds a flat list of items, each with icon, text, view and scope values, a grid row and column,
 * and a style. create copies the config, passing the list through CopyUtils.copyList, and
 * Item.create copies every field by plain assignment. Item equality and hashing use icon, text,
 * view and style only, so items that differ only in scope, row or column compare equal and hash
 * alike.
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

public class SimpleConfig implements Factory {
	private List<Item> entries = new ArrayList<>();

	public final List<Item> getEntries() {
		return entries;
	}

	public final void setEntries(List<Item> list) {
		entries = list;
	}

	@Override
	public final Object create() {
		SimpleConfig copy = new SimpleConfig();
		copy.entries = CopyUtils.copyList(entries);
		return copy;
	}

	@Override
	public final String toString() {
		int mode = StringUtils.ZERO;
		// The string carries only the class name and brackets, not the entries.
		return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
	}

	public static class Item implements Factory<Item> {
		/**
		 * Row, column and style are transient yet still copied by create.
		 */
		public transient int row;
		public transient int column;
		private String icon;
		private StateScope scope;
		private String text;
		private String view;
		public transient Screen.Named style;

		@Override
		public final Item create() {
			// Unlike ScreenConfig.Node, there is no span, color or child list to carry over.
			Item copy = new Item();
			copy.icon = icon;
			copy.text = text;
			copy.view = view;
			copy.scope = scope;
			copy.row = row;
			copy.column = column;
			copy.style = style;
			return copy;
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
			// An exact class match is required, so subclass instances never compare equal.
			if (other != null && this.getClass() == other.getClass()) {
				Item item = (Item) other;
				String icon = this.icon;
				if (icon != null ? !icon.equals(item.icon) : item.icon != null) {
					return false;
				}
				String text = this.text;
				if (text != null ? !text.equals(item.text) : item.text != null) {
					return false;
				}
				String view = this.view;
				if (view != null ? !view.equals(item.view) : item.view != null) {
					return false;
				}
				Screen.Named style = this.style;
				Screen.Named otherStyle = item.style;
				// Reaching the style check means icon, text and view already matched.
				if (style != null ? style.equals(otherStyle) : otherStyle == null) {
					return true;
				}
			}
			return false;
		}

		@Override
		public final int hashCode() {
			String icon = this.icon;
			// Hashing mirrors equals over the same four fields, so equal items always hash alike.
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
