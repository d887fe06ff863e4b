/*
 * Class-level annotation kept at runtime; path is required, cache defaults to false and html to an
 * empty string.
 */
package com.ec.module.define;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模块定义：模块的访问路径、页面和是否缓存模块实例
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Module {

	boolean cache() default false;

	String path();

	String html() default "";
}
