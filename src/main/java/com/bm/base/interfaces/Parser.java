/*
 * Turns a raw string into a T; each implementation catches its own exceptions.
 */
package com.bm.base.interfaces;

public interface Parser<T> {
    /** 自己进行异常捕获 */
    public T parse(String data);
}
