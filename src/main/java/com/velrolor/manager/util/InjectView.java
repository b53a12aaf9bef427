/*
 * Marks a field to receive the view with resource id value; runtime retention lets both injectors
 * read it by reflection.
 */
package com.velrolor.manager.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
	int value();
}
