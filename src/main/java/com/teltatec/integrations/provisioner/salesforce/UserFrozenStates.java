/*
 * A named ArrayList of UserLoginRecord entries, each giving one id and its frozen flag.
 */
package com.teltatec.integrations.provisioner.salesforce;

import java.util.ArrayList;

/**
 * The frozen state of every user, as UserLogin records keyed by user id.
 */
public class UserFrozenStates extends ArrayList<UserLoginRecord> {

	private static final long serialVersionUID = 1L;
}
