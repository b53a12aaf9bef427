/*
 * Wraps the Gson adapter for a declared type. Reading always goes to that delegate, while writing
 * may switch to the adapter for the value's own class.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
	private final Gson gson;
	private final TypeAdapter<T> delegate;
	private final Type declaredType;

	RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
		this.gson = gson;
		this.delegate = delegate;
		this.declaredType = declaredType;
	}

	@Override
	public final T read(JsonReader in) throws IOException {
		return this.delegate.read(in);
	}

	@Override
	public final void write(JsonWriter out, T value) throws IOException {
		TypeAdapter typeAdapter = this.delegate;
		Type runtimeType = this.declaredType;
		// Any Class, a type variable or Object as the declared type lets a non-null value's class
		// replace it; e.g. declared Number with value Integer 5 gives Integer.
		if (value != null
				&& (runtimeType == Object.class
						|| runtimeType instanceof TypeVariable || runtimeType instanceof Class)) {
			runtimeType = value.getClass();
		}
		// Class objects are unique, so a value of exactly the declared class fails this check and
		// skips the adapter lookup.
		if (runtimeType != this.declaredType) {
			typeAdapter = this.gson.getAdapter(TypeToken.get(runtimeType));
			// a reflective adapter for the runtime type does not replace a non-reflective declared one
			if (typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter
					&& !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
				typeAdapter = this.delegate;
			}
		}
		typeAdapter.write(out, value);
	}
}
