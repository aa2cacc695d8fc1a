/*
 * Adapts a ListIterator into a plain Iterator that walks from the iterator's current position
 * toward the start of the list, handing removal to a supplied callback.
 */
package k0.thread;

import java.util.Iterator;
import java.util.ListIterator;

import app.types.PairConsumer;

public final class BackwardRemovingIterator implements Iterator {

  public final ListIterator iterator;
  public final PairConsumer remover;
  public Object lastReturned;

  public BackwardRemovingIterator(final ListIterator iter, final PairConsumer indexRemover) {
    super();
    this.iterator = iter;
    this.remover = indexRemover;
  }

  @Override
  public final boolean hasNext() {
    return iterator.hasPrevious();
  }

  @Override
  public final Object next() {
    // The element is kept so remove can pass it to the remover; before the first next it is null.
    return (lastReturned = iterator.previous());
  }

  @Override
  public final void remove() {
    // Removal is entirely the remover's job: it receives the list iterator and the last returned
    // element.
    remover.accept(iterator, lastReturned);
  }

}
