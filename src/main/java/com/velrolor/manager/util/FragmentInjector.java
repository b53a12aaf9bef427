/*
 * Uses reflection to fill a fragment's fields marked with InjectView, looking each view up by id
 * under the given root view. Only fields declared on the fragment's own class are scanned, not
 * inherited ones.
 */
package com.velrolor.manager.util;

import android.app.Fragment;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public final class FragmentInjector {
	private final Fragment mFragment;
	private final View currentView;

	public FragmentInjector(Fragment fragment, View view) {
		mFragment = fragment;
		currentView = view;
	}

	public static FragmentInjector get(Fragment fragment, View view) {
		return new FragmentInjector(fragment, view);
	}

	public final void inject() {
		for (Field field : mFragment.getClass().getDeclaredFields()) {
			for (Annotation annotation : field.getAnnotations()) {
				if (annotation.annotationType().equals(InjectView.class)) {
					try {
						final Class<?> clazz = field.getType();
						final int id = InjectView.class.cast(annotation)
								.value();

						field.setAccessible(true);
						// If the view found is not of the field's type, clazz.cast throws
						// ClassCastException. A missing id stops injection with
						// IllegalStateException, and fields already set keep their values.
						Object toInject = clazz.cast(currentView
								.findViewById(id));

						if (toInject == null)
							throw new IllegalStateException("findViewById(" + id
									+ ") gave null for " + field
									+ ", can't inject");

						field.set(mFragment, toInject);
						field.setAccessible(false);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
