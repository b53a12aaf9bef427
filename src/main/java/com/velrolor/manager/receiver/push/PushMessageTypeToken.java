/*
 * Gson TypeToken subclass capturing Map<String, Object>; subclassing keeps the generic type
 * available at runtime through getType().
 */
package com.velrolor.manager.receiver.push;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class PushMessageTypeToken extends TypeToken<Map<String, Object>> {

	final PushReceiver receiver;

	PushMessageTypeToken(PushReceiver receiver) {
		super();
		this.receiver = receiver;
	}
}
