/*
 * Eager singleton that loads images from the images/ folder under this class's package on the
 * classpath. It caches one ImageIcon per name in a map that lives as long as the singleton.
 */
package com.cysavo.common.base.resource;

import com.cysavo.common.base.log.LogManager;

import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class BaseImagesResource
{
    private static BaseImagesResource  baseImagesResource = new BaseImagesResource();

    private HashMap<String, ImageIcon> imgMap             = null;

    private BaseImagesResource()
    {
        imgMap = new HashMap<String, ImageIcon>();
    }

    public static BaseImagesResource getInstance()
    {
        return baseImagesResource;
    }

    public ImageIcon getImageIcon(String imageName)
    {

        // The relative name resolves against this class's package, so "logo.png" becomes
        // com/cysavo/common/base/resource/images/logo.png; a missing resource is logged and yields
        // null before the cache is consulted.
        URL url = BaseImagesResource.class.getResource("images/" + imageName);
        if (url == null)
        {
            LogManager.getInstance().getLog(BaseImagesResource.class).error("Couldn't find pictures " + imageName);
            return null;
        }
        if (!imgMap.containsKey(imageName))
        {
            ImageIcon icon = new ImageIcon(url);
            imgMap.put(imageName, icon);
        }
        return imgMap.get(imageName);
    }

    public String getImagePath(String imageName)
    {
        URL url = BaseImagesResource.class.getResource("images/" + imageName);
        if (url == null)
        {
            LogManager.getInstance().getLog(BaseImagesResource.class).error("Couldn't find pictures " + imageName);
            return null;
        }
        // Returns only the path part of the URL. For a resource inside a jar, that is a file:
        // string with !/ before the entry, and characters such as spaces stay percent-encoded.
        return url.getPath();
    }
}
