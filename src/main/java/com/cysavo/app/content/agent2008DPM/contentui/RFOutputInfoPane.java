/*
 * Shows one RF output channel as a bordered grid of labelled controls for frequency, attenuation,
 * audio mode and a hidden V/A selector. The constructor calls buildUI, which places a channel
 * title pane above an RF pane, both built by inherited methods. buildRFOutputValuePane creates the
 * value controls and assigns fields declared in ModulationOutInfoPane rather than here.
 * setRFOutputInfo stores an RFOutputInfo and pushes its values into the controls through inherited
 * setters, and getChannel reads the stored object back.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JFractionField;
import com.cysavo.content.beans.params.RFOutputInfo;
import com.cysavo.content.device.ui.ModulationOutInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

public class RFOutputInfoPane extends ModulationOutInfoPane {
  private static final long serialVersionUID = 1L;

  private RFOutputInfo rfOutputInfo;

  public RFOutputInfoPane() {
    buildUI();
  }

  /**
   * The argument must be non-null, because its getters are called straight away. It is kept so
   * that getChannel can read it later. Values go to the controls in the order status, frequency,
   * attenuation, audio mode, V/A.
   */
  public void setRFOutputInfo(RFOutputInfo rfOutputInfo) {
    this.rfOutputInfo = rfOutputInfo;
    int status = rfOutputInfo.getStatus();
    int frequency = rfOutputInfo.getFrequency();
    int attenuation = rfOutputInfo.getAttenuation();
    int audioMode = rfOutputInfo.getAudioMode();
    int vaAttenuation = rfOutputInfo.getAttenuation();

    setRFOutputStatus(status);
    setRFFrequency(frequency);
    setRFAttenuation(attenuation);
    setRFAudioMode(audioMode);
    setRFVAAttenuation(vaAttenuation);

  }

  /**
   * Returns -1 both before any RFOutputInfo has been set and when the stored channel is itself -1,
   * so -1 means no channel. Any other value, such as 3, is returned unchanged.
   */
  public int getChannel() {
    if ((rfOutputInfo != null) && (rfOutputInfo.getChannel() != -1)) {
      return rfOutputInfo.getChannel();
    } else {
      return -1;
    }
  }

  /**
   * 显示RF通道信息
   */
  @Override
  public void buildUI() {
    // BorderLayout puts the channel title at the top and lets the RF pane in the centre take the
    // remaining space.
    this.setLayout(new BorderLayout());
    NPanel rfOutputInfoPane = buildRFOutputInfoPane();
    add(buildChannelTitleInfoPane(), BorderLayout.NORTH);
    add(rfOutputInfoPane, BorderLayout.CENTER);

  }

  /**
   * 显示RF通道 参数信息
   */
  public NPanel buildRFOutputValuePane() {
    // One StringBuilder is reused for the labels that carry a unit suffix. It is emptied with
    // delete after each use, so the next label does not start with the previous text, for example
    // "RF Frequency(MHz)".
    StringBuilder stringBuilder = new StringBuilder();
    NPanel pane = new NPanel();
    pane.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.fill = GridBagConstraints.BOTH;

    // RF频率设置
    stringBuilder.append(LanguageProSet.getInstance()
        .getLanProperty("RF Frequency"));

    stringBuilder.append("(MHz)");
    stringBuilder.trimToSize();
    NLabel jlRFFreq = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
    jlRFFreq.setPreferredSize(new Dimension(140, 20));
    // Rows run from gridy 1 to 4, with labels in column 0 and editors in column 1; insets of 5 on
    // each side separate the cells.
    c.gridwidth = 1;
    c.gridx = 0;
    c.gridy = 1;
    pane.add(jlRFFreq, c);
    stringBuilder.delete(0, stringBuilder.length());
    // The frequency editor is an inherited JFractionField; its tooltip tells the user the range is
    // 48MHz-860MHz.
    rfFrequencyField = new JFractionField("0.0", 3, 0, 860, 2, 25, 25, "25");
    rfFrequencyField.setToolTipText("48MHz-860MHz");
    rfFrequencyField.setSecond("25", false);
    c.gridx = 1;
    pane.add(rfFrequencyField, c);
    // RF衰减设置
    stringBuilder.append(LanguageProSet.getInstance()
        .getLanProperty("RF Attenuation"));
    stringBuilder.append("(dB)");
    stringBuilder.trimToSize();
    NLabel jlRFAttenuation = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
    jlRFAttenuation.setPreferredSize(new Dimension(140, 20));
    c.gridx = 0;
    c.gridy = 2;
    pane.add(jlRFAttenuation, c);
    stringBuilder.delete(0, stringBuilder.length());
    // The tooltip on the attenuation field states its range as 0dB ~ 9dB.
    jtfRFAttenuation = new NNumberField(1, 0, 9);
    jtfRFAttenuation.setToolTipText("0dB ~ 9dB");
    jtfRFAttenuation.setPreferredSize(new Dimension(110, 20));
    c.gridx = 1;
    pane.add(jtfRFAttenuation, c);

    NLabel jlRFAudioMode = new NLabel(LanguageProSet.getInstance()
        .getLanProperty("Audio Mode"), SwingConstants.LEFT);
    jlRFAudioMode.setPreferredSize(new Dimension(140, 20));
    c.gridx = 0;
    c.gridy = 3;
    pane.add(jlRFAudioMode, c);

    // The order in which items are added fixes the combo indices: Mono 0, Stereo 1, Dual 2.
    jcbRFAudioMode = new NComboBox();
    jcbRFAudioMode.setPreferredSize(new Dimension(110, 20));
    jcbRFAudioMode.addItem("Mono");
    jcbRFAudioMode.addItem("Stereo");
    jcbRFAudioMode.addItem("Dual");
    c.gridx = 1;
    pane.add(jcbRFAudioMode, c);

    NLabel jlRFVAAttenuation = new NLabel(LanguageProSet.getInstance()
        .getLanProperty("V/A"), SwingConstants.LEFT);

    jlRFVAAttenuation.setPreferredSize(new Dimension(140, 20));
    // The V/A label and its combo are added but invisible, so GridBagLayout gives row 4 no space
    // until setVisible(true) is called on them.
    jlRFVAAttenuation.setVisible(false);
    c.gridx = 0;
    c.gridy = 4;
    pane.add(jlRFVAAttenuation, c);

    jcbRFVAAttenuation = new NComboBox();
    jcbRFVAAttenuation.setPreferredSize(new Dimension(110, 20));
    jcbRFVAAttenuation.setVisible(false);
    jcbRFVAAttenuation.addItem("12");
    jcbRFVAAttenuation.addItem("16");

    c.gridx = 1;
    pane.add(jcbRFVAAttenuation, c);
    // An empty titled border draws a frame around the grid without a caption.
    pane.setBorder(BorderFactory.createTitledBorder(""));
    return pane;

  }
}
