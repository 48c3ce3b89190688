/*
 * Maps the trap alarm configuration file trap_setting.xml to and from the alarm-setting, email and
 * sound managers. The constructor parses the file once, and load, delete and save all work on that
 * one in-memory document. load reads the root's first three sections by element name into bean
 * objects and hands them to the managers. save rewrites each section from the managers' current
 * state and then writes the file with saveFile. Changes made by delete reach the file only when
 * save runs later.
 */
package com.cysavo.alarm.tools;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.bean.EmailReceiverInfo;
import com.cysavo.alarm.bean.EmailSenderInfo;
import com.cysavo.alarm.bean.ReceiverInfo;
import com.cysavo.alarm.bean.SoundFilePath;
import com.cysavo.alarm.email.EmailManagerIF;
import com.cysavo.alarm.setting.AlarmSettingIF;
import com.cysavo.alarm.sound.SoundManagerIF;
import com.cysavo.common.base.file.BaseFileParse;
import com.cysavo.common.tools.FilePathTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;

public class FileParseTools extends BaseFileParse {

	/**
	 * Map from device-type string to that type's trap settings; load clears and refills it, and
	 * saveAlarmFilter reads it back.
	 */
	private AlarmSettingIF alarmSettingIF;
	/**
	 * Receives the sender and receiver beans on load and supplies them again on save.
	 */
	private EmailManagerIF alarmEmailManagerIF;
	private SoundManagerIF soundManagerIF;
	
	public FileParseTools(EmailManagerIF alarmEmailManagerIF,
			SoundManagerIF soundManagerIF,AlarmSettingIF alarmSettingIF){
		
		
		// The document must be parsed before any load, delete or save call, because each of them
		// starts from getDocument().
		this.initDocument(FilePathTools.getConfFilePath("trap_setting.xml"));
		this.alarmSettingIF = alarmSettingIF;
		this.alarmEmailManagerIF = alarmEmailManagerIF;
		this.soundManagerIF = soundManagerIF;
		
		
	}

	public void load(){
		// The map is cleared first so that device types removed from the file do not survive a
		// reload.
		alarmSettingIF.getAlarmSettings().clear();
		Element eles = getDocument().getRootElement();
		List<Element> trapSettingInfos = eles.elements();
		//找到trap_filter 节点，获取trap设置
		for (int i = 0;i<3;i++) {
			Element elet = trapSettingInfos.get(i);
			String name = elet.getQName().getName();
			if (name.equals("trap_filter")) {
				List<Element> eleList = elet.elements();
				//设置TRAP过滤
				loadAlarmFilter(eleList);	
			}else if (name.equals("trap_email")) {
				//设置邮件
				loadAlarmEmail(elet);
			}else if (name.equals("trap_sound")) {
				//设置声音
				loadAlarmSound(elet);
			}
		
		}
	}
	
	private void loadAlarmFilter(List<Element> eleList){
		for (Element ele : eleList) {
			List<AlarmSettingInfo> alarmSettingInfoList = new ArrayList<AlarmSettingInfo>();
			// The key is rebuilt with String.valueOf from the parsed int, so device_type="010" is
			// stored as "10"; a missing or non-numeric value throws NumberFormatException.
			int device_type = Integer.parseInt(ele.attributeValue("device_type"));//获取设备类型
			//获取每个设备下的TRAP名称、警报等级、邮件等……
			Iterator<Element> its = ele.elementIterator();
			while (its.hasNext()) {
				AlarmSettingInfo alarmSettingInfo = new AlarmSettingInfo();
				Element e = its.next();
				String trap_type = e.attributeValue("trap_type");
				String trap_oid = e.attributeValue("oid");
				String contrary_oid = e.attributeValue("contrary_oid");
				String trap_level = e.attributeValue("level");
				// Boolean.parseBoolean yields true only for "true" in any letter case, so a
				// missing or misspelled flag loads as false.
				boolean display =Boolean.parseBoolean(e.attributeValue("display"));
				boolean audio = Boolean.parseBoolean(e.attributeValue("audio"));
				boolean email = Boolean.parseBoolean(e.attributeValue("email"));
				String trap_operation = e.attributeValue("operation");
				
				alarmSettingInfo.setTrap_type(trap_type);
				alarmSettingInfo.setOid(trap_oid);
				alarmSettingInfo.setContrary_oid(contrary_oid);
				alarmSettingInfo.setTrap_level(trap_level);
				alarmSettingInfo.setDisplay(display);
				alarmSettingInfo.setAudio_alarm(audio);
				alarmSettingInfo.setEmail_alarm(email);
				alarmSettingInfo.setTrap_operation(trap_operation);
				
				alarmSettingInfoList.add(alarmSettingInfo);//将同一设备下的所有TRAP配置加入到列表当中
				
			}
			//把一个设备类型的配置map中，key为设备类型，value为该设备类型下TRAP配置列表
			alarmSettingIF.put(String.valueOf(device_type), alarmSettingInfoList);
		}
	}

	private void loadAlarmEmail(Element elet){
		EmailSenderInfo emailSenderInfo = new EmailSenderInfo();
		List<ReceiverInfo> receiver_user_list = new ArrayList<ReceiverInfo>();
		EmailReceiverInfo emailReceiverInfo = new EmailReceiverInfo();
		//获取邮件信息节点下面的发送者和接收者节点
		List<Element> mailList = elet.elements();
		// Only the first two children of trap_email are read, by position, and each branch is
		// chosen by element name, so either order works.
		for (int i = 0 ;i<2;i++) {
			Element mailEle = mailList.get(i);
			List<Element> mailEleList = mailEle.elements();
			//判断发送者与接收者节点名称，并分别进行处理
			String name = mailEle.getName();
			if (name.equals("email_sender")) {
				//如果该节点名称为邮件发送者，则设置邮箱发送者信息
				for (Element e : mailEleList) {
					//配置邮箱信息
					String userName = e.attributeValue("sender_address");//邮箱地址
					String password = e.attributeValue("sender_password");//邮箱密码
					String mailServerHost = e.attributeValue("stmp_address");//代理SMTP服务地址
					
					// The same sender object is overwritten for each child, so when several sender
					// elements exist the last one wins.
					emailSenderInfo.setUserName(userName);
					emailSenderInfo.setPassword(password);
					emailSenderInfo.setMailServerHost(mailServerHost);
					
					//配置发送者信息
					alarmEmailManagerIF.setEmailSenderInfo(emailSenderInfo);
				}
			}else if (name.equals("email_recipient")) {
				//如果该节点名称为邮件接收者，则设置邮箱接收者信息
				for (Element e : mailEleList) {
					ReceiverInfo receiverInfo = new ReceiverInfo();
					
					//配置邮箱接收者信息
					String receiverName = e.attributeValue("recipient_name");//接收者名字
					String receiverEmail = e.attributeValue("recipient_address");//接收者地址
					
					receiverInfo.setReceiverName(receiverName);
					receiverInfo.setReceiverEmail(receiverEmail);
					//将一个接收者加入到接收者列表中
					receiver_user_list.add(receiverInfo);
					//设置接收者信息
					emailReceiverInfo.setReceiver_user_list(receiver_user_list);
					//配置接收者信息列表
					alarmEmailManagerIF.setEmailReceiverInfo(emailReceiverInfo);
				}
			}
		}
	}

	private void loadAlarmSound(Element elet){
		SoundFilePath soundFilePath = new SoundFilePath();
		List<Element> soundEleLists = elet.elements();
		for (int i = 0;i<2;i++) {
			Element soundEle = soundEleLists.get(i);
			List<Element> soundEleList = soundEle.elements();
			String name = soundEle.getName();
			if (name.equals("sound_setting")) {
				for (Element e : soundEleList) {
					String delayEnable = e.attributeValue("delay_enable");
					String delayTime = e.attributeValue("delay_time");
					// Only the exact string "1" enables the delay, which matches the "1"/"0" that
					// saveAlarmSound writes.
					if (delayEnable.equals("1")) {
						soundFilePath.setDelayEnable(true);
					}else {
						soundFilePath.setDelayEnable(false);
					}
					soundFilePath.setDelayTime(delayTime);
				}
			}else if (name.equals("sound_config")) {
				for (Element e : soundEleList) {
					// error_file_path feeds the major path and fatal_file_path feeds the critical
					// path; saveAlarmSound writes them back under the same attribute names.
					String majorFilePath = e.attributeValue("error_file_path");
					String warnFilePath = e.attributeValue("warn_file_path");
					String criticalFilePath = e.attributeValue("fatal_file_path");
					
					soundFilePath.setMajorFilePath(majorFilePath);
					soundFilePath.setWarnFilePath(warnFilePath);
					soundFilePath.setCriticalFilePath(criticalFilePath);
				}
			}
			// This runs after each of the two children with the same object, so the manager ends
			// up holding both halves once the loop finishes.
			soundManagerIF.setSoundFilePath(soundFilePath);
		}
		
	}

	/**
	 * Removes from the in-memory document the first trap_setting under trap_filter whose
	 * device_type equals key; it does not write the file.
	 */
	public void delete(String key){
		Document doc = getDocument();
		Element eles = doc.getRootElement();
		List<Element> list = eles.elements();
		for (int i = 0;i<3;i++) {
			Element elet = list.get(i);
			String name = elet.getQName().getName();
			if (name.equals("trap_filter")) {
				List<Element> eleList = elet.elements();
				//只删除第一个匹配的设备类型节点
				for (Element ele : eleList) {
					if (key.equals(ele.attributeValue("device_type"))) {
						Element elet1 = ele.getParent();
						elet1.remove(ele);
						break;
					}	
				}
			}
		}
	
	}
	
	/**
	 * The section order and the three-child limit match load, and the document is written to disk
	 * only after all three sections have been rewritten.
	 */
	public void save() {
		
		Document doc = getDocument();
		Element eles = doc.getRootElement();
		List<Element> list = eles.elements();
		//找到trap_filter 节点，获取trap设置
		for (int i = 0;i<3;i++) {
			Element elet = list.get(i);
			String name = elet.getQName().getName();
			if (name.equals("trap_filter")) {
				saveAlarmFilter(elet);	
			}else if (name.equals("trap_email")) {
				//设置邮件
				saveAlarmEmail(elet);
			}else if (name.equals("trap_sound")) {
				//设置声音
			    saveAlarmSound(elet);
			}
		
		}
		this.saveFile(doc);
	}
	

	private void saveAlarmFilter(Element elet){
		List<Element> eleList = elet.elements();
		// Keys are the device-type strings produced by loadAlarmFilter, so they match the file's
		// device_type attribute values.
		Map<String, List<AlarmSettingInfo>> alarmSettingMap = alarmSettingIF.getAlarmSettings();
		Set<String> keys = alarmSettingMap.keySet();
		for (String key : keys) {
			List<AlarmSettingInfo> alarmSettings = alarmSettingMap.get(key);
			Iterator<AlarmSettingInfo> alarmSettingInfo = alarmSettings.iterator();
			Iterator<Element> its = null;
			// its stays null when the file has no node for this key; such a key gets no new node
			// unless it is one of the rebuilt types below.
			for (Element ele : eleList) {
				if (key.equals(ele.attributeValue("device_type"))) {
					its = ele.elementIterator();
					break;
				}
			}
			//这些设备类型的节点整体删除后重新生成
			if (key.equals("10")||key.equals("67")||key.equals("68")||key.equals("69")||key.equals("2210")) {
				if (its != null) {
					// delete searches the document again and removes the first node with this
					// device_type, which is the same node that its was taken from.
					delete(key);
				}
				
			
			// This line runs for these types even when no node existed, so a rebuilt type that is
			// in the map but missing from the file is added.
			Element trapSetting = elet.addElement("trap_setting");
			trapSetting.addAttribute("device_type", key);
			while (alarmSettingInfo.hasNext()) {
				AlarmSettingInfo alarmSettingInfo2 = alarmSettingInfo.next();
				Element trap = trapSetting.addElement("trap");
				// The space text placed between attributes gives the trap element whitespace
				// content, so it is not written as an empty element.
				trap.addText(" ");
				trap.addAttribute("trap_type", alarmSettingInfo2.getTrap_type());
				trap.addText(" ");
				trap.addAttribute("oid", alarmSettingInfo2.getOid());
				trap.addText(" ");
				trap.addAttribute("contrary_oid", alarmSettingInfo2.getContrary_oid());
				trap.addText(" ");
				trap.addAttribute("level", alarmSettingInfo2.getTrap_level());
				trap.addText(" ");
				trap.addAttribute("display", String.valueOf(alarmSettingInfo2.isDisplay()));
				trap.addText(" ");
				trap.addAttribute("audio", String.valueOf(alarmSettingInfo2.isAudio_alarm()));
				trap.addText(" ");
				trap.addAttribute("email", String.valueOf(alarmSettingInfo2.isEmail_alarm()));
				trap.addText(" ");
				trap.addAttribute("operation", alarmSettingInfo2.getTrap_operation());
				trap.addText(" ");
			  }
			}
			// For rebuilt types the settings iterator is already used up, so this loop does
			// nothing.
			if (its != null) {
				// For other types, existing trap children are updated in pairs with the settings.
				// For example, 2 children and 3 settings: both children are updated and the third
				// setting is not written. With 3 children and 2 settings, the third child keeps
				// its old attributes.
				while (its.hasNext() && alarmSettingInfo.hasNext()) {
					Element e = its.next();
					AlarmSettingInfo alarmSettingInfo2 = alarmSettingInfo.next();
					e.addAttribute("trap_type", alarmSettingInfo2.getTrap_type());
					e.addAttribute("oid", alarmSettingInfo2.getOid());
					e.addAttribute("contrary_oid", alarmSettingInfo2.getContrary_oid());
					e.addAttribute("level", alarmSettingInfo2.getTrap_level());
					e.addAttribute("display", String.valueOf(alarmSettingInfo2.isDisplay()));
					e.addAttribute("audio", String.valueOf(alarmSettingInfo2.isAudio_alarm()));
					e.addAttribute("email", String.valueOf(alarmSettingInfo2.isEmail_alarm()));
					// The in-place update writes operation, as the rebuild branch above does.
					e.addAttribute("operation", alarmSettingInfo2.getTrap_operation());
				}
			}	 
		}
		
	}
		
	
	/**
	 * 更改邮箱信息参数
	 * @param elet 邮箱所在的跟节点（trap_email节点）
	 */
	private void saveAlarmEmail(Element elet){
		//获取邮箱发送者信息与接受者信息
		EmailSenderInfo mailSenderInfo = alarmEmailManagerIF.getEmailSenderInfo();
		// Unlike loadAlarmEmail, every child of trap_email is visited here, not only the first
		// two.
		EmailReceiverInfo mailReceiverInfo = alarmEmailManagerIF.getEmailReceiverInfo();
		List<ReceiverInfo> receiverList = mailReceiverInfo.getReceiver_user_list();
		//获取根节点的子节点，包括邮件发送者和接收者的节点
		List<Element> eleList = elet.elements();
		//循环判断更改发送者与接收者节点下的内容
		int eleListSize = eleList.size();
		for (int i = 0;i<eleListSize;i++) {
			Element ele = eleList.get(i);
			String qname = ele.getQName().getName();
			if (qname.equals("email_sender")) {
				//修改配置文件中的发送者信息
				ele.clearContent();
				Element e = ele.addElement("sender");
				e.addAttribute("sender_address", mailSenderInfo.getUserName());
				e.addAttribute("sender_password", mailSenderInfo.getPassword());
				e.addAttribute("stmp_address", mailSenderInfo.getMailServerHost());
			}else if (qname.equals("email_recipient")) {
				//修改配置文件中的接收者信息
				ele.clearContent();//先清除接收者列表中的所有元素，然后再根据队列中的元素，更新配置文件。
				int receiverListSize = receiverList.size();
				// Recipients are written in list order, one element each, so the file mirrors the
				// manager's list exactly after saving.
				for (int j = 0;j<receiverListSize;j++) {
					//获取接收者列表中的某一项ReceiverINfo
					ReceiverInfo receiverInfo = receiverList.get(j);
					Element e = ele.addElement("recipient");
					e.addAttribute("recipient_name", receiverInfo.getReceiverName());//接收者名字
					e.addAttribute("recipient_address", receiverInfo.getReceiverEmail());//接收者邮箱地址
				}
			}
		}
	}
	
	private void saveAlarmSound(Element elet){
		SoundFilePath soundFilePath = soundManagerIF.getSoundFilePath();
		List<Element> eleList = elet.elements();
		int eleListSize = eleList.size();
		for (int i = 0;i<eleListSize;i++) {
			Element ele = eleList.get(i);
			String qname = ele.getQName().getName();
			if (qname.equals("sound_setting")) {
				ele.clearContent();
				Element e = ele.addElement("sound");
				// The initial "1" is always replaced by the branch below; the written value is "1"
				// for enabled and "0" otherwise, matching the check in loadAlarmSound.
				String delayEnable = "1";
				if (soundFilePath.isDelayEnable()) {
					delayEnable = "1";
				}else {
					delayEnable = "0";
				}
				e.addAttribute("delay_enable", delayEnable);//是否启动定时
				e.addAttribute("delay_time", soundFilePath.getDelayTime());//声音播放间隔
			}else if (qname.equals("sound_config")) {
				// Like sound_setting, this node is reduced to a single sound element, whatever
				// number of children it had before.
				ele.clearContent();
				Element e = ele.addElement("sound");
				e.addAttribute("warn_file_path", soundFilePath.getWarnFilePath());//警告等级的声音
				e.addAttribute("error_file_path", soundFilePath.getMajorFilePath());//严重警告等级的声音
				e.addAttribute("fatal_file_path", soundFilePath.getCriticalFilePath());//灾难性警告等级的声音
			}
		}
	}
	
}
