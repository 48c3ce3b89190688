/*
 * Builds a 3D pie chart panel that shows a Mux's total bitrate in the title and, when present, its
 * null-packet and valid-bitrate shares. The constructor creates the chart once. setDataset then
 * reads the "total Bit Rate" entry and uses the item count to choose section colours and labels
 * and the title text. It then hands the dataset to the plot. updateUI keeps the chart background
 * matching the panel's look-and-feel background. The scheduled future is only stored and returned
 * for callers.
 */
package com.cysavo.content.device.ui;

import com.cysavo.content.device.ui.listener.FormatPieSectionLabelGenerator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.concurrent.ScheduledFuture;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

/**
 * 文件说明：Mux内容信息中显示Mux有效码流和空包码流的饼图控件
 */
public class PieChart extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty and is replaced only by the multi-item branch of setDataset, after its "total
	 * Bit Rate" entry has been removed; getDataset returns it.
	 */
	private DefaultPieDataset dataset = new DefaultPieDataset();

	/**
	 * Assigned in getPieChart during construction, so it is still null when JPanel's constructor
	 * calls updateUI.
	 */
	private JFreeChart chart;
	
	private ScheduledFuture<?> scheduledFuture = null;

	/**
	 * <方法说明>：构造函数
	 */
	public PieChart() {
		add(getPieChart());
	}

	private JPanel getPieChart() {
		// 创建图表
		chart = ChartFactory.createPieChart3D("", null, true, true, false);

		// 设置饼图的开始角度图表中有数据的地方显示颜色
		PiePlot3D pieplot3d = (PiePlot3D) chart.getPlot();

		// Start angle is in degrees; sections are laid out from this point.
		pieplot3d.setStartAngle(270);
		// A value of 0.6 draws the pie semi-transparent.
		pieplot3d.setForegroundAlpha(0.6f);
		// 设置饼图没有数据时显示的默认文字
		pieplot3d.setNoDataMessage("No data available");
		pieplot3d.setNoDataMessageFont(new Font("SansSerif", Font.PLAIN, 16));
		pieplot3d.setCircular(true);
		pieplot3d.setOutlinePaint(Color.WHITE);
		// A null plot background lets the chart background set below show through.
		pieplot3d.setBackgroundPaint(null);
		// The label width is a fraction of the plot width, so 0.2 caps labels at one fifth.
		pieplot3d.setMaximumLabelWidth(0.2d);
		// 调整图例显示位置
		chart.getLegend().setItemFont(new Font("宋体", Font.PLAIN, 16));
		chart.getLegend().setPosition(RectangleEdge.BOTTOM);
		// Copies the panel's current background so the chart blends into the panel.
		chart.setBackgroundPaint(getBackground());
		chart.getTitle().setFont(new Font("宋体", Font.PLAIN, 16));

		ChartPanel chartPanel = new ChartPanel(chart);
		// This fixed 240x140 preferred size decides how much room the surrounding layout gives the
		// chart.
		chartPanel.setPreferredSize(new Dimension(240, 140));
		return chartPanel;
	}

	public void setDataset(DefaultPieDataset dataset) {
		StringBuilder stringBuilder = new StringBuilder();
		// Read before the switch because the multi-item branch removes this key from the dataset.
		Number totalBitRate = dataset.getValue("total Bit Rate");
		FormatPieSectionLabelGenerator pie = new FormatPieSectionLabelGenerator();
		
		// One item means only the total entry is present; any other count is treated as total plus
		// null-packet and valid-bitrate entries.
		switch (dataset.getItemCount()) {
			case 1:
				// 只包含了total Bit Rate的dataset（正常没有板卡加入或者板卡没有有效码流出现的情况）
				if (totalBitRate.doubleValue() == 100.0) {					
					((PiePlot3D) chart.getPlot()).setSectionPaint("total Bit Rate", Color.gray);	
					
					((PiePlot3D) chart.getPlot()).setLabelGenerator(null);
				} else {			
					((PiePlot3D) chart.getPlot()).setLabelGenerator(pie);
					
					((PiePlot3D) chart.getPlot()).setSectionPaint("total Bit Rate", Color.green);
				}
						
					
				
				// For example, a total of 12.5 gives a green section with labels and the title
				// "Total Bit Rate:12.5Mb/s".
				stringBuilder.append("Total Bit Rate:");	
				
				//不显示占位码流
				if(totalBitRate.doubleValue() == 100.0){
					// Exactly 100.0 marks the placeholder section, which is drawn grey without
					// labels. The title then shows "Total Bit Rate:0Mb/s", with the int 0 boxed so
					// no decimal appears.
					totalBitRate = 0;
				}
				stringBuilder.append(totalBitRate.toString());
				stringBuilder.append("Mb/s");
				stringBuilder.trimToSize();
				chart.setTitle(stringBuilder.toString());

				break;
			default:
				// Removes the key from the caller's own dataset object, so only the two share
				// sections are drawn.
				dataset.remove("total Bit Rate");
				this.dataset = dataset;	
				
				// A zero total paints both share sections grey and hides labels; any other total
				// uses orange and cyan with labels.
				if (totalBitRate.doubleValue() == 0) {	
					((PiePlot3D) chart.getPlot()).setSectionPaint("null Packet", Color.gray);			
					((PiePlot3D) chart.getPlot()).setSectionPaint("valid Bit Rate", Color.gray);

					((PiePlot3D) chart.getPlot()).setLabelGenerator(null);
				} else {
					((PiePlot3D) chart.getPlot()).setSectionPaint("null Packet", Color.ORANGE);			
					((PiePlot3D) chart.getPlot()).setSectionPaint("valid Bit Rate", Color.CYAN);
					
					((PiePlot3D) chart.getPlot()).setLabelGenerator(pie);				
				}
				stringBuilder.append("Total Bit Rate:");
				stringBuilder.append(totalBitRate.toString());
				stringBuilder.append("Mb/s");
				stringBuilder.trimToSize();
				chart.setTitle(stringBuilder.toString());
				break;
		}
		((PiePlot3D) chart.getPlot()).setDataset(dataset);
	}	
	
	/**
	 * Returns the last multi-section dataset stored, or the initial empty one if only single-item
	 * datasets have been passed.
	 */
	public DefaultPieDataset getDataset() {
		return dataset;
	}

	public PiePlot3D getPiePlot3D() {
		return (PiePlot3D) chart.getPlot();
	}

	@Override
	public void updateUI() {
		// The null check is needed because JPanel's constructor invokes this before chart is
		// created.
		super.updateUI();
		// 针对不同系统设置不同的背景色
		if (chart != null) {
			chart.setBackgroundPaint(getBackground());
		}
	}

	public ScheduledFuture<?> getScheduledFuture() {
		return scheduledFuture;
	}

	public void setScheduledFuture(ScheduledFuture<?> scheduledFuture) {
		this.scheduledFuture = scheduledFuture;
	}	
	
}
