/*
 * Recent-contact entry; it inherits every field from SimpleUser and adds none.
 */
package com.fenvelio.gamestrategy.bean;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

/**
 * 最近联系人
 */
public class UserContacts extends SimpleUser {

	private static final long serialVersionUID = 1L;
}
