/*
 * A text field that accepts an inserted string only when the string contains at least one ASCII
 * letter and the current text is below the length limit. The filter lives in the inner document
 * that createDefaultModel installs, so typing, pasting and setText all pass through its
 * insertString. Gaining focus selects all the text. The field reports no input method support.
 */
package com.cysavo.common.ui.tools;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.im.InputMethodRequests;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class JStringField extends JTextField implements FocusListener
{

    private static final long serialVersionUID = 1L;

    private Pattern p1 = Pattern.compile("\\p{Lower}");

    private Pattern p2 = Pattern.compile("\\p{Upper}");

    /**
     * A value of -1 means no limit. Only the int constructor changes it.
     */
    private int maxValue = -1;

    public JStringField(int maxValue)
    {
        // Calling this() registers the focus listener before the limit is stored.
        this();
        this.maxValue = maxValue;
    }

    public JStringField()
    {
        super();
        this.addFocusListener(JStringField.this);
    }

    private boolean isLength()
    {
        // The check looks at the length before the insert, not after. With limit 5 and 4
        // characters present, pasting "abcdef" is accepted, but once 5 characters are present
        // every insert is refused.
        if (maxValue == -1)
        {
            return true;
        }
        else
        {
            if (this.getText().length() < maxValue)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the default implementation of the model to be used at construction if one isn't explicitly given.
     * An instance of {@code PlainDocument} is returned.
     * 
     * @return the default model implementation
     */
    @Override
    protected Document createDefaultModel()
    {
        // JTextField calls this while it is being constructed, so the filter applies from the
        // first insert.
        return new MyDocument(this);
    }

    class MyDocument extends PlainDocument
    {
        private static final long serialVersionUID = 1L;

        /**
         * The owner is kept so that insertString can ask its isLength whether there is room.
         */
        private JTextField jtfComp;

        MyDocument(JTextField jtfComp)
        {
            this.jtfComp = jtfComp;
        }

        @Override
        public void insertString(int offs, String str, AttributeSet attr)
            throws BadLocationException
        {
            if (str == null)
            {
                return;
            }
            Matcher m1 = p1.matcher(str);
            Matcher m2 = p2.matcher(str);
            // \p{Lower} and \p{Upper} match only ASCII letters, and find(0) searches the whole
            // string. So "a1" passes and "12" does not.
            boolean hasLower = m1.find(0);
            boolean hasUpper = m2.find(0);
            boolean hasRoom = ((JStringField) jtfComp).isLength();
            // The condition amounts to (hasUpper || hasLower) && hasRoom. A refused string is
            // dropped whole, and nothing is partly inserted.
            if ((hasUpper && hasRoom) || (hasLower && hasRoom))
            {
                super.insertString(offs, str, attr);
            }
        }
    }

    @Override
    public InputMethodRequests getInputMethodRequests()
    {
        // Returning null tells input methods that this field offers no on-the-spot text
        // composition.
        return null;
    }

    public static void main(String[] args)
    {
        JFrame frame = new JFrame("sd");
        JStringField numberField = new JStringField(65535);
        frame.add(numberField);
        frame.pack();
        frame.setLocation(450, 400);
        frame.setVisible(true);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        // With all text selected, the first keystroke replaces the whole content.
        this.selectAll();
    }

    @Override
    public void focusLost(FocusEvent e)
    {

    }

}
