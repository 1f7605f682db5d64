/*
 * Generic envelope pairing a Head with a typed body; the no-argument constructor and setters let
 * fastjson fill it.
 */
package com.fenvelio.gamestrategy.bean;

/**
 * 请求/响应报文：报文头加报文体
 */
public class Data<T> {

	private Head head;
	private T body;

	public Data() {
	}

	public Data(T body) {
		this.body = body;
	}

	public Head getHead() {
		return head;
	}

	public void setHead(Head head) {
		this.head = head;
	}

	public T getBody() {
		return body;
	}

	public void setBody(T body) {
		this.body = body;
	}
}
