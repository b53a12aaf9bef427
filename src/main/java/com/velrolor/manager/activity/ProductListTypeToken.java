package com.velrolor.manager.activity;

import java.util.List;
import java.util.Map;

final class ProductListTypeToken extends com.a.a.c.a_2<List<Map<String, Object>>> {

	final ProductLoadTask owner;

	ProductListTypeToken(ProductLoadTask productloadtask) {
		super();
		owner = productloadtask;
	}
}
