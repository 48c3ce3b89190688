/*
 * Holds one eagerly created instance; both static getters return it, getInstance typed as the
 * parent class.
 */
package com.cysavo.app.content.agent5000EC.content;

import com.cysavo.content.device.content.ProgramDispose4Get;

public class ProgramHandle4Get extends ProgramDispose4Get {	
    private static final ProgramHandle4Get instance = new ProgramHandle4Get();

    public static ProgramHandle4Get getInstance_2() {
        return instance;
    }

    private ProgramHandle4Get() {

    }

	public static ProgramDispose4Get getInstance() {
		return getInstance_2();
	}

}
