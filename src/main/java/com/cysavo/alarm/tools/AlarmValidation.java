/*
 * Validates a recipient before it is added or edited, returning 0 when it passes, 1 when the name
 * or address is vacant according to the inherited isVacantString, and
 * EMAIL_RECEIVER_NAME_EXIST_ERROR when the name is taken.
 */
package com.cysavo.alarm.tools;

import com.cysavo.alarm.bean.ReceiverInfo;
import com.cysavo.common.tools.ParameterValidation;

import java.util.List;

public class AlarmValidation extends ParameterValidation {
	public static final int EMAIL_RECEIVER_NAME_EXIST_ERROR = 101;
	private static final AlarmValidation instance = new AlarmValidation();
	public static AlarmValidation getInstance(){
		return instance;
	}
	private AlarmValidation(){
	
	}
	public int validateEmailReceiverInfo(String receiverName,String receiverEmail,ReceiverInfo selectedReceiverInfo,List<ReceiverInfo> receiverInfos){
		int result = validateEmailReceiverVacantString(receiverName,receiverEmail);
		if(result==0){
			result = validateEmailReceiverExist(receiverName,selectedReceiverInfo,receiverInfos);
		}
		return result;
	}
	private int validateEmailReceiverVacantString(String receiverName,String receiverEmail){
		int result = 0;
		boolean isSuccess = !isVacantString(receiverName)&&!isVacantString(receiverEmail);
		if(!isSuccess){
			result = 1;
		}
		return result;
	}
	private int validateEmailReceiverExist(String receiverName,ReceiverInfo selectedReceiverInfo,List<ReceiverInfo> receiverInfos){
		int result = 0;
		// When editing, keeping the selected entry's own name is allowed; otherwise any receiver
		// with an exactly equal name is a conflict, so renaming an entry to another entry's name
		// returns 101.
		if(selectedReceiverInfo!=null){
			String selReceiverName = selectedReceiverInfo.getReceiverName();
			if(receiverName.equals(selReceiverName)){//名称未改变
				return result;
			}
		}
		for(ReceiverInfo receiverInfo:receiverInfos){
			if(receiverInfo.getReceiverName().equals(receiverName)){
				result = EMAIL_RECEIVER_NAME_EXIST_ERROR;
				break;
			}
		}
		return result;
	}
}
