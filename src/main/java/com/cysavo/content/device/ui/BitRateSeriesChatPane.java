/*
 * A JFreeChart area chart that plots total and valid bit rate as two time series against the
 * current time. The static createTimeSeries and createChartPane build the series and the chart,
 * and the constructor then wraps that chart, so the same two series must be passed to both. The
 * total series is added first and the valid series second, so index 0 is total and index 1 is
 * valid. The paint and stroke setters rely on that order. Both axes are hidden, and the time axis
 * keeps a rolling six-second window.
 */
package com.cysavo.content.device.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.RectangleInsets;

/**
 * 用于监视码流流量的控件类
 */
public class BitRateSeriesChatPane extends ChartPanel
{

	private static final long serialVersionUID = 1L;

	private TimeSeries totalBitRateSeries;         // 总流量的时间序列
	private TimeSeries validBitRateSeries;         // 有效流量的时间序列
    
	private JFreeChart  jFreeChart;                // JFreeChart对象
	private XYItemRenderer xyitemrenderer;         // 画图用的外观对象

	/**
	 * 构造函数
	 * 初始化界面
	 * @param jFreeChart
	 * @param totalBitRateSeries
	 * @param validBitRateSeries
	 */
	public BitRateSeriesChatPane(JFreeChart jFreeChart, TimeSeries totalBitRateSeries, TimeSeries validBitRateSeries)
	{
		super(jFreeChart);

		this.jFreeChart = jFreeChart;
		this.totalBitRateSeries = totalBitRateSeries;
		this.validBitRateSeries = validBitRateSeries;

		// The renderer is cached once here. If the plot's renderer is replaced later, the series
		// paint and stroke setters still change the old one.
		xyitemrenderer = jFreeChart.getXYPlot().getRenderer();
	}

	/**
	 * 添加或更新总码流流量
	 */
	public void addOrUpdateTotalBitRate(double value)
	{
		// Each point is stamped with the current millisecond, so two calls within the same
		// millisecond overwrite one point instead of adding a second.
		totalBitRateSeries.addOrUpdate(new Millisecond(), value);

	}

	/**
	 * 添加或更新有效码流流量
	 * @param value
	 */
	public void addOrUpdateValidBitRate(double value)
	{
		validBitRateSeries.addOrUpdate(new Millisecond(), value);
	}

	/**
	 * 清除总码流流量
	 */
	public void clearTotalBitRate()
	{
		totalBitRateSeries.clear();
	}

	/**
	 * 清除有效码流流量
	 */
	public void clearValidBitRate()
	{
		validBitRateSeries.clear();
	}

	/**
	 * 创建一个TimeSeries对象
	 * @param name
	 * @return
	 */
	public static TimeSeries createTimeSeries(String name)
	{
		return new TimeSeries(name);
	}

	/**
	 * 创建码流流量图
	 * @param totalBitRateSeries
	 * @param validBitRateSeries
	 * @return
	 */
	public static JFreeChart createChartPane(TimeSeries totalBitRateSeries,
			TimeSeries validBitRateSeries)
	{
		TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
		timeseriescollection.addSeries(totalBitRateSeries);
		timeseriescollection.addSeries(validBitRateSeries);

		// The chart is created with no title, no axis labels, no legend, no tooltips and no URLs.
		JFreeChart jFreeChart = ChartFactory.createXYAreaChart(null, null, null,
				timeseriescollection, PlotOrientation.VERTICAL, false, false, false);

		XYPlot xyplot = jFreeChart.getXYPlot();
		xyplot.setBackgroundPaint(Color.blue.darker());

		xyplot.setDomainGridlinePaint(Color.white);
		xyplot.setRangeGridlinePaint(Color.white);

		xyplot.setAxisOffset(new RectangleInsets(0D, -5.6D, 0D, -5.5D));

		// 设置图象
		XYItemRenderer xyitemrenderer = xyplot.getRenderer();

		xyitemrenderer.setSeriesPaint(0, Color.green.brighter());
		xyitemrenderer.setSeriesPaint(1, Color.green.darker());

		xyitemrenderer.setSeriesStroke(0, new BasicStroke(3.0f));
		xyitemrenderer.setSeriesStroke(1, new BasicStroke(3.0f));

		ValueAxis domainAxis = xyplot.getDomainAxis();
		domainAxis.setAutoRange(true);
		// The fixed auto range is in milliseconds. With the latest point at 20000 ms, the axis
		// spans 14000 to 20000 ms, so only the last six seconds are visible.
		domainAxis.setFixedAutoRange(6000D);
		domainAxis.setVisible(false);

		// 设置y方向的属性
		ValueAxis rangeAxis = xyplot.getRangeAxis();
		rangeAxis.setVisible(false);
		rangeAxis.setAutoRange(true);

		return jFreeChart;
	}

	public void setRange(Range range)
	{
		// In JFreeChart, setting an explicit range turns auto-ranging off; setAutoRunge(true)
		// switches it back on.
		getRangeAxis().setRange(range);
	}

	public void setRange(double lower, double upper)
	{
		getRangeAxis().setRange(lower, upper);
	}

	public void setAutoRunge(boolean auto)
	{
		getRangeAxis().setAutoRange(auto);
	}

	public void setRangeAxisVisible(boolean flag)
	{
		getRangeAxis().setVisible(flag);
	}

	public void setBackgroudPaint(Paint c)
	{
		getXYPlot().setBackgroundPaint(c);
	}

	public void setDomainGridlinePaint(Paint c)
	{
		getXYPlot().setDomainGridlinePaint(c);
	}

	public void setAxisOffset(RectangleInsets insets)
	{
		getXYPlot().setAxisOffset(insets);
	}

	public void setValidSeriesPaint(Paint c)
	{
		// Index 1 is the valid series, matching the order in which createChartPane adds the
		// series.
		xyitemrenderer.setSeriesPaint(1, c);
	}

	public void setTotalSeriesPaint(Paint c)
	{
		// Index 0 is the total series.
		xyitemrenderer.setSeriesPaint(0, c);

	}

	public void setValidSeriesStroke(Stroke stroke)
	{
		xyitemrenderer.setSeriesStroke(1, stroke);
	}

	public void setTotalSeriesStroke(Stroke stroke)
	{
		xyitemrenderer.setSeriesStroke(0, stroke);
	}

	private ValueAxis getRangeAxis()
	{
		return getXYPlot().getRangeAxis();
	}

	private XYPlot getXYPlot()
	{
		return jFreeChart.getXYPlot();
	}

}
