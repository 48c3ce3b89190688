/*
 * Eagerly built singleton; getInstance returns it as the base ProgramDispose4Get type, and
 * getInstance_2 returns it as this subclass.
 */
package com.cysavo.app.content.agent3000TMPlus.content;

import com.cysavo.content.device.content.ProgramDispose4Get;

public class ProgramHandle4Get extends ProgramDispose4Get {

	private static ProgramHandle4Get instance = new ProgramHandle4Get();

	public static ProgramDispose4Get getInstance() {
		return getInstance_2();
	}

	public static ProgramHandle4Get getInstance_2() {
		return instance;
	}

}
