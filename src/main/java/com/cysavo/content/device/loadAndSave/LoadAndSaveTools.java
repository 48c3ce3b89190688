/*
 * Writes a device's bean collection to a ".dev" XML file with XMLEncoder and reads one back with
 * XMLDecoder. When started through save or load, a file chooser picks the path and the work runs
 * in a SwingWorker behind an indeterminate progress dialog. Before decoding, loadFile runs the
 * file's bytes through a SAX pass with SavedForm, and only if that pass throws nothing are the
 * same bytes decoded. A loaded map is handed to LoadAgentDelegateContentBeansUI on the event
 * thread. reflect, helped by getField, invoke and isPrimitiveType, merges the field values of one
 * object graph into another by calling the receiving object's setters.
 */
package com.cysavo.content.device.loadAndSave;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;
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
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Static helpers only; the class keeps no state between calls.
 */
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
	 * Checks each start tag of a saved file against the allowed element names, attributes and
	 * SAVED_CLASS. The first tag that fails throws a SAXException, which aborts parsing, so
	 * loadFile throws before anything is decoded. SAVED_CLASS must match the whole string, so
	 * "com.cysavo.content.beans.params.Foo" passes but "com.cysavo.content.beans.other.Foo" does
	 * not, because the final [\w$]+ cannot contain a dot.
	 */
	private static class SavedForm extends DefaultHandler {
		/**
		 * Holds one entry per open element, true when that element is a getField lookup; start
		 * pushes and end pops, so peek gives the direct parent's flag.
		 */
		private final Deque<Boolean> fieldLookups = new ArrayDeque<Boolean>();
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			String type = attributes.getValue("class");
			String method = attributes.getValue("method");
			String property = attributes.getValue("property");
			boolean fieldLookup = "getField".equals(method);
			// The rules, in order: the element name must be a known one; a class attribute must
			// match SAVED_CLASS and must not come with a property; with a class the only method
			// allowed is getField, and without one only the listed collection and accessor names;
			// getField is allowed only on a void element with no id; a property named class and
			// any field attribute are refused. Under a getField lookup, a child may only be the
			// string naming the field or a void whose sole attribute is method="set".
			if (!qName.matches("java|object|void|array|null|string|boolean|byte|char|short|int|long|float|double")
					|| (type != null && (!type.matches(SAVED_CLASS) || property != null))
					|| (method != null && !method.matches(type != null ? "getField" : "add|put|get|set|clear|remove"))
					|| (fieldLookup && (!qName.equals("void") || attributes.getValue("id") != null)) || "class".equals(property)
					|| attributes.getValue("field") != null
					|| (Boolean.TRUE.equals(fieldLookups.peek()) && !qName.equals("string") && !("set".equals(method) && attributes.getLength() == 1))) {
				throw new SAXException("not a saved device file: <" + qName + ">");
			}
			fieldLookups.push(fieldLookup);
		}
		@Override
		public void endElement(String uri, String localName, String qName) {
			fieldLookups.pop();
		}
	}
	
	
	/**
	 * 保存AgentContentBean配置文件
	 * @param window
	 * @param agentIF
	 * @return
	 */
	public static boolean save(Window window,AgentDelegateIF agentIF){
		// The cast requires an AgentDelegate; any other AgentDelegateIF fails here with a
		// ClassCastException.
		AgentDelegate agent=(AgentDelegate)agentIF;
		// The chooser opens on the conf folder, resolved relative to the working directory.
		JFileChooser fc = new JFileChooser(new File("./conf"));
		XMLFileFilter xffilter=new XMLFileFilter("dev");
		fc.addChoosableFileFilter(xffilter);
        int returnVal = fc.showSaveDialog(window);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
            	File file=fc.getSelectedFile();
            	String path=file.getPath();
            	// The check is case sensitive, so "setup" becomes "setup.dev" and "setup.DEV"
            	// becomes "setup.DEV.dev".
            	if(!path.endsWith(".dev")){
            		file=new File(path+".dev");
            		path=file.getPath();
            		fc.setSelectedFile(file);
            	}
            	String savePath=path;
            	// If the user declines the overwrite prompt, the method returns false and writes
            	// nothing.
            	if(file.exists()){
            	int choice=MyOptionPane.showConfirmDialog(window, 
						LanguageProSet.getInstance().getLanProperty("Overwrite File"), LanguageProSet.getInstance().getLanProperty("Save"),JOptionPane.YES_NO_OPTION, 
						JOptionPane.QUESTION_MESSAGE);
            	if(choice==JOptionPane.YES_OPTION)
            		{
            		loadAndSave(window,savePath, agent,false);
            		}
            	else return false;}
            	else{
            		loadAndSave(window,savePath, agent,false);
            	}
            } else {
            	
            	return false;
            }
        // True means only that the save was started. The write runs later on the worker thread,
        // and a failure there is shown in an error dialog but not reported through this result.
        return true;
	}
	
	/**
	 * 加载文件
	 * @param window
	 * @param agentIF
	 * @return
	 */
	public static boolean load(final Window window,AgentDelegateIF agentIF ){
		final AgentDelegate agent=(AgentDelegate)agentIF;
		boolean isSave=false;
		JFileChooser fc = new JFileChooser(new File("./conf"));
		XMLFileFilter xffilter=new XMLFileFilter("dev");
		fc.addChoosableFileFilter(xffilter);
        int returnVal = fc.showOpenDialog(window);
           if ((returnVal == JFileChooser.APPROVE_OPTION)){
           		File file=fc.getSelectedFile();
           		loadAndSave(window,file.getPath(), agent,true);
           		// True once a file is chosen. A file that then fails to load is only logged by the
           		// worker, and this result does not change.
           		isSave=true;
           	}
		return isSave;
	}
	
	/**
	 * 
	 * @param window  窗口
	 * @param path 存取路径
	 * @param agent  Agent数据处理类
	 * @param flag   是否装载，true:装载,false:保存
	 */
	private static void loadAndSave(final Window window,final String path,final AgentDelegate agent,final boolean flag){
		// The dialog is shown before the worker starts and disposed in done. done runs on the
		// event thread after doInBackground returns, whether the work failed or not, because both
		// branches catch their exceptions.
		final ProgressDialog progressDialog = new ProgressDialog(window);
		progressDialog.setIndeterminate(true);
		progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
		progressDialog.setVisible();
		@SuppressWarnings("rawtypes")
		SwingWorker worker = new SwingWorker<String, ProgressDialog>() {
			@SuppressWarnings( "unchecked" )
			@Override
			protected String doInBackground() throws Exception {
				if (flag) {
					try {
						// The unchecked cast checks only that the decoded object is a Map; its
						// values are not checked as AgentContentBean here. Any exception,
						// including the SAXException from a refused file, lands in the catch
						// below, which logs it without showing a dialog.
						final Map<String, AgentContentBean> agentContentBeans = (Map<String, AgentContentBean>) LoadAndSaveTools.loadFile(path);
						Runnable run = new Runnable() {
						@Override
						public void run() {
							LoadAgentDelegateContentBeansUI loadAgentDelegateContentBeansUI = new LoadAgentDelegateContentBeansUI(window,agent, agentContentBeans);
							loadAgentDelegateContentBeansUI.setVisible();
						}
					};
					// The window is built on the event thread, because doInBackground runs on a
					// worker thread.
					SwingUtilities.invokeLater(run);
					} catch (Exception e) {
						e.printStackTrace();
						LogManager.getInstance().getLog(this.getClass()).error(e);
					}
					
				} else {
					try {
						LoadAndSaveTools.saveFile(agent.getBeans(), path);
					} catch (Exception e) {
						e.printStackTrace();
						LogManager.getInstance().getLog(this.getClass()).error(e);
						MyOptionPane.showMessageDialog(window, path + "\n" + e,
								LanguageProSet.getInstance().getLanProperty("Save"), JOptionPane.ERROR_MESSAGE);
					}
				}
				
				return null;
			}
			@Override
			protected void done() {
				super.done();
				progressDialog.dispose();
			}
		};
		worker.execute();
	}
	/**
	 * object 写入文件
	 * @param obj
	 * @param fileName
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws Exception
	 */
	
	public static void saveFile(Object obj,String fileName) throws FileNotFoundException,IOException, Exception{
	    // FileOutputStream creates the file, or truncates an existing one, before anything is
	    // encoded.
	    File fo=new File(fileName);
	    FileOutputStream fos=new FileOutputStream(fo);
		XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream( fos));
		encoder.writeObject(obj);
		encoder.flush();
		// Closing the encoder also closes the buffered stream and fos beneath it.
		encoder.close();
		fos.close();
	}
	/**
	 * 获取文件
	 * @param objSource
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws Exception
	 */
	public static Object loadFile(String objSource) throws FileNotFoundException,IOException, Exception{
		File fin=new File(objSource);
		// The whole file is read into memory once, so the bytes that pass the SavedForm check are
		// exactly the bytes that get decoded.
		byte[] xml=Files.readAllBytes(fin.toPath());
		SAXParserFactory factory=SAXParserFactory.newInstance();
		// With this feature the parser rejects any file containing a DOCTYPE. A parser that does
		// not recognise the feature makes setFeature throw, so nothing is loaded in that case
		// either.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// A refused tag throws out of parse, so control never reaches the decoder.
		factory.newSAXParser().parse(new ByteArrayInputStream(xml), new SavedForm());
	    InputStream fis=new ByteArrayInputStream(xml);
	    BufferedInputStream ois=new BufferedInputStream(fis);
		XMLDecoder decoder =new XMLDecoder(ois);
		Object obj=null;
		// readObject returns only the first top-level object in the file.
		obj =  decoder.readObject();
		decoder.close(); 
		ois.close();
		fis.close(); 
		return obj;
		
	}
	
	/**
	 * 获取指定类的全部字段
	 * @param cs
	 * @return
	 */
	public static List<Field> getField(Class<?> cs){
		// Collects the fields declared by cs, then recurses into each superclass until
		// getSuperclass returns null. Subclass fields come first, private and static fields are
		// included, and a name declared in both a class and its superclass appears twice.
		List<Field> scfsList=new ArrayList<Field>();
		Field[] fields=cs.getDeclaredFields();
		for(Field field :fields){
				scfsList.add(field);
		}
		Class<?> sc=cs.getSuperclass();
		if(sc!=null){
			scfsList.addAll(getField(sc));
		}
		return scfsList;
	}
	/**
	 * 通过反射将目标对象targetObj中同名字段的值  写入 源对象sourceObj相应字段中
	 * @param sourceObj
	 * @param targetObj
	 */
	public static void reflect(Object sourceObj,Object targetObj){
		// One try surrounds the whole body. An exception stops copying the remaining fields of
		// this object and is printed, not thrown; each recursive call catches its own, so a
		// failure inside a nested object does not stop this one.
		try{
		//目标对象和源对象均为数组时
		if((sourceObj instanceof Object[]) &&(targetObj instanceof Object[])){
			Object[] sa=(Object[])sourceObj;
			Object[] ta=(Object[])targetObj;
			int size=sa.length;
			// Arrays of different lengths are left unchanged, and pairs with a null on either side
			// are skipped.
			if(size!=ta.length){return;}
			for(int i=0;i<size;i++){
				Object  sourceItem=null;
				Object  targetItem=null;
				sourceItem=sa[i];
				targetItem=ta[i];
				if(sourceItem!=null && targetItem!=null){
					reflect(sourceItem,targetItem);
				}
			}
		}else{
		//目标对象和源对象不为数组时
	    Class<?> sclass=sourceObj.getClass();
		Class<?> tclass=targetObj.getClass();
		//获取被反射对象的所有方法
		Method[] smethods =sclass.getMethods();
		//获取被反射对象的字段对象
		List<Field> scfsList=getField(sclass);
		Field[] sfields = scfsList.toArray(new Field[scfsList.size()]);
        // Each source field is matched against every target field of the same name, and the way
        // values are copied depends on the source field's declared type.
        for(Field sfield:sfields){
        	//允许通过反射访问该字段
        	sfield.setAccessible(true);
        	//获取被反射类的字段名称
        	String sname=sfield.getName();
        	//将要反射到的类的字段
        	List<Field> tffsList=getField(tclass);
        	Field[]  tfields=tffsList.toArray(new Field[tffsList.size()]);
        	for(Field tfield :tfields){
        		tfield.setAccessible(true);
        		String tname=tfield.getName();
        		if(tname!=null&&!tname.trim().equals("")){
        			if(sname.equals(tname)){
        				Class<?> typeClass=sfield.getType();
        				// For strings, primitives, wrappers and their arrays, the target's value
        				// is passed to the source's setter. The field is never written directly,
        				// so a field without a public setX method keeps its value.
        				if(typeClass.equals(String.class)
        				 ||typeClass.equals(int.class)||typeClass.equals(Integer.class)
        				 ||typeClass.equals(int[].class)||typeClass.equals(Integer[].class) 	
        				 ||typeClass.equals(float.class)||typeClass.equals(Float.class) 
        				 ||typeClass.equals(float[].class)||typeClass.equals(Float[].class)	
        				 ||typeClass.equals(double.class)||typeClass.equals(Double.class) 	
        				 ||typeClass.equals(double[].class)||typeClass.equals(Double[].class)
        				 ||typeClass.equals(long.class)||typeClass.equals(Long.class) 	
        				 ||typeClass.equals(long[].class)||typeClass.equals(Long[].class)
        				 ||typeClass.equals(byte.class)||typeClass.equals(Byte.class) 	
        				 ||typeClass.equals(byte[].class)||typeClass.equals(Byte[].class)
        				 ||typeClass.equals(char.class)||typeClass.equals(Character.class) 	
        				 ||typeClass.equals(char[].class)||typeClass.equals(Character[].class)
        				 ||typeClass.equals(boolean.class)||typeClass.equals(Boolean.class) 	
        				 ||typeClass.equals(boolean[].class)||typeClass.equals(Boolean[].class)
        				 ||typeClass.equals(short.class)||typeClass.equals(Short.class) 	
        				 ||typeClass.equals(short[].class)||typeClass.equals(Short[].class)){
	        				invoke(smethods, sname, sourceObj, tfield.get(targetObj));
        				}else{
        				// Only a field declared exactly as List enters here; a field typed as
        				// ArrayList goes to the last branch.
        				if(typeClass.equals(List.class)){
        					// list 
        					List slist=(List)sfield.get(sourceObj);
        					List tlist=(List)tfield.get(targetObj);
        					if(slist!=null&&tlist!=null){
    	    					if(tlist.size()==0){
    	    						slist.clear();
    	    					}
    	    					for(int idx=0;idx<tlist.size();idx++){
        							//获取原数据
        							Object value1 = null;
        							try{
        								if (slist.size() > idx) {
        									value1 = slist.get(idx);
        								} 
        							}catch(Exception e){
        								e.printStackTrace();
        							}
        							//获取要更新的数据
	        						Object value2 = tlist.get(idx);
	       							// Worked example: with source [a,b,c] and target [x], x is
	       							// merged into a, then the trimming loop removes indexes 2 and
	       							// 1, leaving [a]. With source [a] and target [x,y], x is
	       							// merged into a and y is appended.
	       							if(value1!=null&&value2!=null){
	    	       						boolean isPrimitiveType=isPrimitiveType(value1);
	    	       						// Wrapper elements are replaced by the target's element;
	    	       						// other elements are merged in place through reflect.
	    	       						if(isPrimitiveType){
	    	       							slist.set(idx, value2);
	    	       						}else{
	    	       							reflect(value1,value2);
	       							}
	    	       						}else  if(value1==null&&value2!=null){
	    	       							// add appends at the end, not at idx, so a null slot
	    	       							// inside the source list stays null and value2 goes
	    	       							// after the last element.
	    	       							slist.add(value2);
	    	       					}
	        					}
		        					//若要更新到的源list中多余当前list中的值，将该值删除
		       						for(int idx=slist.size()-1;idx>=tlist.size();idx--){
		       							slist.remove(idx);
			        				}
		       						// The setter receives the same list object that was just
		       						// merged.
		       						invoke(smethods, sname, sourceObj, slist);
	        					}
        				}else if(typeClass.equals(Map.class)){
        					//map 值获取更新
        					Map smap=(Map)sfield.get(sourceObj);
        					Map tmap=(Map)sfield.get(targetObj);
        					if(smap!=null&&tmap!=null){
    	        					//若要更新map为空时，清除当前map
    	        					if(tmap.size()==0){
    	        						smap.clear();
    	        					}
    	        					Set set=tmap.keySet();
    	        					for(Object key:set){
    	        						Object value1=smap.get(key);
    	        						Object value2=tmap.get(key);
    	        						if(value1!=null&&value2!=null){
    	        							reflect(value1,value2);
    	        						}else if(value1==null&&value2!=null){
    	        							smap.put(key, value2);
    	        						}
    	        					}
	    	        					invoke(smethods, sname, sourceObj, smap);
        					}
        				}else{
        					Object value1=sfield.get(sourceObj);
        					Object value2=tfield.get(targetObj);
        					// Both values must be present: the target object is merged into the
        					// source object, which is then handed back to its own setter. If
        					// either value is null, the field is left untouched.
        					if(value1!=null&&value2!=null){
        						reflect(value1,value2);
        						invoke(smethods, sname, sourceObj, value1);
        					}
        				}
        				}
        			}
        		}
        	}
        }
		}
		}catch(Exception e){
			e.printStackTrace();
		}
    }
	/**
	 * Builds the setter name by capitalising the first letter ("count" gives "setCount") and calls
	 * the first public method of that name, declared or inherited, that accepts value. An
	 * IllegalArgumentException from a wrong parameter type moves on to the next method. Any other
	 * failure, such as an exception thrown by the setter, leaves invoke and ends the calling
	 * reflect. If no method matches, nothing happens.
	 */
	private static void invoke(Method[] methods,String fieldName,Object obj,Object value) throws Exception{
		StringBuffer buf=new StringBuffer();
		buf.append("set");
		buf.append(fieldName.substring(0,1).toUpperCase());
		buf.append(fieldName.substring(1));
		String methodName=buf.toString();
		for(Method method:methods){
			if( methodName.equals(method.getName())){
				try{
					method.invoke(obj, value);
					break;
				}catch(IllegalArgumentException e){
					// an overload taking another type (getMethods has no set order): try the next one
				}
			}
		}
	}
	/**
	 * True only for the eight wrapper types; String and null give false.
	 */
	private static boolean isPrimitiveType(Object value){
		boolean isPrimitiveType=false;
		if( value instanceof Integer
		|| value instanceof Float 	
		|| value instanceof Double 
		|| value instanceof Long 	
		|| value instanceof Byte 
		|| value instanceof Character 	
		|| value instanceof Boolean
		|| value instanceof Short ){
			isPrimitiveType=true;
		}
		return isPrimitiveType;
	}
	
	/**
	 * int[] is not an Object[], so reflect takes the field branch. Array classes declare no fields
	 * and Object has none, so nothing is copied and the loop prints 0 and 1.
	 */
	public static void main(String[] args) {
		Integer[] sourceArray = new Integer[]{0,1};
		
		int[] targetArray = new int[]{2,3};
		
	   try {
		reflect(sourceArray,targetArray);
	   } catch (Exception e) {
		e.printStackTrace();
	   }
	   
	   
	   for (int o : sourceArray) {
			System.out.println(o);
	   }
	}
	
}
