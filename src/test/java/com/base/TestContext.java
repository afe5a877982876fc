package com.base;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The one context that all tests share: the library's own, imported as an application imports it.
 */
public final class TestContext {

	private static ApplicationContext context;

	private static final AtomicInteger counter = new AtomicInteger();

	public static synchronized ApplicationContext get() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext("test-context.xml");
		}
		return context;
	}

	@SuppressWarnings("unchecked")
	public static <T> T bean(String name) {
		return (T) get().getBean(name);
	}

	/**
	 * A name no other test uses, since all tests share one database.
	 */
	public static String unique(String prefix) {
		return prefix + counter.incrementAndGet();
	}
}
