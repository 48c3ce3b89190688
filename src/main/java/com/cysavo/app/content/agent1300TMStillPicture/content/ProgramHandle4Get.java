package com.cysavo.app.content.agent1300TMStillPicture.content;

import com.cysavo.content.device.content.ProgramDispose4Get;

/**
 * Singleton for this device, built eagerly when the class loads.
 */
public class ProgramHandle4Get extends ProgramDispose4Get {
	private static final ProgramHandle4Get instance = new ProgramHandle4Get();
	
	private ProgramHandle4Get() {
		
	}
	
	public static ProgramHandle4Get getInstance_2() {
		return ProgramHandle4Get.instance;
	}
	
	/**
	 * Returns the same single object as getInstance_2, typed as the base class.
	 */
	public static ProgramDispose4Get getInstance() {
		return getInstance_2();
	}
}
