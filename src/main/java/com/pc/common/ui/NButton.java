/*
 * A JButton that can take its face from one horizontal strip image cut into equal-width frames,
 * and can centre its own text. paintComponent picks the frame from the model's rollover, pressed
 * and enabled state. Skin colours come from the UIManager keys NButton.background and
 * NButton.borderColor. The border colour is wrapped in through SkinTools both in updateUI and in
 * every setBorder call, and the background only while backgrounpChange is set.
 */
package com.pc.common.ui;

import com.pc.common.ui.tools.SkinTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class NButton extends JButton {
    private static final long serialVersionUID = 1L;
    /**
     * Width of one frame in assembleIcon; it equals the whole icon width when the strip holds a
     * single frame.
     */
    private int m_image_width = 0;
    private Icon assembleIcon = null;
    /**
     * Only the no-argument constructor, and the constructors that chain to it, leave this true;
     * then paintComponent draws the trimmed text centred itself.
     */
    private boolean textPaint = true;
    private boolean backgrounpChange=false;
    
    public boolean isBackgrounpChange()
    {
        return backgrounpChange;
    }

    public void setBackgrounpChange(boolean backgrounpChange)
    {
        this.backgrounpChange=backgrounpChange;
    }
    
    /**
     * Starts true, so setBorder skins every border it receives until this is cleared.
     */
    private boolean borderColorChange = true;

    public boolean isBorderColorChange()
    {
        return borderColorChange;
    }

    public void setBorderColorChange(boolean borderColorChange)
    {
        this.borderColorChange=borderColorChange;
    }

    public NButton()
    {
        
    }
    
    public NButton(String text)
    {
        super(text);
        this.textPaint = false;
    }

    public NButton(Icon icon)
    {
        super(icon);
        this.textPaint = false;
    }

    public NButton(String text, Icon icon)
    {
        super(text, icon);
        this.textPaint = false;
    }
    
    /**
     * A standard three-icon button with border, focus ring and content fill off, sized to the
     * normal icon.
     */
    public NButton(Icon icon, Icon rolloverIcon, Icon pressedIcon) 
    {
        this();
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setHImageButtonIcon(icon,rolloverIcon,pressedIcon);
        setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
    }

    public NButton(Icon icon, int image_num)
    {
        this();
        this.assembleIcon = icon;

        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);

        // A count of zero or less treats the whole image as one frame; otherwise integer division
        // drops leftover pixels, e.g. 202 wide over 4 frames gives 50.
        if (image_num <= 0)
        {
            m_image_width = assembleIcon.getIconWidth();
        }
        else
        {
            m_image_width = assembleIcon.getIconWidth() / image_num;
        }

        setPreferredSize(new Dimension(m_image_width, assembleIcon.getIconHeight()));
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // 如果assembleIcon的值为空，也就是不是一整张图片，则不按照判断进行
        if (assembleIcon != null)
        {
            int x = 0;
            boolean isRollover = this.getModel().isRollover();
            boolean isPressed = this.getModel().isPressed();
            boolean enable = this.getModel().isEnabled();

            // With a single frame the source offset stays 0 in every state. E.g. a 200-wide strip
            // of 4 gives 50-wide frames: rollover reads from x 50, rollover plus pressed from 100,
            // and disabled from 150; rollover is tested first, so it takes precedence over
            // disabled.
            if (assembleIcon.getIconWidth() != m_image_width)
            {
                if (isRollover && !isPressed)
                {
                    x = m_image_width;
                }
                else if (isRollover && isPressed)
                {
                    x = (m_image_width << 1);
                }
                else if (!enable)
                {
                    // 即 m_image_width * 3
                    x = (m_image_width << 2) - m_image_width;
                }
            }
            Graphics imageGraphics = g.create();
            // Copies one frame-sized slice of the strip to the top-left corner; assembleIcon must
            // be an ImageIcon or the cast throws.
            imageGraphics.drawImage(((ImageIcon) assembleIcon).getImage(), 0, 0, m_image_width, assembleIcon.getIconHeight(), x, 0, x + m_image_width, assembleIcon.getIconHeight(), this);
            imageGraphics.dispose();

        }
        
        String text = this.getText() == null ? null : this.getText().trim();
        if(textPaint)
        {
            if(text!=null&&!text.equals(""))
            {
                FontMetrics fm = g.getFontMetrics();   
                int stringWidth = fm.stringWidth(text);
                int stringAscent = fm.getAscent();  
                    
                int text_x = (this.getWidth()/2) - (stringWidth/2);  // 水平居中
                // A quarter of the ascent below the middle roughly centres the glyphs, e.g. height
                // 24 and ascent 12 put the baseline at 15.
                int text_y = (this.getHeight()/2) + (stringAscent/4); // 垂直居中
                
                // 重画文字
                g.drawString(text, text_x, text_y);
            }
        }
    }

    public void setHImageButtonIcon(Icon icon, Icon rolloverIcon, Icon pressedIcon)
    {
        setIcon(icon);
        setRolloverIcon(rolloverIcon);
        setPressedIcon(pressedIcon);
    }

    public void setHImageButtonIcon(Icon icon, int image_num)
    {
        this.assembleIcon = icon;

        if (image_num <= 0)
        {
            m_image_width = assembleIcon.getIconWidth();
        }
        else
        {
            m_image_width = assembleIcon.getIconWidth() / image_num;
        }

        setPreferredSize(new Dimension(m_image_width, assembleIcon.getIconHeight()));
    }

    /**
     * Sets a composite (strip) image as the button face; the same as setHImageButtonIcon(Icon,int).
     * An image_num of 0 (NButton.CENTER) uses the whole image as one frame.
     */
    public void setCompositeImages(Icon icon, int image_num)
    {
        setHImageButtonIcon(icon, image_num);
        repaint();
    }

    /**
     * Reports one frame's width for a strip, the normal icon's width otherwise, and 0 with no
     * icon.
     */
    public int getIconWidth()
    {
        if (assembleIcon != null)
        {
            return m_image_width;
        }
        else
        {
            Icon icon = getIcon();
            if (icon != null)
            {
                return icon.getIconWidth();
            }
            else
            {
                return 0;
            }
        }
    }

    public int getIconHeight()
    {
        if (assembleIcon != null)
        {
            return assembleIcon.getIconHeight();
        }
        else
        {
            Icon icon = getIcon();
            if (icon != null)
            {
                return icon.getIconHeight();
            }
            else
            {
                return 0;
            }
        }
    }

    public Icon getAssembleIcon()
    {
        return assembleIcon;
    }

    /**
     * Does not recompute the frame width or the preferred size, which keep the values from the
     * last setHImageButtonIcon or constructor.
     */
    public void setAssembleIcon(Icon assembleIcon)
    {
        this.assembleIcon = assembleIcon;
    }
    
    @Override
    public void updateUI()
    {
        super.updateUI();
        // Runs after super.updateUI, so the skin background and border replace the look-and-feel
        // defaults it just installed on every UI change.
        if(backgrounpChange)
        {
            setBackground(UIManager.getColor("NButton.background"));
        }
        if(borderColorChange)
        {
            Color borderColor= UIManager.getColor("NButton.borderColor");
            // Calls super.setBorder directly so the already wrapped border is not wrapped a second
            // time by the setBorder override below.
            super.setBorder(SkinTools.getInstance().generationSkinBorder(this.getBorder(), borderColor));
        }
    }
    
    @Override
    public void setBorder(Border border)
    {
        if(borderColorChange)
        {
            Color borderColor= UIManager.getColor("NButton.borderColor");
            super.setBorder(SkinTools.getInstance().generationSkinBorder(border, borderColor));
        }
        else
        {
            super.setBorder(border);
        }
    }
}
