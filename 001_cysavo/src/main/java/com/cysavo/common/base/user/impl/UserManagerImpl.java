/*
 * Checks credentials against the user list from UserFileTools and remembers the matched user for
 * later getCurrentUser calls.
 */
package com.cysavo.common.base.user.impl;

import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.UserFileTools;

import java.util.List;

public class UserManagerImpl implements UserManagerIF {
    private UserInfo currentUser;

    @Override
    public boolean login(String userName, String password) {

        // The list is reloaded on each call. The first entry whose name and password both match
        // exactly, case-sensitive, wins, and a failed attempt keeps the previous user.
        List<UserInfo> userList = UserFileTools.getUserXMLList();
        for (UserInfo xmlUser : userList) {

            if (xmlUser.getUserName().equals(userName) && xmlUser.getPassword().equals(password)) {
                currentUser = xmlUser;
                return true;
            }
        }

        return false;

    }

    @Override
    public UserInfo getCurrentUser() {
        return currentUser;
    }

}
