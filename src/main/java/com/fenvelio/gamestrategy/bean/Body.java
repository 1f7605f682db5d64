/*
 * Empty Serializable base type for response bodies; it declares no fields.
 */
package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

/**
 * 响应体基类
 */
public class Body implements Serializable {

	private static final long serialVersionUID = 1L;
}
