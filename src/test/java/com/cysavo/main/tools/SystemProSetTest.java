/*
 * Checks that settings saved to conf/sys.properties are the ones a new SystemProSet reads back,
 * and that the language files load. The shipped file is backed up and restored around the saving
 * test. The language test switches the shared LanguageProSet back to English afterwards, so that
 * later tests see the default language.
 */
package com.cysavo.main.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cysavo.common.tools.FilePathTools;
import com.cysavo.common.tools.LanguageProSet;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.Test;

/**
 * Settings written to conf/sys.properties are what the next start reads (a restart is a new
 * SystemProSet, as at class loading).
 */
public class SystemProSetTest {

	/**
	 * A restart is simulated by calling the no-argument constructor reflectively; setAccessible
	 * lets the call through even when that constructor is not public. Each instance reads the file
	 * afresh.
	 */
	private static SystemProSet restart() throws Exception {
		Constructor<SystemProSet> constructor = SystemProSet.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	@Test
	public void shippedSettingsLoad() throws Exception {
		SystemProSet settings = restart();
		assertEquals("1.0", settings.getVersion());
		assertEquals(162, settings.getTrapListenPort());
		assertEquals(30, settings.getLocalSearchPeriod());
		assertTrue(settings.getLocalSearchEnable());
		// loadLanProperties applies the language named in the settings; the English texts map the
		// key "Log In" to itself.
		settings.loadLanProperties();
		assertEquals(LanguageProSet.ENGLISH, LanguageProSet.getInstance().getCurrentLanguage());
		assertEquals("Log In", LanguageProSet.getInstance().getLanProperty("Log In"));
	}

	@Test
	public void savedSettingsSurviveARestart() throws Exception {
		Path file = new File("conf/sys.properties").toPath();
		// The shipped bytes are restored in the finally block, so a failed assertion does not
		// leave the changed settings behind.
		byte[] shipped = Files.readAllBytes(file);
		try {
			SystemProSet settings = restart();
			// Each save takes string values: a period and then an enable flag, or a single port.
			settings.saveProperties("45", "false");
			settings.saveCheckStatusProperties("20", "false");
			settings.saveTrapListenPortProperties("1162");

			SystemProSet restarted = restart();
			assertEquals(45, restarted.getLocalSearchPeriod());
			assertFalse(restarted.getLocalSearchEnable());
			assertEquals(20, restarted.getCheckStatusPeriod());
			assertFalse(restarted.getCheckStatusEnable());
			assertEquals(1162, restarted.getTrapListenPort());
			// each save rewrites the whole file, so the other keys are kept
			assertEquals("1.0", restarted.getVersion());
			restarted.loadLanProperties();
			assertEquals(LanguageProSet.ENGLISH, LanguageProSet.getInstance().getCurrentLanguage());
		} finally {
			Files.write(file, shipped);
		}
	}

	/**
	 * Every key in the English language file must have a simplified Chinese text, and a failure
	 * names the missing key.
	 */
	@Test
	public void simplifiedChineseHasATextForEveryEnglishKey() throws Exception {
		Properties english = new Properties();
		InputStream in = FilePathTools.getSrcFile2InputStream(FilePathTools.LANGUAGE_EN_FILE_NAME);
		english.load(in);
		in.close();
		LanguageProSet languages = LanguageProSet.getInstance();
		try {
			languages.loadLanPropertyBy(LanguageProSet.SIMPLIFIED_CHINESE);
			for (String key : english.stringPropertyNames()) {
				assertNotNull(key, languages.getLanProperty(key));
			}
			assertEquals("\u767b\u5f55", languages.getLanProperty("Log In"));
		} finally {
			// LanguageProSet is a singleton, so English is reloaded even after a failure, leaving
			// the language other tests expect.
			languages.loadLanPropertyBy(LanguageProSet.ENGLISH);
		}
	}
}
