/*
 * String names of UIManager keys for the custom components, grouped by component. Most of them
 * match the literal keys that SkinTools.changeColor puts and that NTableHeader reads. Those
 * classes use the literals rather than these constants, so renaming a key here changes nothing
 * there, and each pair must be edited together.
 */
package com.pc.common.ui.tools;

/** Property keys used by the custom UI components */
public class NUIConstant
{

    //******************************************************************//
    //**************             NColorPanel               *******************//
    //*****************************************************************//

    public static final String NPANEL_BACKGROUND = "NColorPanel.background";

    /**
     * changeColor does not put this key, so it stays unset unless other code puts it.
     */
    public static final String NPANEL_FOREGROUND = "NColorPanel.foreground";

    public static final String NPANEL_BORDER_COLOR = "NColorPanel.borderColor";

    //******************************************************************//
    //**************             NLable                    *******************//
    //*****************************************************************//

    public static final String NLABLE_BACKGROUND = "NLable.background";

    /**
     * changeColor sets this key and NLABLE_BACKGROUND to the skin colour.
     */
    public static final String NLABLE_BORDER_COLOR = "NLable.borderColor";

    //******************************************************************//
    //**************             NButton                      *******************//
    //*****************************************************************//

    public static final String NBUTTON_BACKGROUND = "NButton.background";

    /**
     * changeColor gives the foreground the same skin colour as the background and border keys.
     */
    public static final String NBUTTON_FOREGROUND = "NButton.foreground";

    public static final String NBUTTON_BORDER_COLOR = "NButton.borderColor";

    //******************************************************************//
    //**************             NScrollPane                      *******************//
    //*****************************************************************//

    public static final String NSCROLLPANE_BACKGROUND = "NScrollPane.background";

    public static final String NSCROLLPANE_FOREGROUND = "NScrollPane.foreground";

    /**
     * This key is spelled "bordercolor" in lower case, unlike the "borderColor" of the other
     * groups, and UIManager matches keys case-sensitively. changeColor puts none of the three
     * NScrollPane keys.
     */
    public static final String NSCROLLPANE_BORDER_COLOR = "NScrollPane.bordercolor";

    /**
     * changeColor sets this key and NSCROLLBARUI_FOREGROUND to the skin colour.
     */
    public static final String NSCROLLBARUI_BACKGROUNP = "NScrollBarUI.background";

    public static final String NSCROLLBARUI_FOREGROUND = "NScrollBarUI.foreground";

    //******************************************************************//
    //**************             NTableHeader                      *******************//
    //*****************************************************************//

    public static final String NTABLE_HEADER_TABLECELLRENDERER = "NTableHeader.headerTableCellRenderer";


    /**
     * All members are static, so an instance holds nothing.
     */
    public NUIConstant()
    {
    }

}
