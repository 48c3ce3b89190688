/*
 * Three states for a check box: not selected, selected, or don't care.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

public enum CheckBoxState {
    NOT_SELECTED, SELECTED, DONT_CARE
}
