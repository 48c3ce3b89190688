/*
 * Reads user accounts from an XML document into UserInfo objects. The constructor passes the
 * stream to initDocument, and load then turns each direct child of the root element into a user
 * from its username and password attributes. getUserXMLList runs the whole sequence on the
 * users.properties resource: open, parse, load, close. save does nothing.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.file.BaseFileParse;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.user.bean.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class UserFileTools extends BaseFileParse {
    private List<UserInfo> userList;
    public UserFileTools(InputStream inputStream) {
        initDocument(inputStream);
    }
    @Override
    public void load() {
        this.userList = new ArrayList<UserInfo>();
        // Every direct child counts as one user whatever its tag name, and a missing attribute
        // leaves that field null.
        List<Element> list = this.getDocument().getRootElement().elements();
        for (Element ele : list) {
            UserInfo user = new UserInfo();
            String userName = ele.attributeValue("username");
            String passWord = ele.attributeValue("password");
            user.setUserName(userName);
            user.setPassword(passWord);
            userList.add(user);
        }
    }

    @Override
    public void save() {
        
    }

    /**
     * Stays null until load has run.
     */
    public List<UserInfo> getUserList() {
        return userList;
    }
    
    public static List<UserInfo> getUserXMLList()
    {
        InputStream is = null;
        UserFileTools tools = null;
        try
        {
            is = FilePathTools.getSrcFile2InputStream("users.properties");
            tools = new UserFileTools(is);
            tools.load();
            is.close();
        }
        catch(IOException e)
        {
            LogManager.getInstance().getLog(UserFileTools.class).error(e);
        }
        // If the IOException arises before tools is assigned, callers get an empty list rather
        // than null.
        return tools == null ? new ArrayList<UserInfo>() : tools.getUserList();
    }
}
