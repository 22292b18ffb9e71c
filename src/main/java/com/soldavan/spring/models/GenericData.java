/*
 * Contract for converting between an entity of type T1 and arbitrary data objects.
 */
package com.soldavan.spring.models;

public interface GenericData<T1> {
    T1 toEntity(Object... objects);
    Object fillData(T1 entity);
}
