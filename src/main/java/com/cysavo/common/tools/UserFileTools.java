/*
 * Reads and writes a user list kept as an XML document whose child elements carry Base64-encoded
 * username, password and role attributes. load decodes the children into UserInfo objects. save
 * replaces the user elements with ones built from the current list and writes the document back
 * through saveFile, so the list must be set by load or setUserList before save.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.file.BaseFileParse;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.user.bean.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class UserFileTools extends BaseFileParse {
	private List<UserInfo> userList;

	public UserFileTools(String path) {
		// Loads the document from the users.properties path that FilePathTools resolves.
		this.initDocument(FilePathTools.getConfFilePath("users.properties"));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void load() {
		userList = new ArrayList<UserInfo>();
		// Each call starts a fresh list, so a missing document leaves an empty list rather than
		// null.
		if (this.getDocument() == null) {
			return;
		}
		// 得到根结点
		List<Element> list = this.getDocument().getRootElement().elements();
		for (Element ele : list) {
			// 当前操作的用户信息
			UserInfo user = new UserInfo();
			String userName = ele.attributeValue("username");

			byte[] userNameDecode = Base64.getDecoder().decode(userName);

			String passWord = ele.attributeValue("password");

			byte[] passwordDecode = Base64.getDecoder().decode(passWord);

			String roleString = ele.attributeValue("role");

			byte[] roleDecode = Base64.getDecoder().decode(roleString);

			// Every child of the root is read, whatever its name; the role is decoded and then
			// parsed, so Mg== gives 2, and a missing attribute or a non-numeric role throws.
			int role = Integer.parseInt(new String(roleDecode));

			user.setUserName(new String(userNameDecode));
			user.setPassword(new String(passwordDecode));
			user.setRole(role);
			userList.add(user);
		}

	}

	public List<UserInfo> getUserList() {
		return userList;
	}

	public void setUserList(List<UserInfo> userInfos) {
		this.userList = userInfos;
	}

	/**
	 * 读取配置文件中的用户列表
	 * 
	 * @return 用户list
	 */
	public List<UserInfo> getUserXMLList() {

		UserFileTools tools = null;
		// 查询配置文件所在位置
		String confFilePath = FilePathTools.getConfFilePath("users.properties");

		// Builds and loads a separate instance, so this object's own list is left untouched.
		tools = new UserFileTools(confFilePath);

		// 加载配置信息
		tools.load();
		// 得到信息列表
		return tools.getUserList();

	}

	public void saveFile() {
		try {
			FileOutputStream outputStream = new FileOutputStream(new File(file_path));
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			XMLWriter xmlWriter = new XMLWriter(outputStream, format);
			xmlWriter.write(this.getDocument());
			xmlWriter.close();
		} catch (Exception e) {
			// Writes pretty-printed UTF-8 to the inherited file_path, and any failure is only
			// logged.
			LogManager.getInstance().getLog(BaseFileParse.class).error(e);
		}
	}

	/**
	 * 保存结果是每个元素之间的空格没有了，可以使用xmlWriter将document格式化保存
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void save() {
		Document doc = this.getDocument();
		Element root = doc.getRootElement();
		List<Element> list = root.elements();
		for (Element ele : list) {
			String name = ele.getQName().getName(); // 得到元素名称
			// Only elements named user are removed; any other children of the root stay.
			if (name.equals("user")) {
				root.remove(ele);// 移除根节点的子节元素
			}
		}

		// 根据userlist中的数据，创建ele节点
		for (UserInfo usInfo : userList) {
			Element user = root.addElement("user");
			String usernameEncode = Base64.getEncoder().encodeToString(usInfo.getUserName().getBytes());
			String passwordEncode = Base64.getEncoder().encodeToString(usInfo.getPassword().getBytes());
			// Encoding mirrors load and uses the platform default charset, so role 2 becomes the
			// text 2 and then Mg==.
			String roleEncode = Base64.getEncoder().encodeToString(String.valueOf(usInfo.getRole()).getBytes());
			user.addText(" ");
			user.addAttribute("username", usernameEncode);
			user.addText(" ");
			user.addAttribute("password", passwordEncode);
			user.addText(" ");
			user.addAttribute("role", roleEncode);
			user.addText(" ");

		}
		saveFile();
	}
}
