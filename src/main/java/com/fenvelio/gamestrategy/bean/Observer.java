/*
 * Callback contract in which update gets any number of arguments, possibly none, as one array.
 */
package com.fenvelio.gamestrategy.bean;

/** 观察者：被通知时收到任意参数 */
public interface Observer {

	void update(Object... args);
}
