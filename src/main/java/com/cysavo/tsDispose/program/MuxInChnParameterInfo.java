/*
 * Holds the state of one input channel: channel number and label, capture flag, lock status, load
 * flag, bit-rate strings, and a table header summary. PropertyChangeListeners register through
 * propertyInfo. Among the setters, only setLockStatus reports its change to them. clone
 * deep-copies the header summary and gives the copy its own PropertyInfo.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.devices.bean.PropertyInfo;

import java.beans.PropertyChangeListener;

public class MuxInChnParameterInfo implements Cloneable
{
	// 通道号
	private int channel;

	// 通道号字符窜
	private String channelStr;

	// 启动采集分析的标志
	private int captureSectionFlag = 0;

	// 锁定 off on
	private int lockStatus;

	// 通道是否Load
	private boolean load = false;

	// 输入码率
	private String validBitRate;

	// 输入码率
	private String totalBitRate;

	// 摘要信息
	private MuxInChnTableHeaderInfo muxInChnTableHeaderInfo = new MuxInChnTableHeaderInfo();

	// 属性改变
	private PropertyInfo propertyInfo = new PropertyInfo();

	public int getChannel()
	{
		return channel;
	}

	public void setChannel(int channel)
	{
		this.channel = channel;
	}

	public String getChannelStr()
	{
		return channelStr;
	}

	public void setChannelStr(String channelStr)
	{
		this.channelStr = channelStr;
	}

	public int getCaptureSectionFlag()
	{
		return captureSectionFlag;
	}

	public void setCaptureSectionFlag(int captureSectionFlag)
	{
		this.captureSectionFlag = captureSectionFlag;
	}

	public int getLockStatus()
	{
		return lockStatus;
	}

	public void setLockStatus(int lockStatus)
	{
		// The previous value is saved before it is overwritten, so the listeners get both the old
		// and the new value.
		int oldLockStatus = this.lockStatus;
		this.lockStatus = lockStatus;

		// The other setters notify nobody, so a listener reacts only to changes in lock status.
		propertyInfo.firePropertyChanged(this, "lockStatus",
				oldLockStatus, lockStatus);
	}

	public boolean isLoad()
	{
		return load;
	}

	public void setLoad(boolean load)
	{
		this.load = load;
	}

	public String getValidBitRate()
	{
		return validBitRate;
	}

	public void setValidBitRate(String validBitRate)
	{
		this.validBitRate = validBitRate;
	}

	public String getTotalBitRate()
	{
		return totalBitRate;
	}

	public void setTotalBitRate(String totalBitRate)
	{
		this.totalBitRate = totalBitRate;
	}

	public MuxInChnTableHeaderInfo getMuxInChnTableHeaderInfo()
	{
		return muxInChnTableHeaderInfo;
	}

	public void setMuxInChnTableHeaderInfo(MuxInChnTableHeaderInfo muxInChnTableHeaderInfo)
	{
		this.muxInChnTableHeaderInfo = muxInChnTableHeaderInfo;
	}

	public PropertyInfo getPropertyInfo()
	{
		return propertyInfo;
	}

	public void setPropertyInfo(PropertyInfo propertyInfo)
	{
		this.propertyInfo = propertyInfo;
	}

	@Override
	public Object clone()
	{
		MuxInChnParameterInfo tmpMuxInChnParameterInfo = null;
		try
		{
			tmpMuxInChnParameterInfo = (MuxInChnParameterInfo) super.clone();
			// Without this, the copy and the original would share one PropertyInfo, and listener
			// registrations or lock events on either would reach both.
			tmpMuxInChnParameterInfo.setPropertyInfo(new PropertyInfo());

			MuxInChnTableHeaderInfo tmpMuxInChnTableHeaderInfo = null;

			// If the original header is null, the copy keeps the null reference it got from
			// super.clone.
			if (muxInChnTableHeaderInfo != null)
			{
				tmpMuxInChnTableHeaderInfo = (MuxInChnTableHeaderInfo) muxInChnTableHeaderInfo.clone();
				tmpMuxInChnParameterInfo.setMuxInChnTableHeaderInfo(tmpMuxInChnTableHeaderInfo);
			}

		}
		catch (Exception e)
		{
			// Because Exception is caught, the result is null if super.clone failed, or a copy
			// still sharing the original's header if only the header clone failed.
			e.printStackTrace();
		}
		return tmpMuxInChnParameterInfo;
	}

	/**
	 * Listeners are stored in the current propertyInfo, so calling setPropertyInfo afterwards
	 * leaves them attached to the replaced object and no longer notified.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		propertyInfo.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		propertyInfo.removePropertyChangeListener(l);
	}

	public void removeAllPropertyChangeListener()
	{
		propertyInfo.removeAllListener();
	}
}
