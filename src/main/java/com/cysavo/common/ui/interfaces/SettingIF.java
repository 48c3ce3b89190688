/*
 * Contract for a settings object whose changes are written out through save().
 */
package com.cysavo.common.ui.interfaces;

public interface SettingIF {

		public void save();
}
