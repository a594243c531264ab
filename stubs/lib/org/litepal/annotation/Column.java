// Stand-in for LitePal 1.x @Column: the column options that the beans use.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean unique() default false;

    /** The column's DEFAULT; the NUL default means none. */
    String defaultValue() default "\u0000";

    boolean ignore() default false;
}
