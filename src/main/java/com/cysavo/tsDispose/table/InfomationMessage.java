/*
 * Holds one custom-character message from emergency geographic code data: its declared length and
 * its text, each set on its own with no check that the two agree.
 */
package com.cysavo.tsDispose.table;

/**
 * 信息数据类型<p>
 * 用于解析紧急广播中紧急地理码信息中自定义字符
 */
public class InfomationMessage
{
	private int lengthInfomationMessage;
	private String infomationMessage;
	public String getInfomationMessage()
	{
		return infomationMessage;
	}
	public void setInfomationMessage(String infomationMessage)
	{
		this.infomationMessage = infomationMessage;
	}
	public int getLengthInfomationMessage()
	{
		return lengthInfomationMessage;
	}
	public void setLengthInfomationMessage(int lengthInfomationMessage)
	{
		this.lengthInfomationMessage = lengthInfomationMessage;
	}
}
