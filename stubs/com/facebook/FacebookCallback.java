// Stand-in for the Facebook SDK's FacebookCallback<T>: its methods are declared by com.facebook.s.
package com.facebook;

public interface FacebookCallback<T> {
}
