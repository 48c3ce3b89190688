/*
 * Shows alarm counts as a pie that keeps turning and reacts to clicks. A Rotator timer advances
 * the plot's start angle, and mySetChart swaps the chart and replaces the timer so the newest plot
 * is the one that turns. Clicking a slice or its legend entry pulls that slice out and labels only
 * it. Clicking the chart entity rebuilds the pie from the stored alarms according to the chart
 * UI's combo index, as PieComboBoxListener does. destroy stops the timer.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.AttributedString;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import javax.swing.Timer;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.JFreeChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;

/**
 * 饼图展示面板类
 */
public class MyPieChartPanel extends ChartPanel {
    private static final long serialVersionUID = 1L;


    /**
     * 标记:饼图记录的根是不是类型（设备类型、设备番号、异常级别）
     */
    public static final int R_DEVICE = 0;

    /**
     * Marks a chart whose slices are alarm levels; R_DEVICE marks one whose slices are device
     * names.
     */
    public static final int R_TRAP = 1;

    /**
     * Root of the shown grouping, changed through setRoot alongside setCurrentKey whenever a new
     * pie is built.
     */
    private int modelRoot = R_DEVICE;

    /**
     * 设置初始模型的key
     */
    private String currentKey;

    private String headerName;

    /**
     * 饼图旋转器
     */
    private Rotator rotator;

    /**
     * 上一次被选中的饼本分
     */
    private Comparable<String> lastSeriesKey;


    private Object ContentObject = null;

    /**
     * 告警列表
     */
    private List<AlarmInfo> alarmInfos;

    private AlarmHistoryChartUI chartUI;

    /**
     * The chart's plot must be a PiePlot because it is cast for the rotator, which starts turning
     * as soon as the panel is built.
     */
    public MyPieChartPanel(AlarmHistoryChartUI chartUI,List<AlarmInfo> alarmInfos, JFreeChart pieChart,
                           Object CO) {
        super(pieChart);
        this.chartUI = chartUI;
        this.ContentObject = CO;
        this.alarmInfos = alarmInfos;
        this.rotator = new Rotator((PiePlot) pieChart.getPlot());
        this.rotator.start();
    }

    public void mouseClicked(MouseEvent e) {

        super.mouseClicked(e);
        ChartEntity entity = getEntityForPoint(e.getX(), e.getY());
        if (entity != null && entity instanceof PieSectionEntity) {
            PieSectionEntity pieEntity = (PieSectionEntity) entity;
            final Comparable seriesKey = pieEntity.getSectionKey();
            final PiePlot pieplot = (PiePlot) getChart().getPlot();
            // One slice is pulled out at a time: the previous one is put back first, and
            // lastSeriesKey remembers the new one for the next click.
            if (lastSeriesKey != null) {
                pieplot.setExplodePercent(lastSeriesKey, 0.0D);
            }
            // 0.1 moves the slice out by ten percent of the radius.
            pieplot.setExplodePercent(seriesKey, 0.10000000000000001D);
            lastSeriesKey = seriesKey;

            // {0} is the section key and {2} its share as 0.00%, so a slice named A holding 3 of
            // 12 alarms reads A:(25.00%); the text is fixed here from the dataset at click time.
            StandardPieSectionLabelGenerator spbg =
                    new StandardPieSectionLabelGenerator("{0}:({2})",
                            NumberFormat.getNumberInstance(), new DecimalFormat(
                            "0.00%"));
            final String sectionLabel = spbg.generateSectionLabel(pieplot.getDataset(), seriesKey);
            // The replacement generator returns null for every other key, so only the clicked
            // slice carries a label.
            pieplot.setLabelGenerator(new PieSectionLabelGenerator() {
                public AttributedString generateAttributedSectionLabel(
                        PieDataset dataset, Comparable key) {
                    return null;
                }

                public String generateSectionLabel(PieDataset dataset,
                                                   Comparable key) {
                    if (key.equals(seriesKey)) {
                        return sectionLabel;
                    }
                    return null;
                }
            });

        } else if (entity instanceof LegendItemEntity) {
            // A legend click does the same as a slice click, keyed by the legend item's series
            // key.
            LegendItemEntity legendItem = (LegendItemEntity) entity;
            final Comparable seriesKey = legendItem.getSeriesKey();

            PiePlot pieplot = (PiePlot) (getChart().getPlot());
            if (lastSeriesKey != null) {
                pieplot.setExplodePercent(lastSeriesKey, 0.0D);
            }
            pieplot.setExplodePercent(seriesKey, 0.10000000000000001D);
            lastSeriesKey = seriesKey;

            final StandardPieSectionLabelGenerator spbg =
                    new StandardPieSectionLabelGenerator("{0}:({2})",
                            NumberFormat.getNumberInstance(), new DecimalFormat(
                            "0.00%"));
            final String sectionLabel = spbg.generateSectionLabel(pieplot.getDataset(), seriesKey);
            pieplot.setLabelGenerator(new PieSectionLabelGenerator() {

                public AttributedString generateAttributedSectionLabel(
                        PieDataset dataset, Comparable key) {
                    return null;
                }

                public String generateSectionLabel(PieDataset dataset,
                                                   Comparable key) {
                    if (key.equals(seriesKey)) {
                        return sectionLabel;
                    }
                    return null;
                }
            });

        } else if (entity != null && entity instanceof JFreeChartEntity) {

            // Index 0 rebuilds the pie grouped by device name and 1 by level; any other index
            // leaves the chart unchanged. The rebuilt chart starts with no pulled-out slice and no
            // labels.
            if (chartUI.getPieComboBox() == 0) {
                HashMap pieStatResult = PiePipeSection.getStatResult(this.alarmInfos, "DeviceType");
                PieDataset pieData = PiePipeSection.getDataSet(pieStatResult);
                JFreeChart pieChart = PiePipeSection.getChart(pieData, "The proportion of exception types of equipment");

                //保存当前模型所长根
                setRoot(R_DEVICE);
                //保存当前模型的key
                setCurrentKey("DeviceType");

                mySetChart(pieChart);
            } else if (chartUI.getPieComboBox() == 1) {
                HashMap pieStatResult = PiePipeSection.getStatResult(this.alarmInfos, "TrapLevel");
                PieDataset pieData = PiePipeSection.getDataSet(pieStatResult);
                JFreeChart pieChart = PiePipeSection.getChart(pieData, "All equipment exception ratio of various grades");

                //保存当前模型所长根
                setRoot(R_TRAP);
                //保存当前模型的key
                setCurrentKey("TrapLevel");

                mySetChart(pieChart);
            }
        }
    }

    /**
     * The old timer is stopped before a new one starts on the new plot; otherwise the earlier
     * timer would keep turning the discarded plot.
     */
    public void mySetChart(JFreeChart chart) {
        super.setChart(chart);
        if (rotator != null) {
            rotator.stop();
        }
        rotator = new Rotator((PiePlot) chart.getPlot());
        rotator.start();
    }

    /**
     * 饼图记录的根是不是类型（设备类型、设备番号、异常级别）
     *
     * @param r
     */
    public void setRoot(int r) {
        this.modelRoot = r;
    }

    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    /**
     * 摧毁面板
     */
    public void destroy() {
        // Stopping the timer ends the rotation; mySetChart can still start a fresh rotator later.
        if (rotator != null) {
            rotator.removeActionListener(this);
            rotator.stop();
        }
    }


    /**
     * 饼图旋转器，定时转动饼图起始角度
     */
    class Rotator extends Timer implements ActionListener {

        private static final long serialVersionUID = 1L;
        private PiePlot plot;
        private int angle = 270;

        Rotator(PiePlot  pieplot ) {
            // Fires every 100 ms; the listener is added afterwards because the super call cannot
            // pass this.
            super(100, null);
            this.plot = pieplot;
            addActionListener(this);
        }

        /**
         * The angle starts at 270 and moves one degree per tick, a full turn every 360 ticks or
         * about 36 seconds; reaching 360 resets it to 0, so it stays within 0 to 359.
         */
        public void actionPerformed(ActionEvent event) {
            this.plot.setStartAngle(this.angle);
            this.angle += 1;
            if (this.angle == 360) {
                this.angle = 0;
            }
        }

    }

}
