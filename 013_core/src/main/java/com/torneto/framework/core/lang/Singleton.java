/*
 * Lazily filled holder that uses a volatile field and double-checked locking, so concurrent first
 * callers run the supplier one at a time and stop once it yields a non-null value.
 */
package com.torneto.framework.core.lang;

import java.util.function.Supplier;

/**
 * 单例持有器：保存某个类型的唯一实例
 */
public class Singleton<T> {

    private final Class<?> type;

    private volatile T instance;

    public Singleton(Class<?> type) {
        this.type = type;
    }

    /**
     * 当前持有的实例，未设置时为 null
     */
    public T getInstance() {
        return instance;
    }

    /**
     * 未持有实例时由 supplier 提供一次；supplier 返回 null 时下次再取
     */
    public T getInstance(Supplier<T> supplier) {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    // The supplier runs under the lock, so a slow lookup blocks other first
                    // callers until it returns.
                    instance = supplier.get();
                }
            }
        }
        return instance;
    }

    /**
     * @param ifAbsent 为 true 时仅在尚未持有实例时设置
     */
    public synchronized void setInstance(T instance, boolean ifAbsent) {
        // With ifAbsent false the value always replaces the held one, even with null.
        if (!ifAbsent || this.instance == null) {
            this.instance = instance;
        }
    }
}
