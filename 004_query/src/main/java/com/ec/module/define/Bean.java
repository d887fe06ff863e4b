/*
 * Field annotation kept at runtime so it can be read by reflection; name is required and cache
 * defaults to false.
 */
package com.ec.module.define;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入模块的bean：bean的名称和是否缓存
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Bean {

	String name();

	boolean cache() default false;
}
