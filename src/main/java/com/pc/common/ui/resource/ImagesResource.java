package com.pc.common.ui.resource;

import com.cysavo.common.tools.ImageTools;

import javax.swing.ImageIcon;

/**
 * Icons the library's windows name under com.pc.common.ui. They are the images ImageTools already
 * loads from com/cysavo/common/base/resource/images/, so each is loaded once.
 */
public final class ImagesResource {

	/** Title bar icon of the application's windows (star_20x20.gif). */
	public static final ImageIcon appTitleIcon = ImageTools.appTitleIcon;

	/** Add-user button (add.png). */
	public static final ImageIcon USERINFO_ADD_ICON = ImageTools.ALARM_EMAILSETTING_ADD_ICON;

	/** Delete-user button (delete.png). */
	public static final ImageIcon USERINFO_DELETE_ICON = ImageTools.ALARM_EMAILSETTING_DEL_ICON;

	/** Icon beside the logged-in user name (info.gif). */
	public static final ImageIcon USERINFO_INFO_ICON = ImageTools.ALARM_LEVEL_IS_INFO_ICON;

	/**
	 * Not instantiable; the fields alias the ImageTools icons, so both names refer to the same
	 * ImageIcon objects.
	 */
	private ImagesResource() {
	}
}
