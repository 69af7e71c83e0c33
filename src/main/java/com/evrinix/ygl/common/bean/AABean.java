/*
 * An empty class with no fields or methods.
 */
package com.evrinix.ygl.common.bean;

public class AABean {
}
