/*
 * Edits the alarm sound settings: whether a delay applies and how long it is, plus one sound file
 * for each of trap levels 1, 2 and 3. The constructor builds the widgets first, then adds the
 * checkbox listener, then loads values from the SoundFilePath held by the sound manager and adds
 * one row per level under the title row. In each row a button plays the current file and another
 * opens a wav file chooser that updates that row's SoundInfo and label in memory. save writes the
 * delay settings and the three paths back into the same SoundFilePath object the manager returns,
 * mapping each level to its own setter.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.bean.SoundFilePath;
import com.cysavo.alarm.bean.SoundInfo;
import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.tools.AlarmTools;
import com.cysavo.common.tools.FilePathTools;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.interfaces.SettingIF;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NFileChooser;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

public class TrapSoundPanel extends NPanel implements SettingIF,ItemListener
{
	private static final long serialVersionUID = 1L;
	
	private NPanel ntablepanel;
	private NCheckBox jcbDelayEnable;
	private NNumberField jnfDelayTime;

	private AlarmServiceIF alarmServiceIF;
	
	/**
	 * One entry per trap level, filled by init; the row buttons change these objects in place and
	 * save reads them back.
	 */
	private List<SoundInfo> soundInfos = new ArrayList<SoundInfo>();
	
	public TrapSoundPanel(AlarmServiceIF alarmServiceIF)
	{
		this.alarmServiceIF = alarmServiceIF;
		
		buildUI();
		initListener();
		init();
	}
	
	private void initListener()
	{
		jcbDelayEnable.addItemListener(this);
	}
	
	private void init()
	{
		SoundFilePath soundFilePath = alarmServiceIF.getSoundManagerIF().getSoundFilePath();
		boolean delayEnable = soundFilePath.isDelayEnable();
		// The listener is already attached, so this fires itemStateChanged only if the state
		// changes; the explicit setEnabled below also covers the case where the checkbox stays
		// unselected and no event fires.
		jcbDelayEnable.setSelected(delayEnable);
		
		String delayTime = soundFilePath.getDelayTime();
		jnfDelayTime.setText(delayTime);
		
		if(delayEnable)
			jnfDelayTime.setEnabled(true);
		else
			jnfDelayTime.setEnabled(false);
		
		// only this login may change the delay setting
		String loginUserName = soundFilePath.getLoginName();
		// Any other login gets the checkbox cleared and both controls disabled, so a save from
		// that login stores delayEnable as false whatever was loaded.
		if(!loginUserName.equals("10001"))
		{
			jcbDelayEnable.setSelected(false);
			jcbDelayEnable.setEnabled(false);
			jnfDelayTime.setEnabled(false);
		}
		
		SoundInfo soundInfo = new SoundInfo();
		// Levels 1, 2 and 3 take the warn, major and critical paths; audition and save use the
		// same mapping.
		soundInfo.setTrap_level(1);
		soundInfo.setOpen(true);
		soundInfo.setFile_path(soundFilePath.getWarnFilePath());
		soundInfos.add(soundInfo);
		
		soundInfo = new SoundInfo();
		soundInfo.setTrap_level(2);
		soundInfo.setOpen(true);
		soundInfo.setFile_path(soundFilePath.getMajorFilePath());
		soundInfos.add(soundInfo);
		
		soundInfo = new SoundInfo();
		soundInfo.setTrap_level(3);
		soundInfo.setOpen(true);
		soundInfo.setFile_path(soundFilePath.getCriticalFilePath());
		soundInfos.add(soundInfo);
		
		buildValuePanel(soundInfos);
	}
	
	
	private void buildUI()
	{
		this.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets = new Insets(5, 5, 5, 5);
		
		c.gridx = 0;
		c.gridy = 0;
		this.add(buildSettingPane(),c);
		
		c.gridy = 1;
		this.add(buildCenterPanel(),c);
				
	}
	
	private NPanel buildSettingPane()
	{
		NPanel pane = new NPanel();
		
		// Absolute layout: the label, field and unit label are placed by pixel bounds across the
		// 400-pixel-wide pane.
		pane.setLayout(null);
		pane.setPreferredSize(new Dimension(400, 85));
		
		jcbDelayEnable = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Delay Enable"));
		jcbDelayEnable.setBounds(10, 30, 140, 20);
		pane.add(jcbDelayEnable);
		
		NLabel jlbDelayEnable = new NLabel(LanguageProSet.getInstance().getLanProperty("Delay Time"));
		jlbDelayEnable.setBounds(162, 30, 90, 20);
		pane.add(jlbDelayEnable);
		
		/**延时的时间可以设置 0-1800秒*/
		jnfDelayTime = new NNumberField(0, 1800);
		jnfDelayTime.setBounds(255, 30, 55, 20);
		pane.add(jnfDelayTime);
		
		NLabel jlbSeconds = new NLabel(LanguageProSet.getInstance().getLanProperty("Second"));
		jlbSeconds.setBounds(315, 30, 55, 20);
		pane.add(jlbSeconds);
		
		return pane;
	}
	
	/**
	 * 中间面板（Alarm Sound）
	 * @return
	 */
	public NPanel buildCenterPanel()
	{
		ntablepanel =new NPanel();
		// Four rows: the title row added here plus the three level rows that buildValuePanel adds
		// later from init.
		ntablepanel.setLayout(new GridLayout(4, 1, 0, 0));
		ntablepanel.add(buildTitlePanel());
		ntablepanel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, Color.BLACK));
		ntablepanel.setPreferredSize(new Dimension(400, 85));
		return ntablepanel;
	}
	
	/**
	 * 中间面板的标题面板
	 * @return
	 */
	private NPanel buildTitlePanel()
	{
		NPanel pane =new NPanel(false,true,true);
		pane.setLayout(null);
		pane.setPreferredSize(new Dimension(400, 20));
		
		NLabel jlbTrapLevel=new NLabel("Trap Level",SwingConstants.CENTER);
		jlbTrapLevel.setBorderColorChange(false);
		jlbTrapLevel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.WHITE));
		jlbTrapLevel.setBounds(0, 0, 85, 20);
		pane.add(jlbTrapLevel);
		
		NLabel jlbAudition=new NLabel("Audition",SwingConstants.CENTER);
		jlbAudition.setBorderColorChange(false);
		jlbAudition.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.WHITE));
		jlbAudition.setBounds(86, 0, 75, 20);
		pane.add(jlbAudition);
		
		NLabel jlbSoundFile=new NLabel("Sound File",SwingConstants.CENTER);
		jlbSoundFile.setBounds(162,0,175, 20);
		pane.add(jlbSoundFile);
		
		return pane;
	}
	
	/**
	 * 跟进soundinfo中设置的值构建value面板
	 * @param soundInfos
	 */
	private void buildValuePanel(final List<SoundInfo> soundInfos)
	{
		final int size = soundInfos.size();
		for(int i=0;i<size;i++)
		{
			// Each row's listeners capture its own final soundInfo, so the audition and folder
			// buttons act on that level only; null entries produce no row.
			final SoundInfo soundInfo=soundInfos.get(i);
			if(soundInfo==null)
				continue;
			
			final NPanel pane=new NPanel();
			pane.setPreferredSize(new Dimension(400, 25));
			pane.setLayout(null);
			
			// The level text comes from AlarmTools.getLevelByInt applied to the numeric level.
			NLabel nlbTrapLevel=new NLabel(AlarmTools.getLevelByInt(soundInfo.getTrap_level()),SwingConstants.LEFT);
			nlbTrapLevel.setBounds(5, 0, 85, 20);
			pane.add(nlbTrapLevel);
			
			NButton nbtAudition=new NButton(ImageTools.N_ALARM_AUDITION_ICON,3);
			nbtAudition.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					audition(soundInfo);
				}
			});
			nbtAudition.setBounds(115, 2, 75, 20);
			pane.add(nbtAudition);
			
			Icon icon = ImageTools.N_FOLDER_ICON;
			
			final NLabel nlbSoundFile=new NLabel(soundInfo.getFile_path(),SwingConstants.LEFT);
			nlbSoundFile.setToolTipText(soundInfo.getFile_path());		
			nlbSoundFile.setBounds(165, 0, 215, 20);
			pane.add(nlbSoundFile);
			
			NButton nbtFolder=new NButton(icon);
			nbtFolder.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					openFolder(soundInfo,nlbSoundFile);
				}
			});
			// Right-aligns the folder button with a 5-pixel margin in the 400-pixel row; for a
			// 16-pixel icon the x position is 400 - 16 - 5 = 379.
			nbtFolder.setBounds(400-icon.getIconWidth()-5, 2, icon.getIconWidth(), icon.getIconHeight());
			pane.add(nbtFolder);
			
			pane.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
			ntablepanel.add(pane);
		}
	}
	
	/**
	 * audition
	 * @param soundInfo
	 */
	private void audition(SoundInfo soundInfo)
	{
		// Plays the row's current path, which may be a newly chosen file that has not been saved
		// yet; levels other than 1 to 3 play nothing.
		switch(soundInfo.getTrap_level())
		{
			case 1:
				alarmServiceIF.getSoundManagerIF().auditionWarnSoundAlarm(soundInfo.getFile_path());
				break;
			case 2:
				alarmServiceIF.getSoundManagerIF().auditionErrorSoundAlarm(soundInfo.getFile_path());
				break;
			case 3:
				alarmServiceIF.getSoundManagerIF().auditionFatalSoundAlarm(soundInfo.getFile_path());
				break;
		}
	}
	
	/**
	 * open folder
	 * @param soundInfo
	 */
	private void openFolder(SoundInfo soundInfo,NLabel nlbSoundFile)
	{
		// The chooser starts in FilePathTools.USER_DIR and only lists files with the wav
		// extension.
		NFileChooser nf = new NFileChooser(FilePathTools.USER_DIR);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("wav", "wav");
        nf.setFileFilter(filter);
        int result = nf.showOpenDialog(this);
        if(result == NFileChooser.APPROVE_OPTION)
        {
            File file = nf.getSelectedFile();
            
            // Checks the chosen file again, since a name typed into the chooser is not limited by
            // the filter; anything that fails leaves the row unchanged.
            if(filter.accept(file))
            {
            	String path = file.getPath();
            	// Only the in-memory SoundInfo and the label change here; the path reaches
            	// SoundFilePath when save runs.
            	soundInfo.setFile_path(path);
            	nlbSoundFile.setText(path);
            	nlbSoundFile.setToolTipText(path);
            }
        }
	}

	@Override
	public void save()
	{
		SoundFilePath soundFilePath=alarmServiceIF.getSoundManagerIF().getSoundFilePath();
		soundFilePath.setDelayEnable(jcbDelayEnable.isSelected());
		// The delay time is stored as the field's text.
		soundFilePath.setDelayTime(jnfDelayTime.getText());
		
		// Entries whose level is not 1, 2 or 3 are ignored.
		for(SoundInfo info:soundInfos)
		{
			final int trap_level=info.getTrap_level();
			final String filePath=info.getFile_path();
			switch(trap_level)
			{
				case 1:
					soundFilePath.setWarnFilePath(filePath);
					break;
				case 2:
					soundFilePath.setMajorFilePath(filePath);
					break;
				case 3:
					soundFilePath.setCriticalFilePath(filePath);
					break;
			}
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		Object o=e.getSource();
		int i=e.getStateChange();
		// Keeps the delay time field enabled exactly while the checkbox is selected.
		if(jcbDelayEnable==o)
		{
			if(i==ItemEvent.SELECTED)
			{
				jnfDelayTime.setEnabled(true);
			}
			else
			{
				jnfDelayTime.setEnabled(false);
			}
		}
	}

}
