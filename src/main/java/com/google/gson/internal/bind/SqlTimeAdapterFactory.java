/*
 * Gson factory that matches only the exact raw type java.sql.Time, giving a new TimeTypeAdapter
 * per call and null for every other type.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Time;

final class SqlTimeAdapterFactory implements TypeAdapterFactory {
	@SuppressWarnings("unchecked")
	@Override
	public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
		return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
	}
}
