/*
 * Loads a fixed set of images into public static final ImageIcon constants, so callers refer to an
 * image by field rather than by file name. Each constant is filled once, in declaration order,
 * during class initialization, by passing a file name to the private getImageIcon helper, which
 * delegates to the BaseImagesResource singleton. Touching any member of the class, including its
 * one public method, therefore loads the whole set first. getAgentImageByDeviceType is the only
 * public method: it maps an agent's numeric status onto one of three of these constants.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.resource.BaseImagesResource;

import javax.swing.ImageIcon;

public class ImageTools {

	/**
	 * Every constant goes through this one call, so how images are located or cached is decided by
	 * BaseImagesResource, not here. Because it runs inside static field initializers, an exception
	 * thrown here aborts initialization of ImageTools, and later uses of the class then fail with
	 * NoClassDefFoundError.
	 */
	private static ImageIcon getImageIcon(String imageName) {
		return BaseImagesResource.getInstance().getImageIcon(imageName);
	}

	// app进度条图标
	public static final ImageIcon N_LOADTEST_ICON = getImageIcon("loadTest.gif");
	
	// 报表列头图标(递增)
	public static final ImageIcon N_TABLE_HEADER_ORDER_ICON = getImageIcon("n_table_header_order.png");

	// 报表列头图标（递减）
	public static final ImageIcon N_TABLE_HEADER_INVERT_ICON = getImageIcon("n_table_header_invert.png");

	/**
	 * The string argument, not the field name, decides which image is requested, so renaming a
	 * field never changes the file it holds, and the key must be edited to swap an image.
	 */
	public static final ImageIcon N_LOGO_ICON = getImageIcon("n_logo.png");

	public static final ImageIcon N_CLOSE_ICON = getImageIcon("n_close.png");

	public static final ImageIcon N_TABLE_COLUMNS_ICON = getImageIcon("n_table_show_columns.png");

	public static final ImageIcon N_FOLDER_ICON = getImageIcon("n_folder.png");

	public static final ImageIcon N_HOME_PAGE_ICON = getImageIcon("n_home_page.png");

	public static final ImageIcon N_LAST_PAGE_ICON = getImageIcon("n_last_page.png");

	public static final ImageIcon N_PREVIOUS_PAGE_ICON = getImageIcon("n_previous_page.png");

	public static final ImageIcon N_NEXT_PAGE_ICON = getImageIcon("n_next_page.png");

	public static final ImageIcon N_TREE_NODE_EDITABLE_ICON = getImageIcon("n_node_editable.png");

	public static final ImageIcon N_SEARCH_DEVICES_ICON = getImageIcon("n_search_devices.png");

	public static final ImageIcon N_SEARCH_INTERVAL_ICON = getImageIcon("n_search_interval.png");

	public static final ImageIcon N_SEARCH_GATEWAY_ICON = getImageIcon("n_search_gateway.png");

	public static final ImageIcon N_SHOW_RECORD_ICON = getImageIcon("n_show_record.png");

	public static final ImageIcon N_MAX_ICON = getImageIcon("n_max.png");

	public static final ImageIcon N_MIN_ICON = getImageIcon("n_min.png");

	public static final ImageIcon N_SETTING_ICON = getImageIcon("n_setting.png");

	public static final ImageIcon N_SKIN_ICON = getImageIcon("n_skin.png");

	public static final ImageIcon N_RESTORE_ICON = getImageIcon("n_restore.png");

	public static final ImageIcon N_UPDATE_HDMS_ICON = getImageIcon("n_update_HDMS.png");

	public static final ImageIcon N_DEVICE_MANAGER_ICON = getImageIcon("n_device_manager.png");
	
	/**
	 * Collapsed and expanded images load as two independent constants; nothing in this class links
	 * them, so a caller switching between the two states picks the matching pair itself.
	 */
	public static final ImageIcon N_GROUP_COLLAPSED_ICON = getImageIcon("n_group_collapsed.png");
	
	public static final ImageIcon N_GROUP_EXPANDED_ICON = getImageIcon("n_group_expanded.png");
	
	public static final ImageIcon N_MANAGER_COLLAPSED_ICON = getImageIcon("n_manager_collapsed.png");
	
	public static final ImageIcon N_MANAGER_EXPANDED_ICON = getImageIcon("n_manager_expanded.png");
	
	/**
	 * These three are the only values getAgentImageByDeviceType returns, so replacing one of these
	 * files changes that method's output without touching its code.
	 */
	public static final ImageIcon N_AGENTDELEGATE_ALIVE_ICON = getImageIcon("n_agentdelegate_alive.png");
	
	public static final ImageIcon N_AGENTDELEGATE_GETDATA_ICON = getImageIcon("n_agentdelegate_getdata.png");
	
	public static final ImageIcon N_AGENTDELEGATE_DEATH_ICON = getImageIcon("n_agentdelegate_death.png");
	
	public static final ImageIcon N_GROUP_ICON = getImageIcon("n_group.png");
	
	public static final ImageIcon N_ALARM_COLLAPSED_ICON = getImageIcon("n_alarm_collapsed.png");
	
	public static final ImageIcon N_ALARM_EXPANDED_ICON = getImageIcon("n_alarm_expanded.png");
	
	public static final ImageIcon N_ALARM_AUDITION_ICON = getImageIcon("n_alarm_audition.png");
	
	public static final ImageIcon N_ALARM_SETTING_ICON = getImageIcon("n_alarm_setting.png");
	
	public static final ImageIcon N_ALARM_HISTORY_ICON = getImageIcon("n_alarm_history.png");
	
	public static final ImageIcon N_TOPOLOGY_COLLAPSED_ICON = getImageIcon("n_topology_collapsed.png");
	
	public static final ImageIcon N_TOPOLOGY_EXPANDED_ICON = getImageIcon("n_topology_expanded.png");
	
	public static final ImageIcon N_TOPOLOGY_GROUP_ICON = getImageIcon("n_topology_group.png");
	
	/**
	 * The topology agent images load from separate files from the three above; no method in this
	 * class chooses among them by status.
	 */
	public static final ImageIcon N_TOPOLOGY_AGENTDELEGATE_ALIVE_ICON = getImageIcon("n_topology_agentdelegate_alive.png");
	
	public static final ImageIcon N_TOPOLOGY_AGENTDELEGATE_DEATH_ICON = getImageIcon("n_topology_agentdelegate_death.png");
	
	public static final ImageIcon N_TOPOLOGY_AGENTDELEGATE_GETDATA_ICON = getImageIcon("n_topology_agentdelegate_getdata.png");
	
	public static final ImageIcon N_TOPOLOGY_PORT_ICON = getImageIcon("n_topology_port.png");
	
	public static final ImageIcon N_TOPOLOGY_AGENTDELEGATE_ICON = getImageIcon("n_topology_agentdelegate.png");

	/**
	 * The field names put the number before the letters and use a double underscore, while the
	 * keys put the letters first; callers must use the field names exactly as written.
	 */
	public static final ImageIcon N_TOPOLOGY_3000AL__ALIVE_ICON = getImageIcon("n_topology_al3000_alive.png");

	public static final ImageIcon N_TOPOLOGY_3000AL__DEATH_ICON = getImageIcon("n_topology_al3000_death.png");

	public static final ImageIcon N_TOPOLOGY_3000AL__GETDATA_ICON = getImageIcon("n_topology_al3000_getdata.png");
	
	public static final ImageIcon N_TOPOLOGY_3000RL__ALIVE_ICON = getImageIcon("n_topology_rl3000_alive.png");

	public static final ImageIcon N_TOPOLOGY_3000RL__DEATH_ICON = getImageIcon("n_topology_rl3000_death.png");

	public static final ImageIcon N_TOPOLOGY_3000RL__GETDATA_ICON = getImageIcon("n_topology_rl3000_getdata.png");
	
	public static final ImageIcon N_TOPOLOGY_DELETE_ICON = getImageIcon("n_topology_delete.png");
	
	/**
	 * Not every key is PNG: GIF files here and JPG files further down go through the same helper,
	 * so the format is carried only by the extension in the key.
	 */
	public static final ImageIcon N_TOPOLOGY_HOME_ICON = getImageIcon("n_topology_home.gif");
	
	public static final ImageIcon N_TOPOLOGY_EXIT_GROUP_ICON = getImageIcon("n_topology_exit_group.png");
	
	public static final ImageIcon N_TOPOLOGY_ENTER_GROUP_ICON = getImageIcon("n_topology_enter_group.png");
	
	public static final ImageIcon N_TOPOLOGY_GROUP_EDIT_ICON = getImageIcon("n_topology_group_edit.png");

	public static final ImageIcon N_TOPOLOGY_GROUP_ADD_ICON = getImageIcon("n_topology_group_add.png");

	public static final ImageIcon N_TOPOLOGY_GROUP_OPTION_ICON = getImageIcon("n_topology_group_option.png");

	public static final ImageIcon N_TOPOLOGY_GROUP_LAYOUT_ICON = getImageIcon("n_topology_group_layout.png");

	public static final ImageIcon N_TOPOLOGY_LINE_ICON = getImageIcon("n_topology_line.gif");

	/**
	 * The key is spelled as shown and is what gets requested; the field name has no influence on
	 * it.
	 */
	public static final ImageIcon N_TOPOLOGY_DEVICE_ICON = getImageIcon("n_topolog_device.png");

	public static final ImageIcon N_TOPOLOGY_REFRESH_ICON = getImageIcon("n_topology_refresh.png");

	public static final ImageIcon N_TOPOLOGY_IP_SOURCE_ICON = getImageIcon("n_topolog_ip_source.png");

	public static final ImageIcon N_TOPOLOGY_TUNER_SOURCE_ICON = getImageIcon("n_topology_tuner_source.png");

	public static final ImageIcon N_TOPOLOGY_2000AD_ICON = getImageIcon("n_topology_2000ad.png");

	public static final ImageIcon N_TOPOLOGY_3000AL_ICON = getImageIcon("n_topology_3000al.png");

	/**
	 * The normal and large versions are separate files loaded as separate constants; no scaling is
	 * done in this class.
	 */
	public static final ImageIcon N_TOPOLOGY_2000AD_LARGE_ICON = getImageIcon("n_topology_2000ad_large.png");
	
	public static final ImageIcon N_TOPOLOGY_SETTING_ICON = getImageIcon("n_topology_setting.png");
	
	public static final ImageIcon N_TOPOLOGY_SHOW_TABS_ICON = getImageIcon("n_topology_show_tabs.png");
	
	public static final ImageIcon N_TOPOLOGY_ADD_LAYER_ICON = getImageIcon("n_topology_add_layer.png");
	
	public static final ImageIcon N_TOPOLOGY_JX_MIN_ICON = getImageIcon("n_topology_jx_min.png");
	
	public static final ImageIcon N_TOPOLOGY_JX_MAX_ICON = getImageIcon("n_topology_jx_max.png");
	
	public static final ImageIcon N_TOPOLOGY_ALARM_ICON = getImageIcon("n_topology_alarm.gif");
	
	public static final ImageIcon N_TAB_CLOSE_ICON = getImageIcon("n_tab_close.png");

	public static final ImageIcon N_DEVICE_ONLINE_ICON = getImageIcon("n_device_online.png");

	public static final ImageIcon N_TREE_EXPANDED = getImageIcon("tree_expanded.png");
	
	public static final ImageIcon N_TREE_COLLAPSED = getImageIcon("tree_collapsed.png");
	
	
	/**
	 * trash.gif is passed again for ALARM_HISTORY_CLEAR_ICON. Whether the two fields end up as one
	 * shared ImageIcon depends on BaseImagesResource, so do not rely on comparing them by
	 * identity.
	 */
	public static final ImageIcon ALARM_CLEAN_ICON = getImageIcon("trash.gif");

	public static final ImageIcon ALARM_LEVEL_IS_CRITICAL_ICON = getImageIcon("fatal2.gif");

	public static final ImageIcon ALARM_LEVEL_IS_INFO_ICON = getImageIcon("info.gif");

	/**
	 * Error.gif also backs NULL_TYPE_ICON further down, so replacing that file changes both the
	 * major-level alarm image and that one.
	 */
	public static final ImageIcon ALARM_LEVEL_IS_MAJOR_ICON = getImageIcon("Error.gif");

	public static final ImageIcon ALARM_LEVEL_IS_WARNING_ICON = getImageIcon("warn.gif");

	public static final ImageIcon ALARM_STACK_ICON = getImageIcon("trapStack.gif");

	public static final ImageIcon ALARM_WAV_ICON = getImageIcon("wav.gif");

	/**
	 * Lower-case names such as this one and loginLogoIcon are still final constants; the class has
	 * no setters, so each field keeps the value loaded at class initialization.
	 */
	public static final ImageIcon appTitleIcon = getImageIcon("star_20x20.gif");

	public static final ImageIcon DELETE_ICON = getImageIcon("delete.gif");

	public static final ImageIcon DEVICE_OFFLINE = getImageIcon("offline.gif");

	public static final ImageIcon DEVICE_ONLINE = getImageIcon("online.gif");

	public static final ImageIcon DEVICE_MORE_FUNCTION_ICOM = getImageIcon("cog_go.png");

	/**
	 * Each online and offline pair here mixes formats, PNG for offline and GIF for online, so
	 * replacing one file of a pair means keeping its extension or editing the key.
	 */
	public static final ImageIcon DEVICE_AL_OFFLINE_ICON = getImageIcon("deviceALOffline.png");

	public static final ImageIcon DEVICE_AL_ONLINE_ICON = getImageIcon("deviceALOnline.gif");

	public static final ImageIcon DEVICE_IM_OFFLINE_ICON = getImageIcon("deviceIMOffline.png");

	public static final ImageIcon DEVICE_IM_ONLINE_ICON = getImageIcon("deviceIMOnline.gif");

	/**
	 * The on and off images for these device kinds are JPG files; each state is its own constant
	 * and nothing here derives one from the other.
	 */
	public static final ImageIcon D_OFF_ICON = getImageIcon("dmOff.jpg");

	public static final ImageIcon D_ON_ICON = getImageIcon("dmOn.jpg");

	public static final ImageIcon EC_OFF_ICON = getImageIcon("ECOff.jpg");

	public static final ImageIcon EC_ON_ICON = getImageIcon("ECOn.jpg");

	public static final ImageIcon ECMX_OFF_ICON = getImageIcon("ECMXOff.jpg");

	public static final ImageIcon ECMX_ON_ICON = getImageIcon("ECMXOn.jpg");

	public static final ImageIcon EXPAND_COLLAPSE_ICON = getImageIcon("e_show_all.gif");

	public static final ImageIcon FRAME_ICON = getImageIcon("frame.gif");

	public static final ImageIcon N_LOAD_EXPAND_ICON = getImageIcon("n_load_expand.png");

	public static final ImageIcon N_LOAD_COLLAPSE_ICON = getImageIcon("n_load_collapse.png");

	public static final ImageIcon N_LOAD_MORE_SELECTED_ICON = getImageIcon("n_load_more_selected.png");

	public static final ImageIcon FREE_PROGRAM_ICON = getImageIcon("freeProgram.gif");

	public static final ImageIcon PAY_PROGRAM_ICON = getImageIcon("payProgram.gif");

	public static final ImageIcon GROUP_ICON = getImageIcon("groups1.gif");

	public static final ImageIcon INPUT_CHANNEL_ICON = getImageIcon("inputChannel.gif");

	public static final ImageIcon INPUT_TS_ICON = getImageIcon("inputTS.gif");

	public static final ImageIcon LOAD_ICON = getImageIcon("load.gif");

	public static final ImageIcon LOCK_ICON = getImageIcon("green.gif");

	public static final ImageIcon loginLogoIcon = getImageIcon("Jaeger-lite2.jpg");

	public static final ImageIcon MX_OFF_ICON = getImageIcon("MXOff.gif");

	public static final ImageIcon MX_ON_ICON = getImageIcon("MXOn.gif");

	/**
	 * This reuses the Error.gif key of ALARM_LEVEL_IS_MAJOR_ICON; the two are separate fields, so
	 * changing this key affects only this field.
	 */
	public static final ImageIcon NULL_TYPE_ICON = getImageIcon("Error.gif");

	public static final ImageIcon OUTPUT_CHANNEL_ICON = getImageIcon("outputChannel.gif");

	public static final ImageIcon OUTPUT_TS_ICON = getImageIcon("outputTS.gif");

	public static final ImageIcon P_OFF_ICON = getImageIcon("4000pOff.gif");

	public static final ImageIcon P_ON_ICON = getImageIcon("4000pOn.gif");

	public static final ImageIcon PM_OFF_ICON = getImageIcon("4000pmOff.jpg");

	public static final ImageIcon PM_ON_ICON = getImageIcon("4000pmOn.jpg");

	public static final ImageIcon SAVE_ICON = getImageIcon("save.gif");

	public static final ImageIcon SEARCH_BY_LOCAL_ICON = getImageIcon("search.gif");

	/**
	 * The numbers in these file names do not follow field order: gateway loads ip3, interval loads
	 * ip1 and specified IP loads ip2.
	 */
	public static final ImageIcon SEARCH_DEVICE_BY_GATEWAY = getImageIcon("ip3.png");

	public static final ImageIcon SEARCH_DEVICE_BY_INTERVAL = getImageIcon("ip1.png");

	public static final ImageIcon SEARCH_DEVICE_BY_SPECIFIED_IP = getImageIcon("ip2.png");

	public static final ImageIcon SORT_IP_ICON = getImageIcon("Intranet.gif");

	public static final ImageIcon SORT_STATUS_ICON = getImageIcon("e_synch_toc_nav.gif");

	public static final ImageIcon SORT_TYPE_ICON = getImageIcon("e_synch_nav.gif");

	public static final ImageIcon TM_OFF_ICON = getImageIcon("TMOff.gif");

	public static final ImageIcon TM_ON_ICON = getImageIcon("TMOn.gif");

	public static final ImageIcon TRAP_HISTORY_ICON = getImageIcon("history.gif");

	public static final ImageIcon TRAP_SETTING_ICON = getImageIcon("trapSetting.png");

	public static final ImageIcon UNLOCK_ICON = getImageIcon("red.gif");

	public static final ImageIcon YELLOW_ICON = getImageIcon("yellow.gif");


	/**
	 * These four use mixed-case field names; they are referenced by these exact names.
	 */
	public static final ImageIcon N_Error_Icon = getImageIcon("n_error_icon.png");
	public static final ImageIcon N_Information_Icon = getImageIcon("n_information_icon.png");
	public static final ImageIcon N_Warning_Icon = getImageIcon("n_warning_icon.png");
	public static final ImageIcon N_Question_Icon = getImageIcon("n_question_icon.png");



	// Status 1: alive, 2: fetching data, anything else: dead
	public static synchronized ImageIcon getAgentImageByDeviceType(AgentDelegateIF agentIF) {
		// The method holds the ImageTools class lock, so concurrent callers run one at a time,
		// though the body only reads final constants. The cast ties it to AgentDelegate: any other
		// implementation of AgentDelegateIF throws ClassCastException here, and a null argument
		// passes the cast but throws NullPointerException at getStatus.
		AgentDelegate agent =(AgentDelegate) agentIF;
		switch (agent.getStatus()) {
		case 1:
			return N_AGENTDELEGATE_ALIVE_ICON;
		case 2:
			return N_AGENTDELEGATE_GETDATA_ICON;
		// For example, status 0 or 3 falls through to the death icon, as does any status without
		// its own case, so adding a new status value means adding a case here.
		default:
			return N_AGENTDELEGATE_DEATH_ICON;
		}
	}
	
	/**
	 * Constants declared after the method are still initialized with the rest, in textual order,
	 * before any call to the method can run, so their position has no effect.
	 */
	public static final ImageIcon TOPOLOGY_OPEN_ICON = getImageIcon("open.gif");
	
	public static final ImageIcon TOPOLOGY_REDO_ICON = getImageIcon("redo.gif");
	
	public static final ImageIcon TOPOLOGY_UNDO_ICON = getImageIcon("undo.gif");
	
	public static final ImageIcon TOPOLOGY_PASTE_ICON = getImageIcon("paste.gif");
	
	/**
	 * zoomIn.png, zoomOut.png and zoomReset.png are requested again for the ALARM_CHART_ZOOM
	 * constants, so replacing these files changes both sets of fields.
	 */
	public static final ImageIcon TOPOLOGY_ZOOMIN_ICON = getImageIcon("zoomIn.png");

	public static final ImageIcon TOPOLOGY_ZOOMOUT_ICON = getImageIcon("zoomOut.png");
	
	public static final ImageIcon TOPOLOGY_ZOOMRESET_ICON = getImageIcon("zoomReset.png");
	
	public static final ImageIcon TOPOLOGY_1000AD_ICON = getImageIcon("1000AD.gif");
	
	public static final ImageIcon TOPOLOGY_1500P_ICON = getImageIcon("1500PNode.gif");
	
	public static final ImageIcon TOPOLOGY_3000AL_ICON = getImageIcon("3000AL.gif");
	
	public static final ImageIcon TOPOLOGY_SATELLITE_ICON = getImageIcon("InputNode.gif");
	
	/**
	 * TOPOLOGY_STATELLITE_IMAGE and TOPOLOGY_SATELLITE_ICON load different files, as do
	 * TOPOLOGY_IP_IMAGE and TOPOLOGY_IP_ICON below; callers use the field names exactly as
	 * written.
	 */
	public static final ImageIcon TOPOLOGY_STATELLITE_IMAGE = getImageIcon("satellite_antenna.png");
	
	public static final ImageIcon TOPOLOGY_IP_ICON = getImageIcon("switch_icon.png");
	
	public static final ImageIcon TOPOLOGY_IP_IMAGE = getImageIcon("switch.png");
	
	public static final ImageIcon TOPOLOGY_PORT_ICON = getImageIcon("port.gif");
	
	public static final ImageIcon ALARM_EMAIL_ICON = getImageIcon("youxiang.png");
	
	public static final ImageIcon ALARM_VIDEO_ICON = getImageIcon("shengyin.png");
	
	public static final ImageIcon ALARM_SETTING_ICON = getImageIcon("shezhi.png");
	
	/**
	 * add.png and delete.png are separate from delete.gif, which DELETE_ICON loads; only the
	 * extension tells them apart.
	 */
	public static final ImageIcon ALARM_EMAILSETTING_ADD_ICON = getImageIcon("add.png");

	public static final ImageIcon ALARM_EMAILSETTING_DEL_ICON = getImageIcon("delete.png");
	
	public static final ImageIcon ALARM_EMAILSETTING_ADDOTHER_ICON = getImageIcon("addOther.jpg");
	
	public static final ImageIcon ALARM_HISTORY_SEARCH_ICON = getImageIcon("Binocular.gif");
	
	public static final ImageIcon ALARM_HISTORY_IMPORT_ICON = getImageIcon("import.png");
	
	public static final ImageIcon ALARM_HISTORY_CLEAR_ICON = getImageIcon("trash.gif");
	
	public static final ImageIcon ALARM_HISTORY_PIECHAR_ICON = getImageIcon("PieGraph.gif");
	
	public static final ImageIcon ALARM_HISTORY_PIEBAR_ICON = getImageIcon("BarGraph.gif");
	
	public static final ImageIcon ALARM_HISTORY_LINEBAR_ICON = getImageIcon("LineGraph.gif");
	
	public static final ImageIcon ALARM_HISTORY_REPORT_ICON = getImageIcon("List.gif");
	
	public static final ImageIcon ALARM_CHART_EXPORT_ICON = getImageIcon("exportToImage.png");

	public static final ImageIcon ALARM_CHART_ZOOMIN_ICON = getImageIcon("zoomIn.png");
	
	public static final ImageIcon ALARM_CHART_ZOOMOUT_ICON = getImageIcon("zoomOut.png");
	
	public static final ImageIcon ALARM_CHART_ZOOMRESET_ICON = getImageIcon("zoomReset.png");
	
	public static final ImageIcon ALARM_TWINKLE_ICON = getImageIcon("alarmTwinkle.gif");
	
	public static final ImageIcon ALARM_NORMAL_ICON = getImageIcon("alarmNormal.png");
	
	public static final ImageIcon CONTENT_DEVICE_TITLE_ONLINE_ICON = getImageIcon("ok.gif");

	public static final ImageIcon CONTENT_DEVICE_CLOSE_ICON = getImageIcon("close.gif");
	
	public static final ImageIcon CONTENT_ALARM_TITLE_ICON = getImageIcon("title.gif");

	/**
	 * These reuse the keys of FREE_PROGRAM_ICON and PAY_PROGRAM_ICON, but as separate fields, so
	 * editing one key changes only that field.
	 */
	public static final ImageIcon TREE_FREE_PROGRAM_ICON = getImageIcon("freeProgram.gif");
	public static final ImageIcon TREE_PAY_PROGRAM_ICON = getImageIcon("payProgram.gif");

	public static final ImageIcon TREE_INPUT_TS_ICON = getImageIcon("inputs.gif");
	public static final ImageIcon TREE_OUTPUT_TS_ICON = getImageIcon("outputs.gif");
	public static final ImageIcon TREE_CHANNEL_INPUT_TS_ICON = getImageIcon("in.gif");
	public static final ImageIcon TREE_CHANNEL_OUTPUT_TS_ICON = getImageIcon("out.gif");
	public static final ImageIcon TREE_CHANNEL_AUDIO_ICON = getImageIcon("audio.gif");
	public static final ImageIcon TREE_CHANNEL_VIDEO_ICON = getImageIcon("video.gif");
	public static final ImageIcon TREE_CHANNEL_UNKNOW_ICON = getImageIcon("unknow.gif");
	/**
	 * These folder images use keys distinct from N_FOLDER_ICON, so changing one set of files
	 * leaves the other unaffected.
	 */
	public static final ImageIcon TREE_FOLDER = getImageIcon("folder.gif");
	public static final ImageIcon TREE_FOLDER_OPEN = getImageIcon("folderopen.gif");
	public static final ImageIcon TREE_FILE = getImageIcon("file.gif");

}
