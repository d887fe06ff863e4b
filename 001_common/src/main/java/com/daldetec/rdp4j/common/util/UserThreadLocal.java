/*
 * Binds the logged-in user to the current thread. DmlInterceptor reads it with get, and remove
 * clears the binding.
 */
package com.daldetec.rdp4j.common.util;

/**
 * 用户ThreadLocal
 */
public class UserThreadLocal {
    private final static ThreadLocal<IUser> userLocal = new ThreadLocal<IUser>();

    /**
     * 获得用户信息
     *
     * @return
     */
    public static IUser get() {
        return userLocal.get();
    }

    /**
     * 设置用户信息
     *
     * @param user
     */
    public static void set(IUser user) {
        userLocal.set(user);
    }

    /**
     * 移除用户信息
     *
     */
    public static void remove() {
        // Removing the entry rather than only setting it to null also drops it from the thread's
        // map.
        userLocal.remove();
    }

}
