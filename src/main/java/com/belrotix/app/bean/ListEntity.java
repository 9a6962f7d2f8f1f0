/*
 * Common view over list wrappers. getList exposes the wrapped items, and extending Serializable
 * lets a wrapper travel as one object.
 */
package com.belrotix.app.bean;

public interface ListEntity<T> extends java.io.Serializable {
	java.util.List<T> getList();
}
