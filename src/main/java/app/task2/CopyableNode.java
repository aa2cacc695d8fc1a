/*
 * Self-typed subclass of DeepCopyable that adds nothing beyond its type bound.
 */
package app.task2;

public abstract class CopyableNode<T extends CopyableNode<T>> extends DeepCopyable<T> {
}
