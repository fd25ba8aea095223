// Stand-in for the HTTP helper library's domain annotation.
package sGQwg22Q.gq2W.gGgsGs2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the base URL a static String field holds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DomainName {
    String name();
}
