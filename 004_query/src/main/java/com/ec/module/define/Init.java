/*
 * Method annotation kept at runtime with one optional member, type, which defaults to an empty
 * string so the annotation can be used bare.
 */
package com.ec.module.define;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模块初始化方法，type为初始化的类型（如form）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Init {

	String type() default "";
}
