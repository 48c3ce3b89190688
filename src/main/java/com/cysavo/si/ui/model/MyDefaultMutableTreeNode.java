/*
 * Tree node that carries, next to its user object, either a ProgramInfo or an int type, depending
 * on the constructor used. The unset one stays null or 0, so a lookup by type 0 also matches nodes
 * built without a type.
 */
package com.cysavo.si.ui.model;

import com.cysavo.tsDispose.program.ProgramInfo;

import javax.swing.tree.DefaultMutableTreeNode;

public class MyDefaultMutableTreeNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 1L;
	private ProgramInfo programInfo;
	private int type;
	
	public MyDefaultMutableTreeNode(Object userObject, ProgramInfo programInfo)
	{
		super(userObject);
		this.programInfo = programInfo;
	}

	public MyDefaultMutableTreeNode(Object userObject, int type)
	{
		super(userObject);
		this.type = type;
	}
	
	public MyDefaultMutableTreeNode(Object userObject)
	{
		super(userObject);
	}

	/**
	 * @return the programInfo
	 */
	public ProgramInfo getProgramInfo()
	{
		return programInfo;
	}

	/**
	 * @return the type
	 */
	public int getType()
	{
		return type;
	}
}
