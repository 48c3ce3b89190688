/*
 * Saves device parameter beans with LoadAndSaveTools.saveFile, reads them back with loadFile and
 * copies them into other bean instances with reflect, checking that values survive both steps.
 * deviceBeans builds a map of input, output and IP beans from four arguments, so two calls yield a
 * saved set and a device set that differ wherever values are compared. assertSameParameters
 * compares one set against another. Further tests cover a mux bean with one output programme, a
 * stream subclass that redeclares a setter overload, and a property listener that must still
 * receive events after a copy.
 */
package com.cysavo.content.device.loadAndSave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.cysavo.app.content.agent3000MX.contentmodel.MX3000MuxInfoBean;
import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.content.beans.InputInfoBean;
import com.cysavo.content.beans.IpInfoBean;
import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.content.beans.OutputInfoBean;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.beans.params.GigabitInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.VideoOutputInfo;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtStream;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A device's parameter beans saved to a .dev file (LoadAndSaveTools.saveFile, XMLEncoder) and read
 * back (loadFile), then applied to the device's beans as the load dialog does (reflect).
 */
public class LoadAndSaveToolsTest {

	/**
	 * The rule creates a temporary folder before each test and deletes it after, so saved files
	 * never outlive a test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The compared values derive from the arguments: the tuner buffer's last byte is the symbol
	 * rate cast to a byte, the TS bit rate is twice the symbol rate, and the decoder program is
	 * the aspect ratio plus 100. For 27500 and aspect 2 that gives byte 108, rate 55000 and
	 * program 102; for 30000 and aspect 3 it gives byte 48, rate 60000 and program 103. Input
	 * type, pilot, subtitle language and MAC never vary, so they are checked against literals.
	 */
	private static Map<String, AgentContentBean> deviceBeans(int symbolRate, int lnb, String ip, int aspect) {
		TunerS2InputInfo s2 = new TunerS2InputInfo();
		s2.setSymbolRate(symbolRate);
		s2.setLnbFrequency(lnb);
		s2.setPilot(1);
		s2.setTunerBuffer(new byte[] { 1, 2, (byte) symbolRate });
		TunerInputInfo tuner = new TunerInputInfo(0);
		tuner.setInputType(5);
		tuner.setTunerS2InputInfo(s2);
		List<TunerInputInfo> tuners = new ArrayList<TunerInputInfo>();
		tuners.add(tuner);
		InputInfoBean input = new InputInfoBean();
		input.setTunerInputInfos(tuners);

		VideoOutputInfo video = new VideoOutputInfo(0);
		video.setAspectRatio(aspect);
		video.setDvbSubtitleLang("eng");
		List<VideoOutputInfo> videos = new ArrayList<VideoOutputInfo>();
		videos.add(video);
		DecoderProgramInfo decoder = new DecoderProgramInfo(0);
		decoder.setProgram(aspect + 100);
		List<DecoderProgramInfo> decoders = new ArrayList<DecoderProgramInfo>();
		decoders.add(decoder);
		OutputInfoBean output = new OutputInfoBean();
		output.setVideoOutputInfos(videos);
		output.setDecoderProgramInfos(decoders);

		GigabitInfo gigabit = new GigabitInfo();
		gigabit.getGigabitIpInInfo().getGigabitIpInParameter().setUniMulticastIp(ip);
		gigabit.getGigabitIpInInfo().getGigabitIpInParameter().setTsBitRate(symbolRate * 2);
		gigabit.getGigabitLocalInfo().getGigabitLocalParameter().setGatewayMacAddress("00:1A:2B:3C:4D:5E");
		IpInfoBean ipBean = new IpInfoBean();
		ipBean.setGigabitInfo(gigabit);

		Map<String, AgentContentBean> beans = new LinkedHashMap<String, AgentContentBean>();
		// A LinkedHashMap keeps the keys in insertion order.
		beans.put("InputInfoBean", input);
		beans.put("OutputInfoBean", output);
		beans.put("IpInfoBean", ipBean);
		return beans;
	}

	/**
	 * Takes expected values from the first map and compares them with the first tuner, video,
	 * decoder and gigabit entries of the second; the fields deviceBeans fixes are compared with
	 * literals instead.
	 */
	private static void assertSameParameters(Map<String, AgentContentBean> expected, Map<String, AgentContentBean> actual) {
		TunerS2InputInfo e = ((InputInfoBean) expected.get("InputInfoBean")).getTunerInputInfos().get(0).getTunerS2InputInfo();
		TunerInputInfo tuner = ((InputInfoBean) actual.get("InputInfoBean")).getTunerInputInfos().get(0);
		assertEquals(5, tuner.getInputType());
		assertEquals(e.getSymbolRate(), tuner.getTunerS2InputInfo().getSymbolRate());
		assertEquals(e.getLnbFrequency(), tuner.getTunerS2InputInfo().getLnbFrequency());
		assertEquals(1, tuner.getTunerS2InputInfo().getPilot());
		assertArrayEquals(e.getTunerBuffer(), tuner.getTunerS2InputInfo().getTunerBuffer());

		OutputInfoBean eo = (OutputInfoBean) expected.get("OutputInfoBean");
		OutputInfoBean ao = (OutputInfoBean) actual.get("OutputInfoBean");
		assertEquals(eo.getVideoOutputInfos().get(0).getAspectRatio(), ao.getVideoOutputInfos().get(0).getAspectRatio());
		assertEquals("eng", ao.getVideoOutputInfos().get(0).getDvbSubtitleLang());
		assertEquals(eo.getDecoderProgramInfos().get(0).getProgram(), ao.getDecoderProgramInfos().get(0).getProgram());

		GigabitInfo eg = ((IpInfoBean) expected.get("IpInfoBean")).getGigabitInfo();
		GigabitInfo ag = ((IpInfoBean) actual.get("IpInfoBean")).getGigabitInfo();
		assertEquals(eg.getGigabitIpInInfo().getGigabitIpInParameter().getUniMulticastIp(),
				ag.getGigabitIpInInfo().getGigabitIpInParameter().getUniMulticastIp());
		assertEquals(eg.getGigabitIpInInfo().getGigabitIpInParameter().getTsBitRate(),
				ag.getGigabitIpInInfo().getGigabitIpInParameter().getTsBitRate());
		assertEquals("00:1A:2B:3C:4D:5E", ag.getGigabitLocalInfo().getGigabitLocalParameter().getGatewayMacAddress());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void savedParametersLoadBackIntoTheDeviceBeans() throws Exception {
		Map<String, AgentContentBean> saved = deviceBeans(27500, 9750, "239.1.1.1", 2);
		File file = new File(folder.getRoot(), "device.dev");
		LoadAndSaveTools.saveFile(saved, file.getPath());

		Map<String, AgentContentBean> loaded = (Map<String, AgentContentBean>) LoadAndSaveTools.loadFile(file.getPath());
		// The loaded map must have exactly the saved bean names before any values are compared.
		assertEquals(saved.keySet(), loaded.keySet());
		assertSameParameters(saved, loaded);

		// the load dialog copies each chosen file bean into the device's bean of the same name
		Map<String, AgentContentBean> device = deviceBeans(30000, 10600, "239.9.9.9", 3);
		GigabitInfo deviceGigabit = ((IpInfoBean) device.get("IpInfoBean")).getGigabitInfo();
		// Each loaded bean is copied onto the device bean under the same key, and the device map
		// was built from different arguments, so every compared value has to change for the check
		// below to pass.
		for (String name : loaded.keySet()) {
			LoadAndSaveTools.reflect(device.get(name), loaded.get(name));
		}
		assertSameParameters(saved, device);
		// values are copied into the device's own objects, which the panes listen to
		assertEquals(deviceGigabit, ((IpInfoBean) device.get("IpInfoBean")).getGigabitInfo());
		// assertNotSame checks identity, so the device map must not simply have been handed the
		// loaded bean.
		assertNotSame(loaded.get("IpInfoBean"), device.get("IpInfoBean"));
	}

	/**
	 * A fresh mux bean with one input on channel 1 and one output, used for both the saved and the
	 * device side.
	 */
	private static MX3000MuxInfoBean muxWithOneOutput() {
		MX3000MuxInfoBean mux = new MX3000MuxInfoBean();
		mux.getMuxInputInfos().add(new MuxInputInfo(1));
		mux.getMuxOutputInfos().add(new MuxOutputInfo(0));
		return mux;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void savedOutputProgrammeLoadsBackIntoTheDeviceMux() throws Exception {
		ProgramInfo programme = new ProgramInfo();
		programme.setChannel(1);
		programme.setOldProgramNumber(1);
		programme.setNewProgramNumber(7);
		// The programme carries one negra PID entry, and the output gets a separate filter mapping
		// 0x20 to 0x21 on channel 1; both are saved inside the output.
		AgentPIDInfoMapping negra = new AgentPIDInfoMapping();
		negra.setNewPid(0x1FF);
		programme.getNegraPidInfos().add(negra);
		AgentPIDInfoMapping filter = new AgentPIDInfoMapping();
		filter.setChannel(1);
		filter.setOldPid(0x20);
		filter.setNewPid(0x21);
		MX3000MuxInfoBean saved = muxWithOneOutput();
		saved.getMuxOutputInfos().get(0).getMuxOutChnProgramInfo().getOutputProgramInfos().add(programme);
		saved.getMuxOutputInfos().get(0).getMuxOutChnProgramInfo().getFilterPidInfos().add(filter);
		Map<String, AgentContentBean> beans = new LinkedHashMap<String, AgentContentBean>();
		beans.put("MX3000MuxInfoBean", saved);
		File file = new File(folder.getRoot(), "mux.dev");
		LoadAndSaveTools.saveFile(beans, file.getPath());
		MuxInfoBean loaded = (MuxInfoBean) ((Map<String, AgentContentBean>) LoadAndSaveTools.loadFile(file.getPath()))
				.get("MX3000MuxInfoBean");
		// The input's channel has survived the round trip.
		assertEquals(1, loaded.getMuxInputInfos().get(0).getChannel());

		// the device's output lost the programme after the save; the load dialog copies the file's
		// inputs and output into it (loadMuxInfoData)
		MX3000MuxInfoBean device = muxWithOneOutput();
		List<MuxInputInfo> inputs = device.getMuxInputInfos();
		// Inputs are passed to reflect as two arrays built from each list, one input on each side
		// here.
		LoadAndSaveTools.reflect(inputs.toArray(new MuxInputInfo[inputs.size()]),
				loaded.getMuxInputInfos().toArray(new MuxInputInfo[loaded.getMuxInputInfos().size()]));
		LoadAndSaveTools.reflect(device.getMuxOutputInfos().get(0), loaded.getMuxOutputInfos().get(0));
		MuxOutChnProgramInfo output = device.getMuxOutputInfos().get(0).getMuxOutChnProgramInfo();
		assertEquals(1, output.getOutputProgramInfos().size());
		assertEquals(7, output.getOutputProgramInfos().get(0).getNewProgramNumber());
		assertEquals(0x1FF, output.getOutputProgramInfos().get(0).getNegraPidInfos().get(0).getNewPid());
		assertEquals(0x21, output.getFilterPidInfos().get(0).getNewPid());
	}

	/** A stream whose getMethods lists setNewElementaryPid(ElementaryPidMapping) first, as the running program's did. */
	static class DeviceStream extends PmtStream {
		/**
		 * Adds no behaviour; declaring this overload in the subclass is what the class comment
		 * relies on.
		 */
		@Override
		public void setNewElementaryPid(ElementaryPidMapping elementaryPidInfo) {
			super.setNewElementaryPid(elementaryPidInfo);
		}
	}

	@Test
	public void savedStreamLoadsBackWhicheverSetterOverloadComesFirst() throws Exception {
		// The saved stream's new elementary PID, channel and PCR PID are the three values checked
		// after the load.
		PmtStream saved = new PmtStream();
		saved.setNewElementaryPid(0x101);
		saved.setChannel(1);
		saved.setPcrPid(0x100);
		File file = new File(folder.getRoot(), "stream.dev");
		LoadAndSaveTools.saveFile(saved, file.getPath());
		PmtStream device = new DeviceStream();
		// The loaded stream is copied into the subclass instance, so reflect must set all three
		// values whichever setter overload the subclass lists first.
		LoadAndSaveTools.reflect(device, LoadAndSaveTools.loadFile(file.getPath()));
		assertEquals(0x101, device.getNewElementaryPid());
		assertEquals(1, device.getChannel());
		assertEquals(0x100, device.getPcrPid());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void paneStillHearsTheDeviceBeanAfterALoad() throws Exception {
		File file = new File(folder.getRoot(), "device.dev");
		LoadAndSaveTools.saveFile(deviceBeans(27500, 9750, "239.1.1.1", 2), file.getPath());
		Map<String, AgentContentBean> loaded = (Map<String, AgentContentBean>) LoadAndSaveTools.loadFile(file.getPath());
		// The device bean comes from different arguments, so the copy replaces its values.
		InputInfoBean device = (InputInfoBean) deviceBeans(30000, 10600, "239.9.9.9", 3).get("InputInfoBean");
		final List<String> heard = new ArrayList<String>();
		device.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				heard.add(evt.getPropertyName());
			}
		});
		// The copy happens after the listener is added; the refresh event fired next must still
		// reach it.
		LoadAndSaveTools.reflect(device, loaded.get("InputInfoBean"));
		device.firePropertyChanged(device, "refresh", null, null);
		assertTrue(heard.contains("refresh"));
	}
}
