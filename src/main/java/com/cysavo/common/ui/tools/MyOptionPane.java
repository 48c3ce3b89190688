/*
 * Static wrappers around NOptionPane that can be called from any thread and that use localized
 * button labels. The first four methods check whether they are on the event dispatch thread. If
 * so, they show the dialog at once; if not, they queue a Runnable that calls the same method again
 * on that thread, where the check then passes. Labels come from LanguageProSet under the keys
 * "OK", "Yes", "No" and "Cancel". The numeric constants match JOptionPane's message, option and
 * result codes, which is why several share a value.
 */
package com.cysavo.common.ui.tools;

import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NOptionPane;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public class MyOptionPane
{
    /**
     * Used to indicate a warning.
     * 
     */
    public static final int MESSAGE_TYPE_IS_WARNING = 2;

    /**
     * Used to indicate an error condition.
     * 
     */
    public static final int MESSAGE_TYPE_IS_ERROR = 0;

    /**
     * Used to indicate an informational message.
     * 
     */
    public static final int MESSAGE_TYPE_IS_INFORMATION = 1;

    /**
     * Used to indicate a question.
     * 
     */
    public static final int MESSAGE_TYPE_IS_QUESTION = 3;

    /**
     * Return value from class method if YES is chosen.
     * 
     */
    public static final int OPTION_TYPE_IS_YES_OPTION = 0;

    /**
     * Return value from class method if NO is chosen.
     * 
     */
    public static final int OPTION_TYPE_IS_NO_OPTION = 1;

    /**
     * Type used for {@code showConfirmDialog}.
     * 
     */
    public static final int OPTION_TYPE_IS_YES_NO_OPTION = 0;

    /**
     * Type used for {@code showConfirmDialog}.
     * 
     */
    public static final int OPTION_TYPE_IS_YES_NO_CANCEL_OPTION = 1;

    /**
     * Type used for {@code showConfirmDialog}.
     * 
     */
    public static final int OPTION_TYPE_IS_OK_CANCEL_OPTION = 2;

    /**
     * Return value from class method if OK is chosen.
     * 
     */
    public static final int OPTION_TYPE_IS_OK_OPTION = 0;

    /**
     * Type meaning Look and Feel should not supply any options -- only use the options from the
     * {@code OptionPane}.
     * 
     */
    public static final int OPTION_TYPE_IS_DEFAULT_OPTION = -1;

    /**
     * This form passes only a parent and a message and leaves the title and buttons to
     * NOptionPane.
     */
    public static void showMessageDialog(final Component comp, final Object message)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            NOptionPane.showMessageDialog(comp, message);
        }
        else
        {
            // The method calls itself again instead of NOptionPane so the event-thread branch
            // runs. Off that thread the caller returns before the dialog appears.
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    showMessageDialog(comp, message);
                }
            };
            SwingUtilities.invokeLater(runnable);
        }
    }

    public static void showMessageDialog(final Component parentComponent, final Object message,
        final String title, final int messageType)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            Object[] options = null;

            // Error (0), information (1) and warning (2) get a single localized OK button.
            // Question (3) and any other type pass null options.
            switch (messageType)
            {
                case MESSAGE_TYPE_IS_ERROR:
                case MESSAGE_TYPE_IS_INFORMATION:
                case MESSAGE_TYPE_IS_WARNING:
                    options =
                        new Object[] { LanguageProSet.getInstance().getLanProperty("OK") };
                    break;

                default:
                    break;
            }
            NOptionPane.showMessageDialog(parentComponent, message, title, messageType, null, options);
        }
        else
        {
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    showMessageDialog(parentComponent, message, title, messageType);
                }
            };
            SwingUtilities.invokeLater(runnable);
        }
    }

    public static void showOptionDialog(final Component comp, final Object message,
        final String title, final int optionType, final int messagetType)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            // No icon, options or initial value are passed, so only the given option and message
            // types shape the dialog.
            NOptionPane.showOptionDialog(comp, message, title, optionType, messagetType, null, null, null);
        }
        else
        {
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    showOptionDialog(comp, message, title, optionType, messagetType);
                }
            };
            SwingUtilities.invokeLater(runnable);
        }
    }

    public static int showConfirmDialog(final Component parentComponent, final Object message,
        final String title, final int optionType, final int messageType)
    {
        // Off the event thread the method returns -1 at once, and the user's later choice is not
        // passed back. Callers that need the answer must call from the event thread.
        int result = -1;
        if (SwingUtilities.isEventDispatchThread())
        {
            Object[] options = null;

            // Only YES_NO (0) and YES_NO_CANCEL (1) get localized labels. OK_CANCEL (2) and
            // DEFAULT (-1) pass null options.
            switch (optionType)
            {
                case OPTION_TYPE_IS_YES_NO_OPTION:
                    options =
                        new Object[] {
                            LanguageProSet.getInstance().getLanProperty("Yes"),
                            LanguageProSet.getInstance().getLanProperty("No") };
                    break;

                case OPTION_TYPE_IS_YES_NO_CANCEL_OPTION:
                    options =
                        new Object[] {
                            LanguageProSet.getInstance().getLanProperty("Yes"),
                            LanguageProSet.getInstance().getLanProperty("No"),
                            LanguageProSet.getInstance().getLanProperty("Cancel") };
                    break;

                default:
                    break;
            }
            result =
                NOptionPane.showOptionDialog(parentComponent, message, title, optionType, messageType,
                    null, options, null);
        }
        else
        {
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    showConfirmDialog(parentComponent, message, title, optionType, messageType);
                }
            };
            SwingUtilities.invokeLater(runnable);
        }

        return result;
    }

    public static int showConfirmDialog(Component parentComponent, Object message, String title,
        int optionType)
    {
        // Unlike the five-argument form, this overload has no thread check and no localized
        // labels.
        return NOptionPane.showConfirmDialog(parentComponent, message, title, optionType);
    }

    public static int showOptionDialog(Component parentComponent, Object message, String title,
        int optionType, int messageType, Icon icon, Object[] options, Object initialValue)
    {
        // This is a direct pass-through. The caller's options array and icon are used unchanged,
        // and the call runs on whatever thread invoked it.
        return NOptionPane.showOptionDialog(parentComponent, message, title, optionType,
            messageType, icon, options, initialValue);
    }

}
