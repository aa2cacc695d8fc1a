/*
 * Abstract base for Envelope implementations that adds no members of its own.
 */
package envelope;

public abstract class BaseEnvelope implements Envelope {
}
