// Stand-in for the RongCloud IM SDK (io.rong.imlib, not published to a public registry): @MessageTag
// names a message content type ("value" is its object name on the wire).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag() default 0;
}
