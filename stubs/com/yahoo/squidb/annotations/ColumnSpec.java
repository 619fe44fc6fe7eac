// Stand-in for squidb (no registry serves it): marks a model spec for squidb's code generator;
// the generated models are checked in, so nothing reads it.
package com.yahoo.squidb.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface ColumnSpec {
    String constraints() default "";
}
