/*
 * An InputInfoBean with no added state or behaviour, giving the 4100PM input model a type of its
 * own.
 */
package com.cysavo.app.content.agent4100PM.contentmodel;

import com.cysavo.content.beans.InputInfoBean;

/**
 * model层负责处理和界面无关的事情，非异常情况下不允许调用ui中任何与表现有关的类或方法
 * @see com.cysavo.content.beans.InputInfoBean
 */
public class PM4100InputInfoBean extends InputInfoBean {

	private static final long serialVersionUID = 1L;

	public PM4100InputInfoBean(){
		super();
	}
	
}
