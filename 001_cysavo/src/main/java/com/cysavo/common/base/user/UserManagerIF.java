/*
 * Declares a name-and-password login and a lookup of the current user.
 */
package com.cysavo.common.base.user;

import com.cysavo.common.base.user.bean.UserInfo;

public interface UserManagerIF {

    public boolean login(String userName, String password);
    public UserInfo getCurrentUser();
}
