/*
 * Checks the login that UserManagerImpl performs against the users file, and that a user added
 * through setUserInfoList can log in after a restart. A restart is a new UserManagerImpl, which
 * reads the file again. The second test changes the shipped file, so it saves the file's bytes
 * first and writes them back afterwards.
 */
package com.cysavo.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.base.user.impl.UserManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;

/**
 * The login check LoginListener makes (UserManagerIF over conf/users.properties), and the users
 * list that UserManagementUI's Apply writes back to that file.
 */
public class LoginTest {

	@Test
	public void shippedAdministratorLogsInAndWrongPasswordIsRefused() {
		UserManagerIF users = new UserManagerImpl();
		// A wrong password, an unknown name and a name in a different case are each refused, so
		// the name match is case-sensitive.
		assertFalse(users.login("admin", "wrong"));
		assertFalse(users.login("nobody", "admin"));
		assertFalse(users.login("Admin", "admin"));
		assertTrue(users.login("admin", "admin"));
		assertEquals("admin", users.getCurrentUser().getUserName());
		// The shipped administrator has role 0; the added guest below gets role 2.
		assertEquals(0, users.getCurrentUser().getRole());
	}

	@Test
	public void addedUserIsWrittenToTheFileAndCanLogIn() throws Exception {
		Path file = new File("conf/users.properties").toPath();
		// The original bytes are kept so that the finally block can restore the shipped users file
		// even when an assertion fails.
		byte[] shipped = Files.readAllBytes(file);
		try {
			UserManagerIF users = new UserManagerImpl();
			List<UserInfo> list = users.getUserInfos();
			UserInfo visitor = new UserInfo();
			visitor.setUserName("guest");
			visitor.setPassword("g3st");
			visitor.setRole(2);
			list.add(visitor);
			// setUserInfoList writes the list back to the file; the new instance below sees the
			// guest only if that write happened.
			users.setUserInfoList(list);

			UserManagerIF restarted = new UserManagerImpl();
			// The shipped administrator plus the added guest make 2 users.
			assertEquals(2, restarted.getUserInfos().size());
			assertTrue(restarted.login("guest", "g3st"));
			assertEquals(2, restarted.getCurrentUser().getRole());
			assertTrue(restarted.login("admin", "admin"));
			// Each password belongs to its own user: the guest cannot log in with the
			// administrator's password.
			assertFalse(restarted.login("guest", "admin"));
		} finally {
			Files.write(file, shipped);
		}
	}
}
