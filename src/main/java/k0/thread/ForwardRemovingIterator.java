/*
 * Wraps a ListIterator as a plain Iterator that moves forward through the list and delegates
 * removal to a supplied callback.
 */
package k0.thread;

import java.util.Iterator;
import java.util.ListIterator;

import app.types.PairConsumer;

public final class ForwardRemovingIterator implements Iterator {

  public final ListIterator iterator;
  public final PairConsumer remover;
  public Object lastReturned;

  public ForwardRemovingIterator(final ListIterator iter, final PairConsumer indexRemover) {
    super();
    this.iterator = iter;
    this.remover = indexRemover;
  }

  @Override
  public final boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public final Object next() {
    // Remembered for remove; it stays null until the first next.
    return (lastReturned = iterator.next());
  }

  @Override
  public final void remove() {
    // The remover gets the list iterator and the last element and decides how to drop it.
    remover.accept(iterator, lastReturned);
  }

}
