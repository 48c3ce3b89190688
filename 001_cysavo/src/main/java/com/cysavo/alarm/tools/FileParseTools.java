/*
 * Moves the alarm configuration between the XML file trap_setting.xml and the objects held by the
 * alarm setting, email and sound managers. The constructor loads the document through the base
 * class. load copies the first three root sections into the managers, choosing a handler by
 * element name. save writes the managers' values back into those sections and then stores the
 * document, so the filter and sound elements must already exist in the file.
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
	private AlarmSettingIF alarmSettingIF;
	private EmailManagerIF alarmEmailManagerIF;
	private SoundManagerIF soundManagerIF;
	public FileParseTools(EmailManagerIF alarmEmailManagerIF,SoundManagerIF soundManagerIF,AlarmSettingIF alarmSettingIF){
		initDocument(FilePathTools.getConfFilePath("trap_setting.xml"));
		this.alarmSettingIF = alarmSettingIF;
		this.alarmEmailManagerIF = alarmEmailManagerIF;
		this.soundManagerIF = soundManagerIF;
	}
	@SuppressWarnings("unchecked")
	public void load(){
		// The settings map is emptied first so device types removed from the file do not survive a
		// reload.
		alarmSettingIF.getAlarmSettings().clear();
		Element eles = getDocument().getRootElement();
		List<Element> trapSettingInfos = eles.elements();
		// Only the first three root children are visited, in any order, so the root needs at least
		// three; a fourth section is ignored and a missing one makes get throw.
		for(int i=0; i<3; i++){
			Element elet=(Element)trapSettingInfos.get(i);
			String name=elet.getQName().getName();
			if(name.equals("trap_filter")){
				List<Element> eleList = elet.elements();
				loadAlarmFilter(eleList);
			}else if(name.equals("trap_email")){
				loadAlarmEmail(elet);
			}else if(name.equals("trap_sound")){
				loadAlarmSound(elet);
			}
		}
	}
	@SuppressWarnings("unchecked")
	private void loadAlarmFilter(List<Element> eleList){
		for(Element ele:eleList){
			List<AlarmSettingInfo> alarmSettingInfoList = new ArrayList<AlarmSettingInfo>();
			// The device_type attribute is round-tripped through an int, so it must be numeric,
			// and a value written as 07 is stored under key 7.
			int device_type = Integer.parseInt(ele.attributeValue("device_type"));
			Iterator<Element> its=ele.elementIterator();
			while (its.hasNext()){
				AlarmSettingInfo alarmSettingInfo = new AlarmSettingInfo();
				Element e=(Element)its.next();
				String trap_type = e.attributeValue("trap_type");
				String trap_oid = e.attributeValue("oid");
				String contrary_oid = e.attributeValue("contrary_oid");
				String trap_level = e.attributeValue("level");
				// Boolean.parseBoolean gives false for a missing or non-true attribute, so an
				// absent flag turns that channel off.
				boolean display = Boolean.parseBoolean(e.attributeValue("display"));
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
				alarmSettingInfoList.add(alarmSettingInfo);
			}
			alarmSettingIF.put(String.valueOf(device_type), alarmSettingInfoList);
		}
	}
	@SuppressWarnings("unchecked")
	private void loadAlarmEmail(Element elet){
		//读取接收,发送地址
		EmailSenderInfo emailSenderInfo = new EmailSenderInfo();
		List<ReceiverInfo> receiver_user_list = new ArrayList<ReceiverInfo>();
		EmailReceiverInfo emailReceiverInfo = new EmailReceiverInfo();
		List<Element> mailList=elet.elements();
		// Only the first two children of the email section are read, each dispatched by its own
		// name.
		for(int i=0;i<2;i++){
			Element mailEle=mailList.get(i);
			List<Element> mailEleList=mailEle.elements();
			String name=mailEle.getName();
			if(name.equals("email_sender")){
				// Every sender child writes into the same EmailSenderInfo, so with several
				// children the last one's values win.
				for(Element e:mailEleList){
					String userName=e.attributeValue("sender_address");
					String password=e.attributeValue("sender_password");
					String mailServerHost=e.attributeValue("stmp_address");
					emailSenderInfo.setUserName(userName);
					emailSenderInfo.setPassword(password);
					emailSenderInfo.setMailServerHost(mailServerHost);
					alarmEmailManagerIF.setEmailSenderInfo(emailSenderInfo);
				}
			}else if(name.equals("email_recipient")){
				// The receiver list grows across iterations and is handed over again after each
				// entry, so the manager ends with all recipients; with no recipient children it is
				// never called.
				for(Element e:mailEleList){
					ReceiverInfo receiverInfo = new ReceiverInfo();
					String receiverName=e.attributeValue("recipient_name");
					String receiverEmail=e.attributeValue("recipient_address");
					receiverInfo.setReceiverName(receiverName);
					receiverInfo.setReceiverEmail(receiverEmail);
					receiver_user_list.add(receiverInfo);
					emailReceiverInfo.setReceiver_user_list(receiver_user_list);
					alarmEmailManagerIF.setEmailReceiverInfo(emailReceiverInfo);
				}
			}
		}
	}
	@SuppressWarnings("unchecked")
	private void loadAlarmSound(Element elet){
		SoundFilePath soundFilePath = new SoundFilePath();
		List<Element> soundEleList = elet.elements();
		// As with the sender, each child overwrites one shared SoundFilePath; the error and fatal
		// attributes feed the major and critical paths.
		for(Element e:soundEleList){
			String majorFilePath = e.attributeValue("error_file_path");
			String warnFilePath = e.attributeValue("warn_file_path");
			String criticalFilePath = e.attributeValue("fatal_file_path");
			soundFilePath.setMajorFilePath(majorFilePath);
			soundFilePath.setWarnFilePath(warnFilePath);
			soundFilePath.setCriticalFilePath(criticalFilePath);
			soundManagerIF.setSoundFilePath(soundFilePath);
		}
	}
	@SuppressWarnings("unchecked")
	public void save(){
		Document doc = getDocument();
		Element eles = doc.getRootElement();
		List<Element> list = eles.elements();
		// Mirrors load: the same first three children are visited and dispatched by name, then the
		// whole document is written back through the base class.
		for(int i=0; i<3; i++){
			Element elet=(Element)list.get(i);
			String name=elet.getQName().getName();
			if(name.equals("trap_filter")){
				List<Element> eleList = elet.elements();
				saveAlarmFilter(eleList);
			}else if(name.equals("trap_email")){
				saveAlarmEmail(elet);
			}else if(name.equals("trap_sound")){
				saveAlarmSound(elet);
			}
		}
		saveFile(doc);
	}
	@SuppressWarnings("unchecked")
	private void saveAlarmFilter(List<Element> eleList){
		Map<String,List<AlarmSettingInfo>> alarmSettingMap = alarmSettingIF.getAlarmSettings();
		Set<String> keys = alarmSettingMap.keySet();
		// Each stored device type must have an element whose device_type text equals its key,
		// compared as strings; that element supplies the rule elements to update.
		for(String key : keys){
			Iterator<AlarmSettingInfo> alarmSettings = alarmSettingMap.get(key).iterator();
			Iterator<Element> its = null;
			for(Element ele : eleList){
				if(key.equals(ele.attributeValue("device_type"))){
					its = ele.elementIterator();
					break;
				}
			}
			// Rules and elements are paired by position and writing stops at the shorter list, so
			// extra rules are not added and extra elements keep their old attributes.
			while (its.hasNext()&&alarmSettings.hasNext()){
				Element e=(Element)its.next();
				AlarmSettingInfo alarmSettingInfo = alarmSettings.next();
				e.addAttribute("trap_type", alarmSettingInfo.getTrap_type());
				e.addAttribute("oid", alarmSettingInfo.getOid());
				e.addAttribute("contrary_oid", alarmSettingInfo.getContrary_oid());
				e.addAttribute("level", alarmSettingInfo.getTrap_level());
				e.addAttribute("display", String.valueOf(alarmSettingInfo.isDisplay()));
				e.addAttribute("audio", String.valueOf(alarmSettingInfo.isAudio_alarm()));
				e.addAttribute("email", String.valueOf(alarmSettingInfo.isEmail_alarm()));
				e.addAttribute("operation", alarmSettingInfo.getTrap_operation());				
			}
		}
	}
	@SuppressWarnings("unchecked")
	private void saveAlarmEmail(Element elet){
		//保存发送,接收地址
		EmailSenderInfo mailSenderInfo = alarmEmailManagerIF.getEmailSenderInfo();
		EmailReceiverInfo mailReceiverInfo = alarmEmailManagerIF.getEmailReceiverInfo();
		// The receiver info must already be set on the manager, since its list is read before any
		// element is examined.
		List<ReceiverInfo> receiverList = mailReceiverInfo.getReceiver_user_list();
		List<Element> eleList=elet.elements();
		int eleListSize = eleList.size();
		for(int i=0; i<eleListSize; i++){
			Element ele=eleList.get(i);
			String qname=ele.getQName().getName();
			if(qname.equals("email_sender")){
				// The sender element is cleared and rebuilt as a single sender child instead of
				// being updated in place like the filter rules.
				ele.clearContent();
				Element e=ele.addElement("sender");
				e.addAttribute("sender_address", mailSenderInfo.getUserName());
				e.addAttribute("sender_password", mailSenderInfo.getPassword());
				e.addAttribute("stmp_address", mailSenderInfo.getMailServerHost());
			}else if(qname.equals("email_recipient")){
				// Recipients are rebuilt from the list, one child per entry in list order, so an
				// empty list leaves the element empty.
				ele.clearContent();
				int receiverListSize = receiverList.size();
				for(int j=0;j<receiverListSize;j++){
					ReceiverInfo receiverInfo = receiverList.get(j);
					Element e=ele.addElement("recipient");
					e.addAttribute("recipient_name", receiverInfo.getReceiverName());
					e.addAttribute("recipient_address", receiverInfo.getReceiverEmail());
				}
			}
		}
	}
	@SuppressWarnings("unchecked")
	private void saveAlarmSound(Element elet){
		SoundFilePath soundFilePath = soundManagerIF.getSoundFilePath();
		List<Element>  eleList = elet.elements();
		for(Element e:eleList){
			// Every child of the sound section receives the same three paths, reversing the
			// attribute mapping used when loading.
			e.addAttribute("warn_file_path", soundFilePath.getWarnFilePath());
			e.addAttribute("error_file_path", soundFilePath.getMajorFilePath());
			e.addAttribute("fatal_file_path", soundFilePath.getCriticalFilePath());
		}
	}
}
