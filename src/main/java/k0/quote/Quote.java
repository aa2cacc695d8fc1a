/*
 * A method annotation kept at run time, so reflection can read its EventType, which is QUOTE
 * unless one is given.
 */
package k0.quote;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.message.EventType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Quote {
	EventType value() default EventType.QUOTE;
}
