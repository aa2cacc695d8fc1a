package app.messages;

/** A message posted to a screen and passed on to its fragment. */
public class Message {
}
