/*
 * Base logic for the modulation dialog's apply and refresh actions, which run their work off the
 * Swing event thread behind a progress dialog. Each action pauses the device agent's automatic
 * query task and shows an indeterminate progress dialog. It then starts a SwingWorker whose
 * background step calls applyModulationInfo or refreshModulationInfo and sleeps 2000 ms on result
 * 0, or 500 ms otherwise. On completion the worker closes the dialog, reports the result and
 * restarts the query task. As written here, both hooks return -1 and the one-argument setResult
 * does nothing.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.device.ui.ModulationOutInfoPane;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * 描述：定义调制信息监听处理逻辑
 * 
 *
 */
public class ModulationInfoDispose
{
    /**
     * Written by doInBackground on the worker thread and read by done() on the event thread;
     * SwingWorker runs done() only after doInBackground has returned.
     */
    protected int result;
        
    /**
     * Protected, so instances can be made only from subclasses or from this package.
     */
    protected ModulationInfoDispose(){}
    
    /**
     * 描述：发送过程中的提示信息
     * 
     * 
     */
    protected int applyAction(final ModulationOutInfoPane pane, final AgentDelegateIF agentIF)
    {
        final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
        // Paused for the whole exchange; done() restarts it once the worker finishes, even if
        // doInBackground throws.
        agentServiceIF.stopAutoQueryTask();
        
        final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
        progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Sending..."));
        progressDialog.setIndeterminate(true);
        progressDialog.setVisible();

        SwingWorker<Void, Void> worker = new SwingWorker<Void,Void>()
        {

            @Override
            protected Void doInBackground() throws Exception
            {
                result = applyModulationInfo();
                //应用成功后延时2s,否则延时500ms
                setSleep4ApplySuccess();
                return null;
            }

            @Override
            protected void done()
            {
                super.done();
                progressDialog.dispose();

                // Calls the one-argument form, which does nothing in this class.
                setResult(result);
                
                agentServiceIF.startAutoQueryTask();
            }
            
        };
        worker.execute();
        // Returns without waiting for the worker, so the value is whatever result held before this
        // call; the new result is only available in done().
        return result;
    }
    
    /**
     * 描述：刷新过程中的提示信息
     * 
     * 
     */
    protected int refreshAction(final ModulationOutInfoPane pane, final AgentDelegateIF agentIF)
    {
        final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
        agentServiceIF.stopAutoQueryTask();
        
        final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
        progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
        progressDialog.setIndeterminate(true);
        progressDialog.setVisible();
 
        SwingWorker<Void, Void> worker = new SwingWorker<Void,Void>()
        {
            @Override
            protected Void doInBackground() throws Exception
            {
                result = refreshModulationInfo();
                
                //刷新成功后延时2s,否则延时500ms
               switch(result)
               {
                   case 0://刷新成功状态
                       sleep(2000);
                       break;
                   default:
                       sleep(500);
                       break;
               }
                return null;
            }

            @Override
            protected void done()
            {
                super.done();
                progressDialog.dispose();
                
                // A successful refresh shows no message; only non-zero results are reported.
                if(result != 0)
                {
                    setResult(result);
                }
     
                agentServiceIF.startAutoQueryTask();
            }
            
        };
        worker.execute();  
        return result;
    }

    //发送调制信息 参数设置(PBi系列)
    protected int applyModulationInfo()
    {
        return -1;
    }

    protected void setSleep4ApplySuccess()
    {
        //应用成功后延时2s,否则延时500ms
        switch(result)
        {
            case 0://应用成功状态
                sleep(2000);
                break;
            default:
                sleep(500);
                break;
        }
    }

    //重新询问调制参数(PBi系列)
    protected int refreshModulationInfo()
    {
        return -1;
    }

    //返回应用后的提示信息(PBi系列)
    protected void setResult(int result)
    {
        
    }
    
    /**
     * Maps 0 to a success message and 1, 2 and 3 to warnings shown over the given pane; other
     * codes, such as -1, show nothing.
     */
    protected void setResult(ModulationOutInfoPane pane,int result)
    {
        switch(result)
        {
            case 0:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Submit Successfully"), LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
                break;
            case 1:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 2:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Number Format Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break; 
            case 3:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break; 
        }
    }
    
    //让当前的线程进行睡眠
    protected void sleep(long timeSize)
    {
        try
        {
            // sleep is static, so this pauses whichever thread calls it; when called from
            // doInBackground that is the worker, not the event thread. An interrupt is printed and
            // the sleep simply ends early.
            Thread.currentThread().sleep(timeSize);   //睡眠  毫秒
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
    
}
