/*
 * Field annotation kept at runtime, so reflection can read its required class value named type.
 */
package im.actor.core.modules.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JsonModel {
    Class type();
}
