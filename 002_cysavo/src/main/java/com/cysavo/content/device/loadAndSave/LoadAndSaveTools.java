/*
 * Saves a device agent's beans to a .dev XML file, loads them back, and merges one object's values
 * into another. save and load pick a path with a file chooser that opens in ./conf. They pass it
 * to loadAndSave, which shows a waiting dialog and runs a LoadAndSaveToolsClosure worker through
 * SwingWorker. saveFile writes an object with XMLEncoder, while loadFile checks the file against
 * SavedForm and only then decodes it with XMLDecoder. reflect copies a source object's values into
 * a target by matching field names, recursing through arrays, lists, maps and nested beans, and
 * writes back through setters found by invoke.
 */
package com.cysavo.content.device.loadAndSave;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;

import java.awt.Window;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoadAndSaveTools {
	/**
	 * What saveFile's XMLEncoder writes for the device beans: their classes, lists and maps, strings,
	 * numbers and arrays, filled through properties, indexes, the collection methods and, for public
	 * fields, getField then set. A file asking the decoder for any other class, method or field, or
	 * for an object's class, is refused before it is decoded.
	 */
	private static final String SAVED_CLASS = "java\\.beans\\.XMLDecoder|java\\.util\\.(ArrayList|HashMap|LinkedHashMap)"
			+ "|java\\.lang\\.(String|Integer|Long|Short|Byte|Character|Boolean|Float|Double)|boolean|byte|char|short|int|long|float|double"
			+ "|com\\.cysavo\\.(app\\.content\\.(\\w+\\.contentmodel|agentUDI4000MX\\.content)|common\\.base\\.devices\\.bean|content\\.beans(\\.params)?"
			+ "|content\\.trap\\.beans(\\.params)?|tsDispose\\.(program|table(\\.descriptor)?))\\.[\\w$]+";
	/**
	 * SAX handler that walks the file before XMLDecoder sees it and throws on the first element
	 * outside the saved form, so loadFile never decodes a rejected file.
	 */
	private static class SavedForm extends DefaultHandler {
		/**
		 * One entry per open element, true when that element is a getField lookup; the top tells
		 * startElement whether its parent is one. At the root, peek on the empty stack gives null,
		 * which counts as false.
		 */
		private final Deque<Boolean> fieldLookups = new ArrayDeque<Boolean>();
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			String type = attributes.getValue("class");
			String method = attributes.getValue("method");
			String property = attributes.getValue("property");
			boolean fieldLookup = "getField".equals(method);
			// Each clause refuses one shape: an unknown tag; a class outside SAVED_CLASS, or a
			// class paired with a property; a class with any method but getField; a plain method
			// other than the collection calls and get/set; a getField that is not a void element
			// or that carries an id; the class property; a field attribute; and, inside a getField
			// lookup, anything but the field's name string or a set call with no other attribute.
			// For example, <void method="add"> inside a list passes, while <object
			// class="java.util.TreeMap"> fails because TreeMap is not listed.
			if (!qName.matches("java|object|void|array|null|string|boolean|byte|char|short|int|long|float|double")
					|| (type != null && (!type.matches(SAVED_CLASS) || property != null))
					|| (method != null && !method.matches(type != null ? "getField" : "add|put|get|set|clear|remove"))
					|| (fieldLookup && (!qName.equals("void") || attributes.getValue("id") != null)) || "class".equals(property)
					|| attributes.getValue("field") != null
					|| (Boolean.TRUE.equals(fieldLookups.peek()) && !qName.equals("string") && !("set".equals(method) && attributes.getLength() == 1))) {
				throw new SAXException("not a saved device file: <" + qName + ">");
			}
			// Pushed for every accepted element and popped in endElement, so the stack follows the
			// nesting depth.
			fieldLookups.push(fieldLookup);
		}
		@Override
		public void endElement(String uri, String localName, String qName) {
			fieldLookups.pop();
		}
	}

	/**
	 * Returns true once loadAndSave has started the worker, not when the file is written; returns
	 * false when the chooser is cancelled or an existing file is not to be overwritten.
	 */
	public static boolean save(Window mainFrame, AgentDelegateIF agentIF) {
		AgentDelegate agent = (AgentDelegate)agentIF;
		JFileChooser fc = new JFileChooser(new File("./conf"));
		// Add custom file filter
		fc.addChoosableFileFilter(new XMLFileFilter("dev"));
		int returnVal = fc.showSaveDialog(mainFrame);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			String path = file.getPath();
			// A name without the .dev suffix gets it appended, e.g. conf/a becomes conf/a.dev, and
			// the overwrite check below runs on that final name.
			if (!path.endsWith(".dev")) {
				file = new File(path + ".dev");
				path = file.getPath();
				fc.setSelectedFile(file);
			}
			final String savePath = path;
			if (file.exists()) {
				int choice =
						MyOptionPane.showConfirmDialog(mainFrame, LanguageProSet.getInstance().getLanProperty("Overwrite File"),
								LanguageProSet.getInstance().getLanProperty("Save"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
				if (choice != JOptionPane.YES_OPTION) {
					return false;
				}
			}
			// Passes false here; load passes true for the same flag.
			loadAndSave(mainFrame, savePath, agent, false);
			return true;
		}
		return false;
	}

    /**
     * Passes the chosen path as it is, with no suffix added, and returns true as soon as
     * loadAndSave has started the worker.
     */
    public static boolean load(Window mainFrame, AgentDelegateIF agentIF) {
		AgentDelegate agent = (AgentDelegate)agentIF;
		JFileChooser fc = new JFileChooser(new File("./conf"));
		// Add custom file filter
		fc.addChoosableFileFilter(new XMLFileFilter("dev"));
		int returnVal = fc.showOpenDialog(mainFrame);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			loadAndSave(mainFrame, file.getPath(), agent, true);
			return true;
		}
		return false;
	}

	/**
	 * Shows the indeterminate dialog before the worker starts and returns at once; the dialog and
	 * parent window are handed to the worker.
	 */
	private static void loadAndSave(Window mainFrame, String path, AgentDelegate agent, boolean flag) {
		final ProgressDialog progressDialog = new ProgressDialog(mainFrame);
		progressDialog.setIndeterminate(true);
		progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
		progressDialog.setVisible();
		SwingWorker<String, ProgressDialog> thread = new LoadAndSaveToolsClosure(flag, path, agent, progressDialog, mainFrame);
		thread.execute();
	}

	/**
	 * Overwrites fileName with the XML form of obj; closing the encoder also closes the buffered
	 * stream and fos beneath it.
	 */
	public static void saveFile(Object obj, String fileName) throws FileNotFoundException, IOException, Exception {
		File fo = new File(fileName);
		FileOutputStream fos = new FileOutputStream(fo);
		XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(fos));
		encoder.writeObject(obj);
		encoder.flush();
		encoder.close();
		fos.close();
	}

	public static Object loadFile(String objSource) throws FileNotFoundException, IOException, Exception {
		File fin = new File(objSource);
		// Read into memory once so the check and the decode see the same bytes.
		byte[] xml = Files.readAllBytes(fin.toPath());
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// DOCTYPE declarations are refused, so no DTD or external entity is read during the check.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// Throws SAXException on the first element SavedForm refuses, before any object is built.
		factory.newSAXParser().parse(new ByteArrayInputStream(xml), new SavedForm());
		InputStream fis = new ByteArrayInputStream(xml);
		BufferedInputStream ois = new BufferedInputStream(fis);
		XMLDecoder decoder = new XMLDecoder(ois);
		// Only the first object in the file is returned.
		Object obj = decoder.readObject();
		decoder.close();
		ois.close();
		fis.close();
		return obj;
	}
		
	/**
	 * Collects every declared field of cs, private and static ones included, then those of each
	 * superclass up to Object, subclass fields first; a field hidden by a same-named subclass
	 * field is listed twice.
	 */
	public static List<Field> getField(Class<?> cs) {
		List<Field> scfsList = new ArrayList<Field>();
		Field[] fields = cs.getDeclaredFields();
		for (Field field : fields) {
			scfsList.add(field);
		}

		Class<?> sc = cs.getSuperclass();
		if (sc != null) {
			scfsList.addAll(getField(sc));
		}

		return scfsList;
	}
	
	/**
	 * Merges sourceObj into targetObj in place, pairing fields by name and writing each through
	 * the target's setter, so a field with no public setter keeps its value. Exceptions are
	 * printed and end only this call; a recursive call catches its own, so its caller goes on with
	 * the next field.
	 */
	@SuppressWarnings("unchecked")
	public static void reflect(Object targetObj, Object sourceObj) {
		try {
			// Object arrays of equal length are merged element by element where both sides are
			// non-null; arrays of different lengths are left untouched.
			if (targetObj instanceof Object[] && sourceObj instanceof Object[]) {
				Object[] targetArray = (Object[]) targetObj;
				Object[] sourceArray = (Object[]) sourceObj;
				
				int size = targetArray.length;
				if(size != sourceArray.length) {
					return;
				}
				
				for(int i=0; i<size; i++) {
					Object target = null;
					Object source = null;
					target = targetArray[i];
					source = sourceArray[i];
					if(target != null && source != null) {
						reflect(target, source);
					}
				}
				return;
			}
			
			// A null targetObj or sourceObj throws here and is caught below, so nothing is copied.
			Class<?> targetClass = targetObj.getClass();
			Class<?> sourceClass = sourceObj.getClass();

			Method[] targetMethods = targetClass.getMethods();
			
			List<Field> targetFieldList = getField(targetClass);
			Field[] targetFields = targetFieldList.toArray(new Field[targetFieldList.size()]);
			for (Field targetField : targetFields) {
				targetField.setAccessible(true);
				String targetName = targetField.getName();
				
				// Every target field is compared with every source field, superclasses included.
				List<Field> sourceFieldList = getField(sourceClass);
				Field[] sourceFields = sourceFieldList.toArray(new Field[sourceFieldList.size()]);
				for (Field sourceField : sourceFields) {
					sourceField.setAccessible(true);
					String sourceName = sourceField.getName();
					if(sourceName == null || sourceName.trim().equals("")) {
						continue;
					} else if(targetName.equals(sourceName)) {
						// The branch is chosen by the target field's declared type, not by the
						// runtime value.
						Type typeClass = targetField.getType();
						// Strings, primitives, their wrappers and arrays of these go to the setter
						// as the source value itself, not merged.
						if (typeClass.equals(String.class) ||
							typeClass.equals(int.class) ||
							typeClass.equals(Integer.class) ||
							typeClass.equals(int[].class) ||
							typeClass.equals(Integer[].class) ||
							typeClass.equals(float.class) ||
							typeClass.equals(Float.class) ||
							typeClass.equals(float[].class) ||
							typeClass.equals(Float[].class) ||
							typeClass.equals(double.class) ||
							typeClass.equals(Double.class) ||
							typeClass.equals(double[].class) ||
							typeClass.equals(Double[].class) ||
							typeClass.equals(long.class) ||
							typeClass.equals(Long.class) ||
							typeClass.equals(long[].class) ||
							typeClass.equals(Long[].class) ||
							typeClass.equals(byte.class) ||
							typeClass.equals(Byte.class) ||
							typeClass.equals(byte[].class) ||
							typeClass.equals(Byte[].class) ||
							typeClass.equals(char.class) ||
							typeClass.equals(Character.class) ||
							typeClass.equals(char[].class) ||
							typeClass.equals(Character[].class) ||
							typeClass.equals(boolean.class) ||
							typeClass.equals(Boolean.class) ||
							typeClass.equals(boolean[].class) ||
							typeClass.equals(Boolean[].class) ||
							typeClass.equals(short.class) ||
							typeClass.equals(Short.class) ||
							typeClass.equals(short[].class) ||
							typeClass.equals(Short[].class)) {
							//同种类型
							invoke(targetMethods, targetName, targetObj, sourceField.get(sourceObj));
						} else if (typeClass.equals(List.class)) {
							// Only a field declared exactly as List comes here; an ArrayList field
							// goes to the nested-object branch.
							List<Object> targetList = (List<Object>) targetField.get(targetObj);
							List<Object> sourceList = (List<Object>) sourceField.get(sourceObj);
							// Example: target [a,b,c] with source [x,y] merges a with x and b with
							// y, then removes c; target [a] with source [x,y,z] merges a with x
							// and appends y and z.
							if(targetList != null && sourceList != null) {
								if(sourceList.size() == 0) {
									targetList.clear();
								}
								for(int i=0; i<sourceList.size(); i++) {
									Object value1 = null;
									try{
										if(targetList.size() > i) {
											value1 = targetList.get(i);
										}
									} catch(Exception e) {
										e.printStackTrace();
									}
									Object value2 = sourceList.get(i);
									if(value1 != null && value2 != null) {
										//是否为基本类型
										boolean isPrimitiveType = isPrimitiveType(value1);
										// Wrapper elements are replaced, while other elements are
										// merged in place.
										if(isPrimitiveType) {
											targetList.set(i, value2);
										} else {
											reflect(value1, value2);
										}
									} else if(value1 == null && value2 != null) {
										targetList.add(value2);
									}
								}
								
								//删除已经不存在的数据
								for (int i = targetList.size() - 1; i >= sourceList.size(); i--) {
									targetList.remove(i);
								}
								
								// The setter receives the same list object that was just edited.
								invoke(targetMethods, targetName, targetObj, targetList);
							}
						} else if (typeClass.equals(Map.class)) {
							Map<Object, Object> targetMap = (Map<Object, Object>) targetField.get(targetObj);
							Map<Object, Object> sourceMap = (Map<Object, Object>) sourceField.get(sourceObj);
							// Keys only in the source are added, keys in both are merged
							// recursively, and keys only in the target stay unless the source map
							// is empty.
							if(targetMap != null && sourceMap != null) {
								if(sourceMap.size() == 0) {
									targetMap.clear();
								}
								//添加新的数据
								Set<Object> sourceKeySets = sourceMap.keySet();
								for(Object key : sourceKeySets) {
									Object value1 = targetMap.get(key);
									Object value2 = sourceMap.get(key);
									if(value1 != null && value2 != null) {
										reflect(value1, value2);
									} else if(value1 == null && value2 != null) {
										targetMap.put(key, value2);
									}
								}
								invoke(targetMethods, targetName, targetObj, targetMap);
							}
						} else {
							// Nested beans are merged only when both sides are non-null; after
							// that the setter, if any, receives the source object itself.
							Object value1 = targetField.get(targetObj);
							Object value2 = sourceField.get(sourceObj);
							if(value1 != null && value2 != null) {
								reflect(value1, value2);
								invoke(targetMethods, targetName, targetObj, value2);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds the setter name from the field name, e.g. field ipAddr gives setIpAddr, and calls the
	 * first public method of that name, inherited ones included, that accepts value. When none
	 * accepts it nothing happens; an exception thrown inside the setter propagates to reflect.
	 */
	private static void invoke(Method[] methods, String fieldName, Object obj, Object value) throws Exception {
		StringBuffer buf = new StringBuffer();
		buf.append("set");
		buf.append(fieldName.substring(0, 1).toUpperCase());
		buf.append(fieldName.substring(1));
		String methodName = buf.toString();
		for (Method method : methods) {
			if(methodName.equals(method.getName())) {
				try {
					method.invoke(obj, value);
					break;
				} catch (IllegalArgumentException e) {
					// an overload taking another type (getMethods has no set order): try the next one
				}
			}
		}
	}
	
	/**
	 * True only for the eight wrapper types; a String element is not counted.
	 */
	private static boolean isPrimitiveType(Object value) {
		boolean isPrimitiveType = false;
		if((value instanceof Integer) ||
			(value instanceof Float) ||
			(value instanceof Double) ||
			(value instanceof Long) ||
			(value instanceof Byte) ||
			(value instanceof Character) ||
			(value instanceof Boolean) ||
			(value instanceof Short)) {
			isPrimitiveType = true;
		}
		return isPrimitiveType;
	}
	
	/**
	 * Calls reflect with an Integer[] target {0,1} and an int[] source {2,3}; int[] is not an
	 * Object[], and array classes declare no fields, so nothing is copied and it prints 0 then 1.
	 */
	public static void main(String args[]) {
		Integer[] targetArray = new Integer[2];
		targetArray[0] = 0;
		targetArray[1] = 1;
		int[] sourceArray = new int[2];
		sourceArray[0] = 2;
		sourceArray[1] = 3;
		try {
			LoadAndSaveTools.reflect(targetArray, sourceArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(int o:targetArray) {
			System.out.println(o);
		}
	}
}
