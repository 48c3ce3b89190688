/*
 * A Swing panel where the user picks CAT, SDT and NIT inputs and Ghost inputs, ticks an erase box
 * for each, and triggers an apply. Button clicks reach actionPerformed, which hands them to a
 * FileInputInfoHandle built around this pane. The pane also listens to the bean and copies four
 * path properties into the matching text fields, always on the event dispatch thread. Public
 * getters expose the trimmed field text, the erase flags and two File arrays. Only the
 * one-argument constructor builds components, so a pane from the no-argument constructor has null
 * fields throughout.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui;

import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXFilesInputInfoBean;
import com.cysavo.app.content.agentUDI4000MX.contentui.listener.FileInputInfoHandle;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * Acts as its own action listener for the buttons and its own property listener for the bean, so
 * both kinds of event arrive here.
 */
public class UDI4000MXFilesInputInfoPane extends NPanel implements ActionListener, PropertyChangeListener {

    private static final long serialVersionUID = 1645646656347347l;

    private LanguageProSet languageSet = null;

    /**
     * Path fields that the user can edit and that the bean updates through propertyChange; their
     * getters return the text trimmed.
     */
    private NTextField jtfGhost;
    private NTextField jtfCat;
    private NTextField jtfSdt;
    private NTextField jtfNit;

    /**
     * Erase flags with empty labels. They line up with the file rows only because buildErasePane
     * gives them the same gridy order: CAT 0, SDT 1, NIT 2, Ghost 3.
     */
    private NCheckBox catEra;
    private NCheckBox nitEra;
    private NCheckBox sdtEra;
    private NCheckBox ghostEra;

    private NButton jbApply;
    private NButton jbLoad;
    private NButton jbSave;
    private NButton jbCatLoad;
    private NButton jbSdtLoad;
    private NButton jbNitLoad;
    private NButton jbGhost;

    /**
     * Nothing in this class assigns these arrays except their setters, so they stay null until a
     * caller sets them.
     */
    private File[] sdtFiles;
    private File[] ghostFiles;

    /**
     * Must be non-null: initListener dereferences it at once, so a null bean throws
     * NullPointerException during construction.
     */
    private UDI4000MXFilesInputInfoBean filesInInfoBean = null;
    private FileInputInfoHandle fileInputInfoHandle = null;

    /**
     * The order matters: this() loads languageSet, which buildUI needs for labels, and buildUI
     * creates the buttons that initListener then registers with. Calling initListener first would
     * fail on null buttons.
     */
    public UDI4000MXFilesInputInfoPane(UDI4000MXFilesInputInfoBean filesInInfoBean) {
        this();
        this.filesInInfoBean = filesInInfoBean;
        buildUI();
        initListener();
    }

    /**
     * Leaves every component, the bean and the handle null, so no getter or display method works
     * on a pane built this way.
     */
    public UDI4000MXFilesInputInfoPane() {
        languageSet = LanguageProSet.getInstance();
    }

    private void initListener() {

        filesInInfoBean.addPropertyChangeListener(this);
        // The handle is created after the bean listener is registered, so a property event fired
        // in between would still update fields, but a click always finds the handle set.
        fileInputInfoHandle = new FileInputInfoHandle(this);

        jbCatLoad.addActionListener(this);
        jbSdtLoad.addActionListener(this);
        jbNitLoad.addActionListener(this);
        jbGhost.addActionListener(this);

        jbApply.addActionListener(this);
        jbLoad.addActionListener(this);
        jbSave.addActionListener(this);

    }

    private void buildUI() {
        setLayout(new BorderLayout());
        NPanel outputPane = buildOutputPane();
        NPanel buttonPane = buildButtonPane();
        add(outputPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
    }

    /**
     * Places the file-selection block across grid columns 0 and 1 and the erase block in column 2
     * of the same row.
     */
    private NPanel buildOutputPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        NPanel fsPane = buildFileSelectionPane();
        c.gridwidth = 2;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(fsPane, c);

        NPanel erasePane = buildErasePane();
        c.gridwidth = 1;
        c.gridx = 2;
        c.gridy = 0;
        pane.add(erasePane, c);

        return pane;
    }

    private NPanel buildFileSelectionPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        // gridwidth is set to 2 here and never reset, so each row's label sits at column 0, its
        // field at 2 and its button at 4, each two columns wide.
        NLabel jlCat = new NLabel(languageSet.getLanProperty("Insert CAT File"));
        c.gridwidth = 2;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlCat, c);

        jtfCat = new NTextField();
        jtfCat.setPreferredSize(new Dimension(160, 20));
        c.gridx = 2;
        pane.add(jtfCat, c);

        jbCatLoad = new NButton(languageSet.getLanProperty("Open"));
        // The action command is set, but actionPerformed picks a branch by comparing the event
        // source with the button fields, not by this string.
        jbCatLoad.setActionCommand("Load CAT");
        jbCatLoad.setPreferredSize(new Dimension(65, 25));
        c.gridx = 4;
        pane.add(jbCatLoad, c);

        NLabel jlSdt = new NLabel(languageSet.getLanProperty("Insert SDT File"));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlSdt, c);

        jtfSdt = new NTextField();
        jtfSdt.setPreferredSize(new Dimension(160, 20));
        c.gridx = 2;
        pane.add(jtfSdt, c);

        jbSdtLoad = new NButton(languageSet.getLanProperty("Open"));
        jbSdtLoad.setActionCommand("Load SDT");
        jbSdtLoad.setPreferredSize(new Dimension(65, 25));
        c.gridx = 4;
        pane.add(jbSdtLoad, c);

        NLabel jlNit = new NLabel(languageSet.getLanProperty("Insert NIT File"));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlNit, c);

        jtfNit = new NTextField();
        jtfNit.setPreferredSize(new Dimension(160, 20));
        c.gridx = 2;
        pane.add(jtfNit, c);

        jbNitLoad = new NButton(languageSet.getLanProperty("Open"));
        jbNitLoad.setActionCommand("Load NIT");
        jbNitLoad.setPreferredSize(new Dimension(65, 25));
        c.gridx = 4;
        pane.add(jbNitLoad, c);

        NLabel jlGhost = new NLabel(languageSet.getLanProperty("Insert Ghost File"));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlGhost, c);

        jtfGhost = new NTextField();
        jtfGhost.setPreferredSize(new Dimension(160, 20));
        c.gridx = 2;
        pane.add(jtfGhost, c);

        jbGhost = new NButton(languageSet.getLanProperty("Open"));
        jbGhost.setActionCommand("Load Ghost");
        jbGhost.setPreferredSize(new Dimension(65, 25));
        c.gridx = 4;
        pane.add(jbGhost, c);

        // Label text and the border title are looked up through languageSet, so the displayed text
        // depends on its loaded language properties.
        pane.setBorder(BorderFactory.createTitledBorder(languageSet.getLanProperty("DVB Files Insertion")));

        return pane;
    }

    private NPanel buildErasePane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // This pane uses larger vertical insets than the file-selection pane's 5 pixels.
        c.insets = new Insets(7, 5, 7, 5);
        catEra = new NCheckBox("");
        c.gridx = 0;
        c.gridy = 0;
        pane.add(catEra, c);

        sdtEra = new NCheckBox("");
        c.gridx = 0;
        c.gridy = 1;
        pane.add(sdtEra, c);

        nitEra = new NCheckBox("");
        c.gridx = 0;
        c.gridy = 2;
        pane.add(nitEra, c);

        ghostEra = new NCheckBox("");
        c.gridx = 0;
        c.gridy = 3;
        pane.add(ghostEra, c);

        pane.setBorder(BorderFactory.createTitledBorder(languageSet.getLanProperty("Erase")));

        return pane;
    }

    /**
     * The tooltips are literal strings, while the button captions go through languageSet.
     */
    private NPanel buildButtonPane() {
        NPanel pane = new NPanel();

        jbApply = new NButton(languageSet.getLanProperty("Apply"));
        jbApply.setActionCommand("Apply");
        jbApply.setToolTipText("set data to device");
        pane.add(jbApply);

        jbLoad = new NButton(languageSet.getLanProperty("Load"));
        jbLoad.setActionCommand("Load");
        jbLoad.setToolTipText("get data from file");
        pane.add(jbLoad);

        jbSave = new NButton(languageSet.getLanProperty("Save"));
        jbSave.setActionCommand("Save");
        jbSave.setToolTipText("save data to file");
        pane.add(jbSave);

        return pane;
    }

    /**
     * Identity comparison against the stored button fields decides the branch, so a button must be
     * the exact instance registered in initListener. A source that matches no branch is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent arg0) {
        Object o = arg0.getSource();
        if (jbApply == o) {
            // The argument is passed unchanged to the handle; its meaning lives in applyAction.
            fileInputInfoHandle.applyAction(0x01);
        } else if (jbCatLoad == o) {
            fileInputInfoHandle.loadCATFileAction();
        } else if (jbSdtLoad == o) {
            fileInputInfoHandle.loadSDTFileAction();
        } else if (jbNitLoad == o) {
            fileInputInfoHandle.loadNITFileAction();
        } else if (jbGhost == o) {
            fileInputInfoHandle.loadGhostFileAction();
        }
    }

    /**
     * Only events whose source is the bean and whose name is one of four exact strings update the
     * view; any other name is dropped. Each new value is cast to String, so a non-String value
     * would throw ClassCastException, while a null value passes the cast and reaches setText.
     */
    @Override
    public void propertyChange(PropertyChangeEvent arg0) {
        Object o = arg0.getSource();
        String propertyName = arg0.getPropertyName();
        Object newValue = arg0.getNewValue();
        if (o instanceof UDI4000MXFilesInputInfoBean) {
            if ("catFilePath".equals(propertyName)) {
                String catFilePath = (String) newValue;
                displayCatFilePath(catFilePath);
            } else if ("sdtFolderPath".equals(propertyName)) {
                String sdtFolderPath = (String) newValue;
                displaySdtFolderPath(sdtFolderPath);
            } else if ("nitFilePath".equals(propertyName)) {
                String nitFilePath = (String) newValue;
                displayNitFilePath(nitFilePath);
            } else if ("ghostFolderPath".equals(propertyName)) {
                String ghostFolderPath = (String) newValue;
                displayGhostFolderPath(ghostFolderPath);
            }
        }
    }

    /**
     * On the event dispatch thread the field is set directly. From any other thread the method
     * schedules itself with invokeLater, and that rerun takes the first branch because it then
     * runs on the dispatch thread. Exceptions are printed, not propagated.
     */
    private void displayCatFilePath(String catFilePath) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setCatFilePath(catFilePath);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The parameter is captured by the anonymous class, which is allowed
                        // because it is never reassigned.
                        displayCatFilePath(catFilePath);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCatFilePath(String path) {
        jtfCat.setText(path);
    }

    /**
     * The empty-string branch returns the same value as the other branch, so the result is always
     * the trimmed text. For example "  a.cat " yields "a.cat" and "   " yields "".
     */
    public String getCatFilePath() {
        String catFilePath = jtfCat.getText().trim();
        if (catFilePath.equals("")) {
            return "";
        } else {
            return catFilePath;
        }
    }

    /**
     * Same dispatch-thread handoff as displayCatFilePath, writing to the SDT field.
     */
    private void displaySdtFolderPath(String sdtFolderPath) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setSdtFolderPath(sdtFolderPath);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        displaySdtFolderPath(sdtFolderPath);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSdtFolderPath(String path) {
        jtfSdt.setText(path);
    }

    /**
     * Same trimming as getCatFilePath; the text is treated as a folder path because of the bean
     * property that fills it.
     */
    public String getSdtFolderPath() {
        String sdtFolderPath = jtfSdt.getText().trim();
        if (sdtFolderPath.equals("")) {
            return "";
        } else {
            return sdtFolderPath;
        }
    }

    /**
     * Same dispatch-thread handoff as displayCatFilePath, writing to the NIT field.
     */
    private void displayNitFilePath(String nitFilePath) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setNitFilePath(nitFilePath);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        displayNitFilePath(nitFilePath);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNitFilePath(String path) {
        jtfNit.setText(path);
    }

    public String getNitFilePath() {
        String nitFilePath = jtfNit.getText().trim();
        if (nitFilePath.equals("")) {
            return "";
        } else {
            return nitFilePath;
        }
    }

    /**
     * Same dispatch-thread handoff as displayCatFilePath, writing to the Ghost field.
     */
    private void displayGhostFolderPath(String ghostFolderPath) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setGhostFolderPath(ghostFolderPath);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        displayGhostFolderPath(ghostFolderPath);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGhostFolderPath(String path) {
        jtfGhost.setText(path);
    }

    /**
     * Same trimming as getCatFilePath, applied to the Ghost field.
     */
    public String getGhostFolderPath() {
        String ghostFolderPath = jtfGhost.getText().trim();
        if (ghostFolderPath.equals("")) {
            return "";
        } else {
            return ghostFolderPath;
        }
    }

    /**
     * Each erase getter reads the checkbox state live at call time; nothing here caches it.
     */
    public boolean isCatEraseSelected() {
        return catEra.isSelected();
    }

    public boolean isNitEraseSelected() {
        return nitEra.isSelected();
    }

    public boolean isSdtEraseSelected() {
        return sdtEra.isSelected();
    }

    public boolean isGhostEraseSelected() {
        return ghostEra.isSelected();
    }

    /**
     * Returns the stored array reference, so changes a caller makes to its elements are seen by
     * the pane.
     */
    public File[] getGhostFiles() {
        return ghostFiles;
    }

    public void setGhostFiles(File[] ghostFiles) {
        this.ghostFiles = ghostFiles;
    }

    public File[] getSdtFiles() {
        return sdtFiles;
    }

    public void setSdtFiles(File[] sdtFiles) {
        this.sdtFiles = sdtFiles;
    }

    public UDI4000MXFilesInputInfoBean getFilesInInfoBean() {
        return filesInInfoBean;
    }

    /**
     * Null until initListener has run, which only the one-argument constructor does.
     */
    public FileInputInfoHandle getFileInputInfoHandle() {
        return fileInputInfoHandle;
    }

}
