/*
 * Supplies JFreeChart pie labels that show each section's raw dataset value instead of a name or
 * percentage.
 */
package com.cysavo.content.device.ui.listener;

import java.text.AttributedString;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

/**
 * 饼图标签直接显示扇区的数值
 */
public class FormatPieSectionLabelGenerator implements PieSectionLabelGenerator {

	@Override
	public String generateSectionLabel(PieDataset dataset, Comparable key) {
		if(key.toString().equals("total Bit Rate")){
			return dataset.getValue(key).toString();
		}
		else{
			return dataset.getValue(key).toString();
		}
	}

	@Override
	public AttributedString generateAttributedSectionLabel(
			PieDataset pieDataset, Comparable key) {
		return null;
	}

}
