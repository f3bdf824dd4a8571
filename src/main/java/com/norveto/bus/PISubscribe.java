/*
 * Annotation for methods that carries a threadMode, PIThreadMode.MAIN unless set, and stays
 * readable by reflection at runtime.
 */
package com.norveto.bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PISubscribe {
    PIThreadMode threadMode() default PIThreadMode.MAIN;
}
