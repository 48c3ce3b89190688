/*
 * Shows and edits one device input's settings and live status in a Swing pane. The layout and the
 * data shown are chosen by the input type that inputInfoBean reports. The constructor takes the
 * settings bean and the service, and fetches the status bean from the service's agent delegate. It
 * then builds the controls, registers listeners and fills in the current values. Later property
 * changes from either bean reach propertyChange and are moved onto the Swing event thread before
 * any control is written. Button clicks and combo-box selections are passed to an InputInfoHandle,
 * which holds a reference back to this pane.
 */
package com.cysavo.app.content.agent4000P.contentui;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000InputInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000StatusInfoBean;
import com.cysavo.app.content.agent4000P.contentui.listener.InputInfoHandle;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000InputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerDTMBInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.cysavo.content.device.ui.InputStatusPane;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;

/**
 * Description:<br>
 * 〈输入信息〉
 */
public class P4000InputInfoPane extends InputInfoPane
{
    /**
     * 长整型序号
     * 
     */
    private static final long serialVersionUID = 1L;


    /**
     * 监听器
     * 
     */
    private InputInfoHandle inputInfoHandle = null;

    /**
     * 输入信息实体类
     * 
     */
    private P4000InputInfoBean inputInfoBean = null;

    /**
     * 输入服务接口
     * 
     */
    private P4000InputServiceIF inputServiceIF;

    /**
     * 状态信息实体类
     * 
     */
    private P4000StatusInfoBean statusInfoBean = null;

    /**
     * 状态面板
     * 
     */
    private InputStatusPane statusPane;
    
    /**
     * 构造方法
     */
    public P4000InputInfoPane()
    {
    }

    /**
     * 构造方法
     * 
     *@param inputInfoBean 输入信息实体类
     *@param inputServiceIF 输入服务接口
     */
    public P4000InputInfoPane(P4000InputInfoBean inputInfoBean, P4000InputServiceIF inputServiceIF)
    {
        this();
        // Must be assigned before initListener, which calls getInputType through this bean; a null
        // bean would throw a NullPointerException there.
        this.inputInfoBean = inputInfoBean;
        this.inputServiceIF = inputServiceIF;
        // The cast requires the service's delegate to be a P4000AgentDelegate; any other type
        // throws ClassCastException. Status and settings therefore come from two separate beans.
        P4000AgentDelegate agent = (P4000AgentDelegate) (inputServiceIF.getAgentDelegateIF());
        this.statusInfoBean = agent.getStatusInfoBean();

        // Building comes first because initListener registers on jbApply, jbRefresh and the combo
        // boxes, and displayValues writes into the status and input controls.
        buildUI();

        initListener();
        
        displayValues();
    }
    
    /**
     * 初始化监听器
     */
    private void initListener()
    {
        // The pane listens to both beans, so a change fired by either one arrives in
        // propertyChange.
        inputInfoBean.addPropertyChangeListener(this);
        statusInfoBean.addPropertyChangeListener(this);
        /**
         * 控件监听器
         */
        inputInfoHandle = new InputInfoHandle(this);
        // Only the S2 type 5 and the DTMB type 6 have a combo box whose selection must be watched.
        // Type 65541 falls to default, so it gets no demodulator-mode listener.
        int inputType = getInputType();

        switch (inputType)
        {
            // S2
            case 5:
                jcbS2DemodulatorMode.addItemListener(this);
                break;
            // DTMB
            case 6:
                jcbDTMBSignalType.addItemListener(this);
                break;
            default:
                break;
        }
        // The two buttons are wired for every input type, including unknown ones.
        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
    }

    /**
     * 展示控件值
     */
    private void displayValues()
    {
        // Returning here keeps getInputType from dereferencing a null bean.
        if(inputInfoBean == null){
            return;
        }
        try
        {
            int inputType = getInputType();
            // Tuner types read status and settings as lists, while DS3 reads a single status
            // object and a list of settings. Any other type shows nothing.
            switch (inputType)
            {
                // Tuner 输入
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 65541:
                    List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
                    displayTunerInputStatusInfos(tunerInputStatusInfos);
                    List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
                    displayTunerInputInfos(tunerInputInfos);
                    break;
                // DS3 输入
                case 4:
                    DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean
                            .getDs3InputStatusInfo();
                    displayDS3InputStatusInfo(ds3InputStatusInfo);
                    List<DS3InputInfo> ds3InputInfos = inputInfoBean
                            .getDs3InputInfos();
                    displayDS3InputInfos(ds3InputInfos);
                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            // Exceptions are printed and swallowed, for example an empty list reaching get(0) in
            // displayTunerInputInfos or displayDS3InputInfos. The pane is then left partly filled.
            e.printStackTrace();
        }
    }

    @Override
    protected NScrollPane buildConentPane()
    {
        NPanel pane = new NPanel();
        // The page axis stacks the status panel above the input settings panel.
        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
        
        int inputType = getInputType();

        switch (inputType)
        {
        // Tuner 输入
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 65541:
            // The title comes from the LanguageProSet lookup keyed by "Status 4 Tuner", shared by
            // all six tuner types.
            statusPane = new InputStatusPane(LanguageProSet.getInstance().getLanProperty("Status 4 Tuner"),
                    0);
            break;
        // DS3 输入
        case 4:
            statusPane = new InputStatusPane(LanguageProSet.getInstance()
                    .getLanProperty("Status 4 DS3"), 0);
            break;
        default:
            break;
        }

        // Whatever panel buildInputInfoPane returns is added beneath the status panel, and both
        // are wrapped in one scroll pane.
        NPanel inputPane = buildInputInfoPane();

        pane.add(statusPane);
        pane.add(inputPane);

        return new NScrollPane(pane);
    }

    @Override
    protected NPanel buildInputInfoPane()
    {
        int inputType = getInputType();
        NPanel pane;

        // Each tuner type has its own builder, and types 5 and 65541 get different S2 panels. An
        // unrecognised type yields an empty NPanel rather than null.
        switch (inputType)
        {
        case 1:
            pane = buildTunerSPane();
            break;
        case 2:
            pane = buildTunerCPane();
            break;
        case 5:
            pane = buildTunerS24BaiYiPane();
            break;
        case 3:
            pane = buildTunerTPane();
            break;
        case 6:
            pane = buildTunerDTMBInputPane();
            break;
        case 4:
            pane = buildDS3InputPane();
            break;
        case 65541:
            pane = buildTunerS24SamsungPane();
            break;
        default:
            pane = new NPanel();
            break;
        }

        return pane;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        Object o = e.getSource();
        // Sources are matched by identity against the two buttons; events from any other source
        // are ignored.
        if (o == jbApply)
        {
            /**
             * 1.获取Tuner输入方式, 2.更改Tuner输入方式
             */
            inputInfoHandle.applyAction(1);
        }
        else if (o == jbRefresh)
        {
            /**
             * 1.请求Tuner输入方式, 2.展示Tuner输入方式
             */
            inputInfoHandle.refreshAction();
        }
    }
    
    @Override
    public void itemStateChanged(ItemEvent e)
    {
        Object o = e.getSource();
        int stateChange = e.getStateChange();
        // Acting only on SELECTED means the DESELECTED event, which Swing also fires for the
        // previously chosen item, does not trigger a second call.
        if (jcbS2DemodulatorMode == o)
        {
            if (stateChange == ItemEvent.SELECTED)
            {
                inputInfoHandle.demodulatorModeChange();
            }
        }
        else if (jcbDTMBSignalType == o)
        {
            if (stateChange == ItemEvent.SELECTED)
            {
                inputInfoHandle.changeTunerDTMBSignalType();
            }
        }
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        Object o = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        // Events without a source or a property name are dropped before any cast is attempted.
        if (o == null || propertyName == null)
        {
            return;
        }
        if (o instanceof P4000InputInfoBean)
        {
            // The names must match exactly what the beans fire. newValue is cast to a List without
            // a check, so a bean firing another type here throws ClassCastException, and this
            // method has no catch.
            if ("tunerInputInfos".equals(propertyName))
            {
                List<TunerInputInfo> tunerInputInfos = (List<TunerInputInfo>) newValue;
                displayTunerInputInfos(tunerInputInfos);
            }
            else if ("ds3InputInfos".equals(propertyName))
            {
                List<DS3InputInfo> ds3InputInfos = (List<DS3InputInfo>) newValue;
                displayDS3InputInfos(ds3InputInfos);
            }
        }
        else if (o instanceof P4000StatusInfoBean)
        {
            // Status updates use the names "tunerInputStatusInfo" and "ds3InputStatusInfo"; an
            // event under any other name is silently ignored.
            if ("tunerInputStatusInfo".equals(propertyName))
            {
                List<TunerInputStatusInfo> tunerInputStatusInfos = (List<TunerInputStatusInfo>) newValue;
                displayTunerInputStatusInfos(tunerInputStatusInfos);
            }
            else if ("ds3InputStatusInfo".equals(propertyName))
            {
                DS3InputStatusInfo ds3InputInfos = (DS3InputStatusInfo) newValue;
                displayDS3InputStatusInfo(ds3InputInfos);
            }
        }
    }

    /**
     * 展示调谐器输入状态信息列表.<br>
     * 
     * @param tunerInputStatusInfos 调谐器输入状态信息列表.
     */
    private void displayTunerInputStatusInfos(List<TunerInputStatusInfo> tunerInputStatusInfos)
    {
        try
        {
            // Swing controls are written only on the event thread. From any other thread, such as
            // a bean firing from a worker, the method reposts itself with invokeLater and takes
            // this branch on the next pass. Exceptions thrown inside that later run are not caught
            // by this try.
            if (SwingUtilities.isEventDispatchThread())
            {
                setTunerInputStatusInfos(tunerInputStatusInfos);
            }
            else
            {
                Runnable runnable = new Runnable()
                {
                    public void run()
                    {
                        displayTunerInputStatusInfos(tunerInputStatusInfos);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 将当前调谐器输入状态信息列表中的信息赋值给状态面板.<br>
     * 
     * @param tunerInputStatusInfos 当前调谐器输入状态信息列表
     */
    private void setTunerInputStatusInfos(List<TunerInputStatusInfo> tunerInputStatusInfos)
    {
        // Only the first element is shown. An empty list throws IndexOutOfBoundsException and a
        // null list throws NullPointerException, and the caller's catch handles either one.
        TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);

        int validBitRate = tunerInputStatusInfo.getValidBitRate();
        // The double literal makes this a floating-point division, so small values keep their
        // digits. For example, 38015000 becomes "38.015000" and 500 becomes "0.000500".
        double doubleValidBitRate = validBitRate / 1000000.00;
        String validBitRateString = new DecimalFormat("0.000000").format(doubleValidBitRate);
        int lock = tunerInputStatusInfo.getLock();
        // Only a lock value of 1 counts as locked; zero, negative or any other value shows
        // unlocked.
        switch (lock)
        {
            // 已锁定
            case 1:
                statusPane.setLockStatusPane(true);
                break;
            default:
                statusPane.setLockStatusPane(false);
                break;
        }

        statusPane.setValidBitRate(validBitRateString);

    }

    /**
     * 展示所有的调谐器输入信息列表.<br>
     */
    private void displayTunerInputInfos(List<TunerInputInfo> tunerInputInfos)
    {
        // Only the first element is displayed. Calls from propertyChange have no surrounding
        // catch, so an empty list throws out of the listener.
        TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
        displayTunerInputInfo(tunerInputInfo);
    }

    /**
     * 展示调谐器输入信息.<br>
     * 
     * @param tunerInputInfo 调谐器输入信息
     */
    private void displayTunerInputInfo(TunerInputInfo tunerInputInfo)
    {
        try
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                setTunerInputInfo(tunerInputInfo);
            }
            else
            {
                Runnable runnable = new Runnable()
                {
                    public void run()
                    {
                        displayTunerInputInfo(tunerInputInfo);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 将调谐器输入信息中的参数设置到对应的Tuner输入面板中.<br>
     * 
     * @param tunerInputInfo 调谐器输入信息.
     */
    private void setTunerInputInfo(TunerInputInfo tunerInputInfo)
    {
        // The branch follows the type stored in the info object, not the bean's getInputType.
        // Types 5 and 65541 both read getTunerS2InputInfo but fill different panels.
        int inputType = tunerInputInfo.getInputType();
        switch (inputType)
        {
        case 1:
            TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
            setTunerSInputInfo(tunerSInputInfo);
            break;
        case 2:
            TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
            setTunerCInputInfo(tunerCInputInfo);
            break;
        case 5:
            TunerS2InputInfo tunerS2BaiYiInputInfo = tunerInputInfo.getTunerS2InputInfo();
            setTunerS2BaiYiInputInfo(tunerS2BaiYiInputInfo);
            break;
        case 3:
            TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
            setTunerTInputInfo(tunerTInputInfo);
            break;
        case 6:
            TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
            setTunerDTMBInputInfo(tunerDTMBInputInfo);
            break;
        case 65541:
            TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo.getTunerS2InputInfo();
            setTunerS2SamsungInputInfo(tunerS2SamsungInputInfo);
            break;
        default:
            break;
        }
    }

    /**
     * 展示DS3输入状态信息.<br>
     * 
     * @param ds3InputStatusInfo DS3输入状态信息
     */
    private void displayDS3InputStatusInfo(DS3InputStatusInfo ds3InputStatusInfo)
    {
        try
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                setDS3InputStatusInfo(ds3InputStatusInfo);
            }
            else
            {
                Runnable runnable = new Runnable()
                {
                    public void run()
                    {
                        displayDS3InputStatusInfo(ds3InputStatusInfo);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 将DS3输入状态信息中的参数设置到状态面板.<br>
     * 
     * @param ds3InputStatusInfo DS3输入状态信息
     */
    private void setDS3InputStatusInfo(DS3InputStatusInfo ds3InputStatusInfo)
    {
        // Same conversion as the tuner status: the bit rate is divided by one million and shown
        // with six decimals, and only a lock value of 1 counts as locked.
        int lock = ds3InputStatusInfo.getLock();
        int validateBitRate = ds3InputStatusInfo.getValidBitRate();
        double doubleValidBitRate = validateBitRate / 1000000.00;
        String validBitRateString = new DecimalFormat("0.000000").format(doubleValidBitRate);
        switch (lock)
        {
        // 已锁定
        case 1:
            statusPane.setLockStatusPane(true);
            break;
        default:
            statusPane.setLockStatusPane(false);
            break;
        }

        statusPane.setValidBitRate(validBitRateString);
    }

    /**
     * 展示所有的DS3输入信息列表.<br>
     */
    private void displayDS3InputInfos(List<DS3InputInfo> ds3InputInfos)
    {
        DS3InputInfo ds3InputInfo = ds3InputInfos.get(0);
        displayDS3InputInfo(ds3InputInfo);
    }

    /**
     * 展示DS3输入信息.<br>
     * 
     * @param ds3InputInfo DS3输入信息
     */
    private void displayDS3InputInfo(DS3InputInfo ds3InputInfo)
    {
        try
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                setDS3InputInfo(ds3InputInfo);
            }
            else
            {
                Runnable runnable = new Runnable()
                {
                    public void run()
                    {
                        displayDS3InputInfo(ds3InputInfo);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 将DS3输入信息中的参数设置到对应的DS3输入面板中.<br>
     * 
     * @param ds3InputInfo DS3输入信息
     */
    private void setDS3InputInfo(DS3InputInfo ds3InputInfo){
        // Only the input type is taken from the DS3 settings; setDS3InputType applies it to the
        // DS3 controls.
        int inputType = ds3InputInfo.getInputType();
        
        setDS3InputType(inputType);
    }
    
	public void setDTMBConfigPaneBy(int signalType) {
		// Signal type 0 switches the DTMB controls to DTMB and 1 switches them to DVB-C. Any other
		// value leaves the controls unchanged.
		switch (signalType) {
		// DTMB
		case 0:
			setDTMBConfig4SignalTypeDTMB();
			break;
		// DVB-C
		case 1:
			setDTMBConfig4SignalTypeDVBC();
			break;
		default:
			break;
		}
		// The value is stored even when it matched neither case, so curDTMBSignalType can hold a
		// type the controls do not show.
		curDTMBSignalType = signalType;
	}

    /**
     * @return 返回 inputInfoBean
     */
    public P4000InputInfoBean getInputInfoBean()
    {
        // Returns the bean given to the two-argument constructor; it stays null when only the
        // no-arg constructor was used.
        return inputInfoBean;
    }

    /**
     * @return 返回 inputServiceIF
     */
    public P4000InputServiceIF getInputServiceIF()
    {
        // Returns the service given to the two-argument constructor; it stays null when only the
        // no-arg constructor was used.
        return inputServiceIF;
    }

    /**
     * @return 返回 inputType
     */
    private int getInputType()
    {
        // The type is read from the bean on every call rather than cached, so layout and display
        // follow the bean's current value. The call throws NullPointerException when the bean is
        // null.
        return inputInfoBean.getInputType();
    }
}
