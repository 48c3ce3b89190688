/*
 * A modal dialog that lets the user choose which entries of a content-bean map are copied into the
 * agent's live beans, and then asks the agent's delegate service to apply them. While the center
 * pane is built, each entry that has a language property becomes a checkbox row and a NameShowed
 * record in allLoadData; a MuxInfoBean entry instead gets a grouped pane with one row per output
 * channel. Pressing Load starts a SwingWorker that copies the selected values (Loading), pauses,
 * sends the selected names (applyAllData), and then reports success or the error. The checkbox and
 * channel-pane classes receive this dialog, and the getters give them the shared lists and panes.
 */
package com.cysavo.content.device.loadAndSave;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.TableInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingWorker;

public class LoadAgentDelegateContentBeansUI extends NDialog implements ActionListener {
    private static final long serialVersionUID = 1L;


    /**
     * Destination of the load: its getBeans() map receives the copied values, and its delegate
     * service is told which names to apply.
     */
    private AgentDelegate agent;


    private NButton jbtLoad, jbtCancel;

    private  Map<String, AgentContentBean> agentContentBeans;//加载时提取文件数据
    
    // 储存所有的内容名称
    private List<NameShowed> allLoadData = new ArrayList<NameShowed>();

    /**
     * Channel entries for the mux bean. This class only reads the list, in loadMuxInfoData; it is
     * exposed through getReMuxLoadData.
     */
    private List<NameShowed> reMuxLoadData = new ArrayList<NameShowed>();

    // 选择所有的按钮
    private LoadDataCheckbox selectAllcheckBox;

    /**
     * Only one mux checkbox and pane are kept, so if the map held several MuxInfoBean entries,
     * these fields would refer to the last one built.
     */
    private LoadDataCheckbox reMuxCheckBox;
    private NPanel remuxPane;

    private NPanel loadPane;

    /**
     * Parent of the progress and message dialogs, which therefore outlive this dialog after it is
     * disposed.
     */
    private Window owner;


    public LoadAgentDelegateContentBeansUI(Window owner, AgentDelegate agent, Map<String, AgentContentBean> agentContentBeans) {
        super(owner, true);
        this.owner = owner;
        this.agent = agent;
        this.agentContentBeans=agentContentBeans;
        buildUI();
        setTitle("");
        setIconImage(ImageTools.appTitleIcon.getImage());
        initListener();
    }

    protected void initListener() {
        super.initListener();
        jbtLoad.addActionListener(this);
        jbtCancel.addActionListener(this);
    }

    /**
     * Horizontal scrolling is disabled because every row is given a fixed width of 370, which fits
     * inside the 400-wide dialog set in setVisible.
     */
    protected NPanel buildCenterPane() {
        NPanel centerPane = super.buildCenterPane();

        NScrollPane spane = new NScrollPane(buildContentPane());
        spane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        centerPane.add(spane, BorderLayout.CENTER);
        centerPane.add(buildSouthPane(), BorderLayout.SOUTH);


        return centerPane;
    }

    /**
     * Lays the rows out in a single GridBag column, with gridy incremented once per row. Rows
     * follow the iteration order of the map's key set, and that order also sets the order of
     * allLoadData.
     */
    private NPanel buildContentPane() {
        loadPane = new NPanel();
        loadPane.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 0, 5);
        c.gridx = 0;
        c.gridy = 0;
        int gridy = 0;

        // 选择所有的checkbox
        NPanel selectAllPane = new NPanel();
        selectAllPane.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The select-all box is given no NameShowed, so it never appears in allLoadData and is
        // never loaded or applied itself.
        selectAllcheckBox = new LoadDataCheckbox(this, null);
        selectAllcheckBox.setText(LanguageProSet.getInstance().getLanProperty("Select All"));
        selectAllcheckBox.setSelected(true);
        selectAllPane.add(selectAllcheckBox);
        selectAllPane.setPreferredSize(new Dimension(370, 35));
        c.gridy = gridy++;
        loadPane.add(selectAllPane, c);

        Set<String> keySet = agentContentBeans.keySet();
        for (String keyName : keySet) {
            Object o = agentContentBeans.get(keyName);
            String name = LanguageProSet.getInstance().getLanProperty(keyName);
            // A key with no language property gets neither a row nor a NameShowed, so that entry
            // is never loaded or applied.
            if (name != null) {
                if (o instanceof MuxInfoBean) {
                    c.gridy = gridy++;
                    // The mux entry's NameShowed is added to allLoadData inside buildMuxInfoPane,
                    // not here.
                    loadPane.add(buildMuxInfoPane(keyName), c);
                } else {
                    NameShowed nameShowed = new NameShowed();
                    nameShowed.setName(keyName);
                    nameShowed.setShow(true);

                    allLoadData.add(nameShowed);

                    NPanel pane = new NPanel();
                    pane.setLayout(new FlowLayout(FlowLayout.LEFT));
                    NLabel label = new NLabel();
                    // The empty 13x13 label indents the item checkbox under the select-all box.
                    label.setPreferredSize(new Dimension(13, 13));
                    LoadDataCheckbox checkBox = new LoadDataCheckbox(this, nameShowed);
                    checkBox.setText(name);
                    checkBox.setSelected(true);
                    pane.add(label);
                    pane.add(checkBox);
                    pane.setPreferredSize(new Dimension(370, 35));
                    c.gridy = gridy++;
                    loadPane.add(pane, c);
                }
            }
        }


        return loadPane;
    }

    /**
     * The pane height is 30 for the header plus 30 per output channel; for example, 4 outputs give
     * 30 + 4*30 = 150. Channel panes receive 1-based numbers (i + 1).
     */
    private NPanel buildMuxInfoPane(String keyName) {
        MuxInfoBean muxInfoBean = (MuxInfoBean) agentContentBeans.get(keyName);

        remuxPane = new NPanel();
        remuxPane.setLayout(new BoxLayout(remuxPane, BoxLayout.Y_AXIS));

        // 总的复用checkbox
        NPanel muxSelectedPane = new NPanel();
        muxSelectedPane.setLayout(new FlowLayout(FlowLayout.LEFT));
        NLabel label = new NLabel();
        label.setPreferredSize(new Dimension(13, 13));
        NameShowed nameShowed = new NameShowed();
        nameShowed.setName(keyName);
        nameShowed.setShow(true);
        // Registering the mux name in allLoadData is what lets applyAllData send it when it is
        // shown.
        allLoadData.add(nameShowed);
        reMuxCheckBox = new LoadDataCheckbox(this, nameShowed);
        reMuxCheckBox.setText(LanguageProSet.getInstance().getLanProperty(keyName));
        reMuxCheckBox.setSelected(true);
        muxSelectedPane.add(label);
        muxSelectedPane.add(reMuxCheckBox);
        muxSelectedPane.setPreferredSize(new Dimension(370, 30));
        remuxPane.add(muxSelectedPane);

        // 各个通道
        List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
        int height = 30;
        for (int i = 0; i < muxOutputInfos.size(); i++) {
            remuxPane.add(new loadDataChannelPane(this, i + 1, muxOutputInfos.get(i)));
            height += 30;
        }

        remuxPane.setPreferredSize(new Dimension(370, height));

        return remuxPane;
    }

    private NPanel buildSouthPane() {
        NPanel pane = new NPanel();
        jbtLoad = new NButton(LanguageProSet.getInstance().getLanProperty("Load"));
        pane.add(jbtLoad);
        jbtCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
        pane.add(jbtCancel);
        return pane;
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Object o = e.getSource();
        // load() only starts the worker and returns, so this dialog is disposed at once while the
        // progress dialog owned by owner stays up.
        if (o == jbtLoad) {
            load();
            dispose();
        } else if (jbtCancel == o) {
            dispose();
        }
    }

    private void load() {

        final ProgressDialog progressDialog = new ProgressDialog(owner);
        progressDialog.setIndeterminate(true);
        progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Loading..."));
        progressDialog.setVisible();

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                // 加载数据
                Loading();
                // The worker thread waits a fixed 3 s between copying and sending, and 2 s after
                // sending, so a load takes at least 5 s before done() runs.
                sleep(3000);

                progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Sending..."));

                applyAllData();

                sleep(2000);

                return null;
            }

            @Override
            protected void done() {
                // done() runs on the event dispatch thread after doInBackground has finished or
                // thrown.
                super.done();

                // The success message is shown only when doInBackground completed without an
                // exception; otherwise the failure is logged and reported.
                try {
                    get();
                    setSuccessDialog();
                } catch (Exception e) {
                    LogManager.getInstance().getLog(getClass()).error(e);
                    // get() wraps an exception from doInBackground in an ExecutionException, so
                    // the cause is unwrapped to show the real error text.
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    MyOptionPane.showMessageDialog(owner, cause.toString(),
                            LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.ERROR_MESSAGE);
                }

                progressDialog.dispose();
            }

            private void setSuccessDialog() {
                MyOptionPane.showMessageDialog(owner, LanguageProSet.getInstance().getLanProperty("Submit Successfully"),
                        LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
            }
        };

        worker.execute();
    }

    /**
     * Looks up each recorded name in the agent's live beans. Mux beans always go to
     * loadMuxInfoData, whatever their isShow flag. Other beans are copied by reflection only when
     * shown, present in the source map and non-null in the agent. A reflection failure is logged
     * and the loop moves on to the next bean.
     */
    private void Loading() {
        for (NameShowed showInfo : allLoadData) {
            Object bean = agent.getBeans().get(showInfo.getName());
            if (bean instanceof MuxInfoBean) {
                // 加载复用的数据
                loadMuxInfoData(bean);

            } else {
                if (showInfo.isShow() && agentContentBeans.containsKey(showInfo.getName())) {
                    if (bean != null) {
                        try {
                            LoadAndSaveTools.reflect(bean, agentContentBeans.get(showInfo.getName()));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            LogManager.getInstance().getLog(getClass()).error(e1);
                        }
                    }
                }
            }
        }
    }

    private void loadMuxInfoData(Object bean) {
        String muxInfoBeanName = bean.getClass().getSimpleName();

        // Both maps are keyed by the bean's simple class name here, so this works only if the mux
        // entry's key equals that class name.
        MuxInfoBean targetMuxInfoBean = (MuxInfoBean) agent.getBeans().get(muxInfoBeanName);
        MuxInfoBean sourceMuxInfoBean = (MuxInfoBean) agentContentBeans.get(muxInfoBeanName);

        for (NameShowed show : reMuxLoadData) {
            // Each name is parsed as a direct index into both the source and target output lists.
            // A non-numeric name or an index past either list throws out of doInBackground, and
            // done() then reports it.
            Integer channel = Integer.parseInt(show.getName());

            List<MuxInputInfo> sourceMuxInputInfos = sourceMuxInfoBean.getMuxInputInfos();
            List<MuxInputInfo> targetMuxInputInfos = targetMuxInfoBean.getMuxInputInfos();

            List<MuxOutputInfo> targetMuxOutputInfos = targetMuxInfoBean.getMuxOutputInfos();
            List<MuxOutputInfo> sourceMuxOutputInfos = sourceMuxInfoBean.getMuxOutputInfos();

            MuxOutputInfo targetMuxOutputInfo = targetMuxOutputInfos.get(channel);
            MuxOutputInfo sourceMuxOutputInfo = sourceMuxOutputInfos.get(channel);

            if (show.isLoadProgramList()) {
                TableInfo tableInfo = targetMuxOutputInfo.getTableInfo();
                // The target's TableInfo is cloned before the reflective copy and put back
                // afterwards, so copying the program list replaces the inputs and output settings
                // but keeps the target's tables.
                tableInfo = (TableInfo) tableInfo.clone();
                try {
                    // All input infos are copied for every selected channel, not just the ones
                    // used by this channel.
                    LoadAndSaveTools
                            .reflect(targetMuxInputInfos.toArray(new MuxInputInfo[targetMuxInputInfos.size()]),
                                    sourceMuxInputInfos.toArray(new MuxInputInfo[sourceMuxInputInfos.size()]));
                    LoadAndSaveTools.reflect(targetMuxOutputInfo, sourceMuxOutputInfo);
                    targetMuxOutputInfo.setTableInfo(tableInfo);
                } catch (Exception e1) {
                    // This failure is only printed, not logged, and the optional table copies
                    // below still run.
                    e1.printStackTrace();
                }
            }

            // Each table option sets its exist flag to true, whatever the source holds.
            if (show.isIsloadNitTable()) {
                String nitActualTable = sourceMuxOutputInfo.getTableInfo().getNitActualTable();
                targetMuxOutputInfo.getTableInfo().setNitActualTable(nitActualTable);
                targetMuxOutputInfo.getTableInfo().setExistNitActualTable(true);
            }

            if (show.isLoadNitOtherTable()) {
                String nitOtherTable = sourceMuxOutputInfo.getTableInfo().getNitOtherTable();
                targetMuxOutputInfo.getTableInfo().setNitOtherTable(nitOtherTable);
                targetMuxOutputInfo.getTableInfo().setExistNitOtherTable(true);
            }

            if (show.isLoadBat()) {
                ArrayList<byte[]> batTables = sourceMuxOutputInfo.getTableInfo().getBatList();//source的bat表
                targetMuxOutputInfo.getTableInfo().setBatList(batTables);//target的bat表
                targetMuxOutputInfo.getTableInfo().setExistBatTable(true);//existBatTable=true
            }

            // Writes both lists back through the bean's setters after each channel.
            targetMuxInfoBean.setMuxInputInfos(targetMuxInfoBean.getMuxInputInfos());
            targetMuxInfoBean.setMuxOutputInfos(targetMuxOutputInfos);

        }

    }

    /**
     * Sends the names of every shown entry, in allLoadData order. This includes the mux name when
     * its flag is set, even though mux loading itself ignores that flag.
     */
    private void applyAllData() {
        List<String> models = new ArrayList<String>();
        for (NameShowed showInfo : allLoadData) {
            if (showInfo.isShow()) {
                models.add(showInfo.getName());
            }

        }

        agent.getAgentDelegateService().applyAllData(models);
    }

    public void setVisible() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLocationRelativeTo(owner);
        // The dialog has a fixed 400x400 size and cannot be resized, which matches the 370-wide
        // rows.
        setSize(400, 400);
        setResizable(false);
        this.setVisible(true);
    }

    public List<NameShowed> getAllLoadData() {
        return allLoadData;
    }

    public LoadDataCheckbox getReMuxCheckBox() {
        return reMuxCheckBox;
    }

    public LoadDataCheckbox getSelectAllcheckBox() {
        return selectAllcheckBox;
    }

    public NPanel getLoadPane() {
        return loadPane;
    }

    public NPanel getRemuxPane() {
        return remuxPane;
    }

    public List<NameShowed> getReMuxLoadData() {
        return reMuxLoadData;
    }

    /**
     * An interrupt is printed and swallowed, which clears the thread's interrupt status, so the
     * worker carries on with the next step.
     */
    protected void sleep(long millis) {
        try {
            Thread.currentThread().sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
