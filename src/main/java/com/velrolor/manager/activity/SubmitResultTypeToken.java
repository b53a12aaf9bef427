/*
 * Gson TypeToken subclass that captures Map<String, Object>, so SubmitWorkTask can parse server
 * replies into string-keyed maps.
 */
package com.velrolor.manager.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 提交结果 - gson -> type类型
 */
final class SubmitResultTypeToken extends TypeToken<Map<String, Object>> {
	final SubmitWorkTask submitTask;

	SubmitResultTypeToken(SubmitWorkTask submitTask) {
		super();
		this.submitTask = submitTask;
	}
}
