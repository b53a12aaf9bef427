package com.velrolor.manager.activity;

import java.util.Map;

final class OrderMapTypeToken extends com.a.a.c.a_2<Map<String, Object>> {

	final OrderLoadTask owner;

	OrderMapTypeToken(OrderLoadTask orderloadtask) {
		super();
		owner = orderloadtask;
	}
}
