/*
 * Activity counterpart of FragmentInjector: fills each InjectView field declared on the activity's
 * own class with Activity.findViewById. The content view must therefore be set before inject runs,
 * or the lookup gives null and an IllegalStateException follows.
 */
package com.velrolor.manager.util;

import android.app.Activity;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public final class Injector {
	private final Activity mActivity;

	/**
	 * The constructor is private, so instances are created only through get.
	 */
	private Injector(Activity activity) {
		mActivity = activity;
	}

	public static Injector get(Activity activity) {
		return new Injector(activity);
	}

	public final void inject() {
		for (Field field : mActivity.getClass().getDeclaredFields()) {
			for (Annotation annotation : field.getAnnotations()) {
				if (annotation.annotationType().equals(InjectView.class)) {
					try {
						final Class<?> clazz = field.getType();
						final int id = InjectView.class.cast(annotation)
								.value();

						field.setAccessible(true);
						Object toInject = clazz.cast(mActivity
								.findViewById(id));

						if (toInject == null)
							throw new IllegalStateException("findViewById(" + id
									+ ") gave null for " + field
									+ ", can't inject");

						field.set(mActivity, toInject);
						field.setAccessible(false);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
