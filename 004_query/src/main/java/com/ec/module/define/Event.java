/*
 * Method annotation kept at runtime; only name must be given, while target, field and ref default
 * to empty strings.
 */
package com.ec.module.define;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模块事件方法：事件名、目标、所作用的字段和引用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Event {

	String name();

	String target() default "";

	String field() default "";

	String ref() default "";
}
